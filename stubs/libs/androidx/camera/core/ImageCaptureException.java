/*
 * Carries no image-capture error code, unlike CameraX's.
 */
package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageCaptureException.
 */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
