/*
 * Downloads a URL to a local file with an asynchronous GET, streaming the body in 8192-byte chunks
 * and reporting progress between 0 and 1. One shared instance is handed out by getYcDownloader. A
 * download ends in onFailure or onSuccess, and a failed download deletes whatever part of the file
 * was written.
 */
package evroria.sdk.net.encapsulation.core.cyImpl.parser;

import evroria.sdk.net.encapsulation.core.OkHttpCore;
import evroria.sdk.net.log.EvroRiaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载(表盘、固件)：GET下载到指定文件，回调进度(0~1)
 */
public class CyDownloader {

    private static final CyDownloader ycDownloader = new CyDownloader();

    private CyDownloader() {
    }

    public static CyDownloader getYcDownloader() {
        return ycDownloader;
    }

    public interface OnDownloadListener {
        void onProgress(float progress);

        void onFailure(Exception e);

        void onSuccess(File file);
    }

    public void download(String url, File file, OnDownloadListener listener) {
        EvroRiaLog.logAndSave("下载 " + url + " -> " + file.getPath());
        OkHttpCore.getRequestAsync(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure before any response skips deletion, since the file is opened only in
                // onResponse.
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the throw for
                // non-2xx codes.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败 code = " + response.code());
                    }
                    long total = body.contentLength();
                    // Creates missing parent folders; FileOutputStream then overwrites any
                    // existing file at the path.
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // 16384 of 65536 bytes reports 0.25. The float cast keeps the
                                // division from truncating to 0.
                                listener.onProgress(done / (float) total);
                            }
                        }
                    }
                    // 长度未知时只在结束时回调一次
                    if (total <= 0) {
                        listener.onProgress(1f);
                    }
                } catch (Exception e) {
                    file.delete();
                    listener.onFailure(e);
                    return;
                }
                listener.onSuccess(file);
            }
        });
    }
}
