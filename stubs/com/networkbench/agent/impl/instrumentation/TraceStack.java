// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): the stack of open trace nodes that NBSEventTraceEngine keeps per thread.
package com.networkbench.agent.impl.instrumentation;

import java.util.Stack;

public class TraceStack<T> extends Stack<T> {
}
