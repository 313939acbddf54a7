/*
 * Holds application-wide settings as mutable public static fields that other classes read
 * directly. They cover credentials, timeouts, thread and batch sizes, database names and paths,
 * network ports and the default card script style. Each value is set when the class loads, and any
 * code can reassign it at runtime.
 */
package com.drasato.recite.config.configs;

import com.drasato.recite.model.ChineseScript;

import java.io.File;

public class AppConfig {
    public static String appId = "YOUR_APP_ID";
    public static String appSecret = "YOUR_API_KEY";
    public static String signKey = "YOUR_SECRET_KEY";
    public static int connectTimeoutMs = 10000;
    public static int pollIntervalMs = 1000;
    public static int threadCount = 8;
    public static int maxItemCount = 100;
    public static int learnLimit = 15;
    public static double scoreFactor = 1.3;

    /**
     * Relative path built with the platform separator, so it reads leci/database where the
     * separator is a slash.
     */
    public static String databaseDir = "leci" + File.separator + "database";
    public static String baseDbName = "base1.db";
    public static int dayLimit = 39;

    public static String dictDbName = "dict.db";
    public static String systemDbName = "system.db";
    /**
     * Copies the value of systemDbName once, when the class initialises; reassigning systemDbName
     * later leaves this field unchanged.
     */
    public static String backupDbName = systemDbName;

    public static int retryCount = 3;
    public static int networkRetryCount = 5;

    public static int pageCount = 3;
    public static int batchSize = 5;
    public static int reviewBatchSize = 5;
    public static int hintCount = 3;
    public static int queueCapacity = 100;

    public static int primaryPort = 9001;
    public static int secondaryPort = 9020;
    public static int fallbackPort = 9008;
    public static int maxAttempts = 3;

    public static String tempZipName = "temp.zip";
    public static String appVersionName = "1.00.0507";
    public static int defaultMode = 1;
    public static int defaultLevel = 1;

    public static ChineseScript cardStyle = ChineseScript.JIAN;
}
