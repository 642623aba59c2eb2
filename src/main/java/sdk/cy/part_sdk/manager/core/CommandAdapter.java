/*
 * Forwards a wristband task to WristbandTaskDispatcher and returns its result flag.
 */
package sdk.cy.part_sdk.manager.core;

import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

public class CommandAdapter {
    public static boolean explainTranslation(WristbandTaskInfo taskInfo) {
        return WristbandTaskDispatcher.executeTask(taskInfo);
    }
}
