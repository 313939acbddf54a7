// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): nothing is harvested or sent.
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.event.trace.EventTrace;

public class Harvest {

    public static String currentActivityName;

    public static void addActionAndInteraction(String name, String viewDesc, String info) {
    }

    public static void addEventTraceV2(EventTrace eventTrace) {
    }
}
