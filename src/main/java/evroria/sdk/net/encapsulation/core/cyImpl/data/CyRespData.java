/*
 * Holds the server's reply envelope: an integer status code, a message and a typed payload. The
 * two-argument constructor leaves the message null.
 */
package evroria.sdk.net.encapsulation.core.cyImpl.data;

/**
 * 服务端返回的外壳：code 为 200 时成功，data 为数据
 */
public class CyRespData<T> {
    private int code;
    private String msg;
    private T data;

    public CyRespData() {
    }

    public CyRespData(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
