package sdk.cy.part_sdk.callback;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * Receiver for a data sync: subclasses must handle success, failure and progress, while onTaskData
 * and onCurrentTask are no-op hooks that may be overridden for per-task results and the current
 * task.
 */
public abstract class WristbandDataSyncCallback {

    public abstract void onSuccess();

    public abstract void onFailure();

    public abstract void onProgress(float progress);

    public void onTaskData(boolean isTimeout, WristbandTaskInfo taskInfo, WristbandData wristbandData) {

    }

    public void onCurrentTask(WristbandTaskInfo wristbandTaskInfo) {

    }

}
