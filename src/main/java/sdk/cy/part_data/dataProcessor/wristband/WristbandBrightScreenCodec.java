/*
 * Converts the wrist-raise screen setting between a read frame and a two-byte write payload
 * through one shared instance. Reading starts at offset 2 and writing at offset 0, so a read frame
 * has two leading bytes that this codec skips.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandBrightScreenCodec implements BaseWristbandParser<WristbandBrightScreen>, BaseWristbandPacker<WristbandBrightScreen> {
    private static WristbandBrightScreenCodec instance = new WristbandBrightScreenCodec();

    private WristbandBrightScreenCodec() {
    }

    public static WristbandBrightScreenCodec getInstance() {
        return instance;
    }


    @Override
    public WristbandBrightScreen parserReadData(byte[] bytes) {
        WristbandBrightScreen wristbandBrightScreen = new WristbandBrightScreen();
        wristbandBrightScreen.setEnable(BtDataUtil.byte2IntLR(bytes[2]) == 1);
        wristbandBrightScreen.setWearHand(BtDataUtil.byte2IntLR(bytes[3]));
        return wristbandBrightScreen;
    }

    @Override
    public byte[] packWriteData(WristbandBrightScreen wristbandBrightScreen) {
        byte[] data = new byte[2];
        // Disabled packs as 2, not 0; the parser counts only 1 as enabled.
        data[0] = (byte) (wristbandBrightScreen.isEnable() ? 1 : 2);
        // The wear-hand value is OR-ed with flag bits: left 1, right 2, bright 4. For example,
        // wear hand 0 with left and bright set packs as 5.
        int wearHand = wristbandBrightScreen.getWearHand() | (wristbandBrightScreen.isLeftFlag() ? 1 : 0);
        wearHand |= (wristbandBrightScreen.isRightFlag() ? 2 : 0);
        wearHand |= (wristbandBrightScreen.isBrightFlag() ? 4 : 0);
        data[1] = (byte) wearHand;
        return data;
    }
}
