/*
 * Holds the bright-screen settings: whether the feature is on, which hand the band is worn on, and
 * three separate flags. It has plain getters and setters and does no validation.
 */
package sdk.cy.part_data.data.wristband.brightScreen;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 亮屏
 */
public class WristbandBrightScreen extends WristbandData {

    /**
     * Written by setEnable and read by isEnable.
     */
    private boolean isEnable;
    /**
     * Meant to hold HAND_LEFT (1) or HAND_RIGHT (2), but setWearHand accepts any int. The default
     * 0 matches neither constant.
     */
    private int wearHand;
    private boolean leftFlag;
    private boolean rightFlag;
    private boolean brightFlag;

    /**
     * Reference values for wearHand.
     */
    static public final int HAND_LEFT = 1; // 左手
    static public final int HAND_RIGHT = 2; // 右手


    public int getWearHand() {
        return wearHand;
    }

    public boolean isBrightFlag() {
        return brightFlag;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isLeftFlag() {
        return leftFlag;
    }

    public boolean isRightFlag() {
        return rightFlag;
    }

    public void setBrightFlag(boolean brightFlag) {
        this.brightFlag = brightFlag;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setLeftFlag(boolean leftFlag) {
        this.leftFlag = leftFlag;
    }

    public void setRightFlag(boolean rightFlag) {
        this.rightFlag = rightFlag;
    }

    public void setWearHand(int wearHand) {
        this.wearHand = wearHand;
    }

}
