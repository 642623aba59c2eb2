/*
 * Turns an OkHttp response into calls on a CyResponseListener. Transport failures go to onCancel
 * or onException, non-2xx HTTP codes and envelope codes other than 200 go to onError, and parsed
 * payloads go to onSuccess. Gson parsing follows the listener's generic type, and every path ends
 * with onComplete.
 */
package evroria.sdk.net.encapsulation.core.cyImpl.parser;

import com.google.gson.Gson;

import evroria.sdk.net.encapsulation.core.abs.BaseDataParser;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import evroria.sdk.net.log.EvroRiaLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把返回的json解析为用户回调的泛型类型。
 * 本服务端的数据带 code/msg/data 外壳，code 不为 200 时回调 onError；
 * 第三方数据(如天气)不带外壳，整体作为 CyRespData 的 data。
 */
public class CyDataParser<T> extends BaseDataParser {

    public static final int CODE_SUCCESS = 200;

    private static final Gson gson = new Gson();

    private final CyResponseListener<T> listener;
    /**
     * False when the raw body is the payload itself, which parse then wraps in a success envelope.
     */
    private final boolean withShell;

    public CyDataParser(CyResponseListener<T> listener) {
        this(listener, true);
    }

    public CyDataParser(CyResponseListener<T> listener, boolean withShell) {
        this.listener = listener;
        this.withShell = withShell;
    }

    @Override
    public Callback getCallBack() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EvroRiaLog.logAndSave("请求失败 " + call.request().url() + " : " + e);
                // 主动取消的请求不算异常
                if (call.isCanceled()) {
                    listener.onCancel();
                } else {
                    listener.onException(call, e);
                }
                listener.onComplete();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Type type = listener.getDataType();
                T data;
                try {
                    // The body can be read only once, so the json string is kept for logging,
                    // onResultWithJson and parsing.
                    String json = response.body().string();
                    EvroRiaLog.logAndSave(call.request().url() + " => " + response.code() + " " + json);
                    // Returns early on an HTTP failure; the finally block still closes the
                    // response.
                    if (!response.isSuccessful()) {
                        listener.onError(response.code(), response.message());
                        listener.onComplete();
                        return;
                    }
                    listener.onResultWithJson(json);
                    data = parse(json, type);
                } catch (Exception e) {
                    listener.onException(call, e);
                    listener.onComplete();
                    return;
                } finally {
                    response.close();
                }
                // An HTTP 200 can still carry a business error: a body code of 500 reaches onError
                // with its msg. With no declared type, data is null and neither onError nor
                // onSuccess runs.
                if (data instanceof CyRespData && ((CyRespData<?>) data).getCode() != CODE_SUCCESS) {
                    listener.onError(((CyRespData<?>) data).getCode(), ((CyRespData<?>) data).getMsg());
                } else if (type != null) {
                    listener.onSuccess(data);
                }
                listener.onComplete();
            }
        };
    }

    /**
     * 未声明类型的回调只拿原始json(onResultWithJson)，返回null
     */
    @SuppressWarnings("unchecked")
    private T parse(String json, Type type) {
        if (type == null) {
            return null;
        }
        if (withShell) {
            return gson.fromJson(json, type);
        }
        // The declared type must be parameterized. For CyRespData<List<String>>, the body is
        // parsed as List<String> and then wrapped.
        Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        return (T) new CyRespData<>(CODE_SUCCESS, gson.fromJson(json, dataType));
    }
}
