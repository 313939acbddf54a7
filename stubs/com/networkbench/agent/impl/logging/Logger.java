// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): the agent's log; writes nothing.
package com.networkbench.agent.impl.logging;

public class Logger {

    public void debug(String message) {
    }

    public void info(String message) {
    }

    public void warn(String message) {
    }

    public void error(String message, Throwable cause) {
    }
}
