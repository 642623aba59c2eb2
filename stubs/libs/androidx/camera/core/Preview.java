package androidx.camera.core;

/**
 * Stand-in for CameraX's Preview: the camera's frames shown on a surface (here, nothing is shown).
 */
public class Preview extends UseCase {

    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static class Builder {
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
