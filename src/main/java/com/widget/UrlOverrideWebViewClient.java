/*
 * Opens tapped links in the activity's own web view and shows both the web view and its loading
 * indicator for each new URL.
 */
package com.widget;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

	class UrlOverrideWebViewClient extends WebViewClient {
		final KooLiveVerMainActivity activity;

		UrlOverrideWebViewClient(KooLiveVerMainActivity activity) {
			this.activity = activity;

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {// 不调用系统浏览器，用当前webview，当前activity打开url
			activity.webview.loadUrl(url);
			activity.webview.setVisibility(View.VISIBLE);
			activity.view_webview_loading.setVisibility(View.VISIBLE);
			// Returning true marks the URL as handled here, because it was already loaded above.
			return true;
		}
	}
