/*
 * Keeps link navigation inside the activity's own web view and hides the loading indicator each
 * time a page finishes loading.
 */
package com.widget;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

	class LoadingWebViewClient extends WebViewClient {
		final KooLiveVerMainActivity activity;

		LoadingWebViewClient(KooLiveVerMainActivity activity) {
			this.activity = activity;

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.webview.loadUrl(url);
			// Returning true tells WebView the URL has been handled here, because it was already
			// loaded into the activity's web view above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			activity.view_webview_loading.setVisibility(View.INVISIBLE);
		}
	}
