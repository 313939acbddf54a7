/*
 * Shows the live video full-screen. On creation it moves rendering onto a new SDL surface in this
 * layout, pauses the native renderer, and resumes it after a configured delay. It then sizes the
 * surface to the video's aspect ratio. A broadcast receiver listening on "action.videofullscreen"
 * feeds it exit requests, scrolling barrage messages, like counts, loading-indicator changes,
 * video-size changes and audio/video switch results. Leaving through onBackPressed hands the
 * player container back to KooData and marks the exit, so onStop skips ClientInvokeClassQuite. Any
 * other stop calls it.
 */
package com.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.helper.AnimatorHelper;
import com.helper.LoginUtils;
import com.helper.ResourceUtils;
import com.media.VideoPlayer;
import com.renlania.model.ClassConfig;
import com.renlania.data.InvokeNameMap;
import com.renlania.model.LocalUserInfo;

import java.util.LinkedList;
import java.util.Queue;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

public class KooVideoFullSActivity extends Activity implements View.OnClickListener{
    private ImageView ImgVideo;
    private VideoPlayer videoTeacher;
    private RelativeLayout videoTopTool_layout;
    private View view_video_loading;
    private ImageView topTools_changeVideo;
    private VideoFullReceiver videofullReceiver = null;
    private Intent intentReturn = new Intent();
    /**
     * Set only by onBackPressed. onStop reads it to tell a deliberate return to the caller apart
     * from the activity being stopped some other way.
     */
    private boolean isBackMainActivity = false; //如果是后台缩小,不会回收系统,否则需要;
    private TextView userNameTextView;
    private TextView zan_num;
    private LinearLayout sdlVideoPlayerId;
    private KooData app;
    //弹幕
    LinearLayout barrage_layout;
    /**
     * Holds the barrage views still on screen. It is created in onCreate and set to null in
     * onDestroy, and the delayed removal runnables check for that null so they do nothing after
     * destruction.
     */
    Queue<TextView> textViewQueue = null;
    
    /**
     * Vertical lane, in dip, for the next barrage message; getBarrageTop advances it before each
     * use.
     */
    private int curBarrageTop = 20;
    
    private ImageView switchLineBtn; //切换线路按钮
    private ImageView swtichAVBtn; //切换音视频按钮
    
    private View shuiyinLayout;
    private AnimatorHelper animatorUtils = new AnimatorHelper();
    private RelativeLayout shuiyinbk_layout;
    private SDLSurface sdlSurface;
    
    private AlertDialog switchAVDialog;
    
    
    
    public KooVideoFullSActivity() {
        super();
    }


    /**
     * Dispatches on the "sType" extra. A missing bundle or a missing sType is ignored, and
     * "SendGift" or any unknown type falls through with no action.
     */
    public class VideoFullReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle vBundle = intent.getExtras();
            if (vBundle != null) {
                String sType = vBundle.getString("sType");
                if (sType == null) {
                    return;
                }
                if (sType.equals("exit")) {
                    // Uses the same path as the back key, so the result, container handoff and
                    // watermark stop happen only once.
                    onBackPressed();
                } else if (sType.equals("Barrage")) {
                    String msg = vBundle.getString("msg");
                    int btype = vBundle.getInt("btype");
                    addBarrageMsg(msg, btype);
                }else if(!sType.equals("SendGift")){
                	if (sType.equals("zan_num")) {
						zan_num.setText(vBundle.getString("zan_num"));
					}else if ("loadingVisableChange".equals(sType)) {
						boolean flag = vBundle.getBoolean("visable");
						setLoadingVisable(flag);
					}else if ("changeVideoWH".equals(sType)) {
						int w = vBundle.getInt("w");
						int h = vBundle.getInt("h");
						// A size of 4x3 or smaller on both sides closes the activity inside
						// setVideWH instead of resizing.
						setVideWH(w, h);
					}else if("switchavok".equals(sType)){ //切换音视频呼叫结束
						// The icon follows whatever mode ClassConfig holds once the switch has
						// finished.
						if(ClassConfig.isAudioMode){
	                        swtichAVBtn.setImageResource(R.drawable.audioicon);
	                    }else{
	                        swtichAVBtn.setImageResource(R.drawable.videoicon);
	                    }
					}
                }
            }
        }
    }

    /**
     * 发送弹幕给自己手动显示
     * @param msg 消息内容
     * @param type 0显示绿色，其他显示蓝色
     */
    public void addBarrageMsg(String msg,int type){  	
    	// Returns silently when the layout is not bound or when ClassConfig.danmuEnabled is off.
    	if(barrage_layout==null||!ClassConfig.danmuEnabled)return;
        final TextView barrageView = new TextView(this);
        barrageView.setText(msg);
        if(type==0)barrageView.setTextColor(Color.GREEN);
        else barrageView.setTextColor(Color.BLUE);
        // The view goes into both the layout and the queue. Both are cleared after 8000 ms, the
        // same length as the animation, so finished messages do not pile up.
        barrage_layout.addView(barrageView);
        textViewQueue.offer(barrageView); 
        AnimationSet animationSet = new AnimationSet(true);
        int top = getBarrageTop();
        // 最后TranslateAnimation(X的开始位置，X的结束位置，Y的开始位置，Y的结束位置);
        TranslateAnimation translate = new TranslateAnimation(barrage_layout.getWidth(), -1 * barrage_layout.getWidth(),top,top);
        translate.setDuration(8000);
        animationSet.addAnimation(translate);
        barrageView.startAnimation(animationSet);
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Each view is removed once its own animation has run its full duration.
				if(textViewQueue==null)return;
				textViewQueue.remove(barrageView);
				barrage_layout.removeView(barrageView);
			}
		},8000);
      
    }
//计算显示top
    private int getBarrageTop(){
    	// Works in dip so the 15-dip lane step looks the same on every density. For a 200-dip
    	// layout the threshold is 170: lanes go 35, 50, … 170, then the next call sees 170 ≥ 170
    	// and wraps to 5, then 20, 35 and so on. The result is converted back to px for the
    	// animation.
    	int max = ResourceUtils.px2dip(this,barrage_layout.getHeight());
    	if(curBarrageTop>=max-30){
    		curBarrageTop = 5;
    	}else{
    		curBarrageTop+=15;
    	}
    	return ResourceUtils.dip2px(this,curBarrageTop);
    }
    

    @Override
    public void onBackPressed() {
        // intentReturn is nulled on the first pass. Later calls from the back key, the exit
        // broadcast, handler message 5 or setVideWH then do nothing, and finish runs once.
        if (intentReturn != null) {
            isBackMainActivity = true;
            setResult(Activity.RESULT_OK, intentReturn);
            intentReturn = null;
            // Hands this activity's SDL container to KooData, the same shared slot that onCreate
            // empties with removeAllViews.
            app.setSdlVideoPlayerId(sdlVideoPlayerId);
            if(animatorUtils!=null){
            	animatorUtils.stop();
            }
            KooVideoFullSActivity.this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topTools_changeVideo:
            onBackPressed();
            break;
        case R.id.switchLine_btn://切换线路
        	ResourceUtils.switchLine(this);
        	break;
        case R.id.switchAV_btn://切换音视频
        	ResourceUtils.switchAV(this);
        	break;
        default:
        	// When ResourceUtils.isFastDoubleClick reports a repeat for this key within 300 ms,
        	// the video is switched and the activity closes, unless
        	// ClassConfig.videoSwitchDisabled is set. Otherwise the tap shows or hides the toolbar
        	// and the line button together.
        	if (ResourceUtils.isFastDoubleClick("KooVideoFullSActivityVideo",300,true)) {
        		if(!ClassConfig.videoSwitchDisabled){
                    LoginUtils.switchVideo();
                    onBackPressed();
                }
        	}else{
        		if(videoTopTool_layout.getVisibility()==View.VISIBLE){
        			videoTopTool_layout.setVisibility(View.INVISIBLE);
        			switchLineBtn.setVisibility(View.INVISIBLE);
        		}else{
        			videoTopTool_layout.setVisibility(View.VISIBLE);
        			switchLineBtn.setVisibility(View.VISIBLE);
        		}
        	}

           
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.video_layout_);
        // Keeps the screen awake while the full-screen video is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //弹幕全屏
        barrage_layout = (LinearLayout)findViewById(R.id.vBarrage_layout);
        app = KooData.getInstance();
        Bundle bundle = getIntent().getExtras();
        
     // 把EGL窗口移动到此布局
        sdlSurface = new SDLSurface(getApplicationContext());
        // Publishing the surface through SDLAdapterJni.mSurface is what points native rendering at
        // this activity's layout.
        SDLAdapterJni.mSurface = sdlSurface;
        sdlSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, true);
        sdlVideoPlayerId = (LinearLayout)findViewById(R.id.SDLVideoPlayerId);
        sdlVideoPlayerId.addView(sdlSurface);
        
        ImgVideo = (ImageView)findViewById(R.id.ImgView_Video);
        videoTeacher = (VideoPlayer)findViewById(R.id.VideoPlayerId);
        
        // 视频top线
        videoTopTool_layout = (RelativeLayout)findViewById(R.id.topTools_Video);
        videoTopTool_layout.setVisibility(View.INVISIBLE); //全屏视频显示时默认隐藏, 不需删除
        topTools_changeVideo = (ImageView)findViewById(R.id.topTools_changeVideo);
        topTools_changeVideo.setImageResource(R.drawable.tosmall);

        userNameTextView = (TextView)findViewById(R.id.userName_teacher);
        zan_num = (TextView)findViewById(R.id.zan_num);
        zan_num.setText(""+ClassConfig.zanNum);
        
        ImgVideo.setVisibility(View.INVISIBLE);
        videoTeacher.setVisibility(View.VISIBLE);
        view_video_loading = findViewById(R.id.id_include_video);
        view_video_loading.setVisibility(View.INVISIBLE);
        
        //水印层
        shuiyinbk_layout = (RelativeLayout)findViewById(R.id.shuiyinbkVideo_layout);
        shuiyinLayout = getLayoutInflater().inflate(R.layout.shuiyin_layout_, null);
        shuiyinLayout.setAlpha(0);
        shuiyinbk_layout.addView(shuiyinLayout);
     
        // The launching intent must carry extras with "visable" and "UserName", because the bundle
        // is used without a null check.
        setLoadingVisable(bundle.getBoolean("visable"));
        
        // The queue is created before the receiver is registered, so a Barrage broadcast cannot
        // reach addBarrageMsg before it exists.
        textViewQueue = new LinkedList<TextView>();
        // video图片点击事件
        videoTeacher.setOnClickListener(this);
        videoTopTool_layout.setOnClickListener(this);

        topTools_changeVideo.setOnClickListener(this);
        switchLineBtn = (ImageView)findViewById(R.id.switchLine_btn);
        switchLineBtn.setOnClickListener(this);
        swtichAVBtn = (ImageView)findViewById(R.id.switchAV_btn);
        swtichAVBtn.setOnClickListener(this);
        
        videofullReceiver = new VideoFullReceiver();
        IntentFilter vItFilter = new IntentFilter();
        vItFilter.addAction("action.videofullscreen");
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            KooVideoFullSActivity.this.registerReceiver(videofullReceiver, vItFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            KooVideoFullSActivity.this.registerReceiver(videofullReceiver, vItFilter);
        }
        // Gives the VideoPlayer view to the AV JNI wrapper and clears its ready flag.
        app.getAvJni().setVideoPlayer(videoTeacher);
        videoTeacher.ready = false;
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);       
        // Portrait is decided from the window metrics: a height greater than the width counts as
        // portrait.
        if(dm.widthPixels<dm.heightPixels){
        	ResourceUtils.setPortrait(KooVideoFullSActivity.this,true);
        }else{
        	ResourceUtils.setPortrait(KooVideoFullSActivity.this,false);
        }
        String vTeaUserName = bundle.getString("UserName");
        // The teacher name is cut by LoginUtils.subString to positions 0–12 and prefixed with the
        // localized label.
        userNameTextView.setText(KooData.getString(this,R.string.mainteacher)+":"+ LoginUtils.subString(vTeaUserName, 0, 12));
        reflashLayout();
        // Order matters here. Rendering is paused first, then the previous container is emptied,
        // and only after InvokeNameMap.resumeDelay ms is rendering resumed on the new surface.
        SDLAdapterJni.handlePause();
        app.getSdlVideoPlayerId().removeAllViews();
        // 延时恢复视频渲染
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SDLAdapterJni.handleResume();
            }
        }, InvokeNameMap.resumeDelay);
        // Fits the surface to the last video dimensions that SDLAdapterJni holds.
        setVideWH(SDLAdapterJni.videoWidth, SDLAdapterJni.videoHeight);
        
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);  
        String userId = null,username = null;
        LocalUserInfo localUserInfo = app.getService().GetLocalUser();
        if(localUserInfo!=null){
			userId = localUserInfo.getUserId();
			username = localUserInfo.getUserName();
        }
        // The watermark animator gets the window size and the local user's id and name, which are
        // both null when there is no local user. It only starts when
        // ClassConfig.watermarkAnimEnabled is set.
        animatorUtils.init(shuiyinLayout, KooVideoFullSActivity.this, size, userId, username);
        if(ClassConfig.watermarkAnimEnabled){
        	animatorUtils.start();
        }
        
	
    }
    /**
     * Message 5 closes the activity. addBarrageMsg also posts its delayed removals on this
     * handler.
     */
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		int what = msg.what;
    		if (what == 5) {
    			onBackPressed();
    		}
    	};
    };
   
    /**
     * Resets the change-video button to the shrink icon.
     */
    private void reflashLayout() {
        topTools_changeVideo.setImageResource(R.drawable.tosmall);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first so no broadcast arrives during teardown. Nulling the
        // queue makes any pending barrage removals return early.
        unregisterReceiver(videofullReceiver);
        textViewQueue = null;
        if(animatorUtils!=null){
            animatorUtils.release();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that did not come through onBackPressed tells the service to quit.
        if (!isBackMainActivity) {
            app.getService().ClientInvokeClassQuite();
        }
    }
    
    /**
     * 显示或隐藏加载界面
     * @param flag true 显示加载界面
     */
    private void setLoadingVisable(boolean flag) {
		// Switches between VISIBLE and INVISIBLE rather than GONE, so the loading view keeps its
		// place in the layout.
		if(flag){
			view_video_loading.setVisibility(View.VISIBLE);
		}else{
			view_video_loading.setVisibility(View.INVISIBLE);
		}
	}
    
	/**
     * 按视频宽高比设置显示区域大小
     * @param videoWi 视频宽
     * @param videoHi 视频高
     */
	private void setVideWH(int videoWi,int videoHi) {
		// Rejects degenerate sizes such as 0x0 or 4x3 by closing the activity, so the ratio below
		// never divides by a zero width.
		if(videoWi<=4&&videoHi<=3){//最小为4*3  防止出现0的情况
			onBackPressed();
			return;
		}
		sdlSurface.getWidth();
		sdlSurface.getHeight();
		ViewGroup.LayoutParams vSurfaceLayout = sdlSurface.getLayoutParams();
    	DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);    
		int physicalWi = dm.widthPixels;
		int physicalHi = dm.heightPixels;		
		// Fits the video inside the screen. Example: a 1080x1920 screen (ratio 1.778) with a
		// 640x360 video (ratio 0.5625) takes the first branch, giving 1080 wide and 607 high. A
		// 1920x1080 screen (ratio 0.5625) with a 640x480 video (ratio 0.75) takes the second
		// branch, giving 1080 high and 1440 wide.
		double videoHiToWi = videoHi*1.0/(videoWi*1.0);
		
		if((physicalHi*1.0/(physicalWi*1.0))>videoHiToWi){
			vSurfaceLayout.width = physicalWi;
			vSurfaceLayout.height = (int) (physicalWi*videoHiToWi);
			sdlSurface.setLayoutParams(vSurfaceLayout);
		}else{
			vSurfaceLayout.height = physicalHi;	
			vSurfaceLayout.width = (int) (physicalHi*(1.0/videoHiToWi));
			sdlSurface.setLayoutParams(vSurfaceLayout);
		}
		
	}

	/**
	 * 切换音视频功能
	 */
	private void switchAVFunc() {
		if(ClassConfig.switchAVDisabled){
			ResourceUtils.switchAV(this);
			return;
		}
		switchAVDialog = new AlertDialog.Builder(this,R.style.logindialog).create();
		switchAVDialog.show();
		Window window = switchAVDialog.getWindow();
		window.setContentView(R.layout.alert_switchav_layout_);
		TextView btn_oklogin = (TextView) window.findViewById(R.id.switchav_ok_btn);
		TextView btn_cancel = (TextView) window.findViewById(R.id.switchav_cancel_btn);
		TextView tView = (TextView) window.findViewById(R.id.switchav_tv);
		btn_cancel.setOnClickListener(this);
		btn_oklogin.setOnClickListener(this);
		if(ClassConfig.isAudioMode){
			tView.setText(KooData.getString(this, R.string.switchvideodialog));
		}else{
			tView.setText(KooData.getString(this, R.string.switchaudiodialog));
		}
	}

	
}
