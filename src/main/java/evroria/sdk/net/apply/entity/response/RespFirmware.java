/*
 * Serializable bean for a firmware update response; all five fields are strings, read and written
 * only through matching getters and setters.
 */
package evroria.sdk.net.apply.entity.response;

import java.io.Serializable;

public class RespFirmware implements Serializable {
    /**
     * Both version values stay as text; nothing here parses or compares them, so any ordering is
     * left to the caller.
     */
    private String firVersion;
    private String bigVersion;
    private String updatePackageUrl;
    private String mark;
    private String markEn;

    public String getFirVersion() {
        return firVersion;
    }

    public void setFirVersion(String firVersion) {
        this.firVersion = firVersion;
    }

    public String getBigVersion() {
        return bigVersion;
    }

    public void setBigVersion(String bigVersion) {
        this.bigVersion = bigVersion;
    }

    public String getUpdatePackageUrl() {
        return updatePackageUrl;
    }

    public void setUpdatePackageUrl(String updatePackageUrl) {
        this.updatePackageUrl = updatePackageUrl;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMarkEn() {
        return markEn;
    }

    public void setMarkEn(String markEn) {
        this.markEn = markEn;
    }
}
