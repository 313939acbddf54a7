package com.drasato.recite.dbsync;

import com.drasato.recite.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	
	/**
	 * Parses in the default time zone. Returns 0 on any failure, including a bad pattern or
	 * unparsable text, so failure cannot be told apart from the epoch.
	 */
	public static long parseTime(String timeStr,String formatStr){
		try {
			SimpleDateFormat format = new SimpleDateFormat(formatStr);
			return format.parse(timeStr).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static String formatTime(long timeMill,String formatStr){
		Date date = new Date(timeMill);
		// Formats in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(date);
	}
	
	public  static double currentSeconds(){
		// Keeps milliseconds as a fraction, e.g. 1500 ms gives 1.5.
		double currentSeconds=System.currentTimeMillis();
		return currentSeconds/1000;
		
	}
	
	public  static int currentSecondsInt(){
		long currentSeconds=System.currentTimeMillis();
		// Whole seconds; the fraction is dropped.
		return (int) (currentSeconds/1000);
		
	}

	/**
	 * @param minutes 距离现在过了多少分钟（>0）
	 * @return 时间戳值，可以直接写数据库
	 */
	public static double secondsAfterMinutes(int minutes) {
		double currentSeconds=currentSeconds();
		// Example: 30 minutes adds 1800 seconds.
		double afterSeconds=60*minutes;
		return currentSeconds+afterSeconds;
	}
	public static double secondsAfterDays(int days) {
		double currentSeconds=currentSeconds();
		double afterSeconds= 24 * 60 * 60 * days;
		return currentSeconds+afterSeconds;
	}
	
	/**
	 * 
	 * @param days
	 * @return
	 */
	public static long secondsBeforeDays(int days){
		return currentEpochSeconds() - 24 * 60 * 60 * days;
	}
	
	/**
	 * 当前手机时间的秒数
	 * @return
	 */
	public static long currentEpochSeconds(){
		Calendar cal = Calendar.getInstance();
		
		return  cal.getTimeInMillis()/1000;
	}
	
	
	public static int todayStartSeconds(){
		// Formatting today as yyyyMMdd and parsing it back gives local midnight.
		String day=com.drasato.recite.dbsync.DateUtils.formatNow("yyyyMMdd");
		Calendar cal= com.drasato.recite.dbsync.DateUtils.parseToCalendar(day,"yyyyMMdd");
		int today=(int)(cal.getTimeInMillis()/1000);
		Logger.info("---------今天的开始时间-----------------------------------------------------------"+today);
		return today;
	}
	
	
	public static int todayEndSeconds(){
		String day=com.drasato.recite.dbsync.DateUtils.formatNow("yyyyMMdd");
		Calendar cal= com.drasato.recite.dbsync.DateUtils.parseToCalendar(day,"yyyyMMdd");
		int today=(int)(cal.getTimeInMillis()/1000);
		Logger.info("---------今天的结束时间-----------------------------------------------------------"+today);
		// One fixed day of seconds after today's start.
		return today+24*60*60;
	}
	
	
	/**
	 * 根据年 月 获取对应的月份 天数 2008 , 02
	 * */
	public static int maxDayOfMonth(int year, int month){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// The month argument is 1-based, but Calendar.MONTH is 0-based.
		cal.set(Calendar.MONTH, month-1);
		// Day is set to 1 first so the month cannot spill over from a day like 31. Rolling back
		// one day then wraps within the month to its last day, e.g. (2008, 2) gives 29.
		cal.set(Calendar.DATE, 1);
		cal.roll(Calendar.DATE, -1);
		int maxDate = cal.get(Calendar.DATE);
		return maxDate;
	}

	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	public static String formatNow(String pattern) {
		return format(pattern, System.currentTimeMillis());
	}

	public static String formatCurrentTime(String pattern) {
		return formatNow(pattern);
	}

	/**
	 * Now, formatted with the pattern.
	 */
	public static String format(String pattern) {
		return formatNow(pattern);
	}

	public static String format(String pattern, long timeMill) {
		return formatTime(timeMill, pattern);
	}

	/**
	 * timeMill is a millisecond count in decimal text, e.g. "1500000000000".
	 */
	public static String format(String pattern, String timeMill) {
		return format(pattern, Long.parseLong(timeMill.trim()));
	}

	public static String formatDate(String pattern, long timeMill) {
		return format(pattern, timeMill);
	}

	public static String formatTimestamp(String pattern, long timeMill) {
		return format(pattern, timeMill);
	}

	public static String formatTime(String pattern, long timeMill) {
		return format(pattern, timeMill);
	}

	/**
	 * Reformats text from one pattern to another, e.g. ("2018-03-05 10:00:00",
	 * "yyyy-MM-dd HH:mm:ss", "M") gives "3". Unparsable text gives "".
	 */
	public static String formatDate(String text, String fromPattern, String toPattern) {
		Date date = parse(text, fromPattern);
		return date == null ? "" : format(toPattern, date.getTime());
	}

	/**
	 * A yyyy-MM-dd HH:mm:ss time as month, day and clock time, e.g. "2018-03-05 09:30:00" gives
	 * 3月5日 09:30.
	 */
	public static String formatDownloadTime(String dateTime) {
		return formatDate(dateTime, DATE_TIME_PATTERN, "M月d日 HH:mm");
	}

	/**
	 * A millisecond count in decimal text as yyyy-MM-dd HH:mm:ss; unparsable text gives "".
	 */
	public static String formatTime(String timeMill) {
		try {
			return format(DATE_TIME_PATTERN, Long.parseLong(timeMill.trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Now as yyyy-MM-dd HH:mm:ss.
	 */
	public static String currentTime() {
		return formatNow(DATE_TIME_PATTERN);
	}

	public static String currentDateTime() {
		return currentTime();
	}

	public static String now() {
		return currentTime();
	}

	/**
	 * A yyyy-MM-dd HH:mm:ss time as its millisecond count in decimal text; "0" when it does not
	 * parse.
	 */
	public static String toTimestamp(String dateTime) {
		return String.valueOf(parseTime(dateTime, DATE_TIME_PATTERN));
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Today's day of the week, 1 for Monday to 7 for Sunday.
	 */
	public static int getDayOfWeek() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}

	public static long nowSeconds() {
		return currentEpochSeconds();
	}

	public static int nowSecondsInt() {
		return currentSecondsInt();
	}

	/**
	 * Null when the text does not parse.
	 */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Date parseDate(String text, String pattern) {
		return parse(text, pattern);
	}

	/**
	 * Null when the text does not parse.
	 */
	public static Calendar parseToCalendar(String text, String pattern) {
		Date date = parse(text, pattern);
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	public static Calendar parseCalendar(String text, String pattern) {
		return parseToCalendar(text, pattern);
	}

	/**
	 * Local midnight of the day timeMill falls on, in milliseconds, with the day taken from the
	 * pattern (yyyy-MM-dd).
	 */
	public static long getDayStartMillis(String pattern, long timeMill) {
		return parseTime(format(pattern, timeMill), pattern);
	}

	public static long startOfDayMillis(String pattern, long timeMill) {
		return getDayStartMillis(pattern, timeMill);
	}

	/**
	 * The first millisecond of the day the text names.
	 */
	public static long parseStartMillis(String text, String pattern) {
		return getDayStartMillis(pattern, parseTime(text, pattern));
	}

	/**
	 * The last millisecond of the day the text names.
	 */
	public static long parseEndMillis(String text, String pattern) {
		return parseStartMillis(text, pattern) + DAY_MILLIS - 1;
	}

	/**
	 * The last second of the day the text names, in seconds.
	 */
	public static long parseDateEnd(String text, String pattern) {
		return parseEndMillis(text, pattern) / 1000;
	}

	/**
	 * Calendar days from the first time to the second, each cut to its day by the pattern; e.g.
	 * yesterday 23:00 to today 01:00 gives 1. Negative when the second is earlier.
	 */
	public static int daysBetween(long startMill, long endMill, String pattern) {
		long start = getDayStartMillis(pattern, startMill);
		long end = getDayStartMillis(pattern, endMill);
		// Rounded, so a day made 23 or 25 hours long by a clock change still counts as one.
		return (int) Math.round((end - start) / (double) DAY_MILLIS);
	}

	public static int getDaysBetween(long startMill, long endMill, String pattern) {
		return daysBetween(startMill, endMill, pattern);
	}

	public static int diffDays(long startMill, long endMill, String pattern) {
		return daysBetween(startMill, endMill, pattern);
	}

	/**
	 * The difference second minus first of two texts in the pattern, as decimal text in the unit:
	 * "d" days, "h" hours, "m" minutes, anything else seconds.
	 */
	public static String diff(String first, String second, String pattern, String unit) {
		long millis = parseTime(second, pattern) - parseTime(first, pattern);
		long result;
		if ("d".equals(unit)) {
			result = Math.round(millis / (double) DAY_MILLIS);
		} else if ("h".equals(unit)) {
			result = millis / (60 * 60 * 1000L);
		} else if ("m".equals(unit)) {
			result = millis / (60 * 1000L);
		} else {
			result = millis / 1000;
		}
		return String.valueOf(result);
	}

	public static String getDifference(String first, String second, String pattern, String unit) {
		return diff(first, second, pattern, unit);
	}

	/**
	 * Parses the text with pattern, moves it by hours and formats it with toPattern.
	 */
	public static String shiftHours(String text, String pattern, int hours, String toPattern) {
		Calendar cal = parseToCalendar(text, pattern);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		return format(toPattern, cal.getTimeInMillis());
	}

	public static String formatLastMonth(Date date, String pattern) {
		return formatMonthOffset(date, pattern, -1);
	}

	public static String formatNextMonth(Date date, String pattern) {
		return formatMonthOffset(date, pattern, 1);
	}

	private static String formatMonthOffset(Date date, String pattern, int months) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, months);
		return format(pattern, cal.getTimeInMillis());
	}

	public static int getDaysInMonth(int year, int month) {
		return maxDayOfMonth(year, month);
	}

	public static int getTodayStartSeconds() {
		return todayStartSeconds();
	}

	public static int getTodayEndSeconds() {
		return todayEndSeconds();
	}

	public static int startOfToday() {
		return todayStartSeconds();
	}

	public static int endOfToday() {
		return todayEndSeconds();
	}

	/**
	 * Today's local midnight in seconds; stories are dated by it.
	 */
	public static int getCurrentDays() {
		return todayStartSeconds();
	}

	public static long getDaysSinceEpoch() {
		return getCurrentDays();
	}

	/**
	 * Local midnight, in seconds, of the day offset days from today (0 today, -1 yesterday).
	 */
	public static long getDayStart(int offset) {
		return todayStartSeconds() + 24 * 60 * 60L * offset;
	}

	/**
	 * The end of that day: the next day's midnight, in seconds.
	 */
	public static long getDayEnd(int offset) {
		return getDayStart(offset) + 24 * 60 * 60L;
	}

	/**
	 * Now moved by days, in seconds.
	 */
	public static long offsetDays(int days) {
		return currentEpochSeconds() + 24 * 60 * 60L * days;
	}

	/**
	 * Now moved by days, in milliseconds.
	 */
	public static long getDayOffsetTime(int days) {
		return System.currentTimeMillis() + DAY_MILLIS * days;
	}

	/**
	 * A count of seconds as HH:mm:ss, e.g. 3725 gives 01:02:05; hours go past 24.
	 */
	public static String formatCountdown(long seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static String formatHourMinuteSecond(long seconds) {
		return formatCountdown(seconds);
	}

	public static String formatSeconds(long seconds) {
		return formatCountdown(seconds);
	}

	public static String formatTime(long seconds) {
		return formatCountdown(seconds);
	}

	/**
	 * A count of seconds in Chinese units, e.g. 90061 gives 1天01小时01分01秒; the day part only
	 * when there is a whole day.
	 */
	public static String formatCountdownCn(long seconds) {
		long days = seconds / (24 * 60 * 60);
		String rest = String.format(Locale.US, "%02d小时%02d分%02d秒", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
		return days > 0 ? days + "天" + rest : rest;
	}

	public static String formatPayCountdown(long seconds) {
		return formatCountdownCn(seconds);
	}

	/**
	 * A count of seconds as hours and minutes, e.g. 3725 gives 1小时02分.
	 */
	public static String formatCountDown(long seconds) {
		return String.format(Locale.US, "%d小时%02d分", seconds / 3600, seconds / 60 % 60);
	}

	/**
	 * The seconds left before a code can be sent again, e.g. 59 gives 59s.
	 */
	public static String formatResendCountdown(long seconds) {
		return seconds + "s";
	}

}
