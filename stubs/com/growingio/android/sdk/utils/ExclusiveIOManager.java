// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the multi-process store; it shares nothing, so reads find no value and this process is the only one.
package com.growingio.android.sdk.utils;

import android.content.Context;

public class ExclusiveIOManager {

    private static final ExclusiveIOManager INSTANCE = new ExclusiveIOManager();

    public static ExclusiveIOManager getInstance(Context context) {
        return INSTANCE;
    }

    public Object read(String key, FileMMapExclusiveIO.DATA_TYPE type) {
        return null;
    }

    public void save(String key, Object value, FileMMapExclusiveIO.DATA_TYPE type) {
    }

    public int processCount() {
        return 1;
    }
}
