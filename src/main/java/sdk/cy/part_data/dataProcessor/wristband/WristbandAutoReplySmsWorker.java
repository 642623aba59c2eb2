/*
 * Builds and reads auto-reply SMS frames for the watch through one shared instance. Outgoing
 * replies are packed one per entry, either as a full 125-byte frame with header and CRC8 or as a
 * bare 122-byte body. Incoming payloads are routed by their second byte to a reply index, a reply
 * text or an enable flag. Reply numbers carry a +5 offset on the wire, which is added when packing
 * and removed when parsing.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsReplay;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 手表 编辑 自动回复短信的 数据处理
 */
public class WristbandAutoReplySmsWorker implements BaseWristbandParser<WristbandData>, BaseWristbandPacker<WristbandAutoReplySmsData> {
    private static WristbandAutoReplySmsWorker instance = new WristbandAutoReplySmsWorker();

    private WristbandAutoReplySmsWorker() {
    }

    public static WristbandAutoReplySmsWorker getInstance() {
        return instance;
    }

    /**
     * Packs the entries in list order, one 125-byte frame each. An empty list gives an empty
     * result.
     */
    public List<byte[]> packReplyData(List<WristbandAutoReplySmsData> datas) {

        List<byte[]> packResults = new ArrayList<>();

        // 分别打包 各个条目
        for (WristbandAutoReplySmsData wristbandData : datas) {
            byte[] bytes = packAutoReplayComplete(wristbandData);

            packResults.add(bytes);
        }

        return packResults;

    }

    /**
     * 打包 短信自动的字符串
     *
     * @param wristbandAutoReplySmsData 要打包的数据
     * @return 打包的结果
     */
    public byte[] packAutoReplayComplete(WristbandAutoReplySmsData wristbandAutoReplySmsData) {
        // Layout: bytes 0 and 1 are the fixed header 23 and 2, byte 2 is total, byte 3 is
        // number+5, bytes 4 to 123 hold the text, and byte 124 holds the CRC8.
        byte[] bytes = new byte[125];

        int total = wristbandAutoReplySmsData.total;
        int number = wristbandAutoReplySmsData.number;

        bytes[0] = (byte) 23;
        bytes[1] = (byte) 2;

        // 总数
        bytes[2] = (byte) total;
        // 当前序号，从5开始
        bytes[3] = (byte) (number + 5);

        // 拷贝数据，最多 120 字节
        byte[] contentBytes = wristbandAutoReplySmsData.smsData.getBytes();
        int length = contentBytes.length;

        // Text over 120 bytes is cut off, for example 150 bytes copies 120. Shorter text leaves
        // zero padding after it.
        int count = length > 120 ? 120 : length;

        System.arraycopy(contentBytes, 0, bytes, 4, count);

        // The CRC is computed while byte 124 is still 0, so the checksum covers that zero.
        bytes[124] = WristbandCRCUtil.getCrc8(bytes);

        return bytes;
    }


    /**
     * Same body as the full frame but without the 23/2 header and the CRC. Byte 0 is total, byte 1
     * is number+5, and up to 120 text bytes follow.
     */
    public byte[] packAutoSmsReplayContent(WristbandAutoReplySmsData wristbandAutoReplySmsData) {
        byte[] bytes = new byte[122];

        int total = wristbandAutoReplySmsData.total;
        int number = wristbandAutoReplySmsData.number;

        // 总数
        bytes[0] = (byte) total;
        // 当前序号，从5开始
        bytes[1] = (byte) (number + 5);

        // 拷贝数据，最多 120 字节
        byte[] contentBytes = wristbandAutoReplySmsData.smsData.getBytes();
        System.arraycopy(contentBytes, 0, bytes, 2, Math.min(contentBytes.length, 120));

        return bytes;
    }


    @Override
    public byte[] packWriteData(WristbandAutoReplySmsData data) {
        return null;
    }

    @Override
    public WristbandData parserReadData(byte[] payload) {

        // The second byte selects the message kind; the first byte is not read.
        int partType = BtDataUtil.byte2IntLR(payload[1]);

        // 获取自动回复短信
        if (partType == 3) {
            WristbandAutoReplySmsReplay data = new WristbandAutoReplySmsReplay();


            data.replyIndex = BtDataUtil.byte2IntLR(payload[2]); // 返回的序号

            return data;
        }

        // 短信内容
        else if (partType == 1) {

            WristbandAutoReplySmsData data = new WristbandAutoReplySmsData();

            // 总上传条目数
            int total = BtDataUtil.byte2IntLR(payload[2]);
            // Removes the packing offset, so wire value 5 becomes number 0.
            int number = BtDataUtil.byte2IntLR(payload[3]) - 5;

            // Text runs from byte 4 up to, but not including, the last byte. A 125-byte frame
            // gives 120 text bytes.
            byte[] contentBytes = new byte[payload.length - 5];
            // 获取短信内容
            System.arraycopy(payload, 4, contentBytes, 0, contentBytes.length);

            String smsStr = BtDataUtil.bytesTovValidString(contentBytes);

            data.total = total;
            data.number = number;
            data.smsData = smsStr;

            return data;
        }

        // 是否开启自动回复短信
        else if (partType == 5) {
            WristbandAutoReplySmsEnable data = new WristbandAutoReplySmsEnable();
            // Only the value 1 means enabled.
            data.enable = (BtDataUtil.byte2IntLR(payload[2]) == 1);

            return data;
        }

        // Unknown kinds return null, and callers must handle that.
        return null;
    }
}
