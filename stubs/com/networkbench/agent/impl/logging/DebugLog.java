// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): the agent's debug print; writes nothing.
package com.networkbench.agent.impl.logging;

public class DebugLog {

    public static void print(String message) {
    }
}
