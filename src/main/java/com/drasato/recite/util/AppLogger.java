package com.drasato.recite.util;

/**
 * Every method discards its argument, so calls have no effect.
 */
public class AppLogger {

    public static void logInfo(String message) {
    }

    public static void logTagged(String tag, String message) {
    }

    public static void logDebug(String message) {
    }
}
