/*
 * Serializable dial entry of public string fields whose download count is read only through
 * getDownNum.
 */
package evroria.sdk.net.apply.entity.response.dial;

import android.text.TextUtils;

import java.io.Serializable;

public class RespDialInfo implements Serializable {
    public String id;
    public String name;
    public String cover;

    private String downNum;// 文件下载数量
    // 表盘code
    public String code;

    public String total;// 表盘总数

    /**
     * A null or empty count comes back as "0".
     */
    public String getDownNum() {
        return (TextUtils.isEmpty(downNum) ? "0" : downNum);
    }
}
