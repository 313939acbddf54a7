/*
 * Presents a full-screen share sheet that sends one item to QQ, QZone, WeChat chat, WeChat
 * timeline, Weibo or Renren. onCreate starts the share SDKs, registers this activity with the
 * share managers, and copies the launching intent's extras into fields that every click handler
 * later reads. Each handler switches on shareType (0–9) to pick which payload and manager call to
 * use, and most cases record the share with AnalyticsTracker. Types 0 and 1 also report the share
 * through UiEventFacade. Results come back through onResponse for Weibo (fed by onNewIntent) and
 * onComplete for Renren.
 */
package com.drasato.recite.android.ui.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.drasato.recite.util.Logger;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.external.share.ShareManager;
import com.drasato.recite.external.share.SnsAuthManager;
import com.drasato.recite.external.share.ThirdPartyShareManager;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.FileUtils2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements PlatformActionListener so Renren results from ShareSDK arrive here, and
 * IWeiboHandler.Response so the Weibo handler can report back through onResponse.
 */
public class ActivityOtherShare extends BaseActivity implements PlatformActionListener, IWeiboHandler.Response {
	private IWXAPI wxApi;
	/**
	 * The click handlers switch on the literal values 1, 2 and 3, not on these fields, so changing
	 * them does not reroute any share.
	 */
	public static int typeVideo=1;
	public static int typeChaci=2;
	public static int typePicStory=3;

	/**
	 * These defaults are replaced in onCreate by getStringExtra, which returns null when the extra
	 * is missing. String concatenation then turns a null value into the text "null" inside the
	 * shared message.
	 */
	private String title="";
	String content="";
	String imagePath="";
	String url="";
	/**
	 * getIntExtra falls back to 0 when no "type" extra is present, so a caller that omits it gets
	 * the app-share branch in every handler.
	 */
	int shareType=0;
	String videoId="";
	RelativeLayout rootLayout;
	
	/**
	 * Builds {"direction": direction} and passes it to UiEventFacade under the app-share event.
	 * The catch ignores any JSON error, so a failure still sends whatever JSON was built.
	 */
	public void shareApp(String direction) {
		JSONObject json = new JSONObject();
		try {
			json.put("direction", direction);
		} catch (Exception e) {
		}
		UiEventFacade.getInstance().sendShareRequest(false, this,
				UmengEvent.SHARE_APP, json.toString());
	}

	/**
	 * Adds videoId next to direction. Android's JSONObject.put drops the key when the value is
	 * null, so a missing "id" extra yields JSON with only direction.
	 */
	public void shareVideo(String direction) {
		JSONObject json = new JSONObject();
		try {
			json.put("direction", direction);
			json.put("videoId", videoId);
		} catch (Exception e) {
		}
		UiEventFacade.getInstance().sendShareRequest(false, this,
				UmengEvent.SHARE_VIDEO, json.toString());
	}

	/**
	 * The result code must be set before super.onBackPressed finishes the activity, so the
	 * caller's onActivityResult sees 100. Closing by touch does not set it.
	 */
	@Override
	public void onBackPressed() {
		this.setResult(100);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		this.setContentView(R.layout.activity_myshare);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Only SDK setup is inside the try, so a failure there skips the later registrations but
		// still lets the extras below be read. handleIntent runs only when the activity is being
		// recreated with saved state.
		try{
			ShareSDK.initSDK(this);
			wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			ThirdPartyShareManager.getInstance().register(this);
			SnsAuthManager.getInstance().register(this);
			if (savedInstanceState != null) {
				ThirdPartyShareManager.getInstance().handleIntent(getIntent(), this);
			}
			ShareManager.getInstance().prepare();
		}catch(Exception e){
			e.printStackTrace();
		}
		// The layout must contain a RelativeLayout with this id, or the cast or the later
		// setVisibility call fails.
		rootLayout=(RelativeLayout) findViewById(R.id.myShareLayout);
		title=this.getIntent().getStringExtra("title");
		content=this.getIntent().getStringExtra("content");
		url=this.getIntent().getStringExtra("url");
		Logger.debug("分享url ========="+url);
		imagePath=this.getIntent().getStringExtra("imagePath");
		shareType=this.getIntent().getIntExtra("type", 0);
		videoId=this.getIntent().getStringExtra("id");
		rootLayout.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Created during construction with a reference to this activity. onComplete posts message 0 to
	 * it rather than acting inside the callback.
	 */
	Handler messageHandler=new ShareHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Weibo hands its result back by relaunching this activity, so the new intent is forwarded to
	 * the Weibo handler, which calls onResponse on this object.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ThirdPartyShareManager.getInstance().getWeiboHandler().handleWeiboResponse(intent, this);
	}

	/**
	 * Only ERR_OK closes the activity. Cancel and fail show a toast and leave the sheet open, and
	 * other codes are ignored.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
			closeActivity();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		}
	}
	
	/**
	 * ShareSDK 平台操作完成回调
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Ignores the platform, the action and the result map; every successful Renren share
		// produces the same empty message with what = 0.
		messageHandler.sendEmptyMessage(0);
	}

	/**
	 * Renren cancellations show no feedback and leave the sheet open.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	/**
	 * Renren errors are dropped here as well; the Throwable is neither logged nor shown.
	 */
	@Override
	public void onError(Platform plat, int action, Throwable t) {
	}
	
	/**
	 * Calls prepare again before each share. Each case catches its own exceptions, so
	 * onShareFinished runs after the switch whether the share succeeded, threw, or shareType was
	 * outside 0–9.
	 */
	public void qqClick(View v){
		ShareManager.getInstance().prepare();
		switch (shareType) {
		case 0:	/** 应用分享  */
			try{
				// Here the analytics record comes before the share call, so a share that throws is
				// still counted; only the UiEventFacade report after it is skipped.
				AnalyticsTracker.getInstance().recordShare(this, "qq", "application");
				String imgUrl = DomainConfig.getInstance().getShareUrl();
				String shareText = content + " " + "@示例应用 " + imgUrl;
				// The app-share case passes only the activity; the text built just above is not
				// sent.
				ShareManager.getInstance().share(this);
				shareApp("qq");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 1:	/** 视频分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qq", "video");
				ShareManager.getInstance().share(this, content, url);
				shareVideo("qq");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2:	/** 查词分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qq", "chaci");
				ShareManager.getInstance().shareImage(this, content,imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 3:	/** 图说分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qq", "picstory");
				ShareManager.getInstance().shareImage(this, content,imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 4:		/** 新闻复习 */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qq", "news");			
				ShareManager.getInstance().share(this, content, url);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 5: 	/** 运营分享 */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qq", "active");
				// Campaign shares use the overload with an extra trailing 1; case 9 below adds the
				// title in front.
				ShareManager.getInstance().share(this, content, url,1);
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 6: 	/** 游戏分享result */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qq", "gameResult");
				ShareManager.getInstance().shareImage(this, content,imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 7: 	/** 游戏分享rank */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qq", "gameRank");
				ShareManager.getInstance().shareImage(this, content,imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		// Cases 8 and 9 share without recording any analytics event.
		case 8: 
			try{
				ShareManager.getInstance().shareImage(this, content,imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 9: 
			try{
				ShareManager.getInstance().share(this, title, content, url,1);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
		
	
		ApplicationRecite.getInstance().onShareFinished(this);
	}
	
	//分享到QQ空间
	public void qzoneClick(View v){
		ShareManager.getInstance().prepare();
		switch (shareType) {
		case 0:	/** 应用分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "application");
				String imgUrl = DomainConfig.getInstance().getShareUrl();
				// For content "Hi" and share URL U this builds "Hi @示例应用 U", which is sent as the
				// text, with U also sent as the link.
				String shareText = content + " " + "@示例应用 " + imgUrl;
				ShareManager.getInstance().share(this, shareText,DomainConfig.getInstance().getShareUrl(),"");
				shareApp("qzone");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 1:	/** 视频分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "video");
				ShareManager.getInstance().share(this, content, url,"");
				shareVideo("qzone");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2:	/** 查词分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "chaci");
				ShareManager.getInstance().share(this, content,"",imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 3:	/** 图说分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "picstory");
				ShareManager.getInstance().share(this, content,"",imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 4:		/** 新闻复习 */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "news");				
				ShareManager.getInstance().share(this, content, url,"");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 5: 	/** 运营分享 */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "active");
				// Campaign shares pass null as the image argument, where news and video pass an
				// empty string.
				ShareManager.getInstance().share(this, content, url,null);
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 6: 	/** 游戏分享result */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "gameResult");
				ShareManager.getInstance().share(this, content,"",imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 7: 	/** 游戏分享rank */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "qzone", "gameRank");
				ShareManager.getInstance().share(this, content,"",imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 8: 
			try{
				ShareManager.getInstance().share(this, content,"",imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 9: 
			try{
				ShareManager.getInstance().share(this, content, url,null);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
		// Runs after every path through the switch, as in qqClick.
		ApplicationRecite.getInstance().onShareFinished(this);
	}
	
	//分享到微信
	public void wechatClick(View v){
		
		// Uses SnsAuthManager as registered in onCreate and skips the prepare call. Here the share
		// comes before the analytics record, so a share that throws is not counted and shareApp or
		// shareVideo is skipped too.
		switch (shareType) {
		case 0:	/** 应用分享  */
			try{
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "application");
				String imgUrl = DomainConfig.getInstance().getShareUrl();
				String shareText = content + " " + "@示例应用 " + imgUrl;
				// For content "Hi" and share URL U the chat receives the plain text "Hi @示例应用 U"
				// rather than a link card.
				SnsAuthManager.getInstance().shareText(shareText);
				shareApp("weChat");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 1:	/** 视频分享  */
			try{
				SnsAuthManager.getInstance().shareLink(content, url);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "video");
				shareVideo("weChat");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2:	/** 查词分享  */
			try {
				SnsAuthManager.getInstance().shareImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "chaci");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 3:	/** 图说分享  */
			try {
				SnsAuthManager.getInstance().shareImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "picstory");				
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 4:		/** 新闻复习 */
			try {
				SnsAuthManager.getInstance().shareLink(content, url);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "news");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 5: 	/** 运营分享 */
			try {
				// Only the campaign types (5 and 9) send the title; other link cases send content
				// and url alone.
				SnsAuthManager.getInstance().shareTitledLink(title, content, url);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "active");
			}catch (Exception e){
				e.printStackTrace();
			}
			break ;	
		case 6: 	/** 游戏分享 */
			try {
				// Game results send the image alone and drop content, whereas game rank in case 7
				// sends both.
				SnsAuthManager.getInstance().shareImageOnly(imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "gameResult");
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 7: 	/** 游戏分享 */
			try {
				SnsAuthManager.getInstance().shareImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_session", "gameRank");
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 8: 
			try{
				SnsAuthManager.getInstance().shareImage(content, imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 9: 
			try{
				SnsAuthManager.getInstance().shareTitledLink(title, content, url);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
		
	
		// Called after the switch regardless of which case ran or whether it threw.
		ApplicationRecite.getInstance().onShareFinished(this);
	}
	
	//分享到微信朋友圈
	public void wechatMementClick(View v){
		
		// Same case layout as wechatClick, but through the timeline methods. App share becomes a
		// link to the configured share URL instead of a text post.
		switch (shareType) {
		case 0:	/** 应用分享  */
			try{
				SnsAuthManager.getInstance().shareTimelineLink(content, DomainConfig.getInstance().getShareUrl());
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "application");
				shareApp("weChatMent");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 1:	/** 视频分享  */
			try{
				SnsAuthManager.getInstance().shareTimelineLink(content, url);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "video");
				shareVideo("weChatMent");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2:	/** 查词分享  */
			try {
				SnsAuthManager.getInstance().shareTimelineImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "chaci");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 3:	/** 图说分享  */
			try {
				SnsAuthManager.getInstance().shareTimelineImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "picstory");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 4:		/** 新闻复习 */
			try {
				SnsAuthManager.getInstance().shareTimelineLink(content, url);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "news");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 5: 	/** 运营分享 */
			try {
				// Campaign cases use the titled timeline link so the title is carried along with
				// content and url.
				SnsAuthManager.getInstance().shareTitledTimelineLink(title, content, url);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "active");
			}catch (Exception e){
				e.printStackTrace();
			}
			break ;	
		case 6: 	/** 游戏分享 */
			try {
				SnsAuthManager.getInstance().shareTimelineImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "gameResult");
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 7: 	/** 游戏分享 */
			try {
				SnsAuthManager.getInstance().shareTimelineImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Wechat_timeline", "gameRank");
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 8: 
			try {
				// Image cases 2, 3, 6, 7 and 8 all send content with imagePath to the timeline.
				SnsAuthManager.getInstance().shareTimelineImage(content, imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 9: 
			try {
				SnsAuthManager.getInstance().shareTitledTimelineLink(title, content, url);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
	
		// Runs after every path, including a shareType outside 0–9.
		ApplicationRecite.getInstance().onShareFinished(this);
	}
	
	
	//分享到微博
	public void weiBoClick(View v){
		
		// Weibo sends link types as plain text with the URL appended. Unlike the other handlers,
		// this one does not call onShareFinished after its switch; the activity's Weibo feedback
		// comes from onResponse.
		switch (shareType) {
		case 0:	/** 应用分享  */
			try {
				// For content "Hi" and share URL U the posted text is "Hi @示例应用 U".
				ThirdPartyShareManager.getInstance().shareText(content + " " + "@示例应用 " + DomainConfig.getInstance().getShareUrl());
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "application");
				shareApp("Weibo");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 1:	/** 视频分享  */
			try {
				// content and url are joined by one space; a null url appears as the text "null".
				ThirdPartyShareManager.getInstance().shareText(content + " " +url);
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "video");
				shareVideo("Weibo");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 2:	/** 查词分享  */
			try {
				ThirdPartyShareManager.getInstance().shareImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "chaci");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 3:	/** 图说分享  */
			try {
				ThirdPartyShareManager.getInstance().shareImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "picstory");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 4:		/** 新闻复习 */
			try {
				ThirdPartyShareManager.getInstance().shareText(content + " " + url);
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "news");
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 5: 	/** 运营分享 */
			try {
				// Campaign types pass the title separately and fold the URL into the body text.
				ThirdPartyShareManager.getInstance().shareTitledText(title, content+ " " +url);
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "active");
			}catch (Exception e){
				e.printStackTrace();
			}
			break ;	
		case 6: 	/** 游戏分享 */
			try{
				ThirdPartyShareManager.getInstance().shareImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "gameResult");
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 7: 	/** 游戏分享 */
			try{
				ThirdPartyShareManager.getInstance().shareImage(content, imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Weibo", "gameRank");
			}catch(Exception e){
				e.printStackTrace();
			}
			break ;	
		case 8: 
			try {
				// Image types send content with the image path; the title is never used here.
				ThirdPartyShareManager.getInstance().shareImage(content, imagePath);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case 9: 
			try {
				ThirdPartyShareManager.getInstance().shareTitledText(title, content + " " + url);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
		
	}
	
	
	//分享到人人
	public void renrenClick(View v){

		// The whole method is in one try, so any exception while building the parameters skips the
		// share completely. The SDK is initialised again because the call in onCreate may have
		// failed inside its own try.
		try {
			Logger.debug("人人");
			 
			ShareSDK.initSDK(this);
			Platform renrenPlatform = ShareSDK.getPlatform(this, Renren.NAME);
			Renren.ShareParams rs = new Renren.ShareParams();
			
			// Each case fills a fresh ShareParams. For a shareType outside 0–9 no field is set,
			// yet the empty params are still shared below.
			switch (shareType) {
			case 0:
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				rs.titleUrl = DomainConfig.getInstance().getShareUrl();
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "application");
				shareApp("RenRen");
				break;
			case 1:
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				rs.titleUrl = url;
				// Video shares attach a fixed image from the teacher-image storage location
				// instead of imagePath.
				rs.setImagePath(FileUtils2.getStoragePath("shareplay.jpg",ResourceType.TEACHERImage));
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "video");
				shareVideo("RenRen");
				break;
			case 2:
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				rs.titleUrl = DomainConfig.getInstance().getShareUrl();
				rs.setImagePath(imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "chaci");
				break;
			case 3:
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				rs.titleUrl = DomainConfig.getInstance().getShareUrl();
				rs.setImagePath(imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "picstory");
				break;
			case 4:
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				// News uses the app's share URL as the title link, not the intent's url, and
				// attaches imagePath.
				rs.titleUrl = DomainConfig.getInstance().getShareUrl();
				rs.setImagePath(imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "news");
				break;	
			case 5:		
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				// Campaign type 5 uses title as given, which may be null, while type 9 below
				// substitutes a default.
				rs.title = title;
				rs.titleUrl = url;
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "active");
				break;
			case 6: 
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				rs.titleUrl = DomainConfig.getInstance().getShareUrl();
				rs.setImagePath(imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "gameResult");
				break;
			case 7: 
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				rs.titleUrl = DomainConfig.getInstance().getShareUrl();
				rs.setImagePath(imagePath);
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "gameRank");
				break;
			case 8: 
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				rs.title = "示例";
				rs.titleUrl = DomainConfig.getInstance().getShareUrl();
				rs.setImagePath(imagePath);
				break;
			case 9: 	
				rs.text = this.getResources().getString(R.string.share_app_summary);
				rs.comment = content;
				// Writes the default back into the title field, so any later handler on this
				// activity also sees it. For example, an empty title becomes "示例" for both Renren
				// and a following WeChat campaign share.
				if (StringUtils.isEmpty(title)) {
					title = "示例";
				}
				rs.title = title;
				rs.titleUrl = url;
				// Type 9 is recorded under the same "active" label as type 5.
				AnalyticsTracker.getInstance().recordShare(this, "Renren", "active");
				break;
			}
			
			// The listener must be set before share so that onComplete, onCancel and onError reach
			// this activity.
			renrenPlatform.setPlatformActionListener(this);
			renrenPlatform.share(rs);
		 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Used by onResponse after a successful Weibo share. Unlike back, it sets no result code.
	 */
	final void closeActivity() {
		this.finish();
	}



	/**
	 * Any touch that reaches the activity, meaning one not consumed by a child view such as a
	 * share button, finishes it on the first event. No result is set here, so the caller gets the
	 * default RESULT_CANCELED rather than 100.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return super.onTouchEvent(event);
	}

	
	
}
