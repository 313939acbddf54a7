package com.drasato.recite.android.ui.activity.personinfo;

import android.app.Activity;

import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * Sends the user back to the login screen after a logout. A screen that is being restored asks
 * it first whether the user logged out meanwhile, and then does not restore its state.
 */
public class LogoutNavigator {

    private static LogoutNavigator instance;

    private boolean loggedOut = false;

    public static LogoutNavigator getInstance() {
        if (instance == null) {
            instance = new LogoutNavigator();
        }
        return instance;
    }

    /** Returns true when a logout is pending: the login screen is opened and this activity finished. */
    public boolean handleLogout(Activity activity) {
        return handleLogout(activity, loggedOut);
    }

    public boolean handleLogout(Activity activity, boolean logout) {
        if (!logout) {
            return false;
        }
        loggedOut = false;
        ActivityNavigator.logout(activity);
        activity.finish();
        return true;
    }

    public void saveLogoutState(Activity activity, boolean logout) {
        loggedOut = logout;
    }
}
