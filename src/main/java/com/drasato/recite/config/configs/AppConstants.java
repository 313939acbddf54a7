/*
 * Holds app-wide settings as public static, non-final fields, so any class can read or reassign
 * them directly; the single eagerly created instance only exists to expose getSubtitleText.
 */
package com.drasato.recite.config.configs;

import com.drasato.recite.model.ChineseScript;

import java.io.File;

public class AppConstants {
	public static String appId = "YOUR_APP_ID";
	public static String apiKey = "YOUR_API_KEY";
	public static String signKey = "YOUR_SECRET_KEY";
	public static int timeoutMillis = 10000;
	public static int retryDelayMillis = 1000;
	public static int threadCount = 8;
	public static int maxItemCount = 100;
	public static int maxRecallCount = 15;
	public static double scaleFactor = 1.3;

	/**
	 * Relative path joined with the platform separator, giving leci/database on Android, where the
	 * separator is a slash.
	 */
	public static String databaseDir = "leci" + File.separator + "database";
	public static String baseDbName = "base1.db";
	public static int dbVersion = 39;
	public static String dictDbName = "dict.db";
	public static String systemDbName = "system.db";
	public static String systemDbFileName = "system.db";
	public static int maxRetries = 3;
	public static int batchSize = 5;
	public static int syncIntervalDays = 3;
	public static int queueSize = 5;
	public static int cacheSize = 5;
	public static int pageLimit = 3;
	public static int listLimit = 100;
	public static int loginPort = 9001;
	public static int syncPort = 9020;
	public static int uploadPort = 9008;
	public static int connectRetries = 3;
	public static String tempZipName = "temp.zip";

	public static String versionName = "1.00.0507";

	public static int debugLevel = 1;
	public static int channelId = 1;
	public static ChineseScript defaultMode = ChineseScript.JIAN; // note 默认简体中文

	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static final AppConstants instance = new AppConstants();

	public static AppConstants getInstance() {
		return instance;
	}

	/** The shipped base database's version, as text for SQL parameters. */
	public String getSubtitleText() {
		// Reads the static field at call time, so a reassigned dbVersion shows up in the returned
		// text.
		return String.valueOf(dbVersion);
	}
}
