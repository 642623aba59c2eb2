package com.king.zxing;

import com.google.zxing.Result;

/**
 * Stand-in for zxing-lite's CameraScan: a camera that scans its frames for codes.
 */
public abstract class CameraScan {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public interface OnScanResultCallback {
        /**
         * @return true when the callback has handled the result; false lets the scanner finish
         * the activity with the result
         */
        boolean onScanResultCallback(Result result);
    }

    public abstract CameraScan setOnScanResultCallback(OnScanResultCallback callback);

    public abstract CameraScan setVibrate(boolean vibrate);

    public abstract void startCamera();

    public abstract void release();

    public abstract boolean isTorchEnabled();

    public abstract void enableTorch(boolean torch);
}
