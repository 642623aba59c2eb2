// Stand-in for npBase's PhoneFunctionUtil (the npBase library is not served): whether location is
// on, and the way to its system setting.
package npBase.BaseCommon.util.phone;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class PhoneFunctionUtil {
    /** True when GPS or network location is on. */
    public static boolean isLocationModeOpenWith23(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void jump2LocationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
