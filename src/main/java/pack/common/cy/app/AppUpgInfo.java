package pack.common.cy.app;

import java.io.Serializable;

public class AppUpgInfo implements Serializable {
    public String appVersion; // 新版本版本
    public int numVersion;
    public String updateMark; // 更新日志，中文
    public String updateMarkEn; // 更新日志，英文

    public String updatePackageUrl; // 更新包链接
    public String updatePackageUrlBack; // 更新包链接
    public String updatePackageUrlBack2; // 更新包链接
    public long fileSize; // 更新包大小

    /**
     * When true, the dialog hides its close button.
     */
    public boolean upFlag; // 0不强制更新, 1强制更新
}
