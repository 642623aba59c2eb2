package androidx.camera.core;

/**
 * Stand-in for CameraX's CameraControl: the stand-in lens has a fixed focus and no zoom.
 */
public class CameraControl {
    public void setLinearZoom(float linearZoom) {
    }

    public void startFocusAndMetering(FocusMeteringAction action) {
    }
}
