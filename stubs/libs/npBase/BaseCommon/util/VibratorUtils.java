// Stand-in for npBase's VibratorUtils (the npBase library is not served): runs and stops a
// vibration pattern.
package npBase.BaseCommon.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtils {
    private static VibratorUtils instance;
    private final Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibratorUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VibratorUtils(context);
        }
        return instance;
    }

    /** Off/on durations in milliseconds; repeat is the index to loop from, -1 for once. */
    public void vibrator(long[] pattern, int repeat) {
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        }
    }

    public void cancelVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
