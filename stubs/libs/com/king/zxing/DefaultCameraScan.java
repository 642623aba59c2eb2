package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for zxing-lite's DefaultCameraScan: binds the stand-in back camera (CameraX stand-in)
 * to the activity and decodes one of its frames every 500 ms with ZXing. A result the callback
 * does not handle ends the activity with RESULT_OK and the text under SCAN_RESULT.
 */
public class DefaultCameraScan extends CameraScan {
    private static final long ANALYZE_INTERVAL = 500;

    private final FragmentActivity activity;
    private final PreviewView previewView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable analyze = this::analyze;
    private final MultiFormatReader reader = new MultiFormatReader();
    private OnScanResultCallback callback;
    private Camera camera;
    private boolean torch;

    public DefaultCameraScan(FragmentActivity activity, PreviewView previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan setVibrate(boolean vibrate) {
        // Ignored; zxing-lite vibrates on a scan result when this is on.
        return this;
    }

    @Override
    public void startCamera() {
        Preview preview = new Preview.Builder().build();
        camera = provider().bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview);
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        // zxing-lite analyses preview frames as CameraX delivers them, not on a timer.
        handler.postDelayed(analyze, ANALYZE_INTERVAL);
    }

    private void analyze() {
        if (camera == null) {
            return;
        }
        Result result = null;
        Bitmap frame = camera.frame();
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
        } catch (Exception notFound) {
            // no code in this frame
        }
        if (result != null && (callback == null || !callback.onScanResultCallback(result))) {
            release();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, result.getText()));
            activity.finish();
        } else if (camera != null) {
            handler.postDelayed(analyze, ANALYZE_INTERVAL);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(analyze);
        camera = null;
        provider().unbindAll();
    }

    private ProcessCameraProvider provider() {
        try {
            return ProcessCameraProvider.getInstance(activity).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isTorchEnabled() {
        return torch;
    }

    @Override
    public void enableTorch(boolean torch) {
        // Only the flag is kept; zxing-lite switches the camera's torch.
        this.torch = torch;
    }
}
