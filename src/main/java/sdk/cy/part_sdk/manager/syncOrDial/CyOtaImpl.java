/*
 * Drives a firmware upgrade over the file-transfer service and write characteristic from
 * WristbandUuid. startPush reads the firmware, sends the DFU command and frames the file into
 * MTU-sized packets. It then builds a 15-byte init header and sends it with the push-size command,
 * after registering dataCallback. A type-2 reply starts the transfer, and each call to next sends
 * one packet until an end packet closes it. A later type-4 reply ends the session with success or
 * failure; both outcomes unregister dataCallback and clear WristbandOtaHelper's pushing flag.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.dial.WristbandDialPushSizeResult;
import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.CommandSendResult;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

/*
 * 升级固件
 *
 */
public class CyOtaImpl {

    static int blockSize = 1024;

    UUID fileTransServiceUUID = WristbandUuid.getFileTransServiceUUID();
    UUID fileTransWriteUUID = WristbandUuid.getFileTransWriteUUID();


    private int totalPacketCount = 0;
    private int sentPacketIndex = 0;

    private byte[] firmwareBytes = null;
    /**
     * True from the type-2 go-ahead until next sends the end packet; the type-4 reply reads it to
     * tell success from failure.
     */
    private boolean otaFileWriting = false;

    private WristbandDialOrWallPushCallback pushCallback = null;


    public boolean isOtaFileWriting() {
        return otaFileWriting;
    }


    /**
     * Needs startPush to have loaded the firmware first. While packets remain it sends
     * packetList[sentPacketIndex], advances the index and reports progress; after 26 of 52 packets
     * the fraction is 0.5. Once the index reaches the total, the call sends the end packet instead
     * and clears otaFileWriting.
     */
    public void next() {


        if ((firmwareBytes == null) || firmwareBytes.length < 1) {
            CYLog.log("没有调用开始");
            return;
        }

        int index = sentPacketIndex;

        CYLog.log("开始下一包ota:" + index + "///" + totalPacketCount);
        if (index >= totalPacketCount) {
            CYLog.log("传输完成:");
            byte[] packet = BtDataUtil.hexStr2Byte("bc0400000000ffff");
            BtManager.getInstance().getBaseConnService().sendByByte(fileTransServiceUUID, fileTransWriteUUID, packet);
            setOtaFileWriting(false);
        } else {
            byte[] packet = packetList.get(index);
            BtManager.getInstance().getBaseConnService().sendByByte(fileTransServiceUUID, fileTransWriteUUID, packet);
            sentPacketIndex++;
            if (this.pushCallback != null) {
                this.pushCallback.onProgress(1.0f * sentPacketIndex / totalPacketCount, sentPacketIndex, totalPacketCount);
            }
        }
    }


    // 重置推送状态
    public void resetAndClear() {

        // Clears the transfer state but keeps pushCallback and packetList; buildPackets empties
        // packetList itself before refilling it.
        otaFileWriting = false;
        firmwareBytes = null;
        sentPacketIndex = 0;
        totalPacketCount = 0;


    }

    public void setOtaFileWriting(boolean otaFileWriting) {
        this.otaFileWriting = otaFileWriting;
    }


    /**
     * 开始推送固件
     */
    public void startPush(WristbandOtaPushPara otaPara, WristbandDialOrWallPushCallback callback) {
        // The callback is stored before resetAndClear, which leaves it in place, so notifyFailure
        // can still reach it if the file cannot be read.
        this.pushCallback = callback;

        resetAndClear();
        // 读取固件
        String filePath = otaPara.getFilePath();
        CYLog.log("ota文件路径 = " + filePath);

        firmwareBytes = readFirmwareFile(filePath);
        if (firmwareBytes == null) {
            CYLog.log("ota文件为空，推送失败");
            notifyFailure(-1, 0);
            return;
        }
        // 推送升级指令
        WristbandCommandManager.startDFU();

        // 以下发送ota固件数据,先按1024字节分包,然后按MTU再分包,然后发送


        buildPackets();

        // 开头头部校验值
        byte[] dataBytes = new byte[15];
        // Init header layout: bytes 0 to 3 are fixed and byte 6 is 1. Bytes 4 and 5 hold a CRC16
        // of bytes 6 to 14. Bytes 7 to 10 hold the firmware length, 11 and 12 a CRC16 of the whole
        // firmware, and 13 and 14 the block count from BtDataUtil.fileTotal, all little-endian. A
        // 2500-byte file puts 0xC4, 0x09, 0x00, 0x00 in bytes 7 to 10.
        dataBytes[0] = (byte) 0xBC;
        dataBytes[1] = 0x02;
        dataBytes[2] = 0x09;
        dataBytes[3] = 0x00;
        dataBytes[6] = 0x01;
        int length = firmwareBytes.length;
        dataBytes[7] = (byte) (length & 0xFF);
        dataBytes[8] = (byte) ((length & 0xFF00) >> 8);
        dataBytes[9] = (byte) ((length & 0xFF0000) >> 16);
        dataBytes[10] = (byte) ((length & 0xFF000000) >> 24);
        int crc16 = BtDataUtil.calcCrc16ReturnInt(firmwareBytes);
        dataBytes[11] = (byte) (crc16 & 0xff);
        dataBytes[12] = (byte) ((crc16 & 0xff00) >> 8);

        int blockCount = BtDataUtil.fileTotal(firmwareBytes);
        dataBytes[13] = (byte) (blockCount & 0xff);
        dataBytes[14] = (byte) ((blockCount & 0xff00) >> 8);

        // 头部参数校验
        byte[] headerParams = new byte[9];
        // The header CRC covers the nine parameter bytes, so it can only be computed after bytes 6
        // to 14 are filled.
        System.arraycopy(dataBytes, 6, headerParams, 0, 9);
        int headerCrc16 = BtDataUtil.calcCrc16ReturnInt(headerParams);
        dataBytes[4] = (byte) (headerCrc16 & 0xff);
        dataBytes[5] = (byte) ((headerCrc16 & 0xff00) >> 8);


        // Registered before the push-size command is sent so that the wristband's reply to it is
        // handled by dataCallback.
        BtManager.getInstance().registerWristbandCallback(dataCallback);

        otaPara.setInitData(dataBytes);

        CYLog.log("dataBytes = " + BtDataUtil.byte2HexStr(dataBytes));
        // If the command is not sent successfully the push fails at once; otherwise nothing more
        // happens until dataCallback receives a reply.
        boolean success = WristbandCommandManager.setOtaPushSize(otaPara) == CommandSendResult.SUCCESSFUL;
        CYLog.log("ota推送大小的结果是:" + success);
        if (!success) {
            notifyFailure(-1, 0);
        }

    }

    List<byte[]> packetList = new ArrayList<>();

    /**
     * Uses the same framing as the dial file cutter but with 0x03 as the second header byte. Each
     * 1024-byte block gets an 8-byte header holding the length plus 2, a CRC16 of the block and a
     * 1-based block number, and is then sliced at the current MTU. A 1000-byte firmware with an
     * MTU of 20 gives one 1008-byte frame, which becomes 51 packets: 50 of 20 bytes and one of 8.
     */
    private void buildPackets() {
        packetList.clear();
        List<byte[]> firmwareArray = new ArrayList();
        int fileLength = firmwareBytes.length;
        int totalCount = (int) (fileLength / blockSize);
        if (fileLength % blockSize != 0) {
            totalCount = totalCount + 1;
        }

        int index = 0;
        while (index < totalCount) {
            int readLength = blockSize;
            if (fileLength - index * blockSize < blockSize) {
                readLength = fileLength - index * blockSize;
            }
            // 包头8字节: BC, 03, 长度(2), crc16(2), 序号(2)
            byte[] readBufferTemp = new byte[readLength + 8];
            System.arraycopy(firmwareBytes, index * blockSize, readBufferTemp, 8, readLength);

            byte firstByte = (byte) 0xbc;
            byte secondByte = (byte) 0x03;
            byte thridByte = (byte) ((readLength + 2) & 0xff);
            byte forthByte = (byte) (((readLength + 2) & 0xff00) >> 8);
            byte fivthByte = (byte) ((index + 1) & 0xff);
            byte sixthByte = (byte) (((index + 1) & 0xff00) >> 8);
            byte[] crcByte = new byte[readLength];
            System.arraycopy(readBufferTemp, 8, crcByte, 0, readLength);

            int crc16 = BtDataUtil.calcCrc16ReturnInt(crcByte);

            readBufferTemp[0] = firstByte;
            readBufferTemp[1] = secondByte;
            readBufferTemp[2] = thridByte;
            readBufferTemp[3] = forthByte;
            readBufferTemp[4] = (byte) (crc16 & 0xff);
            readBufferTemp[5] = (byte) ((crc16 & 0xff00) >> 8);
            readBufferTemp[6] = fivthByte;
            readBufferTemp[7] = sixthByte;

            firmwareArray.add(readBufferTemp);
            index++;
        }

        int mtuSize = BtManager.getInstance().getMtu();
        for (byte[] arrayTemp : firmwareArray) {
            int arrayLength = arrayTemp.length;
            int count = (int) (arrayLength / mtuSize);
            if (arrayLength % mtuSize != 0) {
                count = count + 1;
            }
            for (int m = 0; m < count; m = m + 1) {
                int dataLen = mtuSize;
                if (arrayLength - (m * mtuSize) < mtuSize) {
                    dataLen = arrayLength - (m * mtuSize);
                }
                byte[] subArray = new byte[dataLen];
                System.arraycopy(arrayTemp, m * mtuSize, subArray, 0, dataLen);
                packetList.add(subArray);
            }
        }

        totalPacketCount = packetList.size();
    }

    /**
     * Returns the whole file, or null for an empty path, a missing or zero-length file, or an
     * IOException; startPush treats null as failure.
     */
    private byte[] readFirmwareFile(String filePath) {
        byte[] readBuffer = null;
        try {
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            File file = new File(filePath);
            boolean flag = (file.exists() && ((file.length() >= 1)));
            if (flag) {
                InputStream is = new FileInputStream(file);
                int readVague = is.available();
                readBuffer = new byte[readVague];
                is.read(readBuffer);
                is.close();
                return readBuffer;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears the helper's pushing flag, reports the error code and reply type to the callback,
     * then unregisters dataCallback; startPush passes -1 and 0 for local failures.
     */
    private void notifyFailure(int errorCode, int opsType) {
        WristbandOtaHelper.getInstance().setPushing(false);
        if (this.pushCallback != null) {
            this.pushCallback.onFailure(errorCode, opsType);
        }
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
    }

    private void notifySuccess() {
        WristbandOtaHelper.getInstance().setPushing(false);
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
        if (this.pushCallback != null) {
            this.pushCallback.onSuccess();
        }
    }


    /**
     * Only WristbandDialPushSizeResult replies are handled: type 2 answers the push-size command
     * and type 4 ends the session, while other types are ignored.
     */
    WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(WristbandData data) {
            if (data instanceof WristbandDialPushSizeResult) {
                WristbandDialPushSizeResult result = (WristbandDialPushSizeResult) data;
                CYLog.log("ota 接收数据===" + result.toString());
                if (result.getOpsType() == 2) {
                    // Error code 0 is the go-ahead: the index restarts at 0 and the first packet
                    // is sent right away.
                    if (result.getErrorCode() == 0) {
                        CYLog.log("可以推送ota固件了了:");
                        setOtaFileWriting(true);
                        sentPacketIndex = 0;
                        next();
                    } else {
                        CYLog.log("暂时不能推送ota");
                        notifyFailure(result.getErrorCode(), result.getOpsType());
                    }
                } else if (result.getOpsType() == 4) {
                    // A type-4 reply while packets are still being sent counts as failure; once
                    // next has sent the end packet, the reply is answered with a closing packet
                    // and success.
                    if (otaFileWriting) {
                        // 固件仍在写入时收到该指令，视为失败
                        notifyFailure(-1, result.getOpsType());
                    } else {
                        byte[] packet = BtDataUtil.hexStr2Byte("bc050000ffff");
                        BtManager.getInstance().getBaseConnService().sendByByte(fileTransServiceUUID, fileTransWriteUUID, packet);
                        notifySuccess();
                    }
                }
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout timeout) {

        }
    };

}
