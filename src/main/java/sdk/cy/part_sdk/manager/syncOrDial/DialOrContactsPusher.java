/*
 * Pushes a dial or contacts file to the band in three stages. First, startPush reads the file,
 * builds a 0xBC 0x31 setup frame with the file length, file CRC16 and name, and hands it to
 * WristbandCommandManager.setDialPushSize inside the file object. It then registers dataCallback.
 * Next, a 0x31 reply with error 0 makes sendNextPacket write the first MTU-sized slice. A 0x32
 * reply with error 0 sends nothing here, so each later slice needs another sendNextPacket call.
 * Finally, after the last slice an end frame goes out, and a 0x33 reply whose data byte 2 is 1
 * ends the push with success or failure.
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
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

class DialOrContactsPusher {

    /**
     * Slices and the end frame are written straight to these UUIDs; the setup frame instead goes
     * through WristbandCommandManager.
     */
    UUID serviceUuid = WristbandUuid.getFileTransServiceUUID();
    UUID writeUuid = WristbandUuid.getFileTransWriteUUID();

    //包的总数
    private int packetCount = 0;
    //包的 index
    private int packetIndex = 0;
    private WristbandDialOrWallPushCallback callback = null;
    private byte[] fileData = null;
    /*** 每个数据包的内容大小 */
    static int MCU_CHECK_RAM_SIZE = 1024;
    /**
     * Holds MTU-sized slices, not whole frames; one frame larger than the MTU leaves the band over
     * several consecutive sendNextPacket calls.
     */
    private List<byte[]> packets = new ArrayList<>();
    /*** 是否正在写入表盘数据 */
    private boolean pushing = false;

    /**
     * Leaves packets and the app callback untouched; splitData rebuilds packets, and startPush
     * stores the callback before calling this.
     */
    public void reset(){
        fileData = null;
        packetCount = 0;
        packetIndex = 0;
        pushing = false;
        //移除掉监听
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
    }

    public boolean isPushing() {
        return pushing;
    }

    public void setPushing(boolean pushing) {
        this.pushing = pushing;
    }

    /**
     * 开始推送
     */
    public void startPush(WristbandPushFile file, WristbandDialOrWallPushCallback callback) {
        this.callback = callback;
        CYLog.logAndSave("开始执行 -> 推送表盘/联系人 => " + file.getDialResName() + "#" + file.getFilePath());
        //重置所有的数据及回调
        reset();
        //读取表盘文件
        fileData = readFile(file.getFilePath());
        // An empty path, missing or empty file, or read error all fail with error -1 and ops type
        // 0 before any frame is built or the callback is registered.
        if(fileData==null){
            CYLog.logAndSave("表盘文件为空，推送失败");
            onPushFailure(-1, 0);
            return;
        }
        //将文件切成 1k 大小的小包，进行 crc 校验
        splitData();

        // Example: a 5-byte name gives a 21-byte body. bodyLength is 15, and the name
        // occupies bytes 16 to 20.
        String dialResName = file.getDialResName();
        //包头 6 字节 + 参数 10 字节 + 表盘名称
        byte[] nameBytes = dialResName.getBytes();
        // Six header bytes plus ten parameter bytes (indexes 6 to 15) plus the name; getBytes uses
        // the platform default charset.
        byte[] body = new byte[nameBytes.length + 15 + 1];
        body[0] = (byte) 0xBC;
        body[1] = (byte) 0x31;
        //包头之后的长度
        int bodyLength = body.length - 6;
        // Two-byte little-endian length of everything after the six-byte header.
        body[2] = (byte) (bodyLength & 0xFF);
        body[3] = (byte) ((bodyLength & 0xFF00) >> 8);
        body[6] = 0x01;
        // File length as four little-endian bytes; for example 70000 (0x00011170) is stored as
        // 0x70, 0x11, 0x01, 0x00.
        body[7] = (byte) (fileData.length & 0xFF); //长度 4 字节
        body[8] = (byte) ((fileData.length & 0xFF00) >> 8);
        body[9] = (byte) ((fileData.length & 0xFF0000) >> 16);
        body[10] = (byte) ((fileData.length & 0xFF000000) >> 24);
        // CRC16 of the entire file, low byte first in bytes 11 and 12.
        int crc = BtDataUtil.calcCrc16ReturnInt(fileData);
        body[11] = (byte) (crc & 0xFF); //文件 crc 2 字节
        body[12] = (byte) ((crc & 0xFF00) >> 8);
        body[13] = 0; //保留 1 字节
        body[14] = 0; //保留 1 字节
        // Only the low 8 bits of the name length fit here.
        body[15] = (byte) nameBytes.length; //表盘名称的长度
        System.arraycopy(nameBytes, 0, body, 16, nameBytes.length);//表盘名称内容

        // The header CRC covers bytes 6 to the end, so it must be computed after every parameter
        // and the name are written; bytes 4 and 5 are excluded and filled last.
        byte[] crcData = new byte[bodyLength];
        System.arraycopy(body, 6, crcData, 0, bodyLength);
        int crcCode = BtDataUtil.calcCrc16ReturnInt(crcData);
        body[4] = (byte) (crcCode & 0xFF);
        body[5] = (byte) ((crcCode & 0xFF00) >> 8);
        file.setInitData(body);

        // The result is only logged; a false result does not stop the callback from being
        // registered.
        CYLog.logAndSave("发送表盘/联系人配置参数结果:" + WristbandCommandManager.setDialPushSize(file));
        //注册推送结果的数据回调
        BtManager.getInstance().registerWristbandCallback(dataCallback);
    }

    /**
     * Each call writes one slice and advances packetIndex, then reports progress. Calls before
     * startPush, or after reset, do nothing.
     */
    public void sendNextPacket(){
        if(fileData ==null || fileData.length<1){
            CYLog.log("没有调用开始");
            return;
        }
        int index = packetIndex;
        CYLog.log("开始下一包表盘/联系人:" + index + "///" + packetCount);
        // With three slices, calls one to three send slices 0 to 2 and the fourth sends the end
        // frame; packetIndex then stays at packetCount, so each further call resends it.
        if(index>=packetCount){
            CYLog.log("传输完成:");
            setPushing(false);
            byte[] cmd = BtDataUtil.hexStr2Byte("BC330000FFFF");
            BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, writeUuid, cmd);
            return;
        }

        byte[] dataBytes = packets.get(index);
        BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, writeUuid, dataBytes);
        // Logs every tenth slice and the last one.
        if(index%10==0 || index==(packetCount - 1)){
            CYLog.logAndSave("Dial/Contacts Push -> i = " + packetIndex + ",l = " + packetCount);
        }

        packetIndex++;

        if(callback!=null){
            // Fraction of slices sent, for example 2 of 8 gives 0.25; it reaches 1.0 after the
            // last slice, before the end frame.
            float progress = (packetIndex / (packetCount * 1.0f));
            callback.onProgress(progress, packetIndex, packetCount);
        }
    }

    /**
     * Returns null for an empty path, a missing or zero-length file, or an IOException; the buffer
     * is sized from available() and filled by one read.
     */
    private byte[] readFile(String fileName){
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        byte[] buffer = null;
        try {
            File f = new File(fileName);
            if (!f.exists()) {
                return null;
            }
            if (f.length() < 1){
                return null;
            }

            //打开文件，读取表盘文件
            InputStream in = new FileInputStream(f);

            buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return buffer;
    }

    /**
     * 切包数据的处理
     */
    private void splitData(){
        CYLog.logAndSave("切割数据");
        packets.clear();
        List<byte[]> listPackets = new ArrayList<>();
        int length = fileData.length;
        // Ceiling division into 1024-byte chunks; for example 2500 bytes gives 3 frames carrying
        // 1024, 1024 and 452 bytes, each behind an 8-byte header.
        int size = length / MCU_CHECK_RAM_SIZE;
        if (length % MCU_CHECK_RAM_SIZE != 0) {
            size = size + 1;
        }
        for (int i = 0; i < size; i++) {
            int currentLength = MCU_CHECK_RAM_SIZE;
            if ((length - (MCU_CHECK_RAM_SIZE * i)) < MCU_CHECK_RAM_SIZE) {
                currentLength = (length - (MCU_CHECK_RAM_SIZE * i));
            }
            byte []partData = new byte[8+currentLength];
            //导入实际的内容
            System.arraycopy(fileData, (MCU_CHECK_RAM_SIZE * i), partData, 8, currentLength);
            //包头
            partData[0] = (byte) 0xBC;
            //数据包的指令
            partData[1] = (byte) 0x32;

            // 长度
            int valueLength = currentLength+2;
            // The length counts the chunk plus the two packet-id bytes (1024 gives 1026) and
            // leaves out the CRC bytes.
            partData[2] = (byte) (valueLength & 0xFF);
            partData[3] = (byte) ((valueLength & 0xFF00) >> 8);
            // Ids are 1-based and little-endian in 16 bits, so the first frame is id 1.
            int packetId = i + 1; //包的 ID
            partData[6] = (byte) (packetId & 0xFF);
            partData[7] = (byte) ((packetId & 0xFF00) >> 8);

            byte[] contentBytes = new byte[currentLength];
            System.arraycopy(partData, 8, contentBytes, 0, currentLength);
            // The frame CRC covers only the file chunk, copied back out of the frame, not the
            // header.
            int crcValue = BtDataUtil.calcCrc16ReturnInt(contentBytes);
            //小包 CRC 校验
            partData[4] = (byte) (crcValue & 0xFF);
            partData[5] = (byte) ((crcValue & 0xFF00) >> 8);
            listPackets.add(partData);
        }

        // Each frame is cut into MTU-sized pieces with no added header, and a piece never spans
        // two frames; for example an MTU of 244 splits a 1032-byte frame into four 244-byte pieces
        // and one 56-byte piece.
        int MTU = BtManager.getInstance().getMtu();
        for(int i=0; i<listPackets.size(); i++){
            byte[] dataBytes = listPackets.get(i);
            int packet_length = dataBytes.length;
            //按当前设置的 mtu 大小将数据进行拆分为一个个较小的数据包 packs 完成
            int packs = packet_length / MTU;
            if (packet_length % MTU != 0) {
                packs = packs + 1;
            }

            for (int j = 0; j < packs; j++) {
                int currentLength = MTU;
                if ((packet_length - (MTU * j)) < MTU) {
                    currentLength = (packet_length - (MTU * j));
                }
                byte []packetBytes = new byte[currentLength];
                System.arraycopy(dataBytes, (MTU * j), packetBytes, 0, currentLength);
                packets.add(packetBytes);
            }
        }

        // Counts slices, not frames, so progress and the end test run over slices.
        packetCount = packets.size();
    }

    /**
     * Clears the pushing flag on WristbandBasePushHelper, not this instance's own flag, and stops
     * listening for replies.
     */
    private void onPushFailure(int error, int opsType){
        //推送失败后,将 pushing 设置为 false
        WristbandBasePushHelper.getInstance().setPushing(false);

        if(callback!=null){
            callback.onFailure(error, opsType);
        }

        //移除监听
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
    }

    /**
     * Unlike failure, this leaves dataCallback registered; the reset at the next startPush removes
     * it.
     */
    private void onPushSuccess(){
        //设置推送的标记
        WristbandBasePushHelper.getInstance().setPushing(false);
        //推送成功后的回调
        if(callback!=null){
            callback.onSuccess();
        }
    }

    /**
     * Reacts only to WristbandDialPushSizeResult, switching on the ops type of the frame the band
     * answers.
     */
    WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(WristbandData dataInfo) {
            //表盘/联系人相关
            if(dataInfo instanceof WristbandDialPushSizeResult){
                WristbandDialPushSizeResult result = (WristbandDialPushSizeResult)dataInfo;
                //开始表盘推送
                if(result.getOpsType()==0x31){
                    int error = result.getErrorCode();
                    //能够推送表盘/联系人
                    if(error==0){
                        CYLog.logAndSave("可以推送表盘/联系人了:");
                        setPushing(true);
                        // Restarting from zero makes the first slice go out even if sendNextPacket
                        // ran before this reply.
                        packetIndex = 0;
                        sendNextPacket();
                    } else {
                        CYLog.logAndSave("暂时不能推送表盘/联系人 = " + error);
                        onPushFailure(error, result.getOpsType());
                    }
                } else if(result.getOpsType()==0x32){
                    //数据反馈
                    int error = result.getErrorCode();
                    // A successful chunk reply is ignored here.
                    if(error!=0){
                        CYLog.logAndSave("推送表盘/联系人失败");
                        onPushFailure(error, result.getOpsType());
                    }
                } else if(result.getOpsType()==0x33){
                    //表盘传输完成
                    byte[] data = result.getData();
                    // End replies whose data byte 2 is not 1 are ignored, leaving the push open.
                    if(data[2] == 0x01){
                        int error = result.getErrorCode();
                        if(error!=0){
                            CYLog.logAndSave("推送表盘/联系人失败");
                            onPushFailure(error, result.getOpsType());
                        } else {
                            onPushSuccess();
                        }
                    }
                }
            }
        }

        // Timeouts do not fail the push here.
        @Override
        public void onTimeOut(WristbandTimeout timeOut) {
        }
    };

}
