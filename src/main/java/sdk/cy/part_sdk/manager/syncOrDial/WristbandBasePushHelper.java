/*
 * Singleton front for pushing dial or contacts files. Its own pushing flag stops a second push
 * from starting while one is running. Start and next-packet calls are forwarded to a single
 * DialOrContactsPusher that is created on first use and reused afterwards.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;

/*
推送表盘/联系人的帮助类

 */
public class WristbandBasePushHelper {

    private static WristbandBasePushHelper instance = new WristbandBasePushHelper();


    /**
     * Reports the worker's own pushing state, which can differ from this helper's flag; false
     * before any push has created a worker.
     */
    public boolean isDialFileWriting() {
        if (this.worker == null) {
            return false;
        } else {
            return this.worker.isPushing();
        }
    }

    public boolean isPushing() {
        return pushing;
    }


    public void next() {
        if (this.worker != null) {
            this.worker.sendNextPacket();
        }
    }

    /**
     * Clearing the flag also resets the worker; this is the only method here that sets pushing
     * back to false after startPush.
     */
    public void setPushing(boolean pushing) {
        this.pushing = pushing;
        if (this.pushing == false) {
            if (this.worker != null) {
                this.worker.reset();
            }
        }
    }


    private WristbandBasePushHelper() {
    }

    DialOrContactsPusher worker = null;

    public static WristbandBasePushHelper getInstance() {
        return instance;
    }

    public void stopPush() {

    }

    private boolean pushing = false;


    public void startPush(WristbandPushFile pushFile, WristbandDialOrWallPushCallback callback) {

        CYLog.logAndSave("准备执行 -> 推送表盘/联系人 , isPushing = " + pushing);
        if (pushing) {
            return;
        }
        pushing = true;
        if (worker == null) {
            worker = new DialOrContactsPusher();
        }
        worker.startPush(pushFile, callback);
    }

}
