package evroria.sdk.net.encapsulation.core.abs;

/**
 *  用户回调
 */
public interface BaseResponseListener<T> {

    /**
     * 请求失败处理
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(int errCode,String errMsg);

    /**
     * 成功处理
     * @param dataContent 返回数据
     */
    void onSuccess(T dataContent);

    /**
     * Reports a cancelled request.
     */
    void onCancel();

    /**
     * 请求完成
     */
    void onComplete();
}
