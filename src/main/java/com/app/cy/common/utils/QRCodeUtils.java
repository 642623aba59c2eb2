/*
 * Decodes a QR code from a Bitmap on a new background thread and reports the text, or null, to a
 * callback. The pixels are turned into one luminance source, then four binarized versions (hybrid
 * and global-histogram, each normal and inverted) are placed in a shared static list. code() then
 * tries them in order and stops at the first that decodes. Encoding is delegated to
 * QrCodeEncodingUtils.
 */
package com.app.cy.common.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import npLog.nopointer.core.NpLog;

public class QRCodeUtils {

    /**
     * Starts empty. Code elsewhere can fill it because it is public, and every decode attempt
     * passes it to the reader.
     */
    public static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);
    /**
     * One list is shared by all decodes, so it is only filled and read while holding its lock.
     */
    public static final List<BinaryBitmap> binaryBitmapList = new ArrayList<>();

    public static void syncDecodeQRCode(Bitmap bitmap, QRCodeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                Result result;
                // Holding the lock across both filling and decoding stops a second decode from
                // clearing the list while code() is still indexing into it.
                synchronized (binaryBitmapList) {
                    binaryBitmapList.clear();
                    binaryBitmapList.add(new BinaryBitmap(new HybridBinarizer(source)));
                    binaryBitmapList.add(new BinaryBitmap(new HybridBinarizer(source.invert())));
                    binaryBitmapList.add(new BinaryBitmap(new GlobalHistogramBinarizer(source.invert())));
                    binaryBitmapList.add(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                    // max is 4 to match the four bitmaps added just above, and the search starts
                    // at index 0.
                    result = code(source, 4, 0);
                }
                // The callback runs on the worker thread, not the main thread, so UI work inside
                // it has to be posted.
                if (callback != null) {
                    if (result != null) {
                        callback.onQRCodeResult(result.getText());
                    } else {
                        callback.onQRCodeResult(null);
                    }
                }
            }
        }).start();
    }

    public interface QRCodeCallback {
        void onQRCodeResult(String result);
    }


    /**
     * Recursive search: a NotFoundException leaves rawResult null and moves on to idx + 1.
     * Example: if indexes 0 and 1 fail and 2 succeeds, the result from 2 is returned. Once idx
     * reaches max, null is returned.
     */
    private static Result code(RGBLuminanceSource source, int max, int idx) {
        NpLog.log(idx + "/" + max);
        Result rawResult = null;
        if (idx < max) {
            try {
                BinaryBitmap binaryBitmap = binaryBitmapList.get(idx);
                rawResult = new MultiFormatReader().decode(binaryBitmap, HINTS);
            } catch (NotFoundException e) {
                e.printStackTrace();
            }

        } else {
            return null;
        }
        if (rawResult == null) {
            return code(source, max, idx + 1);
        } else {
            return rawResult;
        }
    }

    public static Bitmap createQrCode(int size, String url) {
        // Returns a square size-by-size code with no logo, or null when url is null or empty.
        return QrCodeEncodingUtils.createQRCode(url, size, size, null);
    }
}
