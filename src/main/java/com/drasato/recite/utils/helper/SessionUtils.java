package com.drasato.recite.utils.helper;

import android.content.Context;

import app.core.base.data.cache.SystemCache;

/**
 * Keeps the logged-in user's id in the app's settings.
 */
public class SessionUtils {

    public static void saveUserId(Context context, int userId) {
        SystemCache.getInstance().putString(String.valueOf(userId), "userId", context);
    }
}
