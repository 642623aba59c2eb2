/*
 * Converts steps to meters, meters and body weight to kilocalories, and meters with seconds to
 * seconds per kilometer, rounding the first two half-up.
 */
package com.app.cy.common.genser.step;

import com.app.cy.common.sp.SpMap;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 步数、距离、卡路里、配速的换算；scale 为结果保留的小数位数
 */
public class StepUtils {

    /**
     * 步数换算成距离 (米)，步幅按身高的 0.415 倍，没有身高时按 70 厘米
     */
    public static double getDistanceByStep(int step, int scale) {
        float height = SpMap.getUserHeight();
        // E.g. a height of 170 gives a 0.7055 m stride, so 1000 steps is 705.5 m.
        double stepLength = height > 0 ? height * 0.415 / 100 : 0.7;
        return round(step * stepLength, scale);
    }

    /**
     * 距离 (米) 和体重 (公斤) 换算成卡路里 (千卡)：体重 x 公里数 x 1.036
     */
    public static double getCalorieByDistance(float distance, int weight, int scale) {
        // E.g. 60 kg over 5000 m gives 60 x 5 x 1.036 = 310.8.
        return round(weight * distance / 1000 * 1.036, scale);
    }

    /**
     * 配速：每公里用时 (秒)，距离为 0 时为 0
     */
    public static float getSpaceString(float distance, int second) {
        if (distance <= 0) {
            return 0;
        }
        // E.g. 5000 m in 1800 s gives 360 s per kilometer.
        return second * 1000f / distance;
    }

    private static double round(double value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
