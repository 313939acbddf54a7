// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): hands back the connection unchanged; nothing is measured.
package com.networkbench.agent.impl.instrumentation;

import java.net.HttpURLConnection;

public class NBSOkHttpInstrumentation {

    public static HttpURLConnection open(HttpURLConnection connection) {
        return connection;
    }
}
