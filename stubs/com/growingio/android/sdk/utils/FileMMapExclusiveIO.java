// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the value types of the shared multi-process store.
package com.growingio.android.sdk.utils;

public class FileMMapExclusiveIO {

    public enum DATA_TYPE {
        String_type, long_type, int_type
    }
}
