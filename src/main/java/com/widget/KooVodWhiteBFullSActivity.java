/*
 * Shows a recorded class's whiteboard in full screen and drives its playback through the playback
 * service that app returns: page images, the laser pen, shapes, a seek bar with play, pause and
 * 60-unit skip buttons. Incoming page, pen, shape, seek and loading updates arrive as broadcasts
 * on the action "action.wbfull.pageturn", handled by WbFullReceiver. Playback state lives in the
 * static ClassConfig.isPlaying flag, which the buttons, seek bar, handler and lifecycle methods
 * all read and write. tempVodPlayStatus carries that state across onStop and onResume. Leaving
 * through onBackPressed returns RESULT_OK to the caller.
 */
package com.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melmenix.WhiteBoard.PageScaler;
import com.melmenix.WhiteBoard.WBImageView;
import com.drasato.recite.R;
import com.helper.AnimatorHelper;
import com.helper.LoginUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.util.AppLogger.LogLevel;
import com.helper.ResourceUtils;
import com.renlania.model.ClassConfig;

import org.libsdl.app.SDLAdapterJni;

public class KooVodWhiteBFullSActivity extends Activity implements View.OnClickListener
{
    /**
     * 底部控制按钮（播放搜索条）
     */
    private RelativeLayout layVideoCtrl;
    /**
     * 播放时间文本栏
     */
    private TextView labStartTime, labEndTime;

    /**
     * Seek bar maximum taken from the launching intent's "seekMax" extra; it is used for
     * end-of-playback checks such as seekMax - progress < 5.
     */
    private int seekMax;// 记录总时间

    private Button leftBtn, playBtn, rightBtn; // 控制按钮：后退、播放、快进
    private SeekBar SeekBarId;// 搜索条

    /**
     * 白板页视图
     */
    WBImageView Img_WhiteBoard;
    /**
     * Overlay inside the control bar, shown together with the loading view and set to GONE when
     * loading ends.
     */
    private RelativeLayout id_forbid_bg;
    private View view_video_loading;
    /**
     * 鼠标（红外黑点）视图——教师端
     */
    private ImageView Img_LightPen;
    /**
     * 全屏按钮
     */
    private ImageView WBFullScreenBtn;
    /**
     * 工具栏布局
     */
    private RelativeLayout tools_Whiteboard;

    /**
     * 激光笔上一次的位置
     */
    private Point prePt = new Point();
    /**
     * Shared data singleton assigned in onCreate; it supplies the playback service and the current
     * page bitmap, page id and blank flag.
     */
    KooData app;
    /**
     * 返回时携带的结果
     */
    private Intent intentReturn = new Intent();
    /**
     * Stays false until the first page is drawn; WbFullReceiver ignores pen and shape broadcasts
     * while it is false.
     */
    private boolean isShowShape = false;
    private RelativeLayout shuiyinbk_layout;
    private View shuiyinLayout;
    /**
     * Set in onStop to whether playback was running, so onResume knows to restart it;
     * onBackPressed sets it to true so that onStop leaves playback untouched.
     */
    private boolean tempVodPlayStatus = false;
    /**
     * 动画操作工具类
     */
    private AnimatorHelper animatorUtils = new AnimatorHelper();
    /**
     * 处理UI事件的Handler
     */
    private Handler handler = new Handler()
    {
        // Handles playback callback codes from ClassConfig on the main thread.
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case ClassConfig.CALLBACK_SEEK_TIME:
                    String startTime = (String) msg.obj;
                    // Only rewrites the start label when the text changes, which avoids redundant
                    // setText calls on frequent time ticks.
                    if (!labStartTime.getText().equals(startTime))
                        labStartTime.setText(startTime);
                    break;
                // Playback reached its end: the button shows play, the service is paused, and the
                // bar and start label are pinned to the total time.
                case ClassConfig.CALLBACK_STOP:
                    playBtn.setBackgroundResource(R.drawable.play_btn);
                    ClassConfig.isPlaying = false;
                    app.getVodService().pauseBackPlay();
                    labStartTime.setText(labEndTime.getText());
                    SeekBarId.setProgress(seekMax);
                    labStartTime.setText(labEndTime.getText());
                    setLoadingVisable(false);
                    // For video lessons, whiteboard playback is started again through
                    // beginBackPlayWB after the media stops.
                    if (ClassConfig.isVideo) {
                        app.getVodService().beginBackPlayWB();
                    }

                    break;
                case ClassConfig.CALLBACK_START:
                    playBtn.setBackgroundResource(R.drawable.pause_btn);
                    break;
                case ClassConfig.CALLBACK_SEEK:
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Scale type read from the whiteboard view in onCreate, before any page changes it; non-blank
     * pages restore it after a blank page forced FIT_XY.
     */
    private ImageView.ScaleType wb_saletype;



   /**
    * True shows both the loading view and the overlay; false hides the loading view (INVISIBLE, so
    * it keeps its layout space) and removes the overlay (GONE).
    */
   private void setLoadingVisable(boolean visable){
       if(visable){
           view_video_loading.setVisibility(View.VISIBLE);
           id_forbid_bg.setVisibility(View.VISIBLE);
       }else{
           view_video_loading.setVisibility(View.INVISIBLE);
           id_forbid_bg.setVisibility(View.GONE);
       }
   }

    /**
     * The laser pen is hidden first because its last position belongs to the previous page.
     */
    final void updateWBPage(Bitmap bitmap, String pageId, boolean isBlank)
    {
        Img_LightPen.clearAnimation();
        Img_LightPen.setVisibility(View.INVISIBLE);
        // A blank page uses landscape orientation and the stretched whiteboard placeholder, with
        // the page bitmap cleared for this page id.
        if (isBlank)
        {
            // 白板为空
            ResourceUtils.setOrientation(this, false);
            Img_WhiteBoard.setPageBitmap(null, pageId);
            Img_WhiteBoard.setImageResource(R.drawable.whiteboard);
            Img_WhiteBoard.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else
        {
            Img_WhiteBoard.setScaleType(wb_saletype);

            if (bitmap != null)
            {

                // 竖版页面切换为竖屏
                if (bitmap.getHeight() > bitmap.getWidth())
                {
                    ResourceUtils.setOrientation(this, true);
                }
                else
                {
                    ResourceUtils.setOrientation(this, false);
                }
                Img_WhiteBoard.setPageBitmap(bitmap, pageId);
            }
            else
            {
                // A non-blank page without a bitmap shows the load-failed image, and shapes are
                // still requested for it below.
                Img_WhiteBoard.setImageResource(R.drawable.loadfailed);
            }
        }


        // From here on, pen and shape broadcasts are applied, and this page's shapes are requested
        // from the service.
        isShowShape=true;
        app.getVodService().ClientInvokeGetShapesRQFun(pageId);

        // The watermark animator is given the current display size, because the orientation may
        // have changed above.
        Point sizePoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(sizePoint);
        animatorUtils.updateScreenSize(sizePoint);

    }

    @Override
    public void onBackPressed()
    {
        // intentReturn is set to null after the first call, so a second back press, or an "exit"
        // broadcast that arrives afterwards, does nothing.
        if (intentReturn != null)
            {
            // Marks playback as handled so that onStop, which runs as the activity finishes, does
            // not pause the service.
            tempVodPlayStatus = true;
            setResult(RESULT_OK, intentReturn);
            intentReturn = null;
            if(animatorUtils != null)
                animatorUtils.release();
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.wb_FullScreenBtn)
        {
            onBackPressed();
        }
        else if (id == R.id.left_btn)
        {
            // Skips back 60 units and clamps at 0: progress 100 seeks to 40, and progress 30 seeks
            // to 0. Playback then resumes at that point.
            int buffLen = 60;
            int stime = SeekBarId.getProgress() > buffLen ? SeekBarId.getProgress() - buffLen : 0;
            SeekBarId.setProgress(stime);

            app.getVodService().SeekPlay(stime);

            ClassConfig.isPlaying = true;
            playBtn.setBackgroundResource(R.drawable.pause_btn);
        }
        else if (id == R.id.play_btn)
        {
            if (!ClassConfig.isPlaying)
            {
                // Does not start playback when less than 1 unit remains, for example progress 1000
                // with seekMax 1000.
                if(seekMax-SeekBarId.getProgress()<1)return; 
                
                // Flips the flag to true, because this branch only runs when it is false; playback
                // resumes from the bar's current position.
                ClassConfig.isPlaying = !ClassConfig.isPlaying ? true : false;
                playBtn.setBackgroundResource(R.drawable.pause_btn);

                app.getVodService().SeekPlay(SeekBarId.getProgress());

            }
            else
            {
                // Flips the flag to false, because this branch runs only when it is true.
                ClassConfig.isPlaying = ClassConfig.isPlaying ? false : true;

                playBtn.setBackgroundResource(R.drawable.play_btn);

                app.getVodService().pauseBackPlay();

            }
        }
        else if (id == R.id.right_btn)
        {
            // Skips forward 60 units and clamps at the bar maximum: progress 950 with max 1000
            // seeks to 1000.
            int buffLen = 60;
            int stime = SeekBarId.getProgress() + buffLen < SeekBarId.getMax() ? SeekBarId.getProgress() + buffLen
                    : SeekBarId.getMax();
            SeekBarId.setProgress(stime);

            app.getVodService().SeekPlay(stime);

            ClassConfig.isPlaying = true;
            playBtn.setBackgroundResource(R.drawable.pause_btn);

        }
        else if (id != R.id.layWBVodCtrl)
        {
            // Any other clicked view except the control bar goes here. When this config flag is
            // on, a user who is not logged in is logged out and the screen closes; when it is off,
            // the click toggles the top toolbar.
            if(ResourceUtils.getConfigFlag("KooVodWhiteBFullSActivityWhiteboard", 300, true)){
                if(!ClassConfig.loggedIn){
                     LoginUtils.logout();
                     onBackPressed();
                }
            }else{
               if (tools_Whiteboard.getVisibility() == View.VISIBLE) {
                   tools_Whiteboard.setVisibility(View.INVISIBLE);
                } else {
                    tools_Whiteboard.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Pen and shape broadcasts stay ignored until updateWBPage draws the first page.
        isShowShape=false;
        setContentView(R.layout.vodwhitebroad_layout_);
        // Keeps the screen on for the whole time this activity is showing.
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 关联数据
        app = KooData.getInstance();

        Img_LightPen = (ImageView) findViewById(R.id.Img_LightPen);
        Img_WhiteBoard = (WBImageView) findViewById(R.id.Img_whiteboard);
        WBFullScreenBtn = (ImageView) findViewById(R.id.wb_FullScreenBtn);
        tools_Whiteboard = (RelativeLayout) findViewById(R.id.topTools_Whiteboard1);

        WBFullScreenBtn.setImageResource(R.drawable.tosmall);
        Img_WhiteBoard.pageIndicator = (TextView) findViewById(R.id.wb_shuye);// 显示页序

        // 播放控制栏
        layVideoCtrl = (RelativeLayout) findViewById(R.id.layWBVodCtrl);
        layVideoCtrl.setBackgroundColor(0x997F7F7F);

        leftBtn = (Button) layVideoCtrl.findViewById(R.id.left_btn);
        playBtn = (Button) layVideoCtrl.findViewById(R.id.play_btn);
        rightBtn = (Button) layVideoCtrl.findViewById(R.id.right_btn);

        labStartTime = (TextView) layVideoCtrl.findViewById(R.id.labStartTime);
        labEndTime = (TextView) layVideoCtrl.findViewById(R.id.labEndTime);
        SeekBarId = (SeekBar) layVideoCtrl.findViewById(R.id.barSeekCtrl);

        id_forbid_bg =(RelativeLayout) layVideoCtrl.findViewById(R.id.id_forbid_bg);
        id_forbid_bg.setVisibility(View.GONE);
        // 设置拖动条监听
        SeekBarId.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
        view_video_loading = findViewById(R.id.id_include_wb);
        view_video_loading.setVisibility(View.INVISIBLE);

        shuiyinbk_layout = (RelativeLayout) findViewById(R.id.shuiyinbkWB_layout);
        shuiyinLayout = getLayoutInflater().inflate(R.layout.shuiyin_layout_, null);
        shuiyinLayout.setAlpha(0);
        shuiyinbk_layout.addView(shuiyinLayout);

        layVideoCtrl.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        Img_WhiteBoard.setOnClickListener(this);
        WBFullScreenBtn.setOnClickListener(this);
        tools_Whiteboard.setOnClickListener(this);

        Img_WhiteBoard.getPageScaler().setScaleEnabled(true);

        wb_saletype = Img_WhiteBoard.getScaleType();

        // 初始化按钮状态
        updateClassStatus(ClassConfig.classStatus);

        // Requires extras "startTime", "endTime", "seekMax", "curSeek" and "visable" from the
        // launching intent; the bundle is used without a null check.
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        String start = bundle.getString("startTime");
        String end = bundle.getString("endTime");
        seekMax = bundle.getInt("seekMax");
        int current = bundle.getInt("curSeek");
        labStartTime.setText(start);
        labEndTime.setText(end);
        SeekBarId.setMax(seekMax);
        SeekBarId.setProgress(current);
        // The loading state continues from the one the caller passed in.
        setLoadingVisable(bundle.getBoolean("visable"));

        if (ClassConfig.isPlaying)
        {
            playBtn.setBackgroundResource(R.drawable.pause_btn);
        }
        else
        {
            playBtn.setBackgroundResource(R.drawable.play_btn);
        }
        Point sizePoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(sizePoint);
        // screenType 1 starts in portrait; any other value starts in landscape.
        if(ClassConfig.screenType==1){
            ResourceUtils.setOrientation(this,true);
        }else{
            ResourceUtils.setOrientation(this,false);
        }
        // The watermark layout, added invisible with alpha 0, is handed to the animator with the
        // display size and the local user's offsets.
        animatorUtils.init(shuiyinLayout, this, sizePoint, app.getVodService().GetLocalUser().getOffsetX() ,app.getVodService().GetLocalUser().getOffsetY());

        if (ClassConfig.needsAnimation)
        {
            animatorUtils.startAnimation();
        }

    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();

        // The receiver is only created after the window first gains focus, so it may not exist
        // when the activity is destroyed.
        if (wbfullReceiver != null)
        {
            unregisterReceiver(wbfullReceiver);
        }
        if(animatorUtils != null)
            animatorUtils.release();
    }

    @Override
    protected void onResume()
    {

        super.onResume();

        // Only restarts playback that onStop recorded as running, seeking to the bar's current
        // position.
        if (tempVodPlayStatus)
        {
            app.getVodService().SeekPlay(SeekBarId.getProgress());
            // The button shows pause and playing is set only when at least 1 unit remains, which
            // matches the play button's own guard.
            if(seekMax-SeekBarId.getProgress()>=1){
              playBtn.setBackgroundResource(R.drawable.pause_btn);
              ClassConfig.isPlaying =true;
            }
            tempVodPlayStatus= false;
           
        }
        
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // Records and pauses playback only when nothing has set tempVodPlayStatus already; after a
        // back press it is true, so this step is skipped.
        if(tempVodPlayStatus==false)
        {
            tempVodPlayStatus=ClassConfig.isPlaying;
            if(ClassConfig.isPlaying)
            {
                playBtn.setBackgroundResource(R.drawable.play_btn);
                app.getVodService().pauseBackPlay();
            }
        }        
    }

    private WbFullReceiver wbfullReceiver;

    /**
     * WbFullActivity和服务间的广播接受类
     * 
     */
    public class WbFullReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts without extras or without an "sType" string are ignored.
            if (intent == null)
            {
                return;
            }

            Bundle bundle = intent.getExtras();
            if (bundle == null)
            {
                return;
            }
            String type = bundle.getString("sType");
            if (type == null)
            {
                return;
            }
            // Pen and shape events are dropped until the first page has been drawn.
            if (type.equals("updatePen"))
            {
                if(isShowShape)
                updateOnLaserPen(bundle.getBoolean("bShow"), bundle.getDouble("x"), bundle.getDouble("y"));
            }
            else if (type.equals("updateShape"))
            {
                if(isShowShape)
                Img_WhiteBoard.onShapeEventData(bundle.getString("sShapeID"), bundle.getString("sShapeType"),bundle.getString("sPageId"));
            }
            else if (type.equals("exit"))
            {
                onBackPressed();
            }
            else if (type.equals("addCurPageShape"))
            {
                String pageId= bundle.getString("pageId");
                Img_WhiteBoard.addCurPageShape(pageId);
            }
            else if (type.equals("classLive_type"))
            {
                // The class status arrives as a string; a value that is not an integer is logged
                // and ignored.
                int classLive_type;
                try
                {
                    classLive_type = Integer.parseInt(bundle.getString("classLive_type"));
                }
                catch (NumberFormatException e)
                {
                    Logger.log(LogLevel.error, Logger.TAG, "WbFullReceiver classLive_type error:" + bundle.getString("classLive_type"));
                    return;
                }
                updateClassStatus(classLive_type);
            }
            else if (type.equals("online_num"))
            {
                // 在线人数在此页面不做处理
            }
            else if ("updatePage".equals(type))
            {
                // The page bitmap, page id and blank flag are read from the shared data object,
                // not from the broadcast.
                updateWBPage(app.getWbBmp(), app.getWbPageID(), app.getbWhiteBoard());
                return;
            }else if(type.equals("updateSeek")){
                // The broadcast sets the labels and progress directly, which also runs the seek
                // bar listener's button checks.
                labEndTime.setText(bundle.getString("end"));
                labStartTime.setText(bundle.getString("time"));
                int progress = bundle.getInt("progress");
                SeekBarId.setProgress(progress);
            }
            else if(type.equals("ClearShapesBC")){
                Img_WhiteBoard.clearShapeViews();
            }else if("loadingVisableChange".equals(type)){
                boolean visable = bundle.getBoolean("visable");
                setLoadingVisable(visable);
            }
            else
            {
                Logger.log(LogLevel.error, Logger.TAG, "WbFullReceiver type error:" + type);
            }

        }
    }

    /**
     * Stores the status in the shared ClassConfig.classStatus field; it runs at creation and on
     * each "classLive_type" broadcast.
     */
    public void updateClassStatus(int classStatus)
    {
        ClassConfig.classStatus = classStatus;
        switch (classStatus)
        {
            case 0:
            {
                break;
            }
            case 1:
            {
                break;
            }

            case 2:
            {
                break;
            }

            default:
                break;

        }
    }

    /**
     * 更改激光笔状态
     * 
     * @param isVisible
     *            激光笔是否可见
     * @param x
     *            x方向上占整个白板的比例
     * @param y
     *            y方向上占整个白板的比例
     */
    public void updateOnLaserPen(boolean isVisible, double x, double y)
    {
        if (isVisible)
        {
            Img_LightPen.setVisibility(View.VISIBLE);
            PageScaler pageScaler = Img_WhiteBoard.getPageScaler();
            // Maps the pen's fractional position to view pixels: with offsetX 10, ratioX 800, x
            // 0.5 and scaleX 1, the pen lands at 10 + 800*0.5*1 = 410.
            int _x = (int) (pageScaler.getOffsetX() + pageScaler.getRatioX() * x * pageScaler.getScaleX());
            int _y = (int) (pageScaler.getOffsetY() + pageScaler.getRatioY() * y * pageScaler.getScaleY());
            // Slides the pen from its last position to the new one over 500 ms. The fill-after
            // setting keeps it at the end point, and prePt stores that point as the start of the
            // next move.
            Animation animation = new TranslateAnimation(prePt.x, _x, prePt.y, _y);
            prePt.set(_x, _y);
            animation.setFillAfter(true);
            animation.setDuration(500);
            Img_LightPen.clearAnimation();
            Img_LightPen.startAnimation(animation);
        }
        else
        {
            Img_LightPen.clearAnimation();
            Img_LightPen.setVisibility(View.INVISIBLE);
        }

    }

    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener
    {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {

            // Skip-back is disabled within 60 units of the start, since it could only move back to
            // 0.
            if (progress < 60)
            {
                leftBtn.setEnabled(false);
                leftBtn.setBackgroundResource(R.drawable.left_btn2);
            }
            else
            {
                leftBtn.setEnabled(true);
                leftBtn.setBackgroundResource(R.drawable.left_btn);

            }

            // Skip-forward is disabled within 60 units of the end. With seekMax 1000, progress 997
            // disables it and also, by the check below, shows play and clears isPlaying.
            if (seekMax - progress < 60)
            {
                rightBtn.setEnabled(false);
                rightBtn.setBackgroundResource(R.drawable.right_btn2);
            }
            else
            {
                rightBtn.setEnabled(true);
                rightBtn.setBackgroundResource(R.drawable.right_btn);

            }
            if (seekMax - progress < 5)
            {
                playBtn.setBackgroundResource(R.drawable.play_btn);
                ClassConfig.isPlaying = false;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            System.out.println("开始拖动,当前值:" + seekBar.getProgress());
            // Stops the service's seek-time updates while the user drags, so they do not move the
            // thumb under the finger.
            app.getVodService().stopSeekTime();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            System.out.println("停止拖动,当前值:" + seekBar.getProgress());
            // Releasing with at least 5 units left seeks there and plays.
            if (seekMax - seekBar.getProgress() >= 5)
            {
                Log.d("SDL", seekBar.getProgress() + "");

                app.getVodService().SeekPlay(seekBar.getProgress());
                playBtn.setBackgroundResource(R.drawable.pause_btn);
                ClassConfig.isPlaying = true;
                return;
            }
            else
            {
            	 // Releasing within 5 units of the end stops the time updates and the media
            	 // through the native adapter, then pins the bar and start label to the end.
            	 app.getVodService().stopSeekTime();
                SDLAdapterJni.StopVodMedia("");
                seekBar.setProgress(seekMax);
                labStartTime.setText(labEndTime.getText());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {

        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            // The receiver is registered once, on the first focus gain. On Android 13 and later it
            // is registered as not exported, so only this app can deliver to it.
            if (wbfullReceiver == null)
            {
                wbfullReceiver = new WbFullReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("action.wbfull.pageturn");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    registerReceiver(wbfullReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
                else
                {
                    registerReceiver(wbfullReceiver, filter);
                }
            }
            // Each time the window gains focus, beginBackPlayWB is called after a 500 ms delay to
            // request whiteboard data.
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run() {
                    // 请求白板图形信息
                    app.getVodService().beginBackPlayWB();
                }

            }, 500);
        }

    }

}
