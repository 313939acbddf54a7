/*
 * Shows a completion screen after a study or review session and lets the user share that progress
 * to social platforms. On creation it picks a random quote and its translation and fills in
 * statistics read from DeckService. The "isNewComplete" intent extra chooses between the new-word
 * layout and the review layout, and the same step builds shareUrl with query parameters. Each
 * share handler passes shareText, shareUrl and an image to a Umeng ShareAction, or to ShareSDK for
 * Renren, then stores a JSON record of the schedule id and target platform in scheduleJson. A
 * success callback sends that record as a UI event, shows a success message and finishes the
 * activity.
 */
package com.drasato.recite.android.ui.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ThemeResource;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/*
 * 分享界面
 */
public class StudyShareActivity extends BaseActivity implements PlatformActionListener {
    /** 分享句子 */
    private TextView completeSentence;

    private TextView completeTranslation;
    private TextView completeTitle;
    private TextView completeCount;
    private TextView completeCell;
    private TextView todayTitle;
    private TextView todayCount;
    private TextView todayCell;
    private View shareTopLayout;
    private ImageView shareIcon;
    private TextView shareContent;
    /** 分享图片 */
    private UMImage shareImage;

    /**
     * Message body filled by loadShareContent from the new-word or review template; it stays null
     * if that method fails before assigning it, and the share handlers skip setting an image
     * description when it is empty.
     */
    private String shareText;
    /**分享链接*/
    private String shareUrl;
    
    /**
     * Pending analytics record written by the last share handler and consumed by the success
     * callbacks, which send it and then null it so each record is sent at most once.
     */
    private String scheduleJson;
    /** 分享句子 */
    private String[] shareContents;
    /** 分享句子 中文*/
    private String[] shareTranslations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is resolved through the active theme, so the skin decides which variant of
        // the screen is inflated.
        setContentView(ThemeResolver.resolveResId(ThemeResource.ActivityStudyShare));
        ShareSDK.initSDK(this);
        // Views must be looked up before loadShareContent, which writes text into them.
        initViews();
        loadShareContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop finishes the screen, including one caused by another app coming to the front
        // during a share.
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        shareTopLayout = findViewById(R.id.layout_share_top);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        shareContent = (TextView) findViewById(R.id.share_content);
        completeTitle = (TextView) findViewById(R.id.complete_title);
        completeCount = (TextView) findViewById(R.id.complete_count);
        completeCell = (TextView) findViewById(R.id.complete_cell);

        todayTitle = (TextView) findViewById(R.id.today_title);
        todayCount = (TextView) findViewById(R.id.today_count);
        todayCell = (TextView) findViewById(R.id.today_cell);
        completeSentence = (TextView) findViewById(R.id.complete_sentence);
        completeTranslation = (TextView) findViewById(R.id.complete_translation);
        
    }

    /**
     * 封装分享内容
     */
    private void loadShareContent() {
        // Both arrays are indexed with the same random number, so the translation array must be at
        // least as long as the content array.
        shareContents = getResources().getStringArray(R.array.complete_share_content);
        shareTranslations = getResources().getStringArray(R.array.complete_share_translation);

        Random random = new Random();
        // nextInt gives a value in [0, length); an empty content array makes it throw
        // IllegalArgumentException, and because this runs outside the try block that exception
        // reaches onCreate.
        int num = random.nextInt(shareContents.length);
        completeSentence.setText(shareContents[num]);
        completeTranslation.setText(shareTranslations[num]);

        try {
            String bookname = DeckService.getInstance().getBookName();

            String planStartTime = DeckService.getInstance().getPlanStartTime();
            // planStartTime holds milliseconds as a decimal string, and it is turned into whole
            // seconds for the word-count queries, for example "1500000000123" becomes
            // "1500000000"; a non-numeric value throws and is caught below.
            String startTime = String.valueOf(Long.valueOf(planStartTime) / 1000);
            boolean isFinished = DeckService.getInstance().isScheduleFinished(AppContextHolder.getScheduleId());

            int wordCount = DeckService.getInstance().getWordCount(ReviewMode.NEW, startTime);// 当天新词数量
            int wordCumCount = DeckService.getInstance().getLearnedWordCount(AppContextHolder.getScheduleId());// 累积单词
            int learnedDays = DeckService.getInstance().getStudyDays();// 累积学习天数
            // Adding 1 counts the plan's start day as day 1, so a plan started today gives
            // studyDay 1.
            int studyDay = DateUtils.daysBetween(Long.parseLong(planStartTime), DateUtils.getCurrentTime(), "yyyy-MM-dd") + 1;// 累积学习第几天
            int todayCountQuery = DeckService.getInstance().getWordCount(ReviewMode.NEW, startTime);// 当天数量
            int reviewCount = DeckService.getInstance().getWordCount(ReviewMode.REVIEW, startTime);// 当天复习数量
            // Sent as the isReview URL parameter.
            int isReview;// 新词0 复习1

            if (getIntent().getBooleanExtra("isNewComplete", false)) {
                shareText = getResources().getString(R.string.complete_study_share_before, bookname, studyDay, todayCountQuery, wordCumCount);
                String strShareContent = String.format(getString(R.string.share_complete_content), bookname, learnedDays);
                // The highlight starts just after the two characters "已学" in the formatted text.
                // If they are absent, indexOf returns -1 and the span starts at 1. With
                // learnedDays 12 the span covers two characters, the digits of the day count.
                int highlight_start = strShareContent.indexOf("已学") + "已学".length();
                int highlight_end = String.valueOf(learnedDays).length() + highlight_start;
                SpannableStringBuilder ssb = new SpannableStringBuilder(strShareContent);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.complete_share_day))), highlight_start, highlight_end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                shareContent.setText(ssb);

                shareUrl = DomainConfig.getInstance().getBaseUrl() + "/share/share.html";

                // When the whole schedule is finished, the highlighted text, colours, banner, icon
                // and target page are replaced with the all-finished variants.
                if (isFinished) {
                    shareContent.setText(String.format(getString(R.string.share_complete_all), bookname, learnedDays));
                    shareContent.setTextColor(getResources().getColor(R.color.color_c78e06));
                    shareTopLayout.setBackgroundResource(R.drawable.share_top_complete);
                    shareIcon.setImageResource(R.drawable.share_all_finished);

                    shareUrl = DomainConfig.getInstance().getBaseUrl() + "/share/finishshare.html";
                }

                // wordCount and todayCountQuery come from the same NEW query, so in this branch
                // the screen and the URL show the same number.
                todayCount.setText(String.valueOf(wordCount));
                completeCount.setText(String.valueOf(wordCumCount));
                isReview = 0;
            } else {
                shareUrl = DomainConfig.getInstance().getBaseUrl() + "/share/review.html";

                shareText = getResources().getString(R.string.complete_review_share_before, bookname, studyDay, reviewCount);
                shareContent.setText(String.format(getString(R.string.share_review_content), bookname));
                completeTitle.setText(R.string.complete_review_day);
                completeCount.setText(String.valueOf(learnedDays));
                completeCell.setText(R.string.str_day);

                todayTitle.setText(R.string.today_review_title);
                todayCount.setText(String.valueOf(reviewCount));
                todayCell.setText(R.string.str_num);

                // In the review branch the URL's todayWordCount carries the review count instead
                // of the new-word count.
                todayCountQuery = reviewCount;
                isReview = 1;
            }
            // Only bookname is URL-encoded; the other parameters are numbers. If any earlier step
            // throws, this line is skipped and shareUrl keeps whatever value was set before the
            // failure, or null.
            shareUrl = shareUrl + "?bookid=" + DeckService.getInstance().getBookId() + "&wordCount=" + wordCumCount + "&days=" + studyDay + "&bookname=" + URLEncoder.encode(String.valueOf(bookname), "UTF-8") + "&isReview=" + isReview + "&todayWordCount=" + todayCountQuery;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭当前的activity
     */
    private void closeActivity() {
        finish();
    }

    /** 关闭的事件 */
    public void btOnclick(View view) {
        // The caller receives RESULT_OK only through this button; the other ways of finishing
        // leave the default result.
        setResult(Activity.RESULT_OK);
        closeActivity();
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareWechatMoment(View view) {
        // A new image is built on every tap, using the icon string resource as the image source.
        shareImage = new UMImage(StudyShareActivity.this, getString(R.string.share_icon));
        if (!StringUtils.isEmpty(shareText)) {
            shareImage.setDescription(shareText);
        }
        // For the moments feed the share text also serves as the title, while shareWechat uses a
        // fixed title.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new ShareResultListener()).withTitle(shareText).withMedia(shareImage).withText(shareText)
                .withTargetUrl(shareUrl).share();
        // The record is built after share() is called and overwrites any earlier pending record;
        // ShareResultListener reads the field when the platform reports back.
        JSONObject jsonSchedule = new JSONObject();
        try {
            jsonSchedule.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonSchedule.put("direction", "wechatMoment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleJson = jsonSchedule.toString();
    }

    /**
     * 分享到微信好友
     */
    public void shareWechat(View view) {
        shareImage = new UMImage(StudyShareActivity.this, getString(R.string.share_icon));
        if (!StringUtils.isEmpty(shareText)) {
            shareImage.setDescription(shareText);
        }
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new ShareResultListener()).withTitle("乐词").withMedia(shareImage).withText(shareText).withTargetUrl(shareUrl)
                .share();
        JSONObject jsonSchedule = new JSONObject();
        try {
            jsonSchedule.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonSchedule.put("direction", "wechat");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleJson = jsonSchedule.toString();
    }

    /**
     * 分享到QQ好友
     */
    public void shareQq(View view) {
        // QQ and Qzone use the app title string as title and attach the icon image directly,
        // without a description.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(new ShareResultListener()).withTitle(getString(R.string.qqshare_app_title)).withText(shareText).withTargetUrl(shareUrl)
                .withMedia(new UMImage(StudyShareActivity.this, getString(R.string.share_icon))).share();

        JSONObject jsonSchedule = new JSONObject();
        try {
            jsonSchedule.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonSchedule.put("direction", "qq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleJson = jsonSchedule.toString();
    }

    /**
     * 分享到QQ空间
     */
    public void shareQzone(View view) {
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(new ShareResultListener()).withTitle(getString(R.string.qqshare_app_title)).withText(shareText).withTargetUrl(shareUrl)
                .withMedia(new UMImage(StudyShareActivity.this, getString(R.string.share_icon))).share();
        JSONObject jsonSchedule = new JSONObject();
        try {
            jsonSchedule.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonSchedule.put("direction", "qzone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleJson = jsonSchedule.toString();
    }

    /**
     * 分享到新浪微博
     */
    public void shareWeibo(View view) {
        // The image is a snapshot of the top banner, so Weibo receives the on-screen progress card
        // rather than the icon; no link is attached.
        Bitmap iconTmp = captureView(shareTopLayout);
        shareImage = new UMImage(StudyShareActivity.this, iconTmp);
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(new ShareResultListener()).withTitle(getString(R.string.qqshare_app_title)).withText(shareText).withMedia(shareImage)
                .share();
        JSONObject jsonSchedule = new JSONObject();
        try {
            jsonSchedule.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonSchedule.put("direction", "Weibo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleJson = jsonSchedule.toString();
    }

    /**
     * 分享到Renren
     */
    public void shareRenren(View view) {
        // Renren goes through ShareSDK instead of Umeng, and its result arrives through this
        // activity's PlatformActionListener methods.
        try {
            ShareSDK.initSDK(this);
            Platform plat = ShareSDK.getPlatform(this, Renren.NAME);
            Renren.ShareParams sp = new Renren.ShareParams();
            sp.text = getResources().getString(R.string.apptitle);
            sp.comment = shareText;
            sp.title = "乐词";
            // The title link is the app URL from DomainConfig, not the progress page held in
            // shareUrl.
            sp.titleUrl = DomainConfig.getInstance().getAppUrl();
            sp.setImagePath(getString(R.string.share_icon));
            plat.setPlatformActionListener(this);
            plat.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonSchedule = new JSONObject();
        try {
            jsonSchedule.put("scheduleId", String.valueOf(AppContextHolder.getScheduleId()));
            jsonSchedule.put("direction", "Renren");
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleJson = jsonSchedule.toString();
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {

    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // onComplete does no UI work itself; it posts to shareHandler, which runs the UI work on
        // the main thread.
        shareHandler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {

    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Overriding dispatchMessage makes it react to any message it receives, whatever its
     * what value.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!StringUtils.isEmpty(scheduleJson)) {
                // Same record-once logic as ShareResultListener.onResult: send the pending record,
                // then clear it so a repeated callback does not send it twice.
                UiEventFacade.getInstance().sendUiEventWithText(true, StudyShareActivity.this, UmengEvent.SHARE_SCHEDULE, scheduleJson);
                scheduleJson = null;
            }
            UiHelper.show(getResources().getString(R.string.share_success));
            closeActivity();
        }
    };

    public Bitmap captureView(View view) {
        // The bitmap takes the view's current size; if the view has not been laid out yet, its
        // width or height is 0 and createBitmap throws IllegalArgumentException.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    /**
     * Receives Umeng share results for every platform except Renren.
     */
    private class ShareResultListener implements UMShareListener {


        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Sends the pending record only if a share handler stored one and it has not been sent
            // yet.
            if (!StringUtils.isEmpty(scheduleJson)) {
                UiEventFacade.getInstance().sendUiEventWithText(true, StudyShareActivity.this, UmengEvent.SHARE_SCHEDULE, scheduleJson);
                scheduleJson = null;
            }
            UiHelper.show(R.string.share_success);
            closeActivity();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // On failure only a message is shown; the screen stays open and scheduleJson is kept
            // until the next share replaces it.
            UiHelper.show(R.string.share_fail);
        }


        /**
         * A cancelled share leaves the screen open and sends nothing.
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

}
