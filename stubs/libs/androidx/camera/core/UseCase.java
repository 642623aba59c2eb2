package androidx.camera.core;

/**
 * Stand-in for CameraX's UseCase: what a bound camera is used for; bound to at most one camera.
 */
public abstract class UseCase {
    Camera camera;

    /** Binds the use case to a camera, or unbinds it with null (for ProcessCameraProvider). */
    public static void bind(UseCase useCase, Camera camera) {
        useCase.camera = camera;
    }
}
