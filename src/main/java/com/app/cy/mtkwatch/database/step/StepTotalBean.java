/*
 * Holds step statistics for a range of days, whether summed or averaged.
 */
package com.app.cy.mtkwatch.database.step;

/**
 * 步数统计: sums or averages of a range of step rows.
 */
public class StepTotalBean {
    /**
     * Steps for the range.
     */
    private int totalStep;
    /**
     * Sport time for the range; it has only a setter here.
     */
    private int totalTime;
    /**
     * Calories for the range.
     */
    private int totalCalorie;
    /**
     * Distance for the range.
     */
    private int totalDistance;

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }
}
