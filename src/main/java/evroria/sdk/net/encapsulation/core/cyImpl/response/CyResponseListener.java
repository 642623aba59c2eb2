/*
 * Base for request callbacks used by CyDataParser. Subclasses fix the generic type and override
 * onSuccess, while errors, exceptions and completion go by default to one shared CyErrCodeParser.
 * getDataType recovers the generic type at run time.
 */
package evroria.sdk.net.encapsulation.core.cyImpl.response;

import evroria.sdk.net.encapsulation.core.abs.BaseResponseListener;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyErrCodeParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 用户回调：返回的json按泛型参数解析后交给onSuccess；错误和异常默认交给错误码解析器
 */
public abstract class CyResponseListener<T> implements BaseResponseListener<T> {

    /**
     * This field is static, so setErrCodeParser changes handling for every listener, including
     * existing ones.
     */
    private static CyErrCodeParser errCodeParser = new CyErrCodeParser();

    /**
     * 设置错误码解析器(App的语义)
     */
    public static void setErrCodeParser(CyErrCodeParser parser) {
        errCodeParser = parser;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        errCodeParser.parser(errCode, errMsg);
    }

    /**
     * 网络异常或返回无法解析
     */
    public void onException(Call call, Exception e) {
        errCodeParser.onException(call, e);
    }

    /**
     * 收到的原始json，在解析之前回调
     */
    public void onResultWithJson(String json) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
        errCodeParser.handComplete();
    }

    /**
     * 泛型参数T的类型；未写泛型参数时为null，此时只回调onResultWithJson
     */
    public Type getDataType() {
        Class<?> clazz = getClass();
        // Climbs to the class directly under this one. An anonymous
        // CyResponseListener<CyRespData<String>> yields CyRespData<String>; a raw subclass yields
        // null.
        while (clazz.getSuperclass() != CyResponseListener.class) {
            clazz = clazz.getSuperclass();
        }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return null;
    }
}
