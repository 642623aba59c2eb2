/*
 * Encodes a string as a QR code and returns an opaque black-and-white ARGB bitmap of the requested
 * size. A logo, if given, is drawn scaled to a fifth of the code's width and centered on it. Null
 * or empty contents and a WriterException both yield null. addLogo returns null when the code
 * bitmap is unusable and returns the code unchanged when the logo is unusable.
 */
package com.app.cy.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncodingUtils {

    /**
     *
     * @param contents         需要生成的内容
     * @param desiredWidth     需要生成的图片宽度
     * @param desiredHeight    需要生成的图片高度
     * @param logoBitmap       LOGO图片
     */
    public static Bitmap createQRCode(String contents, int desiredWidth, int desiredHeight, Bitmap logoBitmap) {

        Bitmap ewmBitmap = null;

        try {

            // This returns before any encoding work, so empty input never reaches the writer.
            if (contents == null || "".equals(contents)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, "1");
            // Level H keeps the most error-correction redundancy, which leaves room for a logo to
            // cover the center.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix bitMatrix = new QRCodeWriter().encode(contents,
                    BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hints);

            // 设置图片的大小
            int[] pixels = new int[desiredWidth * desiredHeight];

            // The pixels are stored row by row at index y * width + x. Example: with width 200,
            // the module at x 3, y 2 goes to index 403. Set modules are opaque black and the rest
            // are opaque white.
            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * desiredWidth + x] = 0xff000000;
                    } else {
                        pixels[y * desiredWidth + x] = 0xffffffff;
                    }
                }
            }

            ewmBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            ewmBitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);

            // 加LOGO
            if (logoBitmap != null) {
                // When addLogo fails, it returns null, and that null becomes the result here.
                ewmBitmap = addLogo(ewmBitmap, logoBitmap);
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return ewmBitmap;
    }

    /**
     * 添加LOGO
     *
     * @param ewmBitmap 原始二维码图片
     * @param logoBitmap logo
     */
    private static Bitmap addLogo(Bitmap ewmBitmap, Bitmap logoBitmap) {

        // No code bitmap gives null, but a missing logo returns the code untouched. Zero-sized
        // codes also give null, while zero-sized logos keep the code.
        if (ewmBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return ewmBitmap;
        }

        // 原始二维码图片的参数
        int desiredWidth = ewmBitmap.getWidth();
        int desiredHeight = ewmBitmap.getHeight();
        if (desiredWidth == 0 || desiredHeight == 0) {
            return null;
        }

        // LOGO图片的参数
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();
        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return ewmBitmap;
        }

        // 设置缩放比例
        float preLogoMatrix = desiredWidth * 1.0f / 5;
        // Example: a 500 px wide code gives 100, and a 50 px wide logo then gives a factor of 2.0,
        // so the logo is drawn 100 px wide. The factor is based on width only, so the logo keeps
        // its aspect ratio.
        float logoSize = preLogoMatrix / logoBitmapWidth;

        // 带LOGO的二维码图片
        Bitmap destBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(destBitmap);
            canvas.drawBitmap(ewmBitmap, 0, 0, null);
            // Scaling about the center pivot keeps a logo drawn at ((W - w) / 2, (H - h) / 2)
            // centered after scaling.
            canvas.scale(logoSize, logoSize, desiredWidth / 2, desiredHeight / 2);
            canvas.drawBitmap(logoBitmap, (desiredWidth - logoBitmapWidth) / 2,
                    (desiredHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure makes this method, and so createQRCode, return null.
            destBitmap = null;
            e.getStackTrace();
        }

        return destBitmap;
    }

}
