/*
 * Splits a notification's text into fixed 16-byte packets for the wristband. packMsgContent
 * encodes the content as UTF-8, cuts it into 11-byte pieces and wraps each with a header from
 * createHeader, a packet count and index, and a CRC-8 trailer, while getMsgType supplies the
 * one-byte message type. The shared instance holds no state.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessageType;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class WristbandNotifyMsgPacker implements BaseWristbandPacker<WristbandMessage>{
    private static WristbandNotifyMsgPacker instance = new WristbandNotifyMsgPacker();
    private WristbandNotifyMsgPacker() {}

    public static WristbandNotifyMsgPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandMessage message) {
        return null;
    }
    /**
     * 给手环推送消息
     *
     * @param message
     * @return 返回的分包后的数据
     */
    public List<byte[]> packMsgContent(WristbandMessage message) {
        List<byte[]> list = new ArrayList<>();
        String content = message.getMessageContent();

        try {
            // A null content string throws NullPointerException here, which the encoding catch
            // below does not handle.
            byte[] bytes = content.getBytes("utf-8");
            int len = bytes.length;
            CYLog.log("消息的总字节长度:" + len);
            int msgType = getMsgType(message.getWristbandMessageType());
            // Ceiling of len / 11: 25 bytes give 3 packets carrying 11, 11 and 3 bytes, and empty
            // content gives 0 packets and an empty list. The cut is by bytes, so a multi-byte
            // character can be split across two packets.
            int num = len / 11 + (len % 11 == 0 ? 0 : 1);
            for (int i = 0, size = num; i < size; i++) {
                int curLen = (i * 11);
                int curCopyLen = (len - curLen);
                if (curCopyLen >= 11) {
                    curCopyLen = 11;
                }
                byte[] newData = createHeader(msgType);
                // The count and the one-based index are cast to byte, so only their low eight bits
                // are sent.
                newData[2] = (byte) num;
                newData[3] = (byte) (i + 1);
                // Content fills indexes 4 to 14; a short last piece leaves the rest as the zeros
                // of the new array.
                System.arraycopy(bytes, curLen, newData, 4, curCopyLen);
                // The CRC is computed over all 16 bytes while the last one is still zero, then
                // written into it.
                byte crcValue = WristbandCRCUtil.getCrc8(newData);
                newData[newData.length - 1] = crcValue;
                CYLog.log("推送的消息数据 = " + BtDataUtil.byte2HexStr(newData));
                list.add(newData);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static byte[] createHeader(int msgType) {
        // Layout is 0x72, type, count, index, 11 content bytes, then the CRC.
        byte[] newData = new byte[16];
        newData[0] = 0x72;
        newData[1] = (byte) msgType;
        return newData;
    }

    public static int getMsgType(WristbandMessageType wristbandMessageType) {
        // Types without a case keep -1, which the header's byte cast writes as 0xFF; a null type
        // throws NullPointerException at the switch.
        int msgType = -1;
        switch (wristbandMessageType) {
            case MsgTypeCall:
                msgType = 0x00;
                break;
            case MsgTypeSMS:
                msgType = 0x01;
                break;
            case MsgTypeQQ:
                msgType = 0x02;
                break;
            case MsgTypeWechat:
                msgType = 0x03;
                break;
            case MsgTypeEndCall:
                msgType = 0x04;
                break;
            case MsgTypeFacebook:
                msgType = 0x05;
                break;
            case MsgTypeWhatsApp:
                msgType = 0x06;
                break;
            case MsgTypeTwitter:
                msgType = 0x07;
                break;
            case MsgTypeSkype:
                msgType = 0x08;
                break;
            case MsgTypeLine:
                msgType = 0x09;
                break;
            case MsgTypeLinkin:
                msgType = 0x0a;
                break;
            case MsgTypeInstagram:
                msgType = 0x0b;
                break;
            case MsgTypeTim:
                msgType = 0x0c;
                break;
            case MsgTypeSnapchat:
                msgType = 0x0d;
                break;
            case MsgTypeOther:
                msgType = 0x0e;
                break;
            case MsgTypeKaKao:
                msgType = 0x0f;
                break;
            case MsgTypeTelegram:
                msgType = 0x10;
                break;
            case MsgTypeDiscord:
                msgType = 0x11;
                break;
            case MsgTypeViber:
                msgType = 0x12;
                break;
        }
        return msgType;
    }
}
