// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): sets the client on the WebView; nothing is measured.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
