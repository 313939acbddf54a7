/*
 * Builds a share screen for study progress and relays the results of third-party sharing. onCreate
 * sets up the ShareSDK, WeChat and Weibo helpers and the share-target grid. It then reads the book
 * name, start time and word counts from DeckService and writes a share text and a query-string
 * share URL. The text is shown in an editable field next to a stored share image. ShareSDK
 * callbacks return focus to that field. Weibo responses arrive through handleIntent or onNewIntent
 * and reach onResponse, which shows a toast and on success closes the screen with RESULT_OK.
 */
package com.drasato.recite.android.ui.activity.share;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.drasato.recite.dbsync.DateUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.external.share.ThirdPartyShareManager;
import com.drasato.recite.external.share.SnsAuthManager;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileUtils2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

public class ActivityShare extends BaseActivity implements
        PlatformActionListener, Response {
    private GridView shareGrid;
    String[] slogans;
    String randomSlogan;
    /**
     * Set only inside the second try block of onCreate, so it stays null when anything in that
     * block throws first.
     */
    String shareUrl;
    ImageView shareImage;
    String imageFileName = "share.png";
    EditText shareEditText;
    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_recite);

        // Any setup failure is only printed, so the screen is still built even if a sharing SDK
        // fails to initialize.
        try {
            // 初始化微信分享平台
            ShareSDK.initSDK(this);

            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            // 初始化新浪微博分享平台
            ThirdPartyShareManager.getInstance().init(this);
            SnsAuthManager.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupGrid();

        slogans = getResources().getStringArray(R.array.share_slogans);
        // The slogan array must hold at least one entry, because Random.nextInt(0) throws
        // IllegalArgumentException; with three slogans the index is 0, 1 or 2.
        randomSlogan = slogans[new Random().nextInt(slogans.length)];

        // Defaults to 0 when the caller sends no count; the value goes into the new-word text and
        // into the URL's wordCount parameter.
        int shareCount = getIntent().getIntExtra("complete", 0);
        // 获取名字
        String book = DeckService.getInstance().getBookName();
        // 获取开始学习的时间
        String bookOpenTime = DeckService.getInstance().getStartTime();
        // 0表示新单词.1表示复习单词
        int sd = 0;


        // Stays empty if the block below throws, in which case the field text starts with a space
        // followed by the slogan.
        String str = "";
        // One is added to the gap that daysBetween returns, so a gap of 0 shows as day 1 and a gap
        // of 6 as day 7; a null or non-numeric start time makes Long.parseLong throw and skips the
        // whole block.
        try {
            // 通过开始学习的日期和现在日期的差别来获得背单词的天数
            int days = DateUtils.daysBetween(Long.parseLong(bookOpenTime), DateUtils.getCurrentTime(), "yyyy-MM-dd") + 1;
            // 获取新单词个数
            int newCount = DeckService.getInstance().getCount(ReviewMode.NEW);
            // 获取复习单词个数
            int reviewCount = DeckService.getInstance().getCount(ReviewMode.REVIEW);
            // The isNewComplete extra picks the template: the new-word text takes the book, days,
            // new count and shareCount, and the review text takes the book, days and review count.
            if (getIntent().getBooleanExtra("isNewComplete", false)) {


                str = getResources().getString(R.string.share_english_book, book, days, newCount, shareCount);
            } else {
                // sd becomes the URL's isReview flag, 0 for new words and 1 for review.
                sd = 1;
                str = getResources().getString(R.string.share_english_review, book, days, reviewCount);
                // After this assignment the URL's todayWordCount carries the review count instead
                // of the new-word count.
                newCount = reviewCount;
            }
            /**
             * 格式化分享界面上传ULR.给其中参数一次赋值
             */
            shareUrl = DomainConfig.getInstance().getShareBaseUrl() + "bookid=" + DeckService.getInstance().getBookId() + "&wordCount=" + shareCount + "&days=" + days + "&bookname=" + URLEncoder.encode(String.valueOf(book), "UTF-8") + "&isReview=" + sd + "&todayWordCount=" + newCount;

        } catch (Exception e) {
            // Parse errors, encoding errors and DeckService failures all end here and leave str
            // empty and shareUrl null.
            e.printStackTrace();
        }

        shareImage = (ImageView) findViewById(R.id.imageviewJiaojuan);
        // decodeFile returns null when the file is missing or unreadable, so the image view is
        // then left empty.
        shareImage.setImageBitmap(BitmapFactory.decodeFile(FileUtils2
                .getStoragePath(imageFileName, ResourceType.USER)));
        shareEditText = (EditText) findViewById(R.id.edittextJiaojuan);
        // The final text is the progress sentence, a space, the random slogan and a fixed tag,
        // joined in that order.
        StringBuilder buffer = new StringBuilder();
        buffer.append(str);
        buffer.append(" ");
        buffer.append(randomSlogan);
        buffer.append(" @WordPal");
        shareEditText.setText(buffer.toString());
        buffer.setLength(0);
        // The saved-state check means the launch intent is handed to the Weibo manager only when
        // the activity is being recreated, with this activity as the Response listener.
        if (savedInstanceState != null) {
            try {
                // 获取 ThirdPartyShareManager 实例并获取IWeiboAPI中的IWeiboHandle.Response
                // 返回监听方法，用于处理新浪微博 API 响应
                ThirdPartyShareManager.getInstance().handleIntent(
                        getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Name handler
     * @Description 使用 Handler 对ui 进行操作
     */
    Handler handler = new ShareHandler(this);

    private void setupGrid() {
        ShareGridAdapter adapter = new ShareGridAdapter(this, this);
        shareGrid = (GridView) findViewById(R.id.gridView1);
        shareGrid.setOnItemClickListener(itemClickListener);
        shareGrid.setAdapter(adapter);
    }

    /**
     * Field initializers run when the object is constructed, before onCreate calls setupGrid, so
     * the grid never gets a null listener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(
            this);

    /***************************
     * 继承 ShareSDK 使用的 Listener 用于第三方分享回调
     ***************************/
    @Override
    public void onCancel(Platform platform, int action) {
        // 取消分享时候的操作
        shareEditText.requestFocus();
        shareEditText.setFocusable(true);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // 分享成功后的操作或提示
        shareEditText.requestFocus();
        shareEditText.setFocusable(true);
        // Only success posts message 0 to the handler; cancel and error just return focus to the
        // text field.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 分享失败后的操作或提示
        shareEditText.requestFocus();
        shareEditText.setFocusable(true);
    }

    /**
     * @Name finishWithResult
     * @Description 将 Activity 设置为成功的 result，并关闭
     */
    final void finishWithResult() {
        // Both a successful Weibo share and the button handler end here, so the caller sees
        // RESULT_OK in both cases.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo passes its result back in a new intent; handleWeiboResponse parses it and calls
        // onResponse on this activity.
        try {
            /**
             * 通过 ThirdPartyShareManager 中的 IWeiboShareAPI 的
             * handleWeiboResponse对传入的new Intent()进行处理,并通过IWeiboHandler
             * .Response 监听对ui 进行操作
             */
            ThirdPartyShareManager.getInstance().getWeiboApi()
                    .handleWeiboResponse(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is put back on the share text each time the screen returns to the foreground, for
        // example after the user comes back from a sharing app.
        shareEditText.requestFocus();
        shareEditText.setFocusable(true);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Code 0 shows a toast and closes the screen, code 1 shows a cancel toast, code 2 shows
        // the failure text with the SDK's error message, and any other code is ignored with the
        // screen left open.
        switch (baseResp.errCode) {
            case 0:
                // 分享成功后的操作或提示
                Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG)
                        .show();
                finishWithResult();
                break;
            case 1:
                // 分享取消后的操作或提示
                Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_LONG)
                        .show();
                break;
            case 2:
                // 分享失败后的操作或提示
                Toast.makeText(
                        this,
                        getString(R.string.share_fail) + "Error Message: "
                                + baseResp.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Public with a single View parameter, the signature Android needs for a click handler named
     * in a layout; it closes with RESULT_OK whether or not anything was shared.
     */
    public void btOnclick(View v) {
        finishWithResult();
    }
}
