// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): the agent holds no context and sets no trace threshold.
package com.networkbench.agent.impl.util;

import android.content.Context;

public class AgentManager {

    private static final AgentManager INSTANCE = new AgentManager();

    public static AgentManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }

    public long getEventTraceThreshold() {
        return 0L;
    }
}
