/*
 * Persists the bound device MAC address in private SharedPreferences through one process-wide
 * instance. The preferences file name is held Base64-encoded and decoded once when the class
 * loads. setContext must run first, as BtSDK.init does, because both save and read dereference the
 * stored context.
 */
package sdk.cy.part_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import sdk.cy.part_extra.log.CYLog;

final class BindMacStore {

    private static final String encodedPrefsName = "dGpkX2J0X3NoYXJlX2pzb24=";
    private static final String prefsName = new String(
            Base64.decode(encodedPrefsName, Base64.DEFAULT));

    private static BindMacStore instance = new BindMacStore();
    private Context context;

    private BindMacStore() {
    }

    public static BindMacStore getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void saveBindMac(String mac) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bt_mac", mac);
        CYLog.logAndSave("绑定设备setMac = " + mac);
        // commit writes synchronously; readBindMac returns "" when no MAC has been saved.
        editor.commit();
    }

    public String readBindMac() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("bt_mac", "");
    }

}
