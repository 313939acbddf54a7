/*
 * Writes messages to Android Logcat at debug level, under either a fixed tag or a caller-given
 * tag, or at error level, and passes every message on to recordLog.
 */
package com.drasato.recite.game.util;

import android.util.Log;

public class GameLog {
    public static void log(String message) {
        Log.d("myGame", message);
        recordLog(message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
        recordLog(message);
    }

    public static void logError(String message) {
        Log.e("myGame", message);
        recordLog(message);
    }

    private static void recordLog(String msg) {
    }
}
