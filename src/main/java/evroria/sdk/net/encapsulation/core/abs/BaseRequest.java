package evroria.sdk.net.encapsulation.core.abs;

import evroria.sdk.net.encapsulation.core.OkHttpCore;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Sends go through OkHttpCore and are all asynchronous; results arrive through the parser's
 * callback.
 */
public abstract class BaseRequest {

    /**
     * 请求网络 ， POST方式
     *
     * @param host       请求地址
     * @param dataParser 回调处理类
     */
    protected void sendPostRequest(String host, BaseDataParser dataParser, RequestBody requestBody, Map<String, String> reqHeader) {
        OkHttpCore.postRequest(host, dataParser.getCallBack(), requestBody, reqHeader);
    }
    /**
     * Same as above but with no extra headers.
     */
    protected void sendPostRequest(String host, BaseDataParser dataParser, RequestBody requestBody) {
        OkHttpCore.postRequest(host, dataParser.getCallBack(), requestBody, null);
    }

    /**
     * 请求网络 ， GET方式
     * @param url        请求地址
     * @param dataParser 回调处理类
     */
    protected void sendGetRequest(String url, BaseDataParser dataParser) {
        // A null header map adds no headers.
        sendGetRequest(url,dataParser,null);
    }

    /**
     * 请求网络 ， GET方式
     *
     * @param url 请求地址
     * @param dataParser 回调处理类
     */
    protected void sendGetRequest(String url, BaseDataParser dataParser,Map<String, String> reqHeader) {
        OkHttpCore.getRequestAsync(url, dataParser.getCallBack(),reqHeader);
    }
}
