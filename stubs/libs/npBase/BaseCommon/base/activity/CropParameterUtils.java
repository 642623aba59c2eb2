// Stand-in for npBase's CropParameterUtils (the npBase library is not served): holds the crop
// shape and size that the next picked image is cut to, and cuts it.
package npBase.BaseCommon.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;

public class CropParameterUtils {
    private static int outWidth;
    private static int outHeight;
    private static int cornerRadius;
    private static boolean circle;

    /** A round crop of size x size pixels. */
    public static void useDialCircle(Activity activity, int size) {
        outWidth = size;
        outHeight = size;
        cornerRadius = 0;
        circle = true;
    }

    /** A width x height crop with rounded corners of radius pixels. */
    public static void useRect(Activity activity, int width, int height, int radius) {
        outWidth = width;
        outHeight = height;
        cornerRadius = radius;
        circle = false;
    }

    /** Cuts the centre of the source to the set shape and size, saves it as a PNG and returns its path. */
    static String crop(Context context, Bitmap source) {
        int w = outWidth > 0 ? outWidth : source.getWidth();
        int h = outHeight > 0 ? outHeight : source.getHeight();
        float scale = Math.max(w / (float) source.getWidth(), h / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - source.getWidth() * scale) / 2f, (h - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, w, h);
        if (circle) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
