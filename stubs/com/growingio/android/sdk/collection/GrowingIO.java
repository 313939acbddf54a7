// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): starting it keeps the settings and the app, and records nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO extends AbstractGrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        GConfig.getInstance().configuration = configuration;
        AppState.getInstance().globalContext = application;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }
}
