/*
 * Produces date strings relative to the device's current date and time zone, using Calendar
 * arithmetic and SimpleDateFormat patterns. The current week is treated as running from Monday to
 * Sunday.
 */
package com.drasato.recite.game.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /**
     * Returns today minus numOfDays as "MM-dd", and a negative count gives a future date.
     */
    public static String getDateDaysAgo(int numOfDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -numOfDays);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        return simpleDateFormat.format(calendar.getTime());
    }

    public static long currentSeconds() {
        return (System.currentTimeMillis() / 1000);
    }

    /**
     * 获取本周星期一按指定格式格式化后的日期
     */
    public static String formatWeekStart(String dteFormat) {
        int mondayPlus = getMondayOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus);
        Date monday = currentDate.getTime();
        DateFormat dateFormat = new SimpleDateFormat(dteFormat);
        String preMonday = dateFormat.format(monday);
        return preMonday;
    }

    public static String formatWeekEnd(String dteFormat) {
        int mondayPlus = getMondayOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        // Monday plus six days gives that week's Sunday.
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
        Date monday = currentDate.getTime();
        DateFormat dateFormat = new SimpleDateFormat(dteFormat);
        return dateFormat.format(monday);
    }

    /**
     * 获得当前日期到本周星期一的天数偏移
     */
    private static int getMondayOffset() {
        int mondayPlus;
        Calendar cal = Calendar.getInstance();
        // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7. So on Wednesday (4) the
        // offset is 2 - 4 = -2, and Sunday is mapped to -6 so that it belongs to the week that
        // started six days earlier.
        int currentDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (currentDayOfWeek == Calendar.SUNDAY) {
            mondayPlus = -6;
        } else {
            mondayPlus = 2 - currentDayOfWeek;
        }
        return mondayPlus;
    }

}
