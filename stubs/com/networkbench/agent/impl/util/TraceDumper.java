// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): trace dumps write nothing.
package com.networkbench.agent.impl.util;

public class TraceDumper {

    public static void dump(String trace) {
    }
}
