/*
 * Takes raw notification bytes from a Bluetooth characteristic and can print them as hex for
 * debugging. It turns them into a WristbandData object with a WristbandNotifyParser, copies
 * sport-mode flags into the shared FlagHolder when the result is a WristbandFunction, tells the
 * timeout manager, and then hands the object to every registered callback. Callbacks live in a
 * concurrent map: enableCallback adds one and disableCallback removes it. requestMtu and
 * notifyTimeout create events of their own that go to the same callbacks, an MTU change through
 * onGetData and timeouts through onTimeOut. An exception thrown by any callback is caught and
 * printed, and that pass delivers to no further callbacks.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.flags.FlagHolder;
import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.dataProcessor.wristband.WristbandTimeoutDataParserUtils;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.debug.BtDataDebugHelper;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

class WristbandDataHub {

    private List<String> logTags = new ArrayList<>();
    /**
     * Keyed by callback, so registering the same callback twice still leaves one entry. The shown
     * code only ever stores true, so removing the key is the way a callback stops receiving data.
     */
    private ConcurrentHashMap<WristbandDataCallback, Boolean> callbacks = new ConcurrentHashMap<>();
    /**
     * Created on the first received packet and then reused for every later packet.
     */
    private WristbandNotifyParser dataParser;


    public WristbandDataHub() {
    }

    /**
     * 打开回调
     * @param callback callback
     */
    protected void enableCallback(WristbandDataCallback callback) {
        if (callback != null) {  //callbacks 是一个 ConcurrentHashMap<WristbandDataCallback, Boolean>
            callbacks.put(callback, true);  //callback 为 true 时，将把这个数据传出去（notifyData）
        }
    }

    /**
     * 关闭回调（不再向外传递数据）
     * @param callback callback
     */
    protected void disableCallback(WristbandDataCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Entry point for every notification. The characteristic's UUID goes with the bytes so the
     * parser can tell which characteristic sent them.
     */
    public void receiveData(BtServiceCharacteristicUUID btServiceCharacteristicUUID, byte[] values) {
        handleRawData(values, btServiceCharacteristicUUID);
    }

    /**
     * The timeout manager hears of the MTU change before callbacks do. Callbacks then get a
     * WristbandDayOrNo that holds the MTU as its value and is tagged EXT_REQ_MTU.
     */
    public void requestMtu(int mtu) {
        GattConnService baseConnService = (GattConnService) BtManager.getInstance().getBaseConnService();
        WristbandTimeoutManager.getInstance(baseConnService).onMtuChanged();
        WristbandData wristbandData = new WristbandDayOrNo(mtu);
        wristbandData.setWristbandCommandEnum(WristbandCommandEnum.EXT_REQ_MTU);
        notifyData(wristbandData);
    }

    /**
     * 处理获取的手环数据
     * @param row_data row_data
     * @param btServiceCharacteristicUUID btServiceCharacteristicUUID
     */
    private void handleRawData(byte[] row_data, BtServiceCharacteristicUUID btServiceCharacteristicUUID) {
        if (dataParser == null) {
            dataParser = new WristbandNotifyParser();
        }

        CYLog.logAndSave("收=[ " + BtDataUtil.byte2HexStr(row_data, ",") + " ]");
        // 将数据按照每行最多十六个字节打印出来，方便调试
        if(BtDataDebugHelper.getInstance().isPrintHEXDataBy16ByteinLine()) {
            CYLog.allowShowCallPathAndLineNumber = false;
            // For 40 bytes: lineCount = 3, giving full lines for bytes 0-15 and 16-31, and then a last
            // line of 8. For 32 bytes: lineCount = 2, and the last line holds 16.
            int bytesPerLine = 16;
            int lineCount = row_data.length / bytesPerLine;
            if ((row_data.length % bytesPerLine != 0) || lineCount == 0) {
                lineCount = lineCount + 1;
            }
            CYLog.log("bytes.length = " + row_data.length + " , pacL = " + lineCount);

            byte[] performBytes = null;
            // Prints every full line except the last. The last line is cut separately below so it
            // can be shorter than 16 bytes. With 5 bytes, lineCount is 1, this loop is skipped and
            // the final line holds all 5. With an empty array, lineCount is 1 and the final line
            // is empty.
            for (int i = 0; i < lineCount - 1; i++) {
                performBytes = new byte[bytesPerLine];
                System.arraycopy(row_data, i * bytesPerLine, performBytes, 0, bytesPerLine);
                CYLog.logAndSave("==<" + BtDataUtil.byte2HexStr(performBytes, "0X", ",") + ">==");
            }

            performBytes = new byte[row_data.length - bytesPerLine * (lineCount - 1)];
            System.arraycopy(row_data, bytesPerLine * (lineCount - 1), performBytes, 0, row_data.length - bytesPerLine * (lineCount - 1));
            CYLog.logAndSave("==<" + BtDataUtil.byte2HexStr(performBytes, "0X", ",") + ">==");
            CYLog.allowShowCallPathAndLineNumber = true;
        }
        GattConnService baseConnService = (GattConnService) BtManager.getInstance().getBaseConnService();
        WristbandData wristbandData = dataParser.parseData(row_data, btServiceCharacteristicUUID.getCharacteristicUUID()); //将字节数组转换为 WristbandData子类 data。以备 onGetData( wristbandData )
        // The flags are written before the timeout manager and callbacks run, so code reacting to
        // this packet already sees the new sport-mode values.
        if (wristbandData instanceof WristbandFunction) {
            WristbandFunction wristbandFunction = (WristbandFunction) wristbandData;
            FlagHolder.getInstance().newSportMode = wristbandFunction.isNewSportMode();
            FlagHolder.getInstance().newSportModeMoreThan255 = wristbandFunction.isNewSportModeMoreThan255();
        }
        //拦截器，响应超时控制
        WristbandTimeoutManager.getInstance(baseConnService).onNotify(btServiceCharacteristicUUID, row_data);
        notifyData(wristbandData);
    }

    /**
     * 数据回调
     * @param wristbandData wristbandData
     */
    protected void notifyData(WristbandData wristbandData) {
        // Iterating a ConcurrentHashMap's entry set does not throw
        // ConcurrentModificationException, so callbacks may be added or removed while data is
        // being delivered. A callback that throws ends delivery to the rest for this object.
        try {
            if (callbacks != null) {
                for (Map.Entry<WristbandDataCallback, Boolean> entry : callbacks.entrySet()) {
                    if (entry.getValue()) {
                        entry.getKey().onGetData(wristbandData);
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Handles two forms of timeout. A null extra means the command bytes must be decoded. A
     * WristbandCommandEnum extra is passed on as is. Any other extra type sends nothing to
     * callbacks.
     */
    public void notifyTimeout(byte[] command, Object extra) {
        if (null == extra) {
            // The first byte is read as the command code and looked up to find its enum, so
            // command must hold at least one byte.
            int cmdByte = BtDataUtil.byte2IntLR(command[0]);
            WristbandCommandEnum commandEnum = WristbandCommandContainer.getInstance().get(cmdByte);
            WristbandTimeout wristbandTimeout = new WristbandTimeout();
            // The extra payload is rebuilt from the whole command array according to the command's
            // enum.
            Object wristbandData = WristbandTimeoutDataParserUtils.codeTimeoutExtra(commandEnum, command);
            wristbandTimeout.setWristbandCommandEnum(commandEnum);
            wristbandTimeout.setCommand(cmdByte);
            wristbandTimeout.setExtra(wristbandData);
            try {
                if (callbacks != null) {
                    Iterator<Map.Entry<WristbandDataCallback, Boolean>> iterator = callbacks.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<WristbandDataCallback, Boolean> next = iterator.next();
                        if (next.getValue()) {
                            WristbandDataCallback key = next.getKey();
                            key.onTimeOut(wristbandTimeout);
                        }
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        } else if(extra instanceof WristbandCommandEnum) {
            try {
                // In this branch only the enum is set: no command code or extra goes with the
                // timeout.
                WristbandTimeout wristbandTimeout = new WristbandTimeout();
                WristbandCommandEnum commandEnum = (WristbandCommandEnum) extra;
                wristbandTimeout.setWristbandCommandEnum(commandEnum);
                if (callbacks != null) {
                    Iterator<Map.Entry<WristbandDataCallback, Boolean>> iterator = callbacks.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<WristbandDataCallback, Boolean> next = iterator.next();
                        if (next.getValue()) {
                            WristbandDataCallback key = next.getKey();
                            key.onTimeOut(wristbandTimeout);
                        }
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }
}
