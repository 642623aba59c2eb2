// Stand-in for npBase's DateTimeUtils (the npBase library is not served): date formatting, day
// arithmetic and dates to Unix seconds.
package npBase.BaseCommon.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /** The date as yyyy-MM-dd. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatDate(String pattern, long millisecond) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millisecond));
    }

    /** The time as yyyy-MM-dd HH:mm:ss. */
    public static String getDateByMillisecond(long millisecond) {
        return formatDate("yyyy-MM-dd HH:mm:ss", millisecond);
    }

    /** The date moved by the given number of days (negative: earlier). */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** A yyyy-MM-dd date as Unix seconds; 0 if it can't be read. */
    public static long getTimestampWithSecondByDate(String date) {
        return getTimestampWithSecondByDate(date, "yyyy-MM-dd");
    }

    public static long getTimestampWithSecondByDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
