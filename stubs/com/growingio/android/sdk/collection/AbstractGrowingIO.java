// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): user id and custom events are not recorded.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

public class AbstractGrowingIO {

    public static AbstractGrowingIO getInstance() {
        return GrowingIO.getInstance();
    }

    public void track(String eventName, JSONObject variables) {
    }

    public void setUserId(String userId) {
    }

    public void clearUserId() {
    }
}
