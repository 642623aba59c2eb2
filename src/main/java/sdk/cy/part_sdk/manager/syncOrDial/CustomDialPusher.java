/*
 * Pushes a custom watch face to the wristband as two files, the thumbnail and then the image.
 * startPush resets the state, slices both files into frames and sends a size header for file 0.
 * The registered dataCallback then handles the device's replies: an accepted 0x31 reply starts the
 * frames, a good 0x33 reply moves on to the next file, and errors or a BIG_DATA timeout fail the
 * push. The parallel lists, indexed by fileIndex, are the state all of these share.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.dial.WristbandDialPushSizeResult;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.CommandSendResult;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

class CustomDialPusher {

    UUID serviceUuid = WristbandUuid.getFileTransServiceUUID();
    UUID writeUuid = WristbandUuid.getFileTransWriteUUID();

    private int totalFrames = 0;
    /**
     * Position within the current file; sendNextPacket sends the frame at this index and then
     * advances it.
     */
    private int frameIndex = 0;
    /**
     * Frames of finished files; adding frameIndex gives the overall count of frames sent.
     */
    private int sentFrames = 0;

    /**
     * Sum of the progress shares of finished files, from 0 to 1.
     */
    private float progressBase = 0;
    private List<List<byte[]>> frameLists = new ArrayList<>();

    /**
     * These lists and frameLists run in step: entry i of each belongs to file i, with the
     * thumbnail at 0 and the image at 1.
     */
    private List<byte[]> fileBytesList = new ArrayList<>();
    private List<Integer> frameCounts = new ArrayList<>();
    private List<String> fileNames = new ArrayList<>();


    /**
     * Which file is being sent; onFileSent advances it and ends the push once it passes the last
     * entry.
     */
    private int fileIndex = 0;
    private WristbandDialOrWallPushCallback callback = null;

    WristbandPushFile thumbFile = null;
    WristbandPushFile imageFile = null;

    /**
     * True from the device accepting a size header until that file's frames are all sent, or until
     * a failure or reset.
     */
    private boolean pushing = false;


    public void setThumbFile(WristbandPushFile thumbFile) {
        this.thumbFile = thumbFile;
    }

    public void setImageFile(WristbandPushFile wristbandPushFile) {
        this.imageFile = wristbandPushFile;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void setPushing(boolean pushing) {
        this.pushing = pushing;
    }

    /**
     * The callback is kept for progress, success and failure reports. The push goes on only if
     * both files read without error; otherwise prepareFiles has already reported the failure.
     */
    public void startPush(WristbandDialOrWallPushCallback callback) {

        this.callback = callback;

        if (imageFile == null || thumbFile == null) {
            CYLog.logAndSave("开始执行 -> 推送自定义表盘 -> 文件不完整，会失败");
        } else {
            CYLog.logAndSave("开始执行 -> 推送自定义表盘 -> wristbandDialPushParaImage = " + imageFile.toString());
            CYLog.logAndSave("开始执行 -> 推送自定义表盘 -> wristbandDialPushParaThumb = " + thumbFile.toString());
        }


        if (resetAndPrepare()) {
            sendDialPushSize();
        }

    }


    /**
     * The thumbnail is read first, so it becomes file 0. A null read of either file reports
     * failure with code -1 and op type 0.
     */
    private boolean prepareFiles() {

        String thumbPath = thumbFile.getFilePath();
        CYLog.logAndSave("表盘缩略图文件路径 = " + thumbPath);
        byte[] thumbBytes = CustomDialUtils.readFile(thumbPath);
        if (null == thumbBytes) {
            CYLog.logAndSave("表盘缩略图文件为空，推送失败");
            onPushFailed(-1, 0);
            return false;
        }
        List<byte[]> thumbList = CustomDialUtils.cutDialFile(thumbBytes);
        frameLists.add(thumbList);
        fileBytesList.add(thumbBytes);
        fileNames.add(thumbFile.getDialResName());

        String imagePath = imageFile.getFilePath();
        CYLog.logAndSave("表盘文件路径 = " + imagePath);
        byte[] bgBytes = CustomDialUtils.readFile(imagePath);
        if (null == bgBytes) {
            CYLog.logAndSave("表盘文件为空，推送失败");
            onPushFailed(-1, 0);
            return false;
        }
        List<byte[]> bgList = CustomDialUtils.cutDialFile(bgBytes);
        frameLists.add(bgList);
        fileBytesList.add(bgBytes);
        fileNames.add(imageFile.getDialResName());

        // 存储总帧数
        int allFrame = 0;
        // For example, 40 thumbnail frames and 200 image frames give frameCounts [40, 200] and
        // totalFrames 240.
        for (List<byte[]> frameList : frameLists) {
            int size = frameList.size();
            CYLog.logAndSave("推送包 帧数 = " + size);
            frameCounts.add(frameList.size());
            allFrame += size;
        }
        totalFrames = allFrame;
        return true;
    }

    private boolean resetAndPrepare() {
        reset();
        return prepareFiles();
    }

    /**
     * Unregistering here keeps replies from an earlier push from driving this one;
     * sendDialPushSize registers the callback again.
     */
    public void reset() {
        pushing = false;
        frameIndex = 0;
        totalFrames = 0;
        progressBase = 0;
        frameLists.clear();
        fileBytesList.clear();
        frameCounts.clear();
        fileNames.clear();
        fileIndex = 0;
        sentFrames = 0;
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
    }


    /**
     * Sends one frame per call and does not loop, so each further frame needs another call. Once
     * the index reaches the file's frame count, the call closes the file instead of sending a
     * frame.
     */
    public void sendNextPacket() {

        int fileFrameIndex = frameIndex;
        int fileFrameCount = frameCounts.get(fileIndex);
        // Each file gets an equal share of progress, which is 0.5 for two files.
        progressUnit = 1 * 1.0f / frameCounts.size();

        CYLog.log("开始下一包表盘:" + fileFrameIndex + "///" + totalFrames);

        if (fileFrameIndex >= fileFrameCount) {

            CYLog.log("第 " + fileIndex + " 个文件 数据写完");
            setPushing(false);

            sentFrames += fileFrameCount;

            // Fixed closing frame. The file is only counted as complete later, when a 0x33 reply
            // arrives, not here.
            byte[] confirmFrame = BtDataUtil.hexStr2Byte("BC330000FFFF");
            BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, writeUuid, confirmFrame);

            progressBase += progressUnit;

            return;

        }

        byte[] data = frameLists.get(fileIndex).get(fileFrameIndex);
        BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, writeUuid, data);

        if (fileFrameIndex % 10 == 0 || fileFrameIndex == fileFrameCount - 1) {
            CYLog.logAndSave("CusDialPush -> cI = " + fileFrameIndex + ",cL = " + fileFrameCount + ",tL = " + totalFrames);
        }

        frameIndex++;

        // For example, the 10th of 40 thumbnail frames gives 10 / 40 * 0.5 = 0.125. The 100th
        // image frame, on a base of 0.5, gives 0.5 + 100 / 200 * 0.5 = 0.75.
        float curProgress = frameIndex / (fileFrameCount * 1.0f) * progressUnit;
        float totalProgress = progressBase + curProgress;
        if (callback != null) {
            callback.onProgress(totalProgress, sentFrames + frameIndex, totalFrames);
        }

    }

    private float progressUnit = 0;

    /**
     * Acts only on WristbandDialPushSizeResult replies, with the op type choosing the stage: 0x31
     * answers the size header, 0x32 matters only when it carries an error, and 0x33 answers the
     * closing frame.
     */
    WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(WristbandData data) {

            if (data instanceof WristbandDialPushSizeResult) {

                WristbandDialPushSizeResult dialSizeResult = (WristbandDialPushSizeResult) data;

                if (dialSizeResult.getOpsType() == 0x31) {

                    if (dialSizeResult.getErrorCode() == 0) {
                        CYLog.logAndSave("可以推送表盘了:");

                        setPushing(true);

                        // Resetting the index makes each file start from its first frame, because
                        // frameIndex still holds the previous file's frame count.
                        frameIndex = 0;

                        sendNextPacket();

                    } else {
                        CYLog.logAndSave("暂时不能推送表盘");
                        onPushFailed(dialSizeResult.getErrorCode(), dialSizeResult.getOpsType());
                    }

                } else if (dialSizeResult.getOpsType() == 0x32) {

                    if (dialSizeResult.getErrorCode() != 0) {
                        CYLog.logAndSave("推送表盘失败");
                        onPushFailed(dialSizeResult.getErrorCode(), dialSizeResult.getOpsType());
                    }
                } else if (dialSizeResult.getOpsType() == 0x33) {
                    byte[] getData = dialSizeResult.getData();
                    // A 0x33 reply is acted on only when its third data byte is 1; any other 0x33
                    // reply is ignored.
                    if (getData[2] == 1) {

                        if (dialSizeResult.getErrorCode() != 0) {
                            CYLog.logAndSave("推送表盘失败");
                            onPushFailed(dialSizeResult.getErrorCode(), dialSizeResult.getOpsType());
                        } else {
                            onFileSent();
                        }
                    }
                }

            }

        }

        @Override
        public void onTimeOut(WristbandTimeout timeout) {
            // Only a BIG_DATA command timeout fails the push, and it is reported with op type
            // 0x32.
            if (timeout.getWristbandCommandEnum() == WristbandCommandEnum.BIG_DATA) {
                onPushFailed(-1, 0x32);
            }
        }
    };

    private void onFileSent() {
        CYLog.log("第 " + fileIndex + " 个文件 传输完成");

        fileIndex++;

        // With two files, fileIndex 2 passes the last index, 1, and the push succeeds. At
        // fileIndex 1, the image's size header is sent instead.
        if (fileIndex > frameCounts.size() - 1) {
            CYLog.log("所有的表盘文件推送完成");
            WristbandCustomDialPushHelper.getInstance().setPushing(false);
            setPushing(false);

            if (callback != null) {
                callback.onSuccess();
            }

        } else {
            sendDialPushSize();
        }
    }

    /**
     * Clears the pushing flags on both this pusher and the helper before calling back. The data
     * callback stays registered until the next reset.
     */
    private void onPushFailed(int errCode, int opsType) {
        // try to reset push status
        WristbandCustomDialPushHelper.getInstance().setPushing(false);
        setPushing(false);
        if (callback != null) {
            callback.onFailure(errCode, opsType);
        }
    }

    /**
     * Builds the current file's size header: the file length in four bytes and its CRC-16 in two,
     * then the name length and the name. Multi-byte values are written low byte first.
     */
    private void sendDialPushSize() {
        CYLog.log("pushTypeIndex = " + fileIndex);
        CYLog.log("allDialFileByteList.size() = " + fileBytesList.size());
        byte[] bytes = fileBytesList.get(fileIndex);
        String name = fileNames.get(fileIndex);
        CYLog.logAndSave("名字 = " + name);
        byte[] nameBytes = name.getBytes();
        int dataBytesTotalLen = 16 + nameBytes.length;
        byte[] dataBytes = new byte[dataBytesTotalLen];
        dataBytes[0] = (byte) 0xBC;
        dataBytes[1] = 0x31;
        // The payload is everything after the six-byte header; for example, an 8-byte name
        // gives a 24-byte frame and myLen 18.
        int myLen = dataBytesTotalLen - 6;
        dataBytes[2] = (byte) (myLen & 0xFF);
        dataBytes[3] = (byte) ((myLen & 0xFF00) >> 8);
        dataBytes[6] = 0x01;
        int dataBytesLen = bytes.length;
        dataBytes[7] = (byte) (dataBytesLen & 0xFF);
        dataBytes[8] = (byte) ((dataBytesLen & 0xFF00) >> 8);
        dataBytes[9] = (byte) ((dataBytesLen & 0xFF0000) >> 16);
        dataBytes[10] = (byte) ((dataBytesLen & 0xFF000000) >> 24);
        int crc16Value = BtDataUtil.calcCrc16ReturnInt(bytes);
        dataBytes[11] = (byte) (crc16Value & 0xFF);
        dataBytes[12] = (byte) ((crc16Value & 0xFF00) >> 8);
        dataBytes[13] = 0x00;
        dataBytes[14] = 0x00;
        // The name length is stored in a single byte.
        dataBytes[15] = (byte) nameBytes.length;
        System.arraycopy(nameBytes, 0, dataBytes, 16, nameBytes.length);
        // The header CRC covers byte 6 to the end, so it can be computed only after every other
        // byte is filled.
        byte[] byteToCalcCrc = new byte[myLen];
        System.arraycopy(dataBytes, 6, byteToCalcCrc, 0, myLen);
        int calcCrcResult = BtDataUtil.calcCrc16ReturnInt(byteToCalcCrc);
        dataBytes[4] = (byte) (calcCrcResult & 0xFF);
        dataBytes[5] = (byte) ((calcCrcResult & 0xFF00) >> 8);

        thumbFile.setInitData(dataBytes);


        CYLog.logAndSave("dataBytes = " + BtDataUtil.byte2HexStr(dataBytes));

        BtManager.getInstance().registerWristbandCallback(dataCallback);

        CommandSendResult ret = WristbandCommandManager.setDialPushSize(thumbFile);

        CYLog.logAndSave("自定义推送大小的结果是:" + ret);

    }


}
