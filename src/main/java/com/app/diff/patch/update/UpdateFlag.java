/*
 * Exposes a fixed false Google Play upload flag through a static getter.
 */
package com.app.diff.patch.update;

public class UpdateFlag {
    /**
     * 是否上传Google play
     */
    private static boolean isUploadGooglePlay = false;

    public static final boolean appIsUploadGooglePlay() {
        return isUploadGooglePlay;
    }

}
