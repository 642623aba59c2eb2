/*
 * Saves one frame of the bound camera as a JPEG, run on the caller's executor. Flash, capture
 * mode, aspect ratio and target rotation are accepted and ignored here, whereas CameraX applies
 * them to the capture.
 */
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageCapture: a picture is one frame of the bound camera, written as a
 * JPEG to the file or MediaStore entry asked for.
 */
public class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private final int jpegQuality;

    ImageCapture(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    /** The stand-in lens has no flash. */
    public void setFlashMode(int flashMode) {
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        Camera bound = camera;
        executor.execute(() -> {
            if (bound == null) {
                callback.onError(new ImageCaptureException("Not bound to a valid Camera", null));
                return;
            }
            Bitmap frame = bound.frame();
            if (options.metadata.reversedHorizontal) {
                Matrix mirror = new Matrix();
                mirror.setScale(-1, 1);
                frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), mirror, false);
            }
            Uri saved = null;
            try {
                OutputStream out;
                if (options.file != null) {
                    out = new FileOutputStream(options.file);
                    saved = Uri.fromFile(options.file);
                } else {
                    saved = options.resolver.insert(options.collection, options.values);
                    if (saved == null) {
                        throw new java.io.IOException("Failed to insert a MediaStore entry");
                    }
                    out = options.resolver.openOutputStream(saved);
                }
                try (OutputStream stream = out) {
                    frame.compress(Bitmap.CompressFormat.JPEG, jpegQuality, stream);
                }
            } catch (Exception e) {
                callback.onError(new ImageCaptureException("Failed to write the image", e));
                return;
            }
            callback.onImageSaved(new OutputFileResults(saved));
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static class Metadata {
        boolean reversedHorizontal;

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static class OutputFileOptions {
        final File file;
        final ContentResolver resolver;
        final Uri collection;
        final ContentValues values;
        Metadata metadata = new Metadata();

        OutputFileOptions(File file, ContentResolver resolver, Uri collection, ContentValues values) {
            this.file = file;
            this.resolver = resolver;
            this.collection = collection;
            this.values = values;
        }

        public static class Builder {
            private final OutputFileOptions options;

            public Builder(File file) {
                options = new OutputFileOptions(file, null, null, null);
            }

            public Builder(ContentResolver resolver, Uri collection, ContentValues values) {
                options = new OutputFileOptions(null, resolver, collection, values);
            }

            public Builder setMetadata(Metadata metadata) {
                options.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return options;
            }
        }
    }

    public static class Builder {
        /**
         * Stays at 95 whatever capture mode is set, because setCaptureMode is ignored. CameraX
         * derives the default quality from the capture mode.
         */
        private int jpegQuality = 95;

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setJpegQuality(int jpegQuality) {
            this.jpegQuality = jpegQuality;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(jpegQuality);
        }
    }
}
