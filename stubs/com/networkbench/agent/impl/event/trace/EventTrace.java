// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): holds an event's root node; nothing is collected or reported.
package com.networkbench.agent.impl.event.trace;

import org.json.JSONArray;

public class EventTrace {

    public final TraceNode rootTrace;
    public long startTime;
    public long endTime;

    public EventTrace(TraceNode rootTrace) {
        this.rootTrace = rootTrace;
    }

    public void addTrace(TraceNode traceNode) {
    }

    public void storeTrace(TraceNode traceNode) {
    }

    public void finish() {
    }

    // No report is built, so the engine sends nothing.
    public JSONArray asJsonArray() {
        return null;
    }
}
