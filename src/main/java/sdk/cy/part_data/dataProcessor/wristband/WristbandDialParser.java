/*
 * Reassembles the watch's dial list from a multi-packet reply. The shared StringBuilder persists
 * across calls on the single instance, so packets of one transfer must arrive in order, beginning
 * with packet 1, which clears it. Each packet appends 15 payload bytes as hex. The last packet
 * triggers parsing into the current dial plus the remaining dial list.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.dial.WristbandDialData;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：手表多包表盘数据
 */
class WristbandDialParser implements BaseWristbandParser<WristbandDialData> {

    private static WristbandDialParser INSTANCE = new WristbandDialParser();

    private WristbandDialParser() {
    }

    public static WristbandDialParser getInstance() {
        return INSTANCE;
    }

    /**
     * Hex text gathered so far for the transfer in progress; it is shared by every caller of the
     * singleton.
     */
    private StringBuilder sb = new StringBuilder();

    private WristbandDialData parseDialList(int count) {
        WristbandDialData result = new WristbandDialData();
        List<String> dialList = new ArrayList<>();
        String tempStr = sb.toString();
        // Each entry is 4 bytes, so 8 hex characters; two packets give 60 characters, which is 7
        // full entries with 4 characters left over and ignored.
        int loopCount = tempStr.length() / 4 / 2;
        int currentLoopCount = 0;
        for (int j = 0; j < loopCount; j++) {
            String itemDialNumberStr = tempStr.substring(j * 8, j * 8 + 8);
            byte[] itemDialNumberBytes = BtDataUtil.hexStr2Byte(itemDialNumberStr);
            // Each entry's byte order is reversed before being turned back into hex, so bytes 01
            // 02 03 04 become 04 03 02 01.
            itemDialNumberBytes = reverseBytes(itemDialNumberBytes);
            itemDialNumberStr = BtDataUtil.byte2HexStr(itemDialNumberBytes);
            dialList.add(itemDialNumberStr);
            currentLoopCount++;
            if (currentLoopCount == count) {
                break;
            }
        }
        // The first entry is the current dial and the rest form the list; if no complete
        // 8-character entry was collected, get(0) throws IndexOutOfBoundsException.
        result.setCurrentDialNumber(dialList.get(0));
        dialList.remove(0);
        result.setDialList(dialList);
        return result;
    }


    @Override
    public WristbandDialData parserReadData(byte[] data) {
        int totalPackage = BtDataUtil.byte2IntLR(data[1]);
        int currentPackage = BtDataUtil.byte2IntLR(data[2]);
        int allCount = BtDataUtil.byte2IntLR(data[3]);
        if (currentPackage == 0x01) {
            sb.delete(0, sb.length());
        }
        byte[] temp = new byte[15];
        System.arraycopy(data, 4, temp, 0, temp.length);
        sb.append(BtDataUtil.byte2HexStr(temp));

        if (currentPackage == totalPackage) {
            // Reads one entry more than data[3] because the current dial comes first: with a count
            // of 3, four entries are read.
            return parseDialList(allCount + 1);
        }
        return null;//多包数据需要等待接收完成
    }


    //字节顺序反转
    private static byte[] reverseBytes(byte[] bytes) {
        byte[] newBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            newBytes[i] = bytes[bytes.length - i - 1];
        }
        return newBytes;
    }
}
