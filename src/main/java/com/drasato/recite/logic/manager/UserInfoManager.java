package com.drasato.recite.logic.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;

/**
 * Requests the logged-in user's profile and remembers when it last did, so that screens can
 * throttle their refreshes.
 */
public class UserInfoManager {

    private static UserInfoManager instance;

    /** When the profile was last requested, in milliseconds; 0 before the first request. */
    public static long lastRefreshTime = 0;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /** The profile is the session user's (uid); the result reaches the callback. */
    public void requestUserInfo(String uid, RequestCallback callback) {
        lastRefreshTime = System.currentTimeMillis();
        AppDataFacade.getInstance().requestUserInfo(callback);
    }
}
