// Stand-in for the Koo SDK's obfuscated replay page cache (com.d.a): which page the replay shows
// at a time, from the "show page" records; not served.
package com.d.a;

import java.util.Map;
import java.util.TreeMap;

public class PlayBackCache {
    private static final TreeMap<Long, String> pages = new TreeMap<Long, String>();
    private static long duration;

    static synchronized void putPage(String time, String pageId) {
        pages.put(Long.parseLong(time), pageId);
    }

    public static synchronized void clearCache() {
        pages.clear();
        duration = 0;
    }

    public static synchronized void setDuration(long total) {
        duration = total;
    }

    /** The page shown last at or before the time, or null. */
    public static synchronized String getPageForTime(String time) {
        try {
            Map.Entry<Long, String> e = pages.floorEntry(Long.parseLong(time));
            return e == null ? null : e.getValue();
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
