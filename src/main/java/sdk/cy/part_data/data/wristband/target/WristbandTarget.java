/*
 * Mutable daily goals for steps, calories and distance, each an int starting at 0. Setters do no
 * validation.
 */
package sdk.cy.part_data.data.wristband.target;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 运动目标：步数、卡路里、距离(公里)
 */
public class WristbandTarget extends WristbandData {

    private int step;
    private int calorie;
    /**
     * Distance is whole kilometres, so a goal like 2.5 km cannot be stored.
     */
    private int distance;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
