/*
 * Shows a feedback web page whose address comes from the launching intent's "url" extra. A round
 * progress dialog is shown in onCreate before the views are set up, and it is dismissed when the
 * page finishes loading or at once when no address was given. The ScrollWebView reports scroll
 * position: reaching the bottom reveals the feedback bar, and moving away hides it again. Tapping
 * that bar, the content field or the title's right-hand text opens FeedbackActivity with the
 * UserModel received under "model". The WebView is cleared and destroyed in onDestroy.
 */
package com.drasato.recite.android.ui.activity.load;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.more.FeedbackActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.ScrollWebView;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.models.vmodel.UserModel;

/**
 * 意见与反馈网页
 */
public class AdviceAndFeedbackActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEditText;
	private RelativeLayout feedbackLayout;
	private MainTitleView titleView;
	ScrollWebView webView;
	private Dialog loadingDialog;
	private String url;
    /**
     * Read from the intent's "model" extra in initViews and only forwarded to FeedbackActivity, so
     * it may be null if the caller sent none.
     */
    UserModel userModel ;
	private MainTitleView.OnBackListener backListener = new FeedbackTitleListener(this);

	private void initViews() {
		contentEditText = (EditText) this.findViewById(R.id.content);
		contentEditText.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) this.findViewById(R.id.rl_feedback);
		feedbackLayout.setOnClickListener(this);
		// Starts hidden; only the scroll listener's onReachBottom makes it visible.
		feedbackLayout.setVisibility(View.GONE);
		titleView = (MainTitleView) this.findViewById(R.id.mainTitle);
		titleView.setClickListener(this);
		titleView.setBackListener(backListener);
		titleView.setTitle(getString(R.string.ac_more_feed_back));
		url=getIntent().getStringExtra("url");
		userModel= (UserModel) getIntent().getSerializableExtra("model");
		webView = (ScrollWebView) this .findViewById(R.id.webView);
		// With no address nothing loads, so onPageFinished never runs; the else branch dismisses
		// the dialog opened in onCreate, which would otherwise stay on screen.
		if (url != null) {
			webViewSetting(url);
		} else {
			dismissLoadingDialog();
		}
	}
	
	
	private void showLoadingDialog() {
		// The dialog is built once on first use and reused on later calls.
		if (loadingDialog == null) {
			DialogEntity dialogBuilder = new DialogEntity();
			dialogBuilder.setStyle(DialogType.RoundProgressDialog);
			dialogBuilder.setMessage(getString(R.string.data_loading));
			this.loadingDialog = DialogFactory.getInstance().createDialog(dialogBuilder, this);
		}
		if (!loadingDialog.isShowing()) {
			VdsAgent.showDialog(loadingDialog);
		}
	}

	void dismissLoadingDialog() {
		// Does nothing if the dialog was never created, is already hidden, or the activity is
		// finishing.
		if (loadingDialog!=null&&loadingDialog.isShowing()&&!isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	@JavascriptInterface
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void webViewSetting(String url) {

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Toggles the feedback bar so it is shown only while the page is scrolled to its bottom.
		webView.setOnScrollChangeListener(new ScrollWebView.ScrollChangeListener() {
			
			@Override
			public void onFarFromBottom() {
				feedbackLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onReachBottom() {
				feedbackLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onScrolling() {
			}
		});
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoadingDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Every link the page follows is loaded inside this same WebView; returning true tells
			// the WebView the navigation has been handled here.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new FeedbackWebChromeClient(this));
	}

	@Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
		// Three different views lead to the same action, opening FeedbackActivity with the current
		// user model.
		switch (v.getId()) {
		
		case R.id.right_text1:
		case R.id.content:
		case R.id.rl_feedback:
			Intent in=new Intent(this, FeedbackActivity.class);
			in.putExtra("model", userModel);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up its views, and the dialog is shown
		// before initViews so its no-address branch has something to dismiss.
		setContentView(R.layout.activity_advice_feedback_webview);
		showLoadingDialog();
		initViews();
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against webView being null if the layout lookup in initViews did not happen or
		// found nothing.
		if (webView!=null) {
			webView.clearHistory();
			webView.destroy();
		}
	}
	
	
}
