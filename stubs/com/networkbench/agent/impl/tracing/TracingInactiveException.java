// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): thrown when no trace is active.
package com.networkbench.agent.impl.tracing;

public class TracingInactiveException extends Exception {
}
