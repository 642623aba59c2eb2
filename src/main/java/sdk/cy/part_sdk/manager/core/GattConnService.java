/*
 * Wraps a BleAbsConnManager to connect a BLE watch and route its traffic. After the manager calls
 * loadCfg, a one-second delayed message runs identifyDevice. identifyDevice picks the write and
 * notify characteristics from the gatt saved in onDiscoveredServices, then either reports
 * CONNECTED or reports notSupport and disconnects. Notifications and reads go to
 * IntelMutualCallback, and successful writes advance whichever dial, custom dial or OTA push
 * helper is active. Each state change passes through onConnectState, which clears writePending and
 * the busy flags of the sync and push helpers. Methods that dereference gatt need service
 * discovery to have stored it first.
 */
package sdk.cy.part_sdk.manager.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

import sdk.cy.part_bt.core.conn.nordic.BleAbsConnManager;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.jx.ibluz.device.BluzDeviceBle;
import sdk.cy.part_sdk.manager.BaseConnService;
import sdk.cy.part_sdk.manager.extend.serviceChara.ServiceChara;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandMsgPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

/**
 * 连接层
 * 提供连接服务
 */
class GattConnService extends BaseConnService {

    /**
     * Created once in the constructor; since the field starts as null, the constructor's null
     * check always passes.
     */
    private BleAbsConnManager connManager = null;


    /**
     * 是否已向手表发送数据
     *
     */
    public boolean writePending = false;
    /**
     * Chosen by identifyDevice and null until identification finds it; every send overload returns
     * silently while it is null.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Chosen by identifyDevice; notifications are enabled on it only when identification succeeds.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    private static final int MSG_IDENTIFY_DEVICE = 0x101;
    /**
     * Set in onDiscoveredServices. identifyDevice, readData and the UUID-addressed sends
     * dereference it directly. isBLEConnected catches the failure instead.
     */
    private BluetoothGatt gatt;
    // 延时识别手表
    private Handler messageHandler = new Handler() {
        // Built without a Looper argument, so messages run on the looper of the thread that
        // constructed this service.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_IDENTIFY_DEVICE) {
                identifyDevice();
            }
        }
    };

    public GattConnService(IntelMutualCallback callback) {
        super(callback);
        // Always true here, because the field initializer leaves connManager null.
        if (connManager == null) {
            connManager = new BleAbsConnManager(BtSDK.getContext()) {
                @Override
                protected void loadCfg() {
                    // 1秒后识别手表类型
                    messageHandler.removeMessages(MSG_IDENTIFY_DEVICE);
                    // Removing first means repeated loadCfg calls within a second push
                    // identification back, so it runs once, one second after the last call.
                    messageHandler.sendEmptyMessageDelayed(MSG_IDENTIFY_DEVICE, 1000);
                }

                @Override
                protected void onBeforeReadData(UUID service, UUID chara) {
                    // The service and characteristic pair is the key the timeout manager uses to
                    // match this read with its later result.
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(service, chara);
                    WristbandTimeoutManager.getInstance(GattConnService.this).onRead(uuid);
                }

                @Override
                protected void onBeforeReqMTU(BluetoothDevice device) {
                    // The MTU timeout is started before the request, so a device that never
                    // answers still trips it.
                    WristbandTimeoutManager.getInstance(GattConnService.this).startMtuTimeout();
                }

                @Override
                protected void onBeforeWriteData(UUID service, UUID chara, byte[] data) {
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(service, chara);
                    // The data is passed along with the key so the timeout manager can track this
                    // pending write.
                    WristbandTimeoutManager.getInstance(GattConnService.this).onWrite(uuid, data);
                }

                @Override
                protected void onConnectStateChange(BtConnState state) {
                    // The state is forwarded first, then timeouts are reset and pending messages
                    // are cleared. Clearing cancels a scheduled identification when the link
                    // changes state inside the one-second delay.
                    GattConnService.this.onConnectState(state);
                    //重置超时管理
                    WristbandTimeoutManager.getInstance(GattConnService.this).reset();
                    //移除所有待处理消息
                    messageHandler.removeCallbacksAndMessages(null);
                }

                @Override
                protected void onDataChanged(BluetoothGattCharacteristic characteristic, byte[] data, int status) {
                    UUID service = characteristic.getService().getUuid();
                    UUID chara = characteristic.getUuid();
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(service, chara);
                    CYLog.log("接收到数据：" + chara + " -> " + BtDataUtil.byte2HexStr(data));
                    // An exception from the app callback is printed and swallowed, so the FIFO
                    // routing below still runs.
                    try {
                        if (callback != null)
                            callback.onDataReceive(uuid, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Notifications on the read FIFO characteristic also go to BluzDeviceBle, in
                    // addition to the callback above.
                    if (characteristic.getUuid().equals(BluzDeviceBle.CHARACTERISTIC_READ_FIFO)) {
                        BluzDeviceBle.getInstance(BtSDK.getContext()).onChange();
                    }
                }

                @Override
                protected void onDataRead(BluetoothGattCharacteristic characteristic, byte[] data) {

                    UUID service = characteristic.getService().getUuid();
                    UUID chara = characteristic.getUuid();
                    BtServiceCharacteristicUUID uuid = new BtServiceCharacteristicUUID(service, chara);
                    CYLog.log("读取到数据：" + chara + " -> " + BtDataUtil.byte2HexStr(data));
                    // Reads of this one characteristic are only logged; all other reads reach the
                    // callback like notifications.
                    if (!chara.equals(UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb"))) {
                        try {
                            if (callback != null)
                                callback.onDataReceive(uuid, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onDataWriteFail(BluetoothGattCharacteristic characteristic, byte[] data, int status) {
                    // A failed write is only logged. No push helper is advanced and no retry
                    // happens here, so a push waiting on the acknowledgment stalls until a state
                    // change or timeout.
                    CYLog.log("onDataWriteFail:" + characteristic.getUuid().toString() + "->" + BtDataUtil.byte2HexStr(data));
                }

                @Override
                protected void onDataWriteSuccess(BluetoothGattCharacteristic characteristic, byte[] data) {

                    // The branches have a fixed priority: base dial push, custom dial push, then
                    // OTA. Only when none is pushing does a write on the write FIFO reach
                    // BluzDeviceBle. Each helper's next() runs only while its file is being
                    // written, so acknowledgments for other writes during a push do not advance
                    // it.
                    if (WristbandBasePushHelper.getInstance().isPushing()) {
                        CYLog.log("当前正在推送表盘:");
                        if (WristbandBasePushHelper.getInstance().isDialFileWriting()) {
                            WristbandBasePushHelper.getInstance().next();
                        }
                    } else if (WristbandCustomDialPushHelper.getInstance().isPushing()) {
                        CYLog.log("当前正在推送自定义表盘:" + BtDataUtil.byte2HexStr(data));
                        if (WristbandCustomDialPushHelper.getInstance().isDialFileWriting()) {
                            WristbandCustomDialPushHelper.getInstance().next();
                        }
                    } else if (WristbandOtaHelper.getInstance().isPushing()) {
                        CYLog.log("当前正在推送ota:" );
                        if (WristbandOtaHelper.getInstance().isOtaFileWriting()) {
                            WristbandOtaHelper.getInstance().next();
                        }
                    } else if (characteristic.getUuid().equals(BluzDeviceBle.CHARACTERISTIC_WRITE_FIFO)) {
                        BluzDeviceBle.getInstance(BtSDK.getContext()).onWrite();
                    }
                }

                // 保存发现服务后的gatt
                @Override
                protected void onDiscoveredServices(BluetoothGatt g) {
                    // Later methods use this handle to look up services and to get the connected
                    // device.
                    gatt = g;
                }

                @Override
                protected void onMtuChange(int mtu) {
                    // The callback is copied to a local before the null check, and the MTU reaches
                    // BluzDeviceBle whether or not a callback exists.
                    IntelMutualCallback mtuCallback = callback;
                    if (mtuCallback != null) {
                        mtuCallback.onMtuChange(mtu);
                    }
                    BluzDeviceBle.getInstance(BtSDK.getContext()).setMtu(mtu);
                }

            };
        }


    }

    /**
     * 识别手表
     * 若为配置中的手表则连接成功；否则连接失败
     */
    private final void identifyDevice() {
        // Lookup order: the default serviceUUID with charaReceiveUUID and charaWriteUUID. If that
        // service is absent, the first ServiceChara in serviceCharas whose service exists is used.
        // Example: with entries A (absent) and B (present), B's characteristics are taken and the
        // loop stops.
        CYLog.logAndSave("开始识别设备");
        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service == null) {
            CYLog.log("默认的手环uuid没有匹配到，需要找适配列表里面的" + serviceCharas);
            for (ServiceChara sc : serviceCharas) {
                BluetoothGattService service2 = gatt.getService(sc.getServiceUUid());
                if (service2 != null) {
                    service = service2;
                    writeCharacteristic = service2.getCharacteristic(sc.getCharaWriteUUid());
                    notifyCharacteristic = service2.getCharacteristic(sc.getCharaReceiveUUid());
                    break;
                }

            }
        } else {
            notifyCharacteristic = service.getCharacteristic(charaReceiveUUID);
            writeCharacteristic = service.getCharacteristic(charaWriteUUID);
        }
        try {
            //打开文件传输的通知
            BluetoothGattCharacteristic fileTransCharacteristicNotify = gatt.getService(fileTransServiceUUID).getCharacteristic(fileTransNotifyUUID);
            connManager.enableNotification(fileTransCharacteristicNotify);
            connManager.setCharacteristicNotificationCallback(fileTransCharacteristicNotify);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //判断 识别 结果，支持任意一个即可进行连接。
        if (service != null && notifyCharacteristic != null && writeCharacteristic != null) {
            CYLog.log("识别成功，是本SDK 支持的手表");
            connManager.enableNotification(notifyCharacteristic);
            connManager.setCharacteristicNotificationCallback(notifyCharacteristic);
            // CONNECTED is reported by calling onConnectState directly, not through
            // onConnectStateChange. The timeout manager is therefore not reset on this path.
            onConnectState(BtConnState.CONNECTED);

        } else {
            CYLog.log("无识别结果，未知设备！！！断开连接");
            // For an unrecognized device the app hears notSupport first, then the link is dropped.
            if (intelMutualCallback != null) {
                intelMutualCallback.notSupport();
            }
            disConnectDevice();
        }
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    @Override
    public void connectDevice(BluetoothDevice bleDevice) {
        // No null check is needed because the constructor always assigns connManager.
        connManager.connDevice(bleDevice);
    }

    protected boolean isGattConnected() {
        return connManager != null && connManager.isLinkConnected();
    }

    /**
     * 断开连接
     */
    @Override
    public void disConnectDevice() {
        connManager.disConnectDevice();
    }

    public void removeBond() {
        // The unbond request is queued on the manager rather than run immediately.
        if (connManager != null)
            connManager.removeBond().enqueue();
    }

    /**
     * @return true--连接成功
     */
    @Override
    public boolean isBLEConnected() {
        // The link must be up and the gatt's device address must equal BtSDK.getBindMac() exactly.
        // The string comparison is case-sensitive, so an address in a different letter case yields
        // false. A null gatt or bind address throws, and the catch returns false.
        boolean isReallyConnected = connManager.isLinkConnected();
        if (isReallyConnected) {
            try {
                String innerSDKMac = BtSDK.getBindMac();
                BluetoothDevice connectedDevice = gatt.getDevice();
                CYLog.logAndSave(" 内部SDK mac = " + innerSDKMac);
                CYLog.logAndSave(" 当前连接的设备 mac = " + connectedDevice.getAddress());
                return connectedDevice.getAddress().equals(innerSDKMac);
            } catch (Exception e) {
                e.printStackTrace();
                CYLog.logAndSave("isBLEConnected 异常 getLocalizedMessage = " + e.getLocalizedMessage());
                CYLog.logAndSave("isBLEConnected 异常 getMessage = " + e.getMessage());
                return false;
            }
        } else {
            // Here isReallyConnected is false, so the link-down case returns false.
            return isReallyConnected;
        }
    }

    @Override
    public void onConnectState(BtConnState state) {
        // writePending is cleared on every state change, whether the link connected or dropped.
        writePending = false;

        if (intelMutualCallback != null) {
            intelMutualCallback.onConnectedStateChange(state);
        }

        // Any sync or push in progress is abandoned, since its transfer cannot continue across a
        // state change.
        if (WristbandDataSyncHelper.getInstance().isSyncing()) {
            WristbandDataSyncHelper.getInstance().setSyncing(false);
            WristbandDataSyncHelper.getInstance().free();
        }

        if (WristbandBasePushHelper.getInstance().isPushing()) {
            WristbandBasePushHelper.getInstance().setPushing(false);
        }

        if (WristbandCustomDialPushHelper.getInstance().isPushing()) {
            WristbandCustomDialPushHelper.getInstance().setPushing(false);
        }

        if (WristbandOtaHelper.getInstance().isPushing()) {
            WristbandOtaHelper.getInstance().setPushing(false);
        }
        if (WristbandMsgPushHelper.getInstance().isPushing()) {
            WristbandMsgPushHelper.getInstance().setPushing(false);
        }
        // Only on CONNECTED does BluzDeviceBle receive the manager and the current gatt.
        if(state == BtConnState.CONNECTED){
            BluzDeviceBle.getInstance(BtSDK.getContext()).connectBleSuccess();
            BluzDeviceBle.getInstance(BtSDK.getContext()).setBleAbsConnManager(connManager, gatt);
        }
    }

    @Override
    public void readData(UUID serviceUUID, UUID characteristicUUID) {
        // 读取数据
        CYLog.logAndSave("读取特征");

        // A missing service makes getService return null; the resulting exception is not caught
        // here.
        BluetoothGattCharacteristic characteristic = gatt.getService(serviceUUID).getCharacteristic(characteristicUUID);
        connManager.read(characteristic);
    }

    @Override
    public void sendByByte(byte[] byteMsg) {
        if (writeCharacteristic == null)
            return;
        if (byteMsg == null)
            return;

        // writePending is set before the write; in this class only onConnectState clears it.
        writePending = true;

        writeCharacteristic.setValue(byteMsg);
        // No-response writes skip the device's acknowledgment. onDataWriteSuccess then depends on
        // the manager's local completion.
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        connManager.write(writeCharacteristic);
    }

    @Override
    public void sendByString(String stringMsg) {
        if (writeCharacteristic == null)
            return;
        if (stringMsg == null)
            return;

        writePending = true;

        // The string goes through BtDataUtil.hexStr2Byte before writing, unlike the UUID overload
        // of sendByString.
        writeCharacteristic.setValue(BtDataUtil.hexStr2Byte(stringMsg));
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        connManager.write(writeCharacteristic);
    }

    public void createBond() {
        // The bond request is queued like removeBond, and does nothing before the manager exists.
        if (connManager != null)
            connManager.createBond().enqueue();
    }

    public void requestConnSpace(int interval) {
        // The interval is passed straight to the manager without range checking.
        if (connManager != null)
            connManager.requestConnSpace(interval);
    }

    public void requestMtu(int mtu) {
        if (connManager != null) {
            // Answered through onMtuChange, whose timeout was started by onBeforeReqMTU.
            connManager.reqMTU(mtu);
        }
    }

    protected void updateCharaUUIDs() {
        if (connManager != null) {
            // Clears the manager's flag so later service and characteristic choices can be
            // applied.
            connManager.clearFlag();
        }
    }


    @Override
    public void sendByByte(UUID serviceUUID, UUID characteristicUUID, byte[] byteMsg) {
        // The guard tests the identified write characteristic even though another characteristic
        // is written. Before identification these overloads therefore do nothing. byteMsg is not
        // null-checked.
        if (writeCharacteristic == null)
            return;

        writePending = true;

        BluetoothGattCharacteristic characteristic = gatt.getService(serviceUUID).getCharacteristic(characteristicUUID);

        characteristic.setValue(byteMsg);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        connManager.write(characteristic);
    }

    @Override
    public void sendByString(UUID serviceUUID, UUID characteristicUUID, String stringMsg) {
        if (writeCharacteristic == null)
            return;

        writePending = true;

        BluetoothGattCharacteristic characteristic = gatt.getService(serviceUUID).getCharacteristic(characteristicUUID);
        // Android's setValue(String) stores the string's own bytes and does not hex-decode them.
        characteristic.setValue(stringMsg);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        connManager.write(characteristic);
    }


}
