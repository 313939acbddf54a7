// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): fragment tracing records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracingInFragment(String fragmentName) {
    }
}
