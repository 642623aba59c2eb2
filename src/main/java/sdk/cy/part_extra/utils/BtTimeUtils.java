/*
 * Does day arithmetic with the default-zone Calendar: an epoch-second timestamp for local midnight
 * shifted by whole days, and a date shifted by whole days that keeps its time of day.
 */
package sdk.cy.part_extra.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class BtTimeUtils {

    /**
     * 今天本地零点加 days 天的秒级时间戳，days 为负时是之前的日子
     */
    public static long getTimestampAfterToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The days are added after the time is zeroed, so the result stays at local midnight; for
        // example, days = -1 gives yesterday's midnight.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // The milliseconds were zeroed, so dividing by 1000 gives whole seconds with nothing lost.
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * date 之后第 days 天的同一时刻
     */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
