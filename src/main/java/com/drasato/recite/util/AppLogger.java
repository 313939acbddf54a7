/*
 * Static wrappers over android.util.Log: untagged forms use TAG, tagged forms take the caller's
 * tag, and Throwable forms attach the stack trace. Each message goes through String.valueOf, so a
 * null message is written as the text null.
 */
package com.drasato.recite.util;

import android.util.Log;

/**
 * logInfo, logTagged and logDebug discard their argument, so those calls have no effect; the
 * other members write to android.util.Log, one form per level: verbose, debug, info, warn, error,
 * and log(level, tag, message).
 */
public class AppLogger {

    /**
     * Default tag for every helper that takes no tag.
     */
    public static final String TAG = "recite";
    public static final String MAIN_TAG = "recite-main";
    public static final String ERROR_TAG = "recite-error";
    public static final String TAG_SERVICE = "recite-service";
    public static final String TAG_WIDGET = "recite-widget";

    /**
     * Levels of the tagged log(level, tag, message) form; notice logs at info priority.
     */
    public enum LogLevel {
        verbose, info, notice, error
    }

    /**
     * Maps a LogLevel to a Log priority; a null level throws NullPointerException at the switch.
     */
    public static void log(LogLevel level, String tag, String message) {
        int priority;
        switch (level) {
            case verbose:
                priority = Log.VERBOSE;
                break;
            case error:
                priority = Log.ERROR;
                break;
            // Both info and notice fall through to here; only verbose and error map to their own
            // priorities.
            default:
                priority = Log.INFO;
                break;
        }
        // println takes the priority as a value, which lets this one call serve whichever level
        // was chosen above.
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void verbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message, Throwable t) {
        Log.d(TAG, String.valueOf(message), t);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String message, Throwable t) {
        Log.i(TAG, String.valueOf(message), t);
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, String.valueOf(message), t);
    }

    /**
     * This form logs no message text, only the throwable.
     */
    public static void warn(Throwable t) {
        Log.w(TAG, t);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }

    public static void error(Throwable t) {
        // The throwable's own toString, its type and message, doubles as the log message.
        Log.e(TAG, String.valueOf(t), t);
    }

    /**
     * The body is empty, but any string building at the call site still runs before the call.
     */
    public static void logInfo(String message) {
    }

    public static void logTagged(String tag, String message) {
    }

    public static void logDebug(String message) {
    }
}
