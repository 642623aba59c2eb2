/*
 * Plain bean for an app version response whose private fields are each read and written only
 * through their own getter and setter, with no checks or conversion. Unlike the firmware response,
 * it does not implement Serializable.
 */
package evroria.sdk.net.apply.entity.response;

public class RespAppVersion {
    /**
     * The version number is an int, so two versions compare as plain integers, while appVersion
     * holds the display name as text.
     */
    private int numVersion;// 版本号
    private String appVersion;// 版本名
    private String updatePackageUrl;// 最新App的apk下载地址
    private String updateMark;// 升级说明
    /**
     * This is a boolean property, so its getter is isUpFlag rather than getUpFlag, the JavaBean
     * form for booleans.
     */
    private boolean upFlag;
    private String updatePackageUrlBack;
    private String updateMarkEn;
    /**
     * Held as a long, so sizes past the int range still fit.
     */
    private long fileSize;// 包的大小

    public int getNumVersion() {
        return numVersion;
    }

    public void setNumVersion(int numVersion) {
        this.numVersion = numVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUpdatePackageUrl() {
        return updatePackageUrl;
    }

    public void setUpdatePackageUrl(String updatePackageUrl) {
        this.updatePackageUrl = updatePackageUrl;
    }

    public String getUpdateMark() {
        return updateMark;
    }

    public void setUpdateMark(String updateMark) {
        this.updateMark = updateMark;
    }

    public boolean isUpFlag() {
        return upFlag;
    }

    public void setUpFlag(boolean upFlag) {
        this.upFlag = upFlag;
    }

    public String getUpdatePackageUrlBack() {
        return updatePackageUrlBack;
    }

    public void setUpdatePackageUrlBack(String updatePackageUrlBack) {
        this.updatePackageUrlBack = updatePackageUrlBack;
    }

    public String getUpdateMarkEn() {
        return updateMarkEn;
    }

    public void setUpdateMarkEn(String updateMarkEn) {
        this.updateMarkEn = updateMarkEn;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


}
