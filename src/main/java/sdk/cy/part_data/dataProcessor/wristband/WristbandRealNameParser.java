/*
 * Reads the real name stored on the device from a reply frame: up to 15 bytes starting at offset
 * 1, cut at the first zero byte.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.name.WristbandRealName;

/**
 * 消息：获取真实姓名
 */
class WristbandRealNameParser implements BaseWristbandParser<WristbandRealName> {

    private static WristbandRealNameParser INSTANCE = new WristbandRealNameParser();

    private WristbandRealNameParser() {
    }

    public static WristbandRealNameParser getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandRealName parserReadData(byte[] data) {
        WristbandRealName result = new WristbandRealName();
        byte[] nameByte = new byte[15];
        // The frame must be at least 16 bytes long, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(data, 1, nameByte, 0, 15);
        int length = 0;
        // Length stops at the first zero: bytes x, y, z, 0 give a 3-byte name, and 15 non-zero
        // bytes give all 15.
        for (int i = 0; i < 15; i++) {
            if (nameByte[i] == 0x00) {
                break;
            }
            length++;
        }
        byte[] nameNew = new byte[length];
        System.arraycopy(nameByte, 0, nameNew, 0, nameNew.length);
        // Decodes with the platform default charset; a multi-byte character split at the 15-byte
        // limit will not decode cleanly.
        result.setRealName(new String(nameNew));
        return result;
    }
}
