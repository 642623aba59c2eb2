/*
 * Chooses the preview image and the selection border for a watch face from a resolution code. It
 * also stores a width-to-height scale. A static resolution set through setDialResolution is used
 * by the one-argument helpers, while the overloads take a code directly. Codes 10 and 11 get their
 * own assets, and any other code falls back to the default image or border.
 */
package pack.common.cy.activity.device.dial;

import android.view.View;

import me.panpf.sketch.SketchImageView;

import pack.common.cy.R;

public class DialShowUtils {

    /**
     * Starts at 0, which falls through to the default branches until setDialResolution is called.
     */
    private static int dialResolution;
    /**
     * Starts at 1, and the setter never stores 0.
     */
    private static float dialWHScale = 1;

    /**
     * 设置表盘分辨率
     */
    public static void setDialResolution(int resolution) {
        dialResolution = resolution;
    }


    public static float getDialWHScale() {
        return dialWHScale;
    }

    public static void setDialWHScale(float dialWHScale) {
        // Turns 0 into 1, so setDialWHScale(0) leaves the scale at 1 while 1.2f is stored as 1.2f.
        // Negative values are stored as given.
        DialShowUtils.dialWHScale = dialWHScale == 0 ? 1 : dialWHScale;
    }

    /**
     * 显示表盘图片
     */
    public static void showPreviewImage(SketchImageView imageView) {
        showPreviewImage(imageView, dialResolution);
    }

    public static void showPreviewImage(SketchImageView imageView, int dialResolution) {
        // Only 10 and 11 pick a size-specific image. For example, 11 shows the 410x502 image,
        // while 12, 13, 14 and any other code show the same default image.
        switch (dialResolution) {
            case 10:
                imageView.displayResourceImage(R.mipmap.img_custom_bg_default_320_385);
                break;
            case 11:
                imageView.displayResourceImage(R.mipmap.img_custom_bg_default_410_502);
                break;
            case 12:
                imageView.displayResourceImage(R.mipmap.img_custom_bg_default);
                break;
            case 13:
                imageView.displayResourceImage(R.mipmap.img_custom_bg_default);
                break;
            case 14:
                imageView.displayResourceImage(R.mipmap.img_custom_bg_default);
                break;
            default:
                imageView.displayResourceImage(R.mipmap.img_custom_bg_default);
                break;
        }
    }

    /**
     * 显示选择的边框
     */
    public static void showSelectBgBorder(View view) {
        showSelectBgBorder(view, dialResolution);
    }

    public static void showSelectBgBorder(View view, int dialResolution) {
        // Codes 10 and 11 share the rounded border_custom_bg_r12 border. All other codes,
        // including 0 before any resolution is set, use border_custom_bg.
        switch (dialResolution) {

            case 10:
                view.setBackgroundResource(R.drawable.border_custom_bg_r12);
                break;
            case 11:
                view.setBackgroundResource(R.drawable.border_custom_bg_r12);
                break;
            case 12:
                view.setBackgroundResource(R.drawable.border_custom_bg);
                break;
            case 13:
                view.setBackgroundResource(R.drawable.border_custom_bg);
                break;
            case 14:
                view.setBackgroundResource(R.drawable.border_custom_bg);
                break;
            default:
                view.setBackgroundResource(R.drawable.border_custom_bg);
                break;
        }
    }

}
