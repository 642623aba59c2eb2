/*
 * Turns a user's PNG into custom watch-face background and thumbnail files sized for a wristband's
 * screen resolution code, and unpacks a zipped dial to find its "Clock" file. Both async entry
 * points hand their work to one shared single-thread executor, so jobs run one at a time in
 * submission order. Callbacks are invoked from that executor thread, not the caller's. A crop job
 * decodes the image, optionally overlays a mask, and resizes it to the sizes from
 * getImageThumbSize. It then writes both PNGs, converts each with API.pngToAbm, and reports the
 * two .bin outputs as CustomDialFiles.
 */
package sdk.cy.part_extra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.image.utils.png2abm.API;

import pack.common.cy.R;

import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.log.CYLog;

public class DialUtils {

    /**
     * One worker thread serializes all jobs, so two crops never write the same fixed-named output
     * files at the same moment.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Every failure reported in this class uses code 1, with only the message differing between
     * unpacking and cropping.
     */
    public interface OnResultCallback<T> {
        void onFailure(int code, String message);

        void onSuccess(T t);
    }

    /**
     * Passes mask 0, which cropImage replaces with the bundled default drawable mask.
     */
    public static void cutImageForCustom(Context context,
                                         String pngPath,
                                         int dialType,
                                         OnResultCallback<CustomDialFiles> callback) {
        cutImageForCustom(context, pngPath, dialType, 0, callback);
    }

    /**
     * Passes mask -1, which makes cropImage skip the mask overlay entirely.
     */
    public static void cutImageForCustomRect(Context context,
                                             String pngPath,
                                             int dialType,
                                             OnResultCallback<CustomDialFiles> callback) {
        cutImageForCustom(context, pngPath, dialType, -1, callback);
    }

    /**
     * Mutable width/height pair; the no-argument constructor leaves both at 0.
     */
    public static final class Size {
        public int width;
        public int height;


        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Size() {

        }
    }

    /**
     * Pairs the full background size with the smaller thumbnail size for one resolution code.
     */
    public static final class ImageThumbSize {
        public Size imageSize;
        public Size thumbeSize;

        public ImageThumbSize(Size imageSize, Size thumbeSize) {
            this.imageSize = imageSize;
            this.thumbeSize = thumbeSize;
        }
    }

    /**
     * Filled only by cropImage on success; each entry points at a generated .bin file and carries
     * its resource name.
     */
    public static class CustomDialFiles {
        public WristbandPushFile wristbandDialPushParaImage;
        public WristbandPushFile wristbandDialPushParaThumb;
    }

    /**
     * 根据设备的分辨率 设置 截图的高宽 以及 缩略图高宽尺寸
     *
     * @param screenResolution 设备分辨率编号
     * @return 截图与缩略图尺寸
     */
    public static final ImageThumbSize getImageThumbSize(int screenResolution) {
        //默认的分辨率
        int imgWidth = 454, imgHeight = 454, thumbWidth = 300, thumbHeight = 300;

        CYLog.logAndSave("resolution = " + screenResolution);

        // The default label sits before case 14, but case 14 still matches by value. Codes 10 to
        // 14 get their own sizes; any other code keeps 454*454 and 300*300. For example, 14 gives
        // 400*400 and 240*240.
        switch (screenResolution) {
            case 10://  0x0A, 320*385 - 202*245
                imgWidth = 320;
                imgHeight = 385;
                thumbWidth = 202;
                thumbHeight = 245;
                CYLog.logAndSave("320*385 ; 202*245");
                break;
            case 11://  0x0B, 410*502 - 252*306
                imgWidth = 410;
                imgHeight = 502;
                thumbWidth = 252;
                thumbHeight = 306;
                CYLog.logAndSave("410*502 ; 252*306");
                break;
            case 12://  0x0C,390*390 - 240*240
                imgWidth = 390;
                imgHeight = 390;
                thumbWidth = 240;
                thumbHeight = 240;
                CYLog.logAndSave("390*390 ; 240*240");
                break;
            case 13://  0x0D, 466*466 - 300*300
                imgWidth = 466;
                imgHeight = 466;
                thumbWidth = 300;
                thumbHeight = 300;
                CYLog.logAndSave("466*466 ; 300*300");
                break;
            default:
                CYLog.logAndSave("454*454 ; 300*300");
                break;
            case 14:
                imgWidth = 400;
                imgHeight = 400;
                thumbWidth = 240;
                thumbHeight = 240;
                CYLog.logAndSave("400*400 ; 240*240");
                break;
        }

        return new ImageThumbSize(new Size(imgWidth, imgHeight), new Size(thumbWidth, thumbHeight));
    }

    /**
     * 根据分辨率获取自定义表盘的编号
     *
     * @param resolution 设备分辨率编号
     * @return 表盘名称
     */
    public static final String gteCustomDialName(int resolution) {
        // Logs the code both as a decimal and as a one-byte hex string.
        CYLog.logAndSave("resolution = " + resolution + " = " + BtDataUtil.byte2HexStr(new byte[]{(byte) resolution}));
        String dialName = "800FFFFF";// 默认表盘名称
        // For example, resolution 12 yields "800CFFFF", and any code outside 10 to 14, such as 9,
        // keeps "800FFFFF".
        switch (resolution) {
            case 10:
                dialName = "800AFFFF";
                break;
            case 11:
                dialName = "800BFFFF";
                break;
            case 12:
                dialName = "800CFFFF";
                break;
            case 13:
                dialName = "800DFFFF";
                break;
            case 14:
                dialName = "800EFFFF";
                break;
            default:
                break;
        }
        return dialName;
    }

    /**
     * 图片源缩放
     *
     * @param bitmap 原图
     * @param width  目标宽度
     * @param height 目标高度
     * @return 缩放后的图片，原图为 null 时返回 null
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // A null source returns null. The caller then fails with a NullPointerException, which
        // reaches its catch block.
        if (null != bitmap) {
            CYLog.log("待裁剪的bitmap:" + bitmap.getWidth() + "///" + bitmap.getHeight());
            //load the original Bitmap
            Bitmap BitmapOrg = bitmap;
            int srcWidth = BitmapOrg.getWidth();
            int srcHeight = BitmapOrg.getHeight();
            //calculate the scale
            float scaleWidth = ((float) width) / srcWidth;
            float scaleHeight = ((float) height) / srcHeight;

            // The matrix passed to createBitmap with filtering on produces the resized copy; the
            // source bitmap is left as it was.
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            //now we create the new Bitmap
            return Bitmap.createBitmap(BitmapOrg, 0, 0, srcWidth, srcHeight, matrix, true);
        }
        return null;
    }

    public static final void unCompress(Context context, File zipFile, String dialName, OnResultCallback<WristbandPushFile> callback) {
        // Returns at once; extraction and the callback happen later on the shared executor.
        executor.execute(() -> unpackDial(context, dialName, zipFile, callback));
    }


    private static void unpackDial(Context context, String dialName, File zipFile, OnResultCallback<WristbandPushFile> callback) {
        WristbandPushFile wristbandDialPushPara = new WristbandPushFile();
        // Each dial name gets its own extraction folder. If external storage is unavailable,
        // getExternalFilesDir returns null and the resulting exception becomes a failure callback.
        String unCompressDialDirPath = context.getExternalFilesDir("dial/unCompress/" + dialName).getPath();

        try {
            CYLog.log("待解压的文件 = " + zipFile.getPath());
            ZipUtils.unCompress(zipFile, new File(unCompressDialDirPath));
            File dialFile = null;
            // If several entries start with "Clock", the last one listed wins. If none match,
            // the failure callback is called. A null listing throws and is reported as a failure.
            for (File file : new File(unCompressDialDirPath).listFiles()) {
                if (file.getName().startsWith("Clock"))
                    dialFile = file;
            }
            // On success, the pushed file's path and resource name both come from the matched
            // entry.
            if (dialFile != null) {
                wristbandDialPushPara.setFilePath(dialFile.getPath());
                wristbandDialPushPara.setDialResName(dialFile.getName());
                if (callback != null) callback.onSuccess(wristbandDialPushPara);
            } else {
                if (callback != null) callback.onFailure(1, "解压失败，文件不存在，或者文件异常！！！");
            }
        } catch (Exception e) {
            CYLog.logAndSave("解压失败 = " + e.getMessage());
            if (callback != null) callback.onFailure(1, "解压失败，文件不存在，或者文件异常！！！");
        }
    }


    public static void cutImageForCustom(Context context,
                                         String pngImagePath,
                                         int resolution,
                                         int mask,
                                         OnResultCallback<CustomDialFiles> callback) {
        // cropImage takes mask before resolution, so the two arguments are reordered here on
        // purpose.
        executor.execute(() -> cropImage(context, pngImagePath, mask, resolution, callback));
    }

    private static void cropImage(Context context,
                                  String pngImagePath,
                                  int mask,
                                  int resolution,
                                  OnResultCallback<CustomDialFiles> callback) {
        try {
            File file = context.getExternalFilesDir("dial/customDials");
            // The output folder must exist before the FileOutputStreams below open files inside
            // it.
            if (!file.exists()) file.mkdirs();
            CYLog.log("pngImagePath = " + pngImagePath);
            // decodeFile returns null for a missing or undecodable file, and the copy call then
            // throws. That case ends in the failure callback. The copy is needed because Canvas
            // can only draw into a mutable bitmap.
            Bitmap pngBitmap = BitmapFactory.decodeFile(pngImagePath).copy(Bitmap.Config.ARGB_8888, true);
            // 添加裁切圆
            if (mask != -1) {
                // Mask 0 selects the default drawable; any other value except -1 is used directly
                // as a drawable resource id.
                if (mask == 0) {
                    // 使用默认圆
                    mask = R.drawable.cy_sdk_crop_454;
                }
                Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), mask);
                Canvas canvas = new Canvas(pngBitmap);
                Matrix matrix1 = new Matrix();
                // Stretches the mask to the photo's size on each axis. For example, a 908*908
                // photo and a 454*454 mask give a scale of 2 by 2.
                matrix1.postScale((pngBitmap.getWidth() * 1.0f) / maskBitmap.getWidth(), (pngBitmap.getHeight() * 1.0f) / maskBitmap.getHeight());
                // Drawn over the photo with no paint, so the mask's opaque pixels cover the photo
                // and its transparent pixels let it show.
                canvas.drawBitmap(maskBitmap, matrix1, null);
            }
            // The mask is applied before resizing, so both outputs carry it.
            ImageThumbSize imageThumbSize = getImageThumbSize(resolution);
            Bitmap bitmapImage = resizeBitmap(pngBitmap, imageThumbSize.imageSize.width, imageThumbSize.imageSize.height);
            File bitmapImageFile = new File(file, "png_image.png");
            FileOutputStream fileOutputStream0 = new FileOutputStream(bitmapImageFile);
            try {
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream0);
                fileOutputStream0.flush();
            } finally {
                fileOutputStream0.close();
            }
            // The thumbnail is scaled from the already resized background, not from the original
            // photo.
            Bitmap bitmapThumb = resizeBitmap(bitmapImage, imageThumbSize.thumbeSize.width, imageThumbSize.thumbeSize.height);
            File bitmapThumbFile = new File(file, "png_thumb.png");
            FileOutputStream fileOutputStream = new FileOutputStream(bitmapThumbFile);
            try {
                bitmapThumb.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            // Output names are fixed, so each crop overwrites the files left by the previous one.
            String abmImagePathForBinOut = new File(file, "custom_image.bmp").getPath();
            String abmImageBinPathForBinOut = new File(file, "user_clock_bg.bin").getPath();
            // Each conversion writes a .bmp and a .bin; only the .bin paths are handed to the
            // callback.
            API.pngToAbm(bitmapImageFile.getPath(), abmImagePathForBinOut, abmImageBinPathForBinOut);
            String abmThumbPathForBinOut = new File(file, "custom_thumb.bmp").getPath();
            String abmThumbBinPathForBinOut = new File(file, "user_clock_thumb.bin").getPath();
            API.pngToAbm(bitmapThumbFile.getPath(), abmThumbPathForBinOut, abmThumbBinPathForBinOut);

            // File sizes are logged in kilobytes, by dividing bytes by 1024.
            CYLog.log((new File(abmImageBinPathForBinOut).length() / 1024f) + "KB");
            CYLog.log((new File(abmThumbBinPathForBinOut).length() / 1024f) + "KB");

            WristbandPushFile wristbandDialPushParaImage = new WristbandPushFile();
            wristbandDialPushParaImage.setFilePath(abmImageBinPathForBinOut);
            // The resource name matches the .bin file name written above.
            wristbandDialPushParaImage.setDialResName("user_clock_bg.bin");

            WristbandPushFile wristbandDialPushParaThumb = new WristbandPushFile();
            wristbandDialPushParaThumb.setFilePath(abmThumbBinPathForBinOut);
            wristbandDialPushParaThumb.setDialResName("user_clock_thumb.bin");

            CustomDialFiles customDialFiles = new CustomDialFiles();
            customDialFiles.wristbandDialPushParaImage = wristbandDialPushParaImage;
            customDialFiles.wristbandDialPushParaThumb = wristbandDialPushParaThumb;

            if (callback != null) callback.onSuccess(customDialFiles);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onFailure(1, "裁剪失败，请检查文件路径！！！");
        }
    }


}
