// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): hands out the silent Logger.
package com.networkbench.agent.impl.logging;

public class LoggerFactory {

    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }
}
