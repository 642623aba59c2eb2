/*
 * Keeps only the point, with no metering modes and no auto-cancel duration.
 */
package androidx.camera.core;

/**
 * Stand-in for CameraX's FocusMeteringAction: where to focus.
 */
public class FocusMeteringAction {
    final MeteringPoint point;

    FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public static class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
