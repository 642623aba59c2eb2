// Stand-in for npBase's DateUtils (the npBase library is not served): month lengths and the
// duration and pace texts.
package npBase.BaseCommon.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Number of days in the month of the date. */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getNowDatetimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A duration in seconds as HH:mm:ss. */
    public static String secondToTimeString(int second) {
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /** A pace in seconds as m'ss". */
    public static String secondToTimeString2(int second) {
        return String.format(Locale.US, "%d'%02d\"", second / 60, second % 60);
    }
}
