/*
 * Sets up shared libraries for the app and picks a map API key that matches the app's signing
 * certificate. init must run first, because it stores the context that setGaoDeKey needs. Without
 * it, setGaoDeKey does nothing. setGaoDeKey compares the app's SHA-1 signature with each given
 * pair and passes a matching pair's key to both the map and location SDKs. A separate static flag
 * for Google Fit is only stored and returned here.
 */
package pack.common.cy;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.tencent.mmkv.MMKV;

import npBase.BaseCommon.util.AntiShakeUtils;

import pack.common.cy.cfg.BaseCameraCfg;
import pack.common.cy.utils.CommonUtils;

import sdk.cy.part_extra.log.CYLog;

/**
 * @description 不同东西的初始化工作
 */
public class PackCyCfgHelper {

    /**
     * Set by init and read by setGaoDeKey. It stays null until init runs.
     */
    public static Context mContext;
    private static String appFlagForGoogleFit;


    /**
     * Stores the context first, then sets up camera config, a 1100 ms cool-down between clicks,
     * and MMKV storage with that context.
     */
    public static void init(Context context) {
        mContext = context;
        BaseCameraCfg.init(context);
        AntiShakeUtils.setColdTimeClick(1100L);
        MMKV.initialize(mContext);
    }

    public static void setAppFlagForGoogleFit(String flag) {
        appFlagForGoogleFit = flag;
    }

    public static String getAppFlagForGoogleFit() {
        return appFlagForGoogleFit;
    }

    /**
     * Both pairs are checked in turn, so if both match the signature, the second pair's key is
     * applied last and wins. A null pair, or one with an empty sha1, is skipped. If neither
     * matches, no key is set.
     */
    public static void setGaoDeKey(Sha1AndKey sha1AndKey1, Sha1AndKey sha1AndKey2) {
        if (mContext != null) {
            String packageName = mContext.getPackageName();
            String sha1 = CommonUtils.getSHA1(mContext);
            CYLog.log(packageName + " = " + sha1);
            // only the signature is logged, never the map key
            CYLog.log("sha1AndKey1 = " + (sha1AndKey1 == null ? null : sha1AndKey1.sha1));
            CYLog.log("sha1AndKey2 = " + (sha1AndKey2 == null ? null : sha1AndKey2.sha1));
            if (sha1AndKey1 != null && !TextUtils.isEmpty(sha1AndKey1.sha1) && sha1.equals(sha1AndKey1.sha1)) {
                MapsInitializer.setApiKey(sha1AndKey1.key);
                AMapLocationClient.setApiKey(sha1AndKey1.key);
            }
            if (sha1AndKey2 != null && !TextUtils.isEmpty(sha1AndKey2.sha1) && sha1.equals(sha1AndKey2.sha1)) {
                MapsInitializer.setApiKey(sha1AndKey2.key);
                AMapLocationClient.setApiKey(sha1AndKey2.key);
            }
        }

    }


    /**
     * Pairs a signing SHA-1 with the map key to use when the app's signature equals it.
     */
    public static class Sha1AndKey {

        //sha1签名
        public String sha1;
        //高德地图Key
        public String key;

        public Sha1AndKey(String sha1, String key) {
            this.sha1 = sha1;
            this.key = key;
        }

        @Override
        public String toString() {
            return "Sha1AndKey{" +
                    "sha1='" + sha1 + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }

}
