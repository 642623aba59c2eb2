package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for CameraX's Camera. There is no camera device here: the stand-in lens sees
 * {@link #scene}: a plain grey frame unless a test puts a picture in front of it.
 */
public class Camera {
    /** What the stand-in lens sees; null means an empty grey scene. */
    public static volatile Bitmap scene;

    private final CameraControl cameraControl = new CameraControl();

    /** The stand-in lens chosen by the selector (for ProcessCameraProvider). */
    public static Camera open(CameraSelector selector) {
        return new Camera();
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    /** One frame from the lens. */
    public Bitmap frame() {
        Bitmap seen = scene;
        if (seen == null) {
            seen = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            seen.eraseColor(Color.GRAY);
        }
        return seen.copy(Bitmap.Config.ARGB_8888, false);
    }
}
