/*
 * Carries one gravity-sensor game event: an operation code, which the constants name as start (1)
 * or exit (2), plus the x, y and z values the watch reports. All values are public fields with no
 * accessors, and each starts at 0, which matches neither constant.
 */
package sdk.cy.part_data.data.wristband.game;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 重力传感器游戏
 */
public class WristbandGsensorGame extends WristbandData {

    //开始
    public static final int typeStart = 1;
    //退出
    public static final int typeExit = 2;

    // 操作类型（typeStart / typeExit）
    public int gameOpsType;
    // 手表上报的x坐标
    public int devNotifyX;
    // 手表上报的y坐标
    public int devNotifyY;
    // 手表上报的z坐标
    public int devNotifyZ;

    /**
     * Prints only this class's four fields and leaves out the parent's string.
     */
    @Override
    public String toString() {
        return "WristbandGsensorGame{" +
                "gameOpsType=" + gameOpsType +
                ", devNotifyX=" + devNotifyX +
                ", devNotifyY=" + devNotifyY +
                ", devNotifyZ=" + devNotifyZ +
                '}';
    }
}
