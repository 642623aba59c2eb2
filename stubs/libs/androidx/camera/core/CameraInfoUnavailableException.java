package androidx.camera.core;

/**
 * Stand-in for CameraX's CameraInfoUnavailableException.
 */
public class CameraInfoUnavailableException extends Exception {
}
