/*
 * Bundles a file path, a dial resource name and a settings byte array as one value to push, and
 * can print all three for logging.
 */
package sdk.cy.part_data.data.wristband.pushFile;

import java.util.Arrays;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandPushFile extends WristbandData {
    /**
     * filePath : 文件路径
     * initData : 参数设置
     */

    private String filePath;
    private String dialResName;
    private byte[] initData;

    public String getDialResName() {
        return dialResName;
    }



    public String getFilePath() {
        return filePath;
    }

    public byte[] getInitData() {
        return initData;
    }
    public void setDialResName(String dialResName) {
        this.dialResName = dialResName;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Stores the caller's array itself, and getInitData hands back that same reference.
     */
    public void setInitData(byte[] initData) {
        this.initData = initData;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes one by one, or "null" when no array was set, and the
        // superclass's text is appended last.
        return "WristbandDialPushPara{" +
                "filePath='" + filePath + '\'' +
                ", dialResName='" + dialResName + '\'' +
                ", initData=" + Arrays.toString(initData) +
                "} " + super.toString();
    }
}
