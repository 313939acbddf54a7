// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): a plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
