/*
 * Keeps the current session id and the time the foreground was last left, and decides on each page
 * entry whether a new session begins. With multi-process mode enabled, the id and that time are
 * also saved to and read from a shared store under "sid" and "lgt" so processes agree. Otherwise
 * only the static fields are used. leaveLastActivity records the time and marks the foreground as
 * empty, and enterNewPage later compares elapsed time against the configured interval.
 */
package com.growingio.android.sdk.collection;

import com.growingio.android.sdk.utils.ExclusiveIOManager;
import com.growingio.android.sdk.utils.FileMMapExclusiveIO;

import java.util.UUID;

public class SessionManager {

    /**
     * -1 until a time is recorded. With an interval of 30000 the check needs now > 29999, so the
     * first page entry starts a new session.
     */
    private static long sLastGenerateTime = -1;
    /**
     * Starts true so the first page entry can open a session; enterNewPage clears it and
     * leaveLastActivity sets it again.
     */
    private static boolean sNoForegroundActivity = true;
    private static UUID sSessionId = UUID.randomUUID();
    private static boolean sLastCircleState = false;

    /**
     * 进入新页面时判断是否需要生成新的session
     *
     * @return 是否生成新的session
     */
    public static boolean enterNewPage() {
        boolean newSession = false;
        AppState appState = AppState.getInstance();
        // Example: interval 30000 and last time 1000, so an entry at 31001 or later after leaving
        // starts a new session. A user id change forces one in any case.
        if ((sNoForegroundActivity && System.currentTimeMillis() > getLastGenerateTime() + GConfig.getInstance().getSessionInterval())
                || appState.isUserIdChanged()) {
            newSession = true;
            sSessionId = UUID.randomUUID();
            updateSession(sSessionId.toString());
            appState.setUserIdChanged(false);
        }
        // Cleared even without a new session, so page changes while in the foreground skip the
        // interval check.
        sNoForegroundActivity = false;
        return newSession;
    }

    public static String getSessionId() {
        String sessionId;
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            Object result = ExclusiveIOManager
                    .getInstance(AppState.getInstance().getGlobalContext())
                    .read("sid", FileMMapExclusiveIO.DATA_TYPE.String_type);
            // Falls back to this process's own id when the store holds no "sid".
            sessionId = result == null ? sSessionId.toString() : (String) result;
        } else {
            sessionId = sSessionId.toString();
        }
        return sessionId;
    }

    /**
     * Leaves sSessionId untouched and does nothing outside multi-process mode.
     */
    public static void updateSession(String sessionId) {
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            ExclusiveIOManager.getInstance(AppState.getInstance().getGlobalContext())
                    .save("sid", sessionId, FileMMapExclusiveIO.DATA_TYPE.String_type);
        }
    }

    public static long getLastGenerateTime() {
        long lastGenTime = sLastGenerateTime;
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            Object result = ExclusiveIOManager
                    .getInstance(AppState.getInstance().getGlobalContext())
                    .read("lgt", FileMMapExclusiveIO.DATA_TYPE.long_type);
            if (result == null) {
                lastGenTime = sLastGenerateTime;
            } else {
                // Caches the shared time so it overrides this process's own.
                sLastGenerateTime = (Long) result;
                lastGenTime = sLastGenerateTime;
            }
        } else {
            lastGenTime = sLastGenerateTime;
        }
        return lastGenTime;
    }

    /**
     * 多进程模式下仅在最后一个进程离开时记录sLastGenerateTime.
     */
    static void leaveLastActivity() {
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            ExclusiveIOManager exclusiveIOManager = ExclusiveIOManager.getInstance(AppState.getInstance().getGlobalContext());
            // Records only when processCount() is at most 1, so the shared time is not moved while
            // other processes remain.
            if (exclusiveIOManager.processCount() <= 1) {
                sLastGenerateTime = System.currentTimeMillis();
                exclusiveIOManager.save("lgt", sLastGenerateTime, FileMMapExclusiveIO.DATA_TYPE.long_type);
            }
        } else {
            sLastGenerateTime = System.currentTimeMillis();
        }
        // Set in both modes so the next enterNewPage rechecks the interval.
        sNoForegroundActivity = true;
    }
}
