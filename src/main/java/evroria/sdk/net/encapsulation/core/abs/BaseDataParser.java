/*
 * Subclasses return the okhttp Callback that receives each response.
 */
package evroria.sdk.net.encapsulation.core.abs;

import okhttp3.Callback;

/**
 * 回调处理类：把okhttp的回调转成对用户回调的调用
 */
public abstract class BaseDataParser {

    public abstract Callback getCallBack();
}
