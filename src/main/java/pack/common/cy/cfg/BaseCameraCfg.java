package pack.common.cy.cfg;

import android.content.Context;

/**
 * Broadcast actions between the watch's camera commands and the camera screen.
 */
public class BaseCameraCfg {
    /**
     * The watch asks for a photo.
     */
    public static String takePhotoAction = "takePhotoAction";
    /**
     * The watch left camera mode: the camera screen closes.
     */
    public static String exitTakePhotoForApp = "exitTakePhotoForApp";
    /**
     * The user closed the camera screen: the watch leaves camera mode.
     */
    public static String exitTakePhotoForDev = "exitTakePhotoForDev";

    /**
     * Makes the actions this app's own.
     */
    public static void init(Context context) {
        String prefix = context.getPackageName() + ".";
        takePhotoAction = prefix + "takePhotoAction";
        exitTakePhotoForApp = prefix + "exitTakePhotoForApp";
        exitTakePhotoForDev = prefix + "exitTakePhotoForDev";
    }
}
