package com.drasato.recite.dbsync;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1\\d{10}$");

    /**
     * Texts longer than this many characters count as long.
     */
    private static final int LONG_TEXT_LENGTH = 12;

    /**
     * True for null or "". Whitespace is not empty; see isBlank.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" or text of whitespace only.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String nonNull(String text) {
        return nullToEmpty(text);
    }

    /**
     * Joins the values with commas, e.g. [3, 5, 8] gives "3,5,8". Null or empty gives "".
     */
    public static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * The last path segment of a path or URL, e.g. "http://host/a/b.mp3" gives "b.mp3".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The text as a number; empty or unparsable text gives 0.
     */
    public static double toNumber(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A local path in forward-slash form without leading slashes, e.g. "\\sdcard\\a.png" gives
     * "sdcard/a.png", so that "file:///" + it is a file URL.
     */
    public static String normalize(String path) {
        String result = nullToEmpty(path).replace('\\', '/');
        int start = 0;
        while (start < result.length() && result.charAt(start) == '/') {
            start++;
        }
        return result.substring(start);
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE_NUMBER.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isLongText(String text) {
        return text != null && text.length() > LONG_TEXT_LENGTH;
    }

    /**
     * A play position in milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
