/*
 * Sends GET, POST and upload requests through OkHttp, building a new client for every call with a
 * custom SSL socket factory, 60-second timeouts and a hostname check. Each Call is stored in a
 * static map keyed by its URL string, so cancel can later stop it; map writes and cancel all lock
 * on the class. Synchronous variants return the Response from execute and throw IOException, while
 * asynchronous ones enqueue and report through the given Callback.
 */
package evroria.sdk.net.encapsulation.core;

import android.util.Log;

import evroria.sdk.net.encapsulation.core.safe.SslContextFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求核心类，使用Okhttp框架
 */
public class OkHttpCore {

    // 允许通过校验的主机名
    private static HashSet<String> hosts = new HashSet<>();

    // 缓存所有请求
    private static HashMap<String, Call> callHashMap = new HashMap<>();

    // 取消请求
    public static synchronized void cancel(String apiHost) {
        // Any exception is printed and swallowed, so cancel never throws. Each put replaces the
        // earlier Call under the same URL, so only the latest request to that URL is cancelled
        // here.
        try {
            if (callHashMap != null && callHashMap.containsKey(apiHost)) {
                Call call = callHashMap.get(apiHost);
                if (call != null) {
                    call.cancel();
                }
                callHashMap.remove(apiHost);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post请求方式
     *
     * @param apiHost   请求地址
     * @param callback  请求回调
     * @param formBody  请求参数
     * @param reqHeader 请求头信息
     */
    public static void postRequest(String apiHost, Callback callback, RequestBody formBody, Map<String, String> reqHeader) {
        // A non-null body makes packRequestData build a POST with the given headers attached.
        Call call = createClient().newCall(packRequestData(apiHost, formBody, reqHeader));
        // The Call is stored before it is enqueued, so cancel can reach it as soon as the request
        // is queued.
        synchronized (OkHttpCore.class) { callHashMap.put(apiHost, call); }
        call.enqueue(callback);
    }

    /**
     * post请求的同步方式
     * @param apiHost  请求地址
     * @param formBody 请求参数
     * @return 响应结果
     * @throws IOException
     */
    public static Response postRequest(String apiHost, FormBody formBody) throws IOException {
        // This overload attaches no headers.
        Call call = createClient().newCall(packRequestData(apiHost, formBody));
        synchronized (OkHttpCore.class) { callHashMap.put(apiHost, call); }
        return call.execute();
    }

    /**
     * get请求，同步方式
     *
     * @param host 请求地址
     */
    public static Response getRequest(String host) throws IOException {
        // A null body leaves the builder at OkHttp's default GET method.
        Call call = createClient().newCall(packRequestData(host, null));
        synchronized (OkHttpCore.class) { callHashMap.put(host, call); }
        return call.execute();
    }

    /**
     * get请求方式
     *
     * @param host     请求地址
     * @param callback 请求回调
     */
    public static void getRequestAsync(String host, Callback callback) {
        Call call = createClient().newCall(packRequestData(host, null));
        synchronized (OkHttpCore.class) { callHashMap.put(host, call); }
        call.enqueue(callback);
    }

    /**
     * get请求方式,带请求头
     *
     * @param host     请求地址
     * @param callback 请求回调
     */
    public static void getRequestAsync(String host, Callback callback, Map<String, String> reqHeader) {
        Call call = createClient().newCall(packRequestData(host, null,reqHeader));
        synchronized (OkHttpCore.class) { callHashMap.put(host, call); }
        call.enqueue(callback);
    }

    /**
     * 同步上传文件
     * @param host        请求地址
     * @param requestBody 上传内容
     * @return 响应结果
     * @throws IOException
     */
    public static Response uploadFile(String host, RequestBody requestBody) throws IOException {
        // 创建 OkHttpClient 对象
        OkHttpClient client = createClient();

        // 创建请求对象
        Request request = new Request.Builder()
                .url(host)
                .post(requestBody)
                .build();

        // 发送请求
        Call call = client.newCall(request);
        // The upload methods build their Request directly rather than through packRequestData, so
        // no headers are added.
        synchronized (OkHttpCore.class) { callHashMap.put(host, call); }
        // 返回响应
        return call.execute();
    }

    /**
     * 异步上传文件
     * @param formBody 上传内容
     * @param callback 请求回调
     * @throws IOException
     */
    public static void uploadFile(String host, RequestBody formBody,Callback callback) throws IOException {
        // 创建 OkHttpClient 对象
        OkHttpClient client = createClient();

        // 创建请求对象
        Request request = new Request.Builder()
                .url(host)
                .post(formBody)
                .build();
        // 发送请求
        Call call = client.newCall(request);
        synchronized (OkHttpCore.class) { callHashMap.put(host, call); }
        call.enqueue(callback);
    }

    /**
     * 获取okhttp请求体
     *
     * @param host     请求地址
     * @param formBody 请求参数
     */
    private static Request packRequestData(String host, RequestBody formBody) {
        // Delegates with null headers, which skips the header loop.
        return packRequestData(host,formBody,null);
    }

    /**
     * 获取okhttp请求体
     *
     * @param host     请求地址
     * @param formBody 请求参数
     * @param reqHeader 请求头信息
     */
    private static Request packRequestData(String host, RequestBody formBody,Map<String, String> reqHeader) {
        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL, so that error reaches the caller before any Call is stored.
        Request.Builder builder = new Request.Builder().url(host);
        if (formBody != null) {
            builder.post(formBody);
        }
        // If OkHttp rejects a header, for instance a null value, the loop stops, the exception is
        // printed, and the request is still built with the headers added before it.
        try {
            if (reqHeader != null && reqHeader.size() > 0) {
                Iterator<String> it = reqHeader.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    builder.addHeader(key, reqHeader.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Each call builds its own client, so requests share no dispatcher or connection pool.
     */
    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .sslSocketFactory(SslContextFactory.getDefaultSSLSocketFactory())
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)// 设置是否支持失败重连
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // 判断主机名是否在允许列表中
                        Log.e("hostName",s);

                        // Both tests must pass: the host must be in the allow-set, matched as an
                        // exact string, and the platform's default verifier must accept the
                        // certificate for it. A host outside the set is refused even with a valid
                        // certificate, and OkHttp then fails the connection.
                        if (hosts.contains(s) && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)){
                            return true;
                        }
                        return false;
                    }
                })
                .build();
    }


    static {
        // Names are matched exactly, so a subdomain of a listed host is not allowed unless it is
        // added itself; the check runs only on TLS connections.
        hosts.add("bucket.storage.example");
        hosts.add("help.portal.example");
        hosts.add("watchfaces.portal.example");
        hosts.add("api.openweathermap.org");
        hosts.add("aip.baidubce.com");
        hosts.add("api.openai.com");
        hosts.add("sni.cloudflaressl.com");

    }
}
