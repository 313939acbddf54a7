// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the app state SessionManager and NetworkReceiver use; network changes are not tracked.
package com.growingio.android.sdk.collection;

import android.content.Context;

public class AppState {

    private static final AppState INSTANCE = new AppState();

    Context globalContext;
    private boolean userIdChanged;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public boolean isUserIdChanged() {
        return userIdChanged;
    }

    public void setUserIdChanged(boolean userIdChanged) {
        this.userIdChanged = userIdChanged;
    }

    public void networkStateChanged() {
    }
}
