package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPointFactory: turns view coordinates into metering points.
 */
public class MeteringPointFactory {
    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint(width > 0 ? x / width : 0, height > 0 ? y / height : 0);
    }
}
