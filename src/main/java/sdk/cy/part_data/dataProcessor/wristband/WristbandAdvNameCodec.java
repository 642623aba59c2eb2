package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.name.WristbandAdvName;

class WristbandAdvNameCodec implements BaseWristbandParser<WristbandAdvName>, BaseWristbandPacker<WristbandAdvName> {
    private static WristbandAdvNameCodec instance = new WristbandAdvNameCodec();

    private WristbandAdvNameCodec() {
    }

    public static WristbandAdvNameCodec getInstance() {
        return instance;
    }

    /**
     * The payload is [length, name bytes], capped at 5. For example, "ABCDEFG" packs to 5 followed
     * by 'A'..'E'. The length counts bytes, and a character is never split at the cap.
     */
    @Override
    public byte[] packWriteData(WristbandAdvName wristbandAdvName) {
        byte[] nameBytes = wristbandAdvName.getAdvName().getBytes();
        int length = nameBytes.length;
        if (length >= 5) length = 5;//最大广播长度五个字节
        while (length > 0 && length < nameBytes.length && (nameBytes[length] & 0xC0) == 0x80) length--;
        byte[] result = new byte[length + 1];
        result[0] = (byte) length;
        System.arraycopy(nameBytes, 0, result, 1, length);
        return result;
    }

    /**
     * In the reply, the length is in byte 2 and the name starts at byte 3.
     */
    @Override
    public WristbandAdvName parserReadData(byte[] bytes) {
        WristbandAdvName wristbandAdvName = new WristbandAdvName();
        byte[] nameBytes = new byte[bytes[2]];
        System.arraycopy(bytes, 3, nameBytes, 0, bytes[2]);
        wristbandAdvName.setAdvName(new String(nameBytes));
        return wristbandAdvName;
    }


}
