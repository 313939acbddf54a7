// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): fragment sessions are not recorded.
package com.networkbench.agent.impl.instrumentation;

public class NBSFragmentSession {

    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String fragmentName) {
    }

    public void fragmentSessionStopped(String fragmentName, boolean visible) {
    }
}
