// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): no JS monitor is injected.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {

    public static void initJSMonitor(WebView webView, int progress) {
    }
}
