/*
 * Entry point holding the application Context, a shared BtConfig and shortcuts to the bound MAC.
 * init must be called first: it stores the context, passes it to BindMacStore and initialises
 * WristbandUuid, and getBindMac and setBindMac depend on that context.
 */
package sdk.cy.part_sdk;

import android.content.Context;

import sdk.cy.part_sdk.cfg.BtConfig;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

public final class BtSDK {

    private static BtSDK instance = new BtSDK();
    private BtConfig btConfig = new BtConfig();
    private static Context context;

    public static void init(Context context) {
        BtSDK.context = context;
        //绑定MAC
        BindMacStore.getInstance().setContext(context);
        //UUID
        WristbandUuid.init();
        //SDK各模块
        initModules();
    }

    private static void initModules() {

    }

    public static Context getContext() {
        return context;
    }

    public static BtSDK getInstance() {
        return instance;
    }

    public BtConfig getBtConfig() {
        return btConfig;
    }

    /**
     * Replaces the object getBtConfig returns; references fetched earlier keep the old values.
     */
    public void setBtConfig(BtConfig btConfig) {
        this.btConfig = btConfig;
    }

    public static String getBindMac() {
        return BindMacStore.getInstance().readBindMac();
    }

    public static void setBindMac(String mac) {
        BindMacStore.getInstance().saveBindMac(mac);
    }

}
