/*
 * Full-screen whiteboard screen that shows the current page bitmap or a blank board, a laser-pen
 * pointer, scrolling barrage messages, class status, online count, a moving watermark and an
 * embedded SDL video surface. onCreate wires the views and the shared KooData state. Each time the
 * window gains focus, a page reload is posted 500 ms later, and on the first focus gain
 * WbFullReceiver is registered. From then on, broadcasts with the action "action.wbfull.pageturn"
 * and Handler messages drive all updates. Barrage views go into a queue when added and leave it 8
 * s later through message 3. Leaving by back press returns a result and suppresses the class-quit
 * call that onStop otherwise makes.
 */
package com.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmenix.WhiteBoard.WBImageView;
import com.melmenix.WhiteBoard.PageScaler;
import com.drasato.recite.R;
import com.drasato.recite.util.Logger;
import com.helper.LoginUtils;
import com.helper.ResourceUtils;
import com.helper.AnimatorHelper;
import com.renlania.model.ClassConfig;
import com.renlania.model.LocalUserInfo;

import java.util.LinkedList;
import java.util.Queue;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

/**
 * 全屏白版
 */
public class KooWhiteBFullSActivity extends Activity implements  View.OnClickListener {
    /**
     * Shows the "tosmall" image; a click on it goes through onBackPressed, so it leaves full
     * screen the same way the back key does.
     */
    private ImageView WBFullScreenBtn;

    private WBImageView Img_WhiteBoard; // 背景放图片
    private ImageView Img_LightPen; // 放激光笔

    /**
     * Start point of the next laser-pen animation in view pixels; it holds the last target and
     * starts at (0,0).
     */
    private Point prePt = new Point(); // 记录激光笔位置信息
    private RelativeLayout tools_Whiteboard; // 白板工具条
    private ImageView.ScaleType wb_saletype; // 白板缩放类型

    /**
     * The two page buttons are visible only when ClassConfig.enableDocPaged is 1. switchLineBtn is
     * shown and hidden together with the toolbar.
     */
    private ImageView wbtrueLeftImg, wbtrueRightImg, switchLineBtn; // 上下页按钮
    private ImageView disablePageImg; // 禁止翻页图片
 
    /**
     * Created and registered on the first window focus gain; null means it was never registered,
     * which onDestroy checks before unregistering.
     */
    private WbFullReceiver wbfullReceiver;
    private TextView classLive_type;
    private TextView online_num;

    private View view_video_loading; // 视频加载loading
    // 返回到首页
    private Intent intentReturn = new Intent();
    /**
     * Set only by onBackPressed; onStop reads it to skip ClientInvokeClassQuite when the screen is
     * left through back.
     */
    private boolean isBackMainActivity = false;
    /**
     * Shared KooData instance that supplies the page bitmap, page id, whiteboard flag and service.
     */
    KooData app;

    public Handler m_handler;

    private SDLSurface m_screen_embed;// 显示视频控件
    /**
     * Container for the SDL surface; onBackPressed hands it to app so the video surface can be
     * placed elsewhere.
     */
    private LinearLayout sdlVideoPlayerId;
    // 弹幕父控件
    LinearLayout barrage_layout;
    // 弹幕队列
    Queue<TextView> textViewQueue = null;
    // 顶部视频，显示水印
    private RelativeLayout shuiyinbk_layout;
    // 顶部视频，水印布局
    private View shuiyinLayout;
    // 重新布局辅助类
    private AnimatorHelper animatorUtils = new AnimatorHelper();
    // 竖版照片标记
    private boolean isVertical = false;

    /** Handler */
    private Handler handler = new Handler() {
        // Dispatches on msg.what: 1 reloads the page, 2 sets class status from "classstatus", 3
        // removes the oldest barrage, 5 adds a barrage, 6 adds top text for two message types, and
        // 10 toggles the watermark. The handler is created at field initialisation, so it runs on
        // the thread that built the activity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
            	// Reads the page state from app when the message is handled, not when it was
            	// posted, so the newest page wins.
            	updateWBPage(app.getWbBmp(), app.getWbPageID(), app.getbWhiteBoard());
                break;
            case 2:
                Bundle bd = msg.getData();
                updateClassStatus(bd.getInt("classstatus"));
                break;
            case 3:
                // 动画结束时，处理TextView取出，从弹幕父控件移除
                TextView textView = textViewQueue.poll();// 出队列
                // poll returns null on an empty queue, in which case no view is removed.
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                    if (barrage_layout != null) {
                        barrage_layout.removeView(textView);
                    }
                }
                break;
            case 4:
                break;
            case 5:
                Bundle bundle_barrage = msg.getData();
                String content = bundle_barrage.getString("content");
                int type = bundle_barrage.getInt("type");
                addBarrageMsg(content, type);
                break;
            case 6:
                // 显示在顶部的文字
                Bundle bundle = msg.getData();
                String topContent = bundle.getString("topContent");
                int topType = bundle.getInt("topType");// 1：系统消息
                // Both accepted types get the same call; any other topType is dropped.
                if (MessageTypeConfig.SENDMSGTYPE_LAHEI == topType) {
                    addBarrageMsg(topContent, topType);
                } else if (MessageTypeConfig.SENDMSGTYPE_SHANGPING == topType) {
                    addBarrageMsg(topContent, topType);
                }
                break;
            case 10:
                Bundle bundletop = msg.getData();
                int show_singletv = bundletop.getInt("flag");
                // Flag 0 makes the watermark fully opaque, and any other value hides it through
                // alpha 0 while it keeps its place in the layout.
                if (show_singletv == 0) {
                    shuiyinLayout.setAlpha(1.0f);
                } else {
                    shuiyinLayout.setAlpha(0.0f);
                }
                break;
            default:
                break;
            }
        }
    };

    /** 取弹幕出现的位置 */
    private int curBarrageTop = 20;

    /**
     * 弹幕出现的顶部位置
     */
    private int getBarrageTop() {
        // Works in dp: each call moves 15 dp down, then wraps to 5 once the current value reaches
        // height minus 30. With a 100 dp layout the results are 35, 50, 65, 80, then 5, 20, 35 and
        // so on, converted back to px.
        int layoutHeight = ResourceUtils.px2dip(this, barrage_layout.getHeight());
        if (curBarrageTop >= layoutHeight - 30) {
            curBarrageTop = 5;
        } else {
            curBarrageTop += 15;
        }
        return ResourceUtils.dip2px(this, curBarrageTop);
    }

    /**
     * INVISIBLE keeps the loading view's space in the layout, so showing it again does not shift
     * other views.
     */
    private void setLoadingVisable(boolean bvisable) {
        if (bvisable) {
            view_video_loading.setVisibility(View.VISIBLE);
        } else {
            view_video_loading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The surface keeps a fixed 50 px width, and its height follows the video aspect ratio. For
     * example, 640x360 gives 50 * 360/640 = 28.125, cast to 28. With _vw of 0 the double division
     * gives infinity (cast to Integer.MAX_VALUE), or NaN when _vh is also 0 (cast to 0).
     */
    private void setVideWH(int _vw, int _vh) {
        ViewGroup.LayoutParams lp;

        System.out.println(m_screen_embed.getWidth());

        int screen_w = m_screen_embed.getWidth();
        int screen_h = m_screen_embed.getHeight();
        lp = m_screen_embed.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_w = dm.widthPixels;
        screen_h = dm.heightPixels;

        double ratioalScreen = (1.0 * screen_h) / (1.0 * screen_w);

        lp.width = 50;
        lp.height = (int) ((_vh * 1.0 / (_vw * 1.0)) * 50);
        m_screen_embed.setLayoutParams(lp);
    }

    /**
     * 更新白板页面信息
     * 
     * @param curPageid
     */
    final void updateWBPage(Bitmap _wbbmp, String curPageid, boolean bWhiteBoard) {
        // The pointer from the previous page is cleared on every page change; a later updatePen
        // broadcast brings it back.
        Img_LightPen.clearAnimation();
        Img_LightPen.setVisibility(View.INVISIBLE);

        // Plain whiteboard mode forces landscape, clears the page bitmap under the new id and
        // stretches the whiteboard drawable with FIT_XY.
        if (bWhiteBoard) {
            ResourceUtils.setPortrait(this, false);
            isVertical = false;

            Img_WhiteBoard.setPageBitmap(null, curPageid);

            Img_WhiteBoard.setImageResource(R.drawable.whiteboard);
            Img_WhiteBoard.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // Restores the scale type captured in onCreate, undoing the FIT_XY set in whiteboard
            // mode.
            Img_WhiteBoard.setScaleType(wb_saletype);

            if (_wbbmp != null) {
                // 判断是竖版图片还是横版图片
                if(_wbbmp.getHeight()>_wbbmp.getWidth()) {
                    ResourceUtils.setPortrait(this, true);
                    isVertical = true;
                } else {
                    ResourceUtils.setPortrait(this, false);
                    isVertical = false;
                }

                Img_WhiteBoard.setPageBitmap(_wbbmp, curPageid);
            } else {
                // A missing bitmap shows the load-failed drawable and leaves the orientation as it
                // was.
                Img_WhiteBoard.setImageResource(R.drawable.loadfailed);
            }
        }

        // Asks the service for the shapes of this page; the request is skipped when app or its
        // service is null.
        if (app != null) {
            if (app.getService() != null) {
                app.getService().ClientInvokeGetShapesRQFun(curPageid);
            }
        }
        // 相对布局重新定位
        Point outSize = new Point();
        // The watermark helper is re-laid out with the current display size after the orientation
        // request above.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        animatorUtils.relayout(outSize);
    }

    /**
     * 用于添加一条弹幕
     * 
     * @param content
     *            弹幕内容
     */
    public void addBarrageMsg(String content, int type) {
        // Does nothing when barrage_layout is null, so no view is queued and no removal is
        // scheduled. Type 0 is drawn green and any other type blue.
        if (barrage_layout != null) {
            TextView textView = new TextView(this);
            textView.setText(content);
            if (type == 0) {
                textView.setTextColor(Color.GREEN);
            } else {
                textView.setTextColor(Color.BLUE);
            }

            barrage_layout.addView(textView);
            // Queue order equals add order, which lets message 3 always remove the head.
            textViewQueue.offer(textView);// 入队列

            AnimationSet animationSet = new AnimationSet(true);
            int barragetop = getBarrageTop();
            // Slides from the right edge (+width) to -width at a fixed vertical offset taken from
            // the rotating top position.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    barrage_layout.getWidth(), -barrage_layout.getWidth(),
                    barragetop, barragetop);
            translateAnimation.setDuration(8000L);
            animationSet.addAnimation(translateAnimation);
            textView.startAnimation(animationSet);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each added barrage posts exactly one message 3, so removals stay paired
                    // one-to-one with queued views and always take the oldest one. The delay
                    // matches the 8 s animation.
                    handler.sendEmptyMessage(3);// 移除弹幕
                }
            }, 8000L);
        }
    }

    /**
     * 重写该方法，返回主界面
     */
    @Override
    public void onBackPressed() {
        // intentReturn is nulled after the first pass, so a repeated exit (back key, double click,
        // "exit" broadcast) does nothing more.
        if (intentReturn != null) {
            isBackMainActivity = true;
            setResult(Activity.RESULT_OK, intentReturn);
            intentReturn = null;
            // 释放切屏，设置参数
            app.setSdlVideoPlayerId(sdlVideoPlayerId);

            if (animatorUtils != null) {
                animatorUtils.stop();
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Close button and page buttons act directly. Every other registered view, i.e. the
        // whiteboard image and the toolbar, takes the double-click branch.
        int id = view.getId();
        if (id == R.id.wb_FullScreenBtn) {
            onBackPressed();
        } else if (id == R.id.wbtrueLeft_icon) {
            Img_WhiteBoard.turnPage(false);
        } else if (id == R.id.wbtrueRight_icon) {
            Img_WhiteBoard.turnPage(true);
        } else if (id == R.id.switchLineWhite_btn) {
            ResourceUtils.switchLine(this);
        } else {
            // On a reported double click (key of this screen, 300 passed as interval) it exits
            // unless ClassConfig.exitDisabled. Otherwise it toggles the toolbar and the
            // switch-line button together.
            boolean interval = ResourceUtils.isDoubleClick("KooWhiteBFullSActivityWB", 300, true);
            if (interval) {
                if (!ClassConfig.exitDisabled) {
                    LoginUtils.recordExit();

                    onBackPressed();
                }
            } else {
                if (tools_Whiteboard.getVisibility() == View.VISIBLE) {
                    tools_Whiteboard.setVisibility(View.INVISIBLE);
                    switchLineBtn.setVisibility(View.INVISIBLE);
                } else {
                    tools_Whiteboard.setVisibility(View.VISIBLE);
                    switchLineBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }
 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the queue exists before any barrage can be added, and the SDL surface is
        // published to SDLAdapterJni.mSurface before it joins the container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitebroad_layout_);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        barrage_layout = (LinearLayout) findViewById(R.id.wBarrage_layout);
        textViewQueue = new LinkedList<TextView>();
        app = KooData.getInstance();
        // Callers must start this activity with extras holding the boolean "visable", because
        // extras is dereferenced below without a null check.
        Bundle extras = this.getIntent().getExtras();

        m_screen_embed = new SDLSurface(getApplicationContext());
        SDLAdapterJni.mSurface = m_screen_embed;
        m_screen_embed.enableSensor(Sensor.TYPE_ACCELEROMETER, true);

        sdlVideoPlayerId = (LinearLayout) findViewById(R.id.WBSDLVideoPlayerId);
        sdlVideoPlayerId.addView(m_screen_embed);

        Img_LightPen = (ImageView) findViewById(R.id.Img_LightPen);
        Img_WhiteBoard = (WBImageView) findViewById(R.id.Img_whiteboard);
        WBFullScreenBtn = (ImageView) findViewById(R.id.wb_FullScreenBtn);
        tools_Whiteboard = (RelativeLayout) findViewById(R.id.topTools_Whiteboard1);

        classLive_type = (TextView) findViewById(R.id.classLive_type);
        online_num = (TextView) findViewById(R.id.online_num);

        WBFullScreenBtn.setImageResource(R.drawable.tosmall);

        // The whiteboard view writes its page number into this text view.
        Img_WhiteBoard.pageIndicator = (TextView) findViewById(R.id.wb_shuye);

        wbtrueLeftImg = (ImageView) findViewById(R.id.wbtrueLeft_icon);
        wbtrueRightImg = (ImageView) findViewById(R.id.wbtrueRight_icon);
        disablePageImg = (ImageView) findViewById(R.id.disablePage_img);
        disablePageImg.setVisibility(View.INVISIBLE);
        view_video_loading = findViewById(R.id.id_wbinclude_video);
        view_video_loading.setVisibility(View.INVISIBLE);

        // 水印
        shuiyinbk_layout = (RelativeLayout) findViewById(R.id.shuiyinbkWB_layout);
        // Inflated without a parent and started fully transparent; message 10 later toggles its
        // alpha.
        shuiyinLayout = getLayoutInflater().inflate(R.layout.shuiyin_layout_,
                null);

        shuiyinLayout.setAlpha(0.0f);
        shuiyinbk_layout.addView(shuiyinLayout);

        switchLineBtn = (ImageView) findViewById(R.id.switchLineWhite_btn);

        // Initial page-button visibility; the "EnableDocPaged" broadcast repeats this check later.
        if (ClassConfig.enableDocPaged == 1) {
            wbtrueLeftImg.setVisibility(View.VISIBLE);
            wbtrueRightImg.setVisibility(View.VISIBLE);
        } else {
            wbtrueLeftImg.setVisibility(View.INVISIBLE);
            wbtrueRightImg.setVisibility(View.INVISIBLE);
        }

        Img_WhiteBoard.setOnClickListener(this);

        WBFullScreenBtn.setOnClickListener(this);
        tools_Whiteboard.setOnClickListener(this);

        wbtrueLeftImg.setOnClickListener(this);
        wbtrueRightImg.setOnClickListener(this);
        switchLineBtn.setOnClickListener(this);

        Img_WhiteBoard.getPageScaler().setAlwaysCenter(true);// 白板永远居中一致

        // Captures the layout's scale type before updateWBPage can set FIT_XY, so document pages
        // can restore it.
        wb_saletype = Img_WhiteBoard.getScaleType();

        updateClassStatus(ClassConfig.classStatus);
        // Online count text is the GetPersonNum string, the number, then the people string.
        online_num.setText(KooData.getString(KooWhiteBFullSActivity.this,
                R.string.GetPersonNum) + ClassConfig.onlineNum
                + KooData.getString(KooWhiteBFullSActivity.this,
                        R.string.people));

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        String userName = null;
        String userID = null;
        // Requires the service to exist at creation time; a null local user leaves the name and id
        // null for the watermark.
        LocalUserInfo localUserInfo = app.getService().GetLocalUser();
        if (localUserInfo != null) {
            userName = localUserInfo.getUserName();
            userID = localUserInfo.getUserId();
        }
        
        // The helper is always initialised but only started when the watermark is enabled; stop
        // and release are called on exit either way.
        animatorUtils.init(shuiyinLayout, KooWhiteBFullSActivity.this,
                outSize, userName, userID);
        if (ClassConfig.watermarkEnabled) {
            animatorUtils.start();
        }
         
        // Initial size comes from the video dimensions stored in SDLAdapterJni; the
        // "changeVideoWH" broadcast resizes later.
        setVideWH(SDLAdapterJni.videoWidth, SDLAdapterJni.videoHeight);
        setLoadingVisable(extras.getBoolean("visable"));

        // Initial orientation only; each updateWBPage call sets it again per page.
        if (ClassConfig.portraitMode == 1) {
            ResourceUtils.setPortrait(this, true);
        } else {
            ResourceUtils.setPortrait(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages drops pending barrage removals and page reloads
        // before the queue is nulled.
        super.onDestroy();
        if (wbfullReceiver != null) {
            unregisterReceiver(wbfullReceiver);
        }
        handler.removeCallbacksAndMessages(null);
        textViewQueue = null;
        if (animatorUtils != null) {
            animatorUtils.release();
        }
    }

    @Override
    protected void onStop() {
        // Any stop that is not a back-press exit, such as going to the home screen, tells the
        // service the class was quit.
        super.onStop();
        if (!isBackMainActivity) {// 返回到首页，不退出
            app.getService().ClientInvokeClassQuite();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The receiver is registered once, but every focus gain posts a page reload. On Android 13
        // and later it is registered as not exported, so broadcasts from other apps do not reach
        // it.
        if (hasFocus) {
            if (wbfullReceiver == null) {
                wbfullReceiver = new WbFullReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("action.wbfull.pageturn");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(wbfullReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(wbfullReceiver, intentFilter);
                }
            }

            // The 500 ms delay lets the window finish its layout before the page and watermark are
            // sized from the display.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 500);
        }
    }

    /**
     * 更新课堂状态
     */
    public void updateClassStatus(int classstatus) {
        // 0初始状态/未开始；1直播；2结束；3暂停
        ClassConfig.classStatus = classstatus;
        // The new value is stored in ClassConfig before the label is chosen; a value outside 0 to
        // 3 is stored but leaves the label unchanged.
        switch (classstatus) {
        case 0:
            classLive_type.setText(R.string.classstatusnostart);
            break;
        case 1:
            classLive_type.setText(R.string.classstatusliving);
            break;
        case 2:
            classLive_type.setText(R.string.classstatusover);
            break;
        case 3:
            classLive_type.setText(R.string.classstatuspasue);
            break;
        }

    }

    /**
     * 更新激光笔信息
     * 
     * @param enabled
     *            是否启用激光笔
     * @param ptx
     *            坐标归一化
     * @param pty
     *            坐标归一化
     */
    public void updateOnLaserPen(boolean enabled, double ptx, double pty) {
        // Normalised coordinates are mapped through the page scaler. For example, offset 40, page
        // width 800, ptx 0.5 and scale 1.5 give x = 40 + 800 * 0.5 * 1.5 = 640.
        if (enabled) {
            Img_LightPen.setVisibility(View.VISIBLE);

            PageScaler pageScaler = Img_WhiteBoard.getPageScaler();
            int x = (int) (pageScaler.getOffsetX() + pageScaler.getPageWidth() * ptx * pageScaler.getScaleX());
            int y = (int) (pageScaler.getOffsetY() + pageScaler.getPageHeight() * pty * pageScaler.getScaleY());

            TranslateAnimation animation = new TranslateAnimation(prePt.x, x,
                    prePt.y, y);
            // Stored before the animation starts, so the next move begins from this target rather
            // than from (0,0).
            prePt.set(x, y);
            // fillAfter keeps the pointer drawn at the target, since the view itself never moves.
            animation.setFillAfter(true);
            animation.setDuration(500);
            Img_LightPen.clearAnimation();
            Img_LightPen.startAnimation(animation);
        } else {
            Img_LightPen.clearAnimation();
            Img_LightPen.setVisibility(View.INVISIBLE);
        }
    }

    public class WbFullReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String sType = bundle.getString("sType");
                    if (sType.equals("updatePen")) {
                        updateOnLaserPen(bundle.getBoolean("bShow"),
                                bundle.getDouble("x"), bundle.getDouble("y"));

                    } else if (sType.equals("updateShape")) {

                        Img_WhiteBoard.onShapeEvent(bundle.getString("sShapeID"),
                                bundle.getString("sShapeType"));
                    } else if (sType.equals("Barrage")) {
                        String strMsg = bundle.getString("msg"); // 弹幕信息
                        int btype = bundle.getInt("btype");
                        addBarrageMsg(strMsg, btype);
                    } else if (sType.equals("exit")) {
                        onBackPressed();
                    } else if(sType.equals("addCurPageShape")){
                        String  curPageId = bundle.getString("pageId");
                        Img_WhiteBoard.addCurPageShape(curPageId);
                    }else if(sType.equals("classLive_type")){
                        // Status arrives as a string; a non-numeric value makes parseInt throw.
                        int type =Integer.parseInt(bundle.getString("classLive_type"));
                        updateClassStatus(type);

                    }else if(sType.equals("online_num")){
                    	online_num.setText(KooData.getString(KooWhiteBFullSActivity.this,
                                R.string.GetPersonNum) + bundle.getString("online_num")
                                + KooData.getString(KooWhiteBFullSActivity.this,
                                        R.string.people));

                    }else if(sType.equals("EnableDocPaged")){
                        

                        // The broadcast carries no value; it only re-reads
                        // ClassConfig.enableDocPaged.
                        if (ClassConfig.enableDocPaged == 1) {
                            wbtrueLeftImg.setVisibility(View.VISIBLE);
                            wbtrueRightImg.setVisibility(View.VISIBLE);
                        } else {
                            wbtrueLeftImg.setVisibility(View.INVISIBLE);
                            wbtrueRightImg.setVisibility(View.INVISIBLE);
                        }

                    }else if ("updatePage".equals(sType)) {
                        // Same reload as handler message 1, but run immediately.
                        updateWBPage(app.getWbBmp(), app.getWbPageID(), app.getbWhiteBoard());
                    }else if(sType.equals("ClearShapesBC")){
                        Img_WhiteBoard.clearShapeViews();
                    }else if("loadingVisableChange".equals(sType)){
                        boolean bvisable = bundle.getBoolean("visable");
                        setLoadingVisable(bvisable);
                    }else if("changeVideoWH".equals(sType)){
                        int lw = bundle.getInt("w");
                        int lh = bundle.getInt("h");
                        setVideWH(lw, lh); 
                    }else {
                        // Unknown types are only logged.
                        Logger.log(Logger.LogLevel.error, Logger.TAG, "WbFullReceiver type error:"+sType);
                    }

                }
            }
        }

    }

}
