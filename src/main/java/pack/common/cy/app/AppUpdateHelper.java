/*
 * Lazily creates one shared AppUpdateHelper; its public appUpgInfo field carries update details
 * from whatever sets it to the dialog that reads them.
 */
package pack.common.cy.app;

public class AppUpdateHelper {
    private static AppUpdateHelper appUpdateHelper;

    private AppUpdateHelper() {
    }

    public static AppUpdateHelper getInstance() {
        synchronized (AppUpdateHelper.class) {
            if (appUpdateHelper == null) {
                synchronized (AppUpdateHelper.class) {
                    appUpdateHelper = new AppUpdateHelper();
                }
            }
        }
        return appUpdateHelper;
    }

    public AppUpgInfo appUpgInfo; //升级信息
}
