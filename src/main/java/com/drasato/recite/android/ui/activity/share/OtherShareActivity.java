/*
 * A share panel that takes a title, text, link, image path, content type and item id from the
 * launching Intent and sends them to one of six social targets when the matching button is tapped.
 * The fields are filled once in onCreate, and each click handler reads them. Each handler first
 * puts the configured default link into shareUrl if it is empty, then switches on shareType (0 to
 * 9) to pick the payload. Five handlers send through the Umeng ShareAction with ShareListener, and
 * the Renren handler sends through ShareSDK with this activity as listener. Analytics go out
 * through logShare, shareApp and shareVideo, and a successful share shows a toast and finishes the
 * panel.
 */
package com.drasato.recite.android.ui.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class OtherShareActivity extends BaseActivity implements PlatformActionListener {

    /**
     * These values equal the shareType case labels that the click handlers log as "video", "chaci"
     * and "picstory". They are not final, so other code could reassign them.
     */
    public static int typeVideo = 1;
    public static int typeChaci = 2;
    public static int typePicStory = 3;

    /**
     * Found in onCreate and made visible there. No other code here touches it.
     */
    RelativeLayout shareLayout;

    /**
     * Reused by many switch cases. Every case that passes it to withMedia assigns a fresh image
     * just before, so an image from an earlier click is never resent.
     */
    private UMImage shareImage;
    /**
     * Holds the "title" extra. getStringExtra returns null when the extra is absent, which
     * replaces this empty initializer. The cases that use it as a title fall back to the fixed
     * literal on empty: case 5 in both WeChat handlers, and case 9 in the WeChat timeline, Renren
     * and (locally) WeChat session handlers.
     */
    private String shareTitle = "";
    String shareContent = "";
    /**
     * A path to a local image for the picture-style types (2, 3 and 6 to 8). qzoneClick may
     * replace it with the share icon string, and that change persists for later clicks.
     */
    String imagePath = "";
    String shareUrl = "";
    /**
     * Selects the payload in every click handler. It defaults to 0 when the Intent has no "type"
     * extra. A value outside 0 to 9 matches no case, so the Umeng handlers send nothing.
     * renrenClick still calls share with unfilled params.
     */
    int shareType = 0;
    /**
     * Read only by shareVideo, where it becomes the "videoId" field of the analytics JSON.
     */
    String videoId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_share);
        // -1 is MATCH_PARENT for window layout params. The panel window fills the screen, so
        // touches outside the buttons reach onTouchEvent.
        this.getWindow().setLayout(-1, -1);

        // Must run before renrenClick asks ShareSDK for the Renren platform. onDestroy pairs it
        // with stopSDK.
        ShareSDK.initSDK(this);
        shareLayout = (RelativeLayout) findViewById(R.id.wechatRelayout);
        // Each extra is copied into a field once here. Later clicks read and sometimes overwrite
        // these fields rather than the Intent.
        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("content");
        shareUrl = getIntent().getStringExtra("url");
        Logger.debug("分享url ========="+shareUrl);
        Logger.debug("分享content ========="+shareContent);
        Logger.debug("分享title ========="+shareTitle);
        imagePath = getIntent().getStringExtra("imagePath");
        shareType = getIntent().getIntExtra("type", 0);
        videoId = getIntent().getStringExtra("id");
        // Shown explicitly here, so the share buttons are visible even if the layout starts them
        // hidden.
        shareLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Activity.onTouchEvent only receives touches that no child view consumed. A tap on empty
     * panel space therefore dismisses the panel, while button taps go to their click handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    //点击微信分享
    public void wechatClick(View view){
        // The fallback writes the field itself, so after one click with an empty link every later
        // click on any button sees the configured default. Every other click handler repeats this
        // check for the same reason.
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = DomainConfig.getInstance().getShareUrl();
        }
        // Each case builds a WeChat session share. Cases 0, 1, 5 and 9 use text and link, cases 2,
        // 3 and 6 to 8 send a local image, and case 4 sends an icon card.
        switch (shareType){
            case 0:
                // Type 0 sets no target link. The configured share URL is appended to the text
                // after a fixed tag. For example, content "hello" becomes "hello", the tag and the
                // URL, separated by spaces.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent+" @乐词背单词 "+DomainConfig.getInstance().getShareUrl())
                        .share();
                logShare("Wechat_session", "application");
                break;
            case 1:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                shareVideo("weChat");
                break;
            case 2:
                try{
                    // A break inside this try leaves the switch. A missing file shows the failure
                    // toast and skips logShare. An exception, such as new File throwing on a null
                    // path, is caught, and logShare below still runs.
                    final File file = new File(imagePath);
                    if (!file.exists()) {
                        UiHelper.show(R.string.share_fail);
                        break;
                    }
                    shareImage = new UMImage(this, file);
                    new ShareAction(OtherShareActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(new ShareListener())
                            .withMedia(shareImage)
                            .share();
                }catch (Exception e){
                    UiHelper.show(R.string.share_fail);
                    Logger.error("share-wechat", e);
                }
                logShare("Wechat_session", "chaci");
                break;
            case 3:
                try{
                    // Same existence check as type 2, logged under "picstory" instead of "chaci".
                    final File file = new File(imagePath);
                    if (!file.exists()) {
                        UiHelper.show(R.string.share_fail);
                        break;
                    }
                    shareImage = new UMImage(this, file);
                    new ShareAction(OtherShareActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(new ShareListener())
                            .withMedia(shareImage)
                            .share();
                }catch (Exception e){
                    UiHelper.show(R.string.share_fail);
                    Logger.error("share-wechat", e);
                }
                logShare("Wechat_session", "picstory");
                break;
            case 4:
                // Title and description ride on the image, which is also set as the media. No
                // callback is attached, so ShareListener's success toast and auto-close do not
                // happen for this case.
                shareImage = new UMImage(this, getString(R.string.share_icon));
                if (!StringUtils.isEmpty(shareContent))
                {
                    shareImage.setDescription(shareContent);
                }
                shareImage.setTitle("乐词");
                new ShareAction(OtherShareActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(shareImage)
                        .withTargetUrl(shareUrl)
                        .share();

                logShare("Wechat_session", "news");
                break;
            case 5:
                // The default title is written into the field, so later clicks on other buttons
                // also see it.
                if (StringUtils.isEmpty(shareTitle)) {
                    shareTitle = "乐词";
                }
                shareImage = new UMImage(this, getString(R.string.share_icon));
                new ShareAction(OtherShareActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withMedia(shareImage)
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("Wechat_session", "active");

                break;
            case 6:
                // Types 6 to 8 send the image at imagePath with the app title and no text or link.
                // Unlike types 2 and 3, the file is not checked first. Type 8 records no
                // analytics.
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                logShare("Wechat_session", "gameResult");
                break;
            case 7:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                logShare("Wechat_session", "gameRank");
                break;

            case 8:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                break;

            case 9:
                // This uses a local image rather than shareImage. The title falls back to the
                // literal without changing the field. No callback is set, as in type 4.
                UMImage image = new UMImage(this, getString(R.string.share_icon));
                if (!StringUtils.isEmpty(shareContent)) {
                    image.setDescription(shareContent);
                }
                if (!StringUtils.isEmpty(shareTitle)) {
                    image.setTitle(shareTitle);
                } else {
                    image.setTitle("乐词");
                }
                new ShareAction(OtherShareActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .share();
                break;

        }
    }

    public void wechatMementClick(View view){
        // Mirrors wechatClick but targets the WeChat timeline (WEIXIN_CIRCLE). Here every image
        // case also carries the content text and, for types 2 and 3, the link.
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = DomainConfig.getInstance().getShareUrl();
        }
        switch (shareType){
            case 0:
                // For type 0 the link is again carried inside the text. Both logShare and shareApp
                // record this share.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent+" @乐词背单词 "+DomainConfig.getInstance().getShareUrl())
                        .share();
                logShare("Wechat_timeline", "application");
                shareApp("weChatMent");
                break;
            case 1:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                logShare("Wechat_timeline", "video");
                shareVideo("weChatMent");
                break;
            case 2:
                // Unlike the session handler, types 2 and 3 here build the image without an
                // existence check or try block.
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withMedia(shareImage)
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("Wechat_timeline", "chaci");
                break;
            case 3:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withMedia(shareImage)
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("Wechat_timeline", "picstory");
                break;
            case 4:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                logShare("Wechat_timeline", "news");
                break;
            case 5:

                // This writes the default title into the field, the same as the session handler's
                // type 5.
                if (StringUtils.isEmpty(shareTitle)) {
                    shareTitle = "乐词";
                }

                new ShareAction(OtherShareActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                logShare("Wechat_timeline", "active");
                break;

            case 6:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                logShare("Wechat_timeline", "gameResult");
                break;

            case 7:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                logShare("Wechat_timeline", "gameRank");
                break;

            case 8:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                break;

            case 9:
                // Type 9 here matches type 5 except that it records no analytics.
                if (StringUtils.isEmpty(shareTitle)) {
                    shareTitle = "乐词";
                }

                new ShareAction(OtherShareActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                break;
        }
    }

    public void renrenClick(View view){
        // Renren goes through ShareSDK, not Umeng. Its result arrives at this activity's
        // onComplete, onError and onCancel, not at ShareListener. Any exception in the block shows
        // the failure toast.
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = DomainConfig.getInstance().getShareUrl();
        }
        try {
            Logger.debug("人人");
            // Relies on ShareSDK.initSDK having run in onCreate.
            Platform rr_platform = ShareSDK.getPlatform(OtherShareActivity.this, Renren.NAME);
            Renren.ShareParams  rr_shareParams = new Renren.ShareParams();
            switch (shareType){
                case 0:
                    // Each case sets text from the app title string and comment from shareContent.
                    // Most use the literal title and the configured share URL. Types 1, 5 and 9
                    // use shareUrl instead, and types 5 and 9 use shareTitle.
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = DomainConfig.getInstance().getShareUrl();
                    logShare("Renren", "application");
                    shareApp("RenRen");
                    break;
                case 1:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = shareUrl;
                    // The video type attaches a fixed file named "shareplay.jpg", looked up
                    // through FileUtils2 with ResourceType.TEACHERImage, rather than imagePath.
                    rr_shareParams.setImagePath(FileUtils2.getFile("shareplay.jpg", ResourceType.TEACHERImage));
                    logShare("Renren", "video");
                    shareVideo("RenRen");
                    break;
                case 2:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = DomainConfig.getInstance().getShareUrl();
                    rr_shareParams.setImagePath(imagePath);
                    logShare("Renren", "chaci");
                    break;
                case 3:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = DomainConfig.getInstance().getShareUrl();
                    rr_shareParams.setImagePath(imagePath);
                    logShare("Renren", "picstory");
                    break;
                case 4:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = DomainConfig.getInstance().getShareUrl();
                    rr_shareParams.setImagePath(imagePath);
                    logShare("Renren", "news");
                    break;
                case 5:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    // Type 5 passes shareTitle unchanged. Only type 9 below applies the literal
                    // fallback.
                    rr_shareParams.title = shareTitle;
                    rr_shareParams.titleUrl = shareUrl;
                    logShare("Renren", "active");
                    break;
                case 6:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = DomainConfig.getInstance().getShareUrl();
                    rr_shareParams.setImagePath(imagePath);
                    logShare("Renren", "gameResult");
                    break;
                case 7:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = DomainConfig.getInstance().getShareUrl();
                    rr_shareParams.setImagePath(imagePath);
                    logShare("Renren", "gameRank");
                    break;

                case 8:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    rr_shareParams.title = "乐词";
                    rr_shareParams.titleUrl = DomainConfig.getInstance().getShareUrl();
                    rr_shareParams.setImagePath(imagePath);

                    break;

                case 9:
                    rr_shareParams.text = getResources().getString(R.string.apptitle);
                    rr_shareParams.comment = shareContent;
                    if (StringUtils.isEmpty(shareTitle)) {
                        shareTitle = "乐词";
                    }
                    rr_shareParams.title = shareTitle;
                    rr_shareParams.titleUrl = shareUrl;
                    // Type 9 is recorded under the same "active" type label as type 5.
                    logShare("Renren", "active");
                    break;
            }
            // The listener is set before share, so the callback of this share reaches onComplete
            // and closes the panel.
            rr_platform.setPlatformActionListener(OtherShareActivity.this);
            rr_platform.share(rr_shareParams);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.show(R.string.share_fail);
        }
    }

    public void weiBoClick(View view){
        // Weibo calls here set no target link, so types 1, 5 and 9 put the link at the end of the
        // text after a space. For example, "hello" and a share URL become "hello <url>".
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = DomainConfig.getInstance().getShareUrl();
        }
        switch (shareType){
            case 0:
                // Type 0 is recorded only through shareApp, not logShare.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent +" @乐词背单词 " + DomainConfig.getInstance().getShareUrl())
                        .share();
                shareApp("Weibo");
                break;

            case 1:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent + " " + shareUrl)
                        .share();
                logShare("Weibo", "video");
                shareVideo("Weibo");
                break;
            case 2:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withMedia(shareImage)
                        .share();
                logShare("Weibo", "chaci");
                break;
            case 3:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withMedia(shareImage)
                        .share();
                logShare("Weibo", "picstory");
                break;
            case 4:
                // No callback is attached for type 4. The media falls back to the share icon
                // string when imagePath is empty.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withText(shareContent)
                        .withMedia(new UMImage(this, StringUtils.isEmpty(imagePath) ? getString(R.string.share_icon) : imagePath))
                        .share();
                logShare("Weibo", "news");
                break;
            case 5:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withText(shareContent +" " + shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                logShare("Weibo", "active");
                break;

            case 6:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withText(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                logShare("Weibo", "gameResult");
                break;

            case 7:
                shareImage = new UMImage(this, new File(imagePath));
                // For type 7 the content is passed as the title and no text is set, unlike types 6
                // and 8, which send the app title as text.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withTitle(shareContent)
                        .withMedia(shareImage)
                        .share();
                logShare("Weibo", "gameRank");
                break;

            case 8:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withText(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                break;

            case 9:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withText(shareContent + " " + shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();

                break;
        }
    }

    public void qzoneClick(View view){
        // Both fallbacks write the fields. After a QQ zone click with no image path, imagePath
        // holds the share icon string for any later click on another button.
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = DomainConfig.getInstance().getShareUrl();
        }
        if (StringUtils.isEmpty(imagePath)) {
            imagePath = getString(R.string.share_icon);
        }


        switch (shareType){
            case 0:
                // The text embeds the configured share URL after a fixed tag, and the target link
                // is also the configured URL, not shareUrl.
                String newShareContent = shareContent+" @乐词背单词 " + DomainConfig.getInstance().getShareUrl();
                if (StringUtils.isEmpty(shareUrl)) {
                    shareUrl = DomainConfig.getInstance().getShareUrl();
                }
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.app_name))
                        .withText(newShareContent)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .withTargetUrl(DomainConfig.getInstance().getShareUrl())
                        .share();
                logShare("qzone", "application");
                shareApp("qzone");
                break;
            case 1:
                // imagePath here is either the caller's path or the icon string from the fallback
                // above. It is passed as a string, not wrapped in a File.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.app_name))
                        .withText(shareContent)
                        .withMedia(new UMImage(this, imagePath))
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("qzone", "video");
                shareVideo("qzone");
                break;
            case 2:
                // Types 2 and 3 wrap imagePath in a File. If the icon-string fallback applied,
                // that string is what gets wrapped.
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.app_name))
                        .withText(shareContent)
                        .withMedia(shareImage)
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("qzone", "chaci");
                break;
            case 3:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.app_name))
                        .withText(shareContent)
                        .withMedia(shareImage)
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("qzone", "picstory");
                break;
            case 4:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.app_name))
                        .withText(shareContent)
                        .withMedia(new UMImage(this, imagePath))
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("qzone", "news");
                break;
            case 5:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withMedia(new UMImage(this, imagePath))
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("qzone", "active");
                break;
            case 6:
                // Types 6 to 8 send the image with the app name as text and no title or link. Type
                // 8 records no analytics.
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withMedia(shareImage)
                        .withText(getString(R.string.app_name))
                        .share();
                logShare("qzone", "gameResult");
                break;
            case 7:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withMedia(shareImage)
                        .withText(getString(R.string.app_name))
                        .share();
                logShare("qzone", "gameRank");
                break;
            case 8:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withMedia(shareImage)
                        .withText(getString(R.string.app_name))
                        .share();
                break;

            case 9:
                // Type 9 matches type 5 except that the title is the app name and no analytics are
                // recorded.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.app_name))
                        .withText(shareContent)
                        .withMedia(new UMImage(this, imagePath))
                        .withTargetUrl(shareUrl)
                        .share();
                break;
        }
    }

    public void qqClick(View view) {
        // QQ uses Umeng like the other handlers. Type 0 sends fixed title and summary strings with
        // the icon and no link.
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = DomainConfig.getInstance().getShareUrl();
        }
        switch (shareType) {
            case 0:
                UMImage image = new UMImage(this, getString(R.string.share_icon));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(getString(R.string.qqshare_app_summary))
                        .withMedia(image)
                        .share();
                logShare("qq", "application");
                break;
            case 1:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                shareVideo("qq");
                logShare("qq", "video");
                break;
            case 2:
                // Types 2 and 3 send only the image, with no title, text or link.
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withMedia(shareImage)
                        .share();
                logShare("qq", "chaci");
                break;
            case 3:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withMedia(shareImage)
                        .share();
                logShare("qq", "picstory");
                break;
            case 4:
                // Type 4 sends title, text and link with no media.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .share();
                logShare("qq", "news");
                break;
            case 5:
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withTargetUrl(shareUrl)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .share();
                logShare("qq", "active");
                break;
            case 6:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                logShare("qq", "gameResult");
                break;
            case 7:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                logShare("qq", "gameRank");
                break;

            case 8:
                shareImage = new UMImage(this, new File(imagePath));
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(getString(R.string.qqshare_app_title))
                        .withMedia(shareImage)
                        .share();
                break;

            case 9:

                // Type 9 matches type 5 but records no analytics.
                new ShareAction(OtherShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener())
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withMedia(new UMImage(this, getString(R.string.share_icon)))
                        .withTargetUrl(shareUrl)
                        .share();

                break;
        }
    }


    /**
     * ShareSDK success for Renren goes through successHandler. It is created while the activity is
     * constructed on the main thread, so the toast and finish run there whatever thread this
     * callback arrives on.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        successHandler.sendEmptyMessage(0);
    }

    /**
     * dispatchMessage is overridden, so any message sent here shows the success toast and closes
     * the panel, whatever its what value.
     */
    Handler successHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            UiHelper.show(getResources().getString(R.string.share_success));
            closeActivity();
        }
    };

    /**
     * A Renren failure leaves the panel open and shows no message, unlike the catch in
     * renrenClick.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    /**
     * A Renren cancel also leaves the panel open.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * This is the one close path for both SDKs' success callbacks.
     */
    private void closeActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // This pairs with initSDK in onCreate. Its exceptions are caught so that super.onDestroy
        // always runs.
        try {
            ShareSDK.stopSDK(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds a JSON payload with "direction" and "videoId". For example, direction "qq" and id
     * "42" give {"direction":"qq","videoId":"42"}. org.json's put with a null value removes the
     * key, so a missing id extra leaves only "direction".
     */
    public void shareVideo(String direction) {
        JSONObject content = new JSONObject();
        try {
            content.put("direction", direction);
            content.put("videoId", videoId);
        } catch (Exception e) {
        }
        // The event goes through UiEventFacade as UmengEvent.SHARE_VIDEO, with the JSON as its
        // text.
        UiEventFacade.getInstance().sendUiEventWithText(false, OtherShareActivity.this, UmengEvent.SHARE_VIDEO, content.toString());
    }

    /**
     * Same as shareVideo without the id. It is sent as UmengEvent.SHARE_APP, used by the type 0
     * branches of some handlers.
     */
    public void shareApp(String direction) {
        JSONObject content = new JSONObject();
        try {
            content.put("direction", direction);
        } catch (Exception e) {

        }
        UiEventFacade.getInstance().sendUiEventWithText(false, OtherShareActivity.this, UmengEvent.SHARE_APP, content.toString());

    }

    /**
     * Receives Umeng results for the shares that set it as callback. Success shows a toast and
     * closes the panel. An error shows a toast and leaves the panel open for another try, and a
     * cancel does nothing.
     */
    private class ShareListener implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            UiHelper.show(R.string.share_success);
            closeActivity();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UiHelper.show(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    /**
     * Sends a "share" event to EventTracker with type, destination and the current hour. For
     * example, a share at 14:05 records time "14" via the "HH" pattern.
     */
    public void logShare(String destination, String type) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("type", type);
        parameters.put("destination", destination);
        parameters.put("time", DateUtils.format("HH"));
        EventTracker.getInstance().track(this, "share", parameters);

    }

    /**
     * UMShareAPI needs the result of the platform's screen forwarded here to deliver its callbacks
     * to ShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The result is set before super.onBackPressed finishes the activity, so the caller gets code
     * 100. Closing by touch or after a successful share does not set a result here.
     */
    @Override
    public void onBackPressed() {
        setResult(100);
        super.onBackPressed();
    }

}
