/*
 * Splits a card's name and code into 158-byte CRC-checked packets for the watch, and rebuilds
 * cards from the packets the watch sends back. One shared instance keeps the reassembly state: a
 * hex buffer, the last name and code, and the last zero-count payload. Packets for a field must
 * arrive in order. Index 0 clears the buffer, and index count-1 decodes the buffer into the name
 * or the code. A filled card is returned only when a code field completes, and it uses the name
 * stored earlier.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class WristbandCardCenterWorker implements BaseWristbandParser<WristbandCardData>, BaseWristbandPacker<WristbandCardData> {
    /**
     * Only one instance exists, so every caller shares the buffer and the stored card fields.
     */
    private static WristbandCardCenterWorker instance = new WristbandCardCenterWorker();
    /**
     * 分包的单包大小 152 字节
     */
    private static int CHUNK_SIZE = 152;
    /**
     * 字符 拼装的缓存器
     */
    private StringBuilder strBuilder = new StringBuilder();
    /**
     * 卡片的名字
     */
    private String cardName;
    /**
     * 卡片数据
     */
    private String codeData;

    private WristbandCardCenterWorker() {
    }

    /**
     * Decodes the buffered hex and keeps only the bytes before the first zero, which drops
     * padding. For example, hex 41420000 gives AB. Type 0 sets the name; any other type sets the
     * code.
     */
    private void saveCardField(int type) {
        String hexStr = strBuilder.toString();

        byte[] allContent = BtDataUtil.hexStr2Byte(hexStr);

        // 确定要截取的 有效长度
        int count = 0;
        for (int i = 0; i < allContent.length; i++) {
            byte everyByte = allContent[i];

            if (everyByte == 0) {
                break;
            }

            count++;
        }

        byte[] goodContent = new byte[count];

        System.arraycopy(allContent, 0, goodContent, 0, count);


        CYLog.logAndSave("type = " + type);
        CYLog.logAndSave("bytes = " + new String(goodContent));

        if (type == 0) {
            cardName = new String(goodContent);
            CYLog.logAndSave("卡片名字 = " + cardName);
        } else {
            codeData = new String(goodContent);
            CYLog.logAndSave("卡片数据 = " + codeData);
        }

    }

    public static WristbandCardCenterWorker getInstance() {
        return instance;
    }

    /**
     * 打包 卡片（数据）
     *
     * @param wristbandData 卡片 自身
     * @return 返回多包数据
     */
    public List<byte[]> packCardData(WristbandCardData wristbandData) {
        CYLog.logAndSave("wristbandData = " + wristbandData.toString());

        List<byte[]> packResults = new ArrayList<>();

        // 卡片业务ID
        int cardId = wristbandData.getNumber();

        // 0    卡片 名字
        packResults.addAll(
                packCardPackets(
                        cardId,
                        0,
                        wristbandData.getName()
                )
        );
        // 1    卡片 正文 数据
        packResults.addAll(
                packCardPackets(
                        cardId,
                        1,
                        wristbandData.getCodeData()
                )
        );

        return packResults;
    }

    @Override
    public WristbandCardData parserReadData(byte[] payload) {

        // Byte 2 is the card id, byte 3 the field type, byte 4 the packet index and byte 5 the
        // packet count.
        int cardId = BtDataUtil.byte2IntLR(payload[2]);

        // 0    卡片 名字
        // 1    卡片 正文
        int type = BtDataUtil.byte2IntLR(payload[3]);


        int currentIndex = BtDataUtil.byte2IntLR(payload[4]);
        int count = BtDataUtil.byte2IntLR(payload[5]);


        // 条目为0：与上一次相同的数据返回 null，否则返回空卡片
        String hexStr = BtDataUtil.byte2HexStr(payload);
        // A count of 0 means a card with no data. The same payload twice in a row returns null the
        // second time and clears lastData.
        if (count == 0) {
            if (hexStr.equals(lastData)) {
                CYLog.logAndSave("已经出现了相同的数据了，不处理了");
                lastData = null;
                return null;
            }

            lastData = hexStr;

            return new WristbandCardData();
        }


        {
            // Content starts at byte 6 and leaves out the last byte, so a 158-byte packet gives
            // 151 bytes.
            int length = payload.length - 7;
            byte[] dataBytes = new byte[length];

            // 拷贝数据
            // 第一个为 index
            // 第二个为 count   剩余数据为 内容数据
            System.arraycopy(payload, 6, dataBytes, 0, dataBytes.length);

            // 若是 第一个包
            if (currentIndex == 0) {
                // 删除所有的已有字符串
                strBuilder.delete(0, strBuilder.length());

                // 名字 - 清空
                if (type == 0) {
                    cardName = "";
                }

                // 数字 - 清空
                if (type == 1) {
                    codeData = "";
                }
            }

            // Hex is appended in arrival order. Missing or repeated indexes are not detected.
            strBuilder.append(BtDataUtil.byte2HexStr(dataBytes));

            // 若是  最后一个包
            if (currentIndex + 1 == count) {
                // count-1 is the last index, so a count of 3 completes on index 2.
                saveCardField(type);

                // 保存数据
                if (type == 1) {
                    WristbandCardData data = new WristbandCardData();

                    data.setNumber(cardId);

                    data.setName(cardName);
                    data.setCodeData(codeData);

                    return data;
                } else if (type == 0) {
                    // An empty decoded name gives an empty card. A non-empty name is kept and null
                    // is returned.
                    if (TextUtils.isEmpty(cardName)) {
                        WristbandCardData data = new WristbandCardData();

                        return data;
                    }
                }
            }
        }
        return null;
    }

    private String lastData = null;



    /**
     * Packet layout: 12, card id, field type, index and count, then up to 152 zero-padded content
     * bytes, then a CRC8 in the last byte.
     */
    private List<byte[]> packCardPackets(int cardId, int cardType, String packStr) {
        List<byte[]> packResults = new ArrayList<>();

        byte[] allContent = packStr.getBytes();

        // 实际字符串的长度
        int length = allContent.length;

        // 拆包的数量
        int packCounter = (length / CHUNK_SIZE);
        // 若是有余数，则还需要+1
        if (length % CHUNK_SIZE != 0) {
            packCounter += 1;
        }

        for (int i = 0; i < packCounter; i++) {
            int packLength = CHUNK_SIZE;

            // 拆包的截取
            int remainLength = length - i * CHUNK_SIZE;
            // 发现  差值小于 每包的大小
            if (remainLength < CHUNK_SIZE) {
                packLength = remainLength;
            }

            // 每包固定长度：5 字节头 + 内容 + 1 字节校验
            byte[] packBytes = new byte[CHUNK_SIZE + 6];

            packBytes[0] = (byte) (12);
            // Ids, indexes and counts above 255 keep only their low byte.
            packBytes[1] = (byte) (cardId);
            // 0    卡片 名字
            // 1    卡片 正文
            packBytes[2] = (byte) (cardType);
            packBytes[3] = (byte) (i);
            packBytes[4] = (byte) (packCounter);

            // 拷贝数据
            System.arraycopy(allContent, i * CHUNK_SIZE, packBytes, 5, packLength);

            packBytes[packBytes.length - 1] = WristbandCRCUtil.getCrc8(packBytes);

            packResults.add(packBytes);
        }

        return packResults;
    }


    @Override
    public byte[] packWriteData(WristbandCardData data) {
        return new byte[0];
    }
}
