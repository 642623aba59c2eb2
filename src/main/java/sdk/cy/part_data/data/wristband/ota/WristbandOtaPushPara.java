/*
 * Bundles an upgrade file path with a byte array of settings as one WristbandData value.
 */
package sdk.cy.part_data.data.wristband.ota;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandOtaPushPara extends WristbandData {

    /**
     * 升级文件路径
     */
    private String filePath;

    /**
     * 参数设置
     */
    private byte[] initData;

    public String getFilePath() {
        return filePath;
    }

    public byte[] getInitData() {
        return initData;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array show through getInitData.
     */
    public void setInitData(byte[] initData) {
        this.initData = initData;
    }
}
