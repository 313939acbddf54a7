/*
 * Formats days relative to the current device time. The two week helpers share getMondayOffset, so
 * both treat Monday as the first day of the week.
 */
package com.drasato.recite.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	/**
	 * 获取before某一天的日期
	 */
	public static String getDateBefore(int beforeDays) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// A negative beforeDays moves forward instead, and Calendar rolls over month and year
		// ends.
		cal.add(Calendar.DATE, -beforeDays);
		String dayBefore = new SimpleDateFormat("MM-dd").format(cal.getTime());
		return dayBefore;
	}

	public static long currentTimeSeconds() {

		long now = System.currentTimeMillis();
		// Integer division truncates, so 1999 ms gives 1 s.
		return now / 1000;
	}

	/**
	 * 本周一的日期
	 */
	public static String formatWeekStart(String fm) {

		int mondayPlus = getMondayOffset();
		GregorianCalendar currentDate = new GregorianCalendar();
		currentDate.add(GregorianCalendar.DATE, mondayPlus);
		Date monday = currentDate.getTime();

		SimpleDateFormat df = new SimpleDateFormat(fm);
		String preMonday = df.format(monday);
		return preMonday;
	}

	/**
	 * 本周日的日期
	 */
	public static String formatWeekEnd(String fm) {
		int mondayPlus = getMondayOffset();
		GregorianCalendar currentDate = new GregorianCalendar();
		// Six days after Monday is that week's Sunday.
		currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
		Date monday = currentDate.getTime();

		SimpleDateFormat df = new SimpleDateFormat(fm);
		String preMonday = df.format(monday);
		return preMonday;
	}

	private static int getMondayOffset() {

		Calendar cd = Calendar.getInstance();
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);
		int mondayPlus;
		// Calendar.SUNDAY is 1 and Monday is 2, so a Sunday goes back six days, and a Wednesday
		// (4) gives 2 - 4 = -2.
		if (dayOfWeek == 1) {
			mondayPlus = -6;
		} else {
			mondayPlus = 2 - dayOfWeek;
		}
		return mondayPlus;
	}
}
