// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the registrar type that Configuration stores.
package com.growingio.android.sdk.collection;

public interface ActivityLifecycleCallbacksRegistrar {
}
