package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPoint: a point of the preview, 0 to 1 across and down.
 */
public class MeteringPoint {
    final float x;
    final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
