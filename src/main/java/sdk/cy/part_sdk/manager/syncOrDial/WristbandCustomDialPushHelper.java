/*
 * Singleton front for pushing a custom dial made of an image file and a thumbnail. It refuses a
 * start while its pushing flag is set. Work goes to a single CustomDialPusher that is created on
 * first use and reused afterwards.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;

/*
推送自定义表盘的帮助类

 */
public class WristbandCustomDialPushHelper {

    private static WristbandCustomDialPushHelper instance = new WristbandCustomDialPushHelper();


    /**
     * Delegates to the worker's pushing state; false until the first push creates a worker.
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
     * Setting the flag to false also resets the worker, ready for the next startPush.
     */
    public void setPushing(boolean pushing) {
        this.pushing = pushing;
        if (this.pushing == false) {
            if (this.worker != null) {
                this.worker.reset();
            }
        }
    }


    private WristbandCustomDialPushHelper() {
    }

    CustomDialPusher worker = null;

    public static WristbandCustomDialPushHelper getInstance() {
        return instance;
    }

    public void stopPush() {

    }

    private boolean pushing = false;


    public void startPush(WristbandPushFile imageFile, WristbandPushFile thumbFile, WristbandDialOrWallPushCallback callback) {

        CYLog.logAndSave("准备执行 -> 推送自定义表盘 , isPushing = " + pushing);
        if (pushing) {
            return;
        }
        pushing = true;
        if (worker == null) {
            worker = new CustomDialPusher();
        }
        // Both files are handed to the worker before its start call, which takes only the
        // callback.
        worker.setImageFile(imageFile);
        worker.setThumbFile(thumbFile);
        worker.startPush(callback);
    }
}
