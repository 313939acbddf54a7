// Stand-in for the Koo live-classroom SDK's CacheManager: where each replay was left, per class id,
// for this run of the app; not served.
package com.h;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static CacheManager instance;
    private final Map<String, Long> videoTimes = new HashMap<String, Long>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void init() {
    }

    public synchronized void clear() {
        videoTimes.clear();
    }

    public synchronized long getVideoTime(String classId) {
        Long t = videoTimes.get(classId);
        return t == null ? 0 : t;
    }

    public synchronized void saveVideoTime(String classId, long time) {
        videoTimes.put(classId, time);
    }

    /** The seek bar's position, in seconds. */
    public synchronized void saveProgress(String classId, int progress) {
        videoTimes.put(classId, progress * 1000L);
    }
}
