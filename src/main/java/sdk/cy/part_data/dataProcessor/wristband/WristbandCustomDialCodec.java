/*
 * Converts custom dial settings between a read frame and a seven-byte write payload. Both use the
 * same field order: change background, use default background, theme, color, time position, time
 * top, time bottom. Reading starts at offset 2 and writing at offset 0, so a read frame has two
 * leading bytes that this codec skips.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.dial.WristbandCustomDial;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandCustomDialCodec implements BaseWristbandParser<WristbandCustomDial>, BaseWristbandPacker<WristbandCustomDial> {
    private static WristbandCustomDialCodec instance = new WristbandCustomDialCodec();

    private WristbandCustomDialCodec() {
    }

    public static WristbandCustomDialCodec getInstance() {
        return instance;
    }

    @Override
    public WristbandCustomDial parserReadData(byte[] bytes) {
        WristbandCustomDial wristbandCustomDial = new WristbandCustomDial();
        // Both background flags read as true only for the value 1.
        wristbandCustomDial.setChangeBg(BtDataUtil.byte2IntLR(bytes[2]) == 1);
        wristbandCustomDial.setUseDefaultBg(BtDataUtil.byte2IntLR(bytes[3]) == 1);
        wristbandCustomDial.setTheme(BtDataUtil.byte2IntLR(bytes[4]));
        wristbandCustomDial.setColor(BtDataUtil.byte2IntLR(bytes[5]));
        wristbandCustomDial.setTimePosition(BtDataUtil.byte2IntLR(bytes[6]));
        wristbandCustomDial.setTimeTop(BtDataUtil.byte2IntLR(bytes[7]));
        wristbandCustomDial.setTimeBottom(BtDataUtil.byte2IntLR(bytes[8]));
        return wristbandCustomDial;
    }

    @Override
    public byte[] packWriteData(WristbandCustomDial wristbandCustomDial) {
        byte[] data = new byte[7];
        data[0] = (byte) (wristbandCustomDial.isChangeBg() ? 1 : 0);
        data[1] = (byte) (wristbandCustomDial.isUseDefaultBg() ? 1 : 0);
        // Integer fields are narrowed to one byte, so only the low eight bits are sent; a theme of
        // 300 goes out as 44.
        data[2] = (byte) (wristbandCustomDial.getTheme());
        data[3] = (byte) (wristbandCustomDial.getColor());
        data[4] = (byte) (wristbandCustomDial.getTimePosition());
        data[5] = (byte) (wristbandCustomDial.getTimeTop());
        data[6] = (byte) (wristbandCustomDial.getTimeBottom());
        return data;
    }

}
