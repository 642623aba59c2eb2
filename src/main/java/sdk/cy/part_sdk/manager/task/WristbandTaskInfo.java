/*
 * Describes one wristband command task: a command enum, which every constructor sets, plus an
 * optional op type, data payload, free-text description and response timeout. setRespTimeout and
 * setTaskInfo return the instance, so they can be chained after a constructor; the other setters
 * return nothing.
 */
package sdk.cy.part_sdk.manager.task;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;

public class WristbandTaskInfo {


    /**
     * Task type values. taskType starts at TASK_TYPE_0 and, within this class, is only read by
     * toString.
     */
    public static final int TASK_TYPE_0 = 0;
    public static final int TASK_TYPE_1 = 1;
    public static final int TASK_TYPE_2 = 2;

    private int taskType = TASK_TYPE_0;
    private WristbandCommandEnum wristbandCommandEnum;
    private WristbandDataOpsType opsType;
    private WristbandData wristbandData;

    private String taskInfo;

    /**
     * Default response timeout of 2000, used unless setRespTimeout replaces it.
     */
    private long respTimeout = 2000;

    public WristbandDataOpsType getOpsType() {
        return opsType;
    }

    public long getRespTimeout() {
        return respTimeout;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public WristbandCommandEnum getWristbandCommandEnum() {
        return wristbandCommandEnum;
    }

    public WristbandData getWristbandData() {
        return wristbandData;
    }

    public void setOpsType(WristbandDataOpsType opsType) {
        this.opsType = opsType;
    }


    public WristbandTaskInfo setRespTimeout(long respTimeout) {
        this.respTimeout = respTimeout;
        return this;
    }

    public WristbandTaskInfo setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
        return this;
    }

    public void setWristbandCommandEnum(WristbandCommandEnum wristbandCommandEnum) {
        this.wristbandCommandEnum = wristbandCommandEnum;
    }

    public void setWristbandData(WristbandData wristbandData) {
        this.wristbandData = wristbandData;
    }


    /**
     * The constructors differ only in whether they also fill the op type, the data or both; any
     * field a constructor skips stays null.
     */
    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum) {
        this.wristbandCommandEnum = wristbandCommandEnum;
    }

    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandData wristbandData) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.wristbandData = wristbandData;
    }

    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandDataOpsType opsType) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.opsType = opsType;
    }

    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandDataOpsType opsType, WristbandData wristbandData) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.opsType = opsType;
        this.wristbandData = wristbandData;
    }


    /**
     * Lists every field, and a field that was never set shows as null.
     */
    @Override
    public String toString() {
        return "WristbandTaskInfo{" +
                "taskType=" + taskType +
                ", wristbandCommandEnum=" + wristbandCommandEnum +
                ", opsType=" + opsType +
                ", wristbandData=" + wristbandData +
                ", taskInfo='" + taskInfo + '\'' +
                ", respTimeout=" + respTimeout +
                '}';
    }
}
