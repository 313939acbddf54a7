// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): one node of an event trace, with the fields NBSEventTraceEngine reads and writes.
package com.networkbench.agent.impl.event.trace;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TraceNode {

    public final UUID myUUID = UUID.randomUUID();
    public NBSEventTraceEngine engine;
    public String displayName;
    public String metricName;
    public String backgroundName;
    public String rootName;
    public String activityName;
    public String viewDesc;
    public String scope;
    public String threadName;
    public int actionType;
    public long threadId;
    public long entryTimestamp;
    public long exitTimestamp;
    public long childTime;
    private final Map<String, Object> params = new HashMap<>();

    public TraceNode() {
    }

    public TraceNode(String displayName, UUID parentUUID, NBSEventTraceEngine engine) {
        this.displayName = displayName;
        this.engine = engine;
    }

    // The stand-in keeps no category params and no child list.
    public void setCategoryParams(ArrayList<String> categoryParams) {
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void addChild(TraceNode child) {
    }

    public long getDuration() {
        return exitTimestamp - entryTimestamp;
    }

    // The stand-in stores no completed traces.
    public void complete() throws com.networkbench.agent.impl.tracing.TracingInactiveException {
    }
}
