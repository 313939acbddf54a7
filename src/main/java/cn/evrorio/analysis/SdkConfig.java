/*
 * Holds static, process-wide settings for the SDK: app key and context, endpoints, version and
 * platform strings, flags, and SSL socket factories. ForegroundTracker reads reportEnabled and
 * appContext to decide whether to start page tracking.
 */
package cn.evrorio.analysis;

import android.content.Context;

import javax.net.ssl.SSLSocketFactory;

public class SdkConfig {
    public static boolean initialized = false;
    public static String appKey;
    public static Context appContext;
    public static String apiBaseUrl = "https://api.analytics.example";
    public static String socketUrl = "ws://socket.analytics.example";
    public static String sdkVersion = "v4.1.6";
    public static String platform = "android";
    public static String channelId = "0";
    public static int retryCount = 0;
    public static boolean debugMode;
    public static boolean uploadEnabled;
    public static boolean reportEnabled;
    public static boolean flagK = true;
    public static boolean flagL = true;
    public static boolean flagO = false;
    public static SSLSocketFactory sslSocketFactory;
    public static SSLSocketFactory sslSocketFactoryBackup;

    public static boolean sessionStarted;

}
