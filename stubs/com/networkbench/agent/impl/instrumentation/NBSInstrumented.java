// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): marker annotation on instrumented classes.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
