/*
 * Shows an exam result page and shares that result to social platforms. onCreate reads the level,
 * test name, book id and exam type from the intent, binds the views, builds the share link and
 * text, and colors the page by level. Each share button logs a tracking event, starts a share
 * through the Umeng ShareAction (or ShareSDK for Renren), and then stores a JSON record of the
 * schedule id and target in pendingScheduleJson. A success callback (ShareResultListener.onResult,
 * or onComplete through shareHandler) reports that record once, clears it, shows a toast and
 * finishes the page. onStop reads the same field to decide whether to stay open.
 */
package com.drasato.recite.android.ui.activity.examtest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.drasato.recite.util.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享页面
 */
public class ShareExamTestActivity extends BaseActivity implements PlatformActionListener {

    /**
     * 测试等级
     */
    private String level;
    /**
     * 测试名称
     */
    private String testName;
    /**
     * 书的id
     */
    private int bookId;
    /**
     * 分享内容
     */
    String shareText;
    /**
     * 考试类型
     */
    private int examType;
    /**
     * 分享url
     */
    private String shareUrl;

    private TextView shareContentView;
    private ImageView shareIconView;
    private TextView completeSentenceView;
    private UMImage shareImage;
    /**
     * Set by every share button after its share starts, and cleared only when a success is
     * reported. While it is non-empty, onStop keeps the page alive.
     */
    private String pendingScheduleJson;
    /**
     * 分享成功handler
     */
    Handler shareHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            // The no-argument Handler is bound to the thread that builds the activity, so
            // ShareSDK's onComplete reaches the toast and finish() here on that thread. Any
            // message runs this code, whatever its what value.
            if (!StringUtils.isEmpty(pendingScheduleJson)) {
                // 上报分享计划
                UiEventFacade.getInstance().sendUiEventWithText(true, ShareExamTestActivity.this, UmengEvent.SHARE_SCHEDULE, pendingScheduleJson);
                // Clearing the field means the record is reported at most once, even if a second
                // success arrives. It also lets onStop close the page again.
                pendingScheduleJson = null;
            }
            UiHelper.showToast(getResources().getString(R.string.share_success));
            closePage();
        }

    };
    private View shareTopLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews, and the views must be found before
        // initShareContent, because applyLevelStyle and setText write to them.
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.ActivityShareExamTest, this);
        if (getIntent() != null) {
            level = getIntent().getStringExtra("level");
            testName = getIntent().getStringExtra("testName");
            // Missing extras leave bookId and examType at 0, and level and testName at null.
            bookId = getIntent().getIntExtra("bookId", 0);
            examType = getIntent().getIntExtra("examType", 0);
        }
        findViews();
        initShareContent();
    }

    private void initShareContent() {
        shareUrl = DomainConfig.getInstance().getWebBaseUrl();

        // Example trace: a base of "B", a testName of "Unit 1", a level of "A" and a bookId of 12
        // give "B/share/mytest.html?testName=Unit+1&level=A&bookid=12". URLEncoder turns the space
        // into '+', and the level is appended without encoding.
        StringBuffer sb = new StringBuffer(shareUrl).append("/share/mytest.html?").
                append("testName=");
        String name = null;
        try {
            name = URLEncoder.encode(testName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append(name).append("&").append("level=").append(level)
                .append("&").append("bookid=").append(bookId);
        shareUrl = sb.toString();

        Logger.debug("mylog", "考试测验分享的url: " + shareUrl);

        // The same formatted text is reused as the body (and sometimes the title) of every
        // platform share.
        shareText = getString(R.string.share_exam_second_title, testName, level);
        applyLevelStyle(level);
        shareContentView.setText(getString(R.string.share_exam_content_part, testName, level));
    }


    /**
     * "SSR", "A" and "B" each pick their own icon and color set. Any other value, including null,
     * falls through to the C set. The colors are resolved through the theme and turned into ARGB
     * ints by getColor, while the icon stays a resource id.
     */
    private void applyLevelStyle(String level) {
        int resIcon ;
        int resBackGround;
        int resMessageTextColor;
        int resContentTextColor;
            if("SSR".equals(level)){
                resIcon= ThemeResolver.resolveResId(SkinResource.exam_level_SSR_icon);
                resBackGround =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_bg_ssr));
                resMessageTextColor =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_msg_txt_ssr));
                resContentTextColor=getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_txt_ssr));
            }else if("A".equals(level)){
                resIcon= ThemeResolver.resolveResId(SkinResource.exam_level_A_icon);
                resBackGround =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_bg_a));
                resMessageTextColor =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_msg_txt_a));
                resContentTextColor=getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_txt_a));
            }else if("B".equals(level)){
                resIcon= ThemeResolver.resolveResId(SkinResource.exam_level_B_icon);
                resBackGround =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_bg_b));
                resMessageTextColor =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_msg_txt_b));
                resContentTextColor=getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_txt_b));
            }else{
                resIcon= ThemeResolver.resolveResId(SkinResource.exam_level_C_icon);
                resBackGround =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_bg_c));
                resMessageTextColor =getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_msg_txt_c));
                resContentTextColor=getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_test_share_txt_c));
            }

        // Each view is checked for null, so a skin layout that lacks one of these ids still gets
        // the others styled.
        if (null != shareIconView) {
            shareIconView.setImageResource(resIcon);
        }
        if(null != shareTopLayout){
            shareTopLayout.setBackgroundColor(resBackGround);
        }
        if(null != completeSentenceView){
            completeSentenceView.setTextColor(resMessageTextColor);
        }
        if(null != shareContentView){
            shareContentView.setTextColor(resContentTextColor);
        }


    }

    private void findViews() {
        shareTopLayout = findViewById(R.id.layout_share_top);
        completeSentenceView = (TextView) findViewById(R.id.complete_sentence);
        shareContentView = (TextView) findViewById(R.id.share_content);
        shareIconView = (ImageView) findViewById(R.id.share_icon);
    }

    private void trackShareEvent(){
        // Exam type 0 logs the stage-test event and 1 logs the day-test event. Any other value
        // logs nothing, but the share still proceeds.
        if(0 == examType){
            EventTracker.getInstance().onEvent(this,"stageTestFinishPagePopupShare");
        }else if(1 == examType){
            EventTracker.getInstance().onEvent(this,"dayTestFinishPagePopupShare");
        }
    }

    void closePage() {
        finish();
    }

    /**
     * Draws the view into a new bitmap at its current size, so the view must already be laid out
     * with nonzero size; createBitmap rejects a zero width or height. ARGB_8888 uses 4 bytes per
     * pixel, so a 1080×600 view takes about 2.6 MB.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Closes the page without sharing. A pending record is not reported.
     */
    public void btOnclick(View v) {
        closePage();
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The success work is posted to shareHandler instead of running here, so the toast and
        // finish happen on the handler's thread.
        shareHandler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The page closes on stop unless a share attempt is still waiting for its result, so a
        // share target coming to the front leaves it open for the result callback.
        if (StringUtils.isEmpty(pendingScheduleJson)) {
            closePage();
        }
    }

    public void shareQq(View v) {
        trackShareEvent();
        // The share is started before the record below is stored. The result comes back through
        // ShareResultListener.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(new ShareResultListener())
        .withTitle(getString(R.string.share_exam_title)).withText(shareText).withTargetUrl(shareUrl)
                .withMedia(new UMImage(this, getString(R.string.share_icon)))
                .share();
        JSONObject jsonObj = new JSONObject();
        try {
            // String.valueOf makes the schedule id a JSON string, not a number.
            jsonObj.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonObj.put("direction", "qq");
        } catch (Exception e) {
            // If a put fails, the object is still stored as the pending record, perhaps without
            // some keys.
            e.printStackTrace();
        }
        pendingScheduleJson = jsonObj.toString();


    }
    public void shareQzone(View v) {
        trackShareEvent();
        // Same flow as QQ, but targets QZONE and records the direction "qzone".
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(new ShareResultListener())
        .withTitle(getString(R.string.share_exam_title)).withText(shareText).withTargetUrl(shareUrl)
                .withMedia(new UMImage(this, getString(R.string.share_icon)))
                .share();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonObj.put("direction", "qzone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingScheduleJson = jsonObj.toString();
    }

    public void shareRenren(View v) {
        trackShareEvent();
        try {
            // The SDK is initialised on every press. Results reach this activity's own onComplete
            // and onError, not ShareResultListener.
            ShareSDK.initSDK(this);
            Platform renren = ShareSDK.getPlatform(this, Renren.NAME);
            Renren.ShareParams shareParams = new Renren.ShareParams();
            shareParams.text = getResources().getString(R.string.apptitle);
            shareParams.comment = shareText;
            shareParams.title = "乐词";
            // This link comes from getShareLinkUrl, not from the shareUrl built in
            // initShareContent. The image path comes from the same string resource the Umeng
            // shares use.
            shareParams.titleUrl = DomainConfig.getInstance().getShareLinkUrl();
            shareParams.setImagePath(getString(R.string.share_icon));
            renren.setPlatformActionListener(ShareExamTestActivity.this);
            renren.share(shareParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonObj.put("direction", "Renren");
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingScheduleJson = jsonObj.toString();
    }
    public void shareWechat(View v) {
        trackShareEvent();
        // A new image is built on each press and kept in shareImage, replacing any earlier one.
        shareImage = new UMImage(this, getString(R.string.share_icon));
        // 分享内容同时作为图片描述
        if (!StringUtils.isEmpty(shareText)) {
            shareImage.setDescription(shareText);
        }
       new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new ShareResultListener())
                .withTitle("乐词")
                .withMedia(shareImage)
                .withText(shareText)
                .withTargetUrl(shareUrl)
                .share();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonObj.put("direction", "wechat");
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingScheduleJson = jsonObj.toString();
    }

    public void shareWechatMoment(View v) {
        trackShareEvent();
        shareImage = new UMImage(this, getString(R.string.share_icon));
        // 分享内容同时作为图片描述
        if (!StringUtils.isEmpty(shareText)) {
            shareImage.setDescription(shareText);
        }
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new ShareResultListener())
                .withTitle(shareText)
                .withMedia(shareImage)
                .withText(shareText)
                .withTargetUrl(shareUrl)
                .share();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonObj.put("direction", "wechatMoment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingScheduleJson = jsonObj.toString();
    }
    public void shareWeibo(View v) {
        trackShareEvent();
        // 新浪微博分享使用页面截图
        Bitmap scr = captureView(shareTopLayout);
        shareImage = new UMImage(this, scr);
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(new ShareResultListener())
                .withTitle(getString(R.string.share_exam_title))
                .withText(shareText)
                .withMedia(shareImage)
                .share();


        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonObj.put("direction", "Weibo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingScheduleJson = jsonObj.toString();
    }

    /**
     * Umeng's share callback. onResult follows the same report, toast and close steps as
     * shareHandler.
     */
    private class ShareResultListener implements UMShareListener {

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (!StringUtils.isEmpty(pendingScheduleJson)) {
                // 上报分享计划
                UiEventFacade.getInstance().sendUiEventWithText(true, ShareExamTestActivity.this, UmengEvent.SHARE_SCHEDULE, pendingScheduleJson);
                pendingScheduleJson = null;
            }
            UiHelper.showToast(R.string.share_success);
            closePage();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // Only a toast is shown. The pending record stays set, so the page is not closed when
            // it stops.
            UiHelper.showToast(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
}
