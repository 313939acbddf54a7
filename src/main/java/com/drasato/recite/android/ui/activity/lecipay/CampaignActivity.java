/*
 * Hosts an H5 campaign or payment page in a WebView and links it to native screens. onCreate
 * builds the page URL from the intent extras and the user ID, sets up the views, then configures
 * and loads the WebView. Page scripts call the "payInterface" bridge, and the WebViewClient
 * reports load events. Both post codes to mHander, which changes the title, the share button and
 * the loading or error overlays on the main thread. A CAMPAIGN_REFRESH broadcast reloads the page,
 * and the reload button may first fetch an activity ID from the server.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.models.vmodel.ActivityModel;

import java.io.Serializable;
import java.util.List;

public class CampaignActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes for mHander. Bridge methods and WebViewClient callbacks send these instead of
	 * touching views directly.
	 */
	private static final int NATIVE_TITLE = 0x01;
	private static final int SHARE_HIDE = 0x02;
	private static final int RECEIVEDERROR = 0x03;
	private static final int PAGESTARTED = 0x04;
	private static final int PAGEFINISHED = 0x05;
	private static final int GETVERSION = 0x06;
	/**
	 * Any broadcast with this action makes mReceiver reload the WebView, as long as the activity
	 * is registered between onCreate and onDestroy.
	 */
	public static final String CAMPAIGN_REFRESH = "campaign_refresh";
	private LinearLayout mCampaignRl;
	TextView mCampaignTitleTv;
	WebView mCampaignWV;
	private CampaignWebViewClient mCampaignWebViewClient;

	private String mUrl;
	private String mShareUrl;
	ImageView mCampaignShareIv;
	private View mLoadingView;
	private View mLoadErrorView;
	/**
	 * The last URL accepted by onPageStarted while no error is flagged. It is only logged in
	 * onPageFinished.
	 */
	private String mUrlLoading;
	/**
	 * A null value makes the reload button fetch an ID from the server. The value "-1" selects the
	 * guide page instead of an activity page.
	 */
	private String mActivityID;
	private String mProductID;
	private String mProductType;
	/** webview页面分享所需参数 */
	private String mShareTitle;			/* 分享标题*/
	private String mShareContent;		/* 分享文案*/

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity.
	 * Messages from the bridge therefore update views on that thread.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETVERSION:
				if (mCampaignWV != null) {
					mCampaignWV.loadUrl("javascript:setNewVersion('new')");
				}
				break;
			case NATIVE_TITLE:
				String title = (String) msg.obj;
				mCampaignTitleTv.setText(title);
				break;
			case SHARE_HIDE:
				boolean show = (Boolean)msg.obj;
				// The flag is inverted: true hides the share button and false shows it.
				mCampaignShareIv.setVisibility(show?View.GONE:View.VISIBLE);
				break;
			case RECEIVEDERROR:
				// On a load error the spinner is replaced by the error view, and sharing is
				// hidden.
				setWebLoadingView(View.GONE);
				setWebLoadErrorView(View.VISIBLE);
				mCampaignShareIv.setVisibility(View.GONE);
				break;
			case PAGESTARTED:
				setWebLoadingView(View.VISIBLE);
				mCampaignShareIv.setVisibility(View.GONE);
				break;
			case PAGEFINISHED:
				// A finished load clears both overlays but leaves the share button as the page
				// last set it through shareHide.
				setWebLoadingView(View.GONE);
				setWebLoadErrorView(View.GONE);
				break;
			}
		}
	};

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mCampaignWV != null) {
				mCampaignWV.reload();
			}
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign);
		mActivityID = getIntent().getStringExtra("activityID");
		mProductID = getIntent().getStringExtra("productID");
		mProductType = getIntent().getStringExtra("productType");
		// mUrl must hold the base URL before splitReqUrl runs, because that method appends to it.
		mUrl = DomainConfig.getInstance().getBaseUrl();
		mUrl = splitReqUrl();
		initView();
		// This runs after initView because mCampaignRl is only assigned there.
		mCampaignRl.setBackgroundResource(ThemeResolver.resolveResId(ThemeColor.main_view));
		// This must follow initView and splitReqUrl: it configures the views found there and loads
		// the URL built there.
		webViewSetting();
		registerBroadcast();
	}

	private void initView() {
		mCampaignRl = (LinearLayout) findViewById(R.id.campaign_rl);
		mCampaignWV = (WebView) findViewById(R.id.mCampaignWV);
		mLoadingView = findViewById(R.id.mLoadingView);
		mLoadErrorView = findViewById(R.id.mLoadErrorView);
		mCampaignTitleTv = (TextView) findViewById(R.id.title);
		mCampaignShareIv = (ImageView) findViewById(R.id.btn_share);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
		mCampaignShareIv.setOnClickListener(this);
		findViewById(R.id.btn_reload).setOnClickListener(this);
	}

	void setWebLoadingView(final int visibility) {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(visibility);
		}
	}

	void setWebLoadErrorView(final int visibility) {
		if (mLoadErrorView != null) {
			mLoadErrorView.setVisibility(visibility);
		}
	}

	private void registerBroadcast() {
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction(CAMPAIGN_REFRESH);
		registerReceiver(mReceiver, refreshFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in onCreate. The WebView teardown is wrapped so an
		// exception there cannot escape onDestroy.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		try {
			if (mCampaignWV != null) {
				mCampaignWV.clearHistory();
				mCampaignWV.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void webViewSetting() {
		Logger.debug("mUrl=" + mUrl);
		mCampaignWV.getSettings().setJavaScriptEnabled(true);
		mCampaignWV.getSettings().setDomStorageEnabled(true);
		mCampaignWV.getSettings().setSupportZoom(true);
		mCampaignWV.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mCampaignWV.getSettings().setDefaultTextEncodingName("utf-8");
		mCampaignWV.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不利用缓存只从网络获取数据
		mCampaignWV.getSettings().setAppCacheEnabled(false);
		mCampaignWV.getSettings().setUseWideViewPort(true);
		mCampaignWV.getSettings().setAllowFileAccess(true);
		// 允许网页弹出对话框
		mCampaignWV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mCampaignWV.getSettings().setDomStorageEnabled(true);
		// Page scripts reach CampaignImpl as window.payInterface. Only its @JavascriptInterface
		// methods are callable.
		mCampaignWV.addJavascriptInterface(new CampaignImpl(), "payInterface");
		mCampaignWebViewClient = new CampaignWebViewClient();
		mCampaignWV.setWebViewClient(mCampaignWebViewClient);
		mCampaignWV.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 消费长按事件，屏蔽文字选择
				return true;
			}
		});
		// When all three extras are absent, nothing is loaded and the error view shows. Pressing
		// reload then finds mActivityID null and fetches an ID.
		if (mActivityID == null && mProductID == null && mProductType == null) {
				setWebLoadingView(View.GONE);
				setWebLoadErrorView(View.VISIBLE);
		} else if ("-1".equals(mActivityID)) {
			mUrl = DomainConfig.getInstance().getBaseUrl() + "/h5-pay/guide.html";
			loadUrl(mUrl);
		} else {
			loadUrl(mUrl);
		}
	}

	private void loadUrl(String url) {
		// The error flag is cleared first. Otherwise a failure from an earlier load would keep
		// suppressing the started and finished messages for this one.
		mCampaignWebViewClient.resetErrorState();
		mCampaignWV.loadUrl(url);
	}

	/**
	 * WebView calls these methods on its own background thread. View changes are therefore posted
	 * to mHander, while plain fields are written directly.
	 */
	class CampaignImpl{
		@SuppressWarnings(value = { "javascript"})
		@JavascriptInterface
		public void goToPay(String orderId, String remainingTime,
				String price) {
			// goToPay and goToBuy open the payment screen the same way.
			startLeciPayActivity(orderId, remainingTime, price);
		}

		@JavascriptInterface
		public void goToBuy(String orderId, String remainingTime,
				String price) {
			startLeciPayActivity(orderId, remainingTime, price);
		}
		@JavascriptInterface
		public void setNativeTitle(String title) {
			if (mCampaignTitleTv != null) {
				Message msg = Message.obtain();
				msg.what = NATIVE_TITLE;
				msg.obj = title;
				mHander.sendMessage(msg);
			}
		}
		@JavascriptInterface
		public void shareCampaign(){
		}
		@JavascriptInterface
		public void shareHide(boolean show,String url){
			// When show is false the button appears and url becomes the link shared by btn_share.
			// Any stored title and content are kept.
			if (mCampaignShareIv != null) {
				Message msg = new Message();
				msg.what = SHARE_HIDE;
				msg.obj = show;
				mHander.sendMessage(msg);
				if(!show)mShareUrl = url;
			}
		}
		
		@JavascriptInterface
		public void shareHide(boolean show, String link_url, String share_title, String share_content){
			// 在shareHide的基础上同时保存分享标题和文案
			if (mCampaignShareIv != null) {
				Message msg = new Message();
				msg.what = SHARE_HIDE;
				msg.obj = show;
				mHander.sendMessage(msg);
				if(!show){
					mShareUrl = link_url;
					mShareTitle = share_title;
					mShareContent = share_content;
				}
			}
		}
		
		@JavascriptInterface
		public void goToResult(String uid,String productid){
			
			// The uid argument is saved as the last order ID and productid as the last pay mode
			// before the success screen opens. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
			// instance forward instead of stacking a new one.
			PayPrefs.getInstance().setLastOrderId(CampaignActivity.this, uid);
			PayPrefs.getInstance().setLastPaymode(CampaignActivity.this, productid);
			
			Intent intent = new Intent(CampaignActivity.this, LeciPaySuccessActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void getVersion(){
			// The reply goes back to the page as javascript:setNewVersion('new'), issued on the
			// main thread by mHander.
			Message msg = new Message();
			msg.what = GETVERSION;
			mHander.sendMessage(msg);
		}
	}

	public class CampaignWebViewClient extends WebViewClient {

		/**
		 * Set by onReceivedError and cleared only through resetErrorState. While it is set, start
		 * and finish events send nothing, so the error view stays visible.
		 */
		boolean errorOccurred = false;

		private void resetErrorState() {
			errorOccurred = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!errorOccurred) {
				Logger.debug("onPageFinished", "mUrlLoading==" + mUrlLoading);
				Message msg = Message.obtain();
				msg.what = PAGEFINISHED;
				mHander.sendMessage(msg);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (!errorOccurred) {
				mUrlLoading = url;
				Message msg = Message.obtain();
				msg.what = PAGESTARTED;
				mHander.sendMessage(msg);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Logger.debug("mylog", "======================网络加载失败====================");
			// The flag is set before the message is sent. The onPageFinished that follows a failed
			// load therefore cannot hide the error view.
			errorOccurred = true;
			Message msg = Message.obtain();
			msg.what = RECEIVEDERROR;
			mHander.sendMessage(msg);
		}
	}

	private void startLeciPayActivity(String orderId, String remainingTime,
			String price) {
		Intent intent = new Intent(CampaignActivity.this,
				LeciPayActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("remainingTime", remainingTime);
		intent.putExtra("price", price);
		// Every payment launched from this screen carries type "1", whichever bridge method
		// triggered it.
		intent.putExtra("type", "1");
		startActivity(intent);
	}

	private void startShareAty(String shareTitle,String shareContent,String shareUrl) {
		Intent intent = new Intent(CampaignActivity.this,
				OtherShareActivity.class);
		intent.putExtra("title", shareTitle);
		intent.putExtra("content", shareContent);
		intent.putExtra("url", shareUrl);
		intent.putExtra("type", 0x05);
		startActivityForResult(intent, 0);
	}

	/**
	 * 判断url并拼接请求地址
	 */
	private String splitReqUrl() {
		// With no extras, the base URL comes back unchanged.
		if (mActivityID == null && mProductID == null && mProductType == null) {
			return mUrl;
		}
		StringBuffer buffer = new StringBuffer(mUrl);
		int userID = UserSession.getInstance().getUserId();
		// Product type "1" opens the product page keyed by productID, and any other value opens
		// the index page keyed by activityID. For example, base "B", type "1", productID "7" and
		// user 42 give "B/h5-pay/product.html?productID=7&uid=42".
		if("1".equals(mProductType)){
			buffer.append("/h5-pay/product.html").append("?productID=").append(mProductID);
		}else{
			buffer.append("/h5-pay/index.html").append("?activityID=").append(mActivityID);
		}
		buffer.append("&uid=").append(userID);
		return buffer.toString();
	}

	private void getActivityID(){
		try {
			// The result arrives in ActivityIdCallback, which sets mActivityID and loads the
			// matching page.
			HomeContentApi.getInstance().requestActivityId(new ActivityIdCallback());
		} catch (Exception e) {
		}
	}

	private class ActivityIdCallback implements RequestCallback{
		@Override
		public void onStart2() {

		}

		@Override
		public void onSuccess(Serializable serializable) {
			ActivityModel ad = (ActivityModel) serializable;
			// Only code 0 is handled. The first entry's activityID is used, and an empty or null
			// list falls back to the "-1" guide page, as onCreate does.
			if(ad.getCode() == 0){
				if(ad.getData() != null && ad.getData().size() > 0){
					mActivityID = String.valueOf(ad.getData().get(0).getActivityID());
					mUrl = splitReqUrl();
					loadUrl(mUrl);
				}else{
					mActivityID = "-1";
					mUrl = DomainConfig.getInstance().getBaseUrl() + "/h5-pay/guide.html";
					loadUrl(mUrl);
				}
			}
		}

		@Override
		public void onError(Exception e) {

		}

		@Override
		public void onJson(String message) {

		}

		@Override
		public void onListSuccess(List<Serializable> m) {

		}

		@Override
		public void onFinish() {

		}
	}


	@Override
	@Instrumented
	public void onClick(View view) {
        // The analytics hook runs before any click is handled.
        VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.back:
				// For product type "2" with the share button visible, back asks the page to step
				// back through goBack(). Otherwise it finishes. Close always finishes.
				if("2".equals(mProductType) && mCampaignShareIv.getVisibility()==View.VISIBLE){
					mCampaignWV.loadUrl("javascript:goBack()");
				}else{
					finish();
				}
				break;
			case R.id.close:
				finish();
				break;
			case R.id.btn_share:
				// Missing share text falls back to a string resource, and a missing title falls
				// back to the title the page set.
				if (mShareContent == null) mShareContent = CampaignActivity.this.getResources().getString(R.string.campaign_share_contont);
				if (mShareTitle == null) mShareTitle = mCampaignTitleTv.getText().toString();
				startShareAty(mShareTitle, mShareContent, mShareUrl);
				break;
			case R.id.btn_reload:
				// Without an activity ID the ID is fetched first. Otherwise the error flag is
				// cleared so the reload's start and finish events update the overlays again.
				if (mActivityID == null) {
					//网络加载失败，重新获取活动ID
					getActivityID();
				}else if(mCampaignWV != null){
					mCampaignWebViewClient.resetErrorState();
					mCampaignWV.reload();
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same rule as the back button. Returning true consumes
		// the key so the activity stays open.
		if(keyCode == KeyEvent.KEYCODE_BACK && "2".equals(mProductType) && mCampaignShareIv.getVisibility()==View.VISIBLE){
			mCampaignWV.loadUrl("javascript:goBack()");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
