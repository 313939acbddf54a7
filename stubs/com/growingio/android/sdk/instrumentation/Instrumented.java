// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): marker annotation on instrumented classes.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
