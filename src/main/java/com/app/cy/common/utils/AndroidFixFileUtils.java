/*
 * Locates and registers image files under the public DCIM directory and resolves a content Uri to
 * a File. Every method that needs a Context uses the static one stored by init(), so init() must
 * be called first. saveImage(String, String) makes sure the DCIM subfolder exists and returns the
 * target File. saveImage(File) adds a MediaStore entry, but only on API levels above Q.
 */
package com.app.cy.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import sdk.cy.part_extra.log.CYLog;

public class AndroidFixFileUtils {

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Stays null until init() runs, and uri2File and the MediaStore insert call methods on it.
     */
    static Context mContext;

    public static void saveFile() {

    }

    public static File saveImage(String floderName, String fileName) {
        File file = crateFileWithInDCIM(floderName, fileName);
        CYLog.logAndSave("filePath = " + file.getPath());
        return file;
    }

    public static void saveImage(File file) {
        // The comparison is strictly greater than Q, so on Q itself and on every older level this
        // method does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveImageAfter_Q(file);
        }
    }


    private static File saveImageAfter_Q(String floderName, String fileName) {
        // Builds the File from the folder and name, then passes it through the same version check
        // as the public overload.
        File file = new File(new File(floderName), fileName);
        saveImage(file);
        return file;
    }

    private static void saveImageAfter_Q(File file) {
        String fileName = file.getName();
        ContentValues contentValues = new ContentValues();

        CYLog.log("29后的路径:" + file);
        CYLog.log("fileName:" + fileName);

        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

        ContentResolver contentResolver = mContext.getContentResolver();
        // Creates an image row with the file's name, a generic image MIME type and DCIM as its
        // relative path. The returned Uri is discarded, and no file content is written here.
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private static void save(String floderName, String fileName) {
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dirFile = new File(mediaStorageDir, floderName);

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    private static File crateFileWithInDCIM(String floderName, String fileName) {
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dirFile = new File(mediaStorageDir, floderName);
        // The result of mkdirs() is ignored. Only the File object is returned; the file itself is
        // not created on disk.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        return file;
    }

    public static File uri2File(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // The query asks for the DATA column, which holds the file-system path.
        Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
        String img_path = "";
        if (cursor == null) {
            // When the query returns no cursor, the Uri's own path is used as-is.
            img_path = uri.getPath();
        } else {
            //如果游标不为空的话证明可以通过Cursor这个游标去游内存卡中查找地址
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // If the cursor is empty, img_path stays "" and the method returns new File("").
                if (cursor.moveToFirst()) {
                    //cursor游标调用getString()方法，回取数据。
                    img_path = cursor.getString(column_index);
                }
            } finally {
                // Closing the cursor in finally releases it even when getColumnIndexOrThrow
                // throws.
                cursor.close();
            }
        }
        CYLog.log("img_path = " + img_path);
        return new File(img_path);
    }
}
