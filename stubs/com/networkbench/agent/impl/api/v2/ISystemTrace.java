// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): the thread facts NBSEventTraceEngine asks for.
package com.networkbench.agent.impl.api.v2;

public interface ISystemTrace {

    boolean isUIThread();

    long getCurrentThreadId();

    String getCurrentThreadName();
}
