package com.drasato.recite.dbsync;

import common.base.core.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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
		String day=common.base.core.util.DateUtils.formatNow("yyyyMMdd");
		Calendar cal= common.base.core.util.DateUtils.parseToCalendar(day,"yyyyMMdd");
		int today=(int)(cal.getTimeInMillis()/1000);
		Logger.info("---------今天的开始时间-----------------------------------------------------------"+today);
		return today;
	}
	
	
	public static int todayEndSeconds(){
		String day=common.base.core.util.DateUtils.formatNow("yyyyMMdd");
		Calendar cal= common.base.core.util.DateUtils.parseToCalendar(day,"yyyyMMdd");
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

}
