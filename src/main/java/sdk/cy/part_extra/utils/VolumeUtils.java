package sdk.cy.part_extra.utils;

import sdk.cy.part_extra.log.CYLog;

public class VolumeUtils {


    /**
     * @description: 将设备上报的音量值转成 SDK支持的 15 级
     */
    private static int scaleVolumeToLevel(int volume) {
        CYLog.log("设备上报调节的音量值 = " + volume);
        int level;
        // The mapping is 0 to 0, 1 to 126 as (v+1)*15/128 with a floor of 1, and 127 or more to
        // 15. For example, 64 gives 7 and 126 gives 14.
        if (volume == 0) {
            level = 0;
        } else if (volume < 127) {
            level = (volume + 1) * 15 / 128;
            if (level == 0) {
                level = 1;
            }
        } else {
            level = 15;
        }
        return level;
    }

    /**
     * @param min            音量最小值
     * @param max            音量最大值
     * @param originalVolume 设备上报的音量值
     * @return 用于 App 展示的音量值
     * @description: 从设备到 App展示的音量调节
     */
    public static int levelToVolumeVal(int min, int max, int originalVolume) {
        int result = scaleVolumeToLevel(originalVolume);
        CYLog.log("result = " + result);
        int modResult = max % 15;
        if (modResult != 0) {
            CYLog.log("计算得到超出边界的音量级别 = " + modResult);
            // When max is not a multiple of 15, min is ignored and levels above max/3 are raised
            // by one. For example, with max 16, level 7 becomes 8.
            result = result > (max / 3) ? result + 1 : result;
            CYLog.log("result = " + result);
        } else {
            // The result is truncated and offset by min. For example, min 0, max 30 and level 7
            // give 14.
            result = min + (int) (result / 15f * (max - min));
        }
        CYLog.log("result = " + result);
        return result;
    }

    /**
     * @param min   音量最小值（由于 不同的设备音量最小值可能不一样） 手表常用的是0（禁音），但是有些设备 可能定义为 1
     * @param max   音量最大值
     * @param value 设定值 ( 最终设定的值）
     * @description : 根据app设置的音量值（上述计算结果result，App通过滑动条调节的value）计算出用户设定值
     * 从 App界面的音量，转换到 可以写给设备的音量值
     */
    public static int volumeValToLevel(int min, int max, int value) {
        int result;
        int modResult = max % 15;
        if (modResult == 0) {
            result = (int) Math.ceil((value - min) * 15f / (max - min));
            CYLog.log("写给设备的音量值result = " + result);
        } else {
            CYLog.log("计算得到超出边界的音量级别 = " + modResult);
            // This undoes the +1 in levelToVolumeVal. For example, with max 16, value 8 becomes 7.
            result = value > (max / 3) ? (value - 1) : value;
            CYLog.log("result = " + result);
        }
        return result;
    }

}
