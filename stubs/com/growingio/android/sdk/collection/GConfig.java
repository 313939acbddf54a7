// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the settings SessionManager reads, taken from the Configuration given to GrowingIO.startWithConfiguration.
package com.growingio.android.sdk.collection;

public class GConfig {

    private static final GConfig INSTANCE = new GConfig();

    Configuration configuration = new Configuration();

    public static GConfig getInstance() {
        return INSTANCE;
    }

    public long getSessionInterval() {
        return configuration.sessionInterval;
    }

    public boolean isMultiProcessEnabled() {
        return configuration.mutiprocess;
    }
}
