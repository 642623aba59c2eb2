/*
 * Holds app-specific settings in static fields, so every value is shared across the whole process
 * and stays set until it is overwritten. Each value has a plain static getter and setter with no
 * checks. Until a setter runs, strings read as null, the firmware flag as 0 and the debug switch
 * as false, so callers must set values before any code reads them.
 */
package pack.common.cy;

/**
 * @description 不同东西的配置预留设置类
 */
public class AppDiffCfg {

    /**
     * 隐私协议
     */
    private static String privacyUrl;
    /**
     * 用户协议
     */
    private static String userUrl;

    /**
     * 固件升级方式
     */
    private static int firmwareUpdateFlag;
    /**
     * Static like the others: one value per process, null until setOpenWeatherAppId is called.
     */
    private static String openWeatherAppId;
    private static String appInfo;
    private static String domainUrl;
    private static String appPackName;

    /**
     * False until setIsDebug(true) is called.
     */
    private static boolean isDebug;

    public static String getPrivacyUrl() {
        return privacyUrl;
    }

    public static void setPrivacyUrl(String privacyUrl) {
        AppDiffCfg.privacyUrl = privacyUrl;
    }

    public static String getUserUrl() {
        return userUrl;
    }

    public static void setUserUrl(String userUrl) {
        AppDiffCfg.userUrl = userUrl;
    }

    /**
     * Returns 0 if no firmware update mode has been set.
     */
    public static int getFirmwareUpdateFlag() {
        return firmwareUpdateFlag;
    }

    public static void setFirmwareUpdateFlag(int firmwareUpdateFlag) {
        AppDiffCfg.firmwareUpdateFlag = firmwareUpdateFlag;
    }


    public static String getOpenWeatherAppId() {
        return openWeatherAppId;
    }

    /**
     * Stored as given, with no null or empty check.
     */
    public static void setOpenWeatherAppId(String appId) {
        AppDiffCfg.openWeatherAppId = appId;
    }

    public static void setAppInfo(String appInfo) {
        AppDiffCfg.appInfo = appInfo;
    }

    public static String getAppInfo() {
        return appInfo;
    }

    public static String getDomainUrl() {
        return domainUrl;
    }

    public static void setDomainUrl(String domainUrl) {
        AppDiffCfg.domainUrl = domainUrl;
    }

    public static String getAppPackName() {
        return appPackName;
    }

    public static void setAppPackName(String appPackName) {
        AppDiffCfg.appPackName = appPackName;
    }

    /**
     * The getter name repeats the field's "is" prefix, so callers use isIsDebug().
     */
    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        AppDiffCfg.isDebug = isDebug;
    }
}
