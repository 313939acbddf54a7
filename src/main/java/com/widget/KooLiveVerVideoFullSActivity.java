/*
 * Shows the teacher's live video full screen, with scrolling barrage text, a like count, a
 * watermark animation and toolbar buttons for switching line or audio/video. onCreate builds an
 * SDL surface inside this screen's container, pauses the SDL adapter, clears the app's previous
 * container, resumes after a delay, then sizes the surface to the video's aspect ratio. Later
 * updates arrive as "action.videofullscreen" broadcasts whose "sType" extra picks the handler.
 * Leaving through onBackPressed returns RESULT_OK and stores the container in the app, while any
 * other stop sends the class-quit call.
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
import android.view.View.OnClickListener;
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

public class KooLiveVerVideoFullSActivity extends Activity implements OnClickListener {

	private SDLSurface sdlSurface;
	private VideoPlayer videoTeacher;		//老师视频
	private ImageView topTools_changeVideo;	//切换回图文
	private ImageView switchLineBtn;		//全屏状态下切换线路
	private ImageView swtichAVBtn;			//切换音视频控制按钮
	private TextView userNameTextView;		//老师姓名
	private TextView zan_num;				//赞数字
	private VideoFullReceiver videofullReceiver = null ;
	private ImageView ImgVideo;
	private KooData app;
	/**
	 * Non-null until the first onBackPressed; nulling it there is what makes that method act only
	 * once.
	 */
	private Intent intentReturn = new Intent();
	private LinearLayout sdlVideoPlayerId;
	private View shuiyinLayout ;
	private RelativeLayout shuiyinbk_layout;
	/**
	 * Set only by onBackPressed, so onStop can tell a normal return from the screen being left
	 * another way.
	 */
	private boolean isBackMainActivity = false ;
	LinearLayout barrage_layout ;
	/**
	 * FIFO of barrage views currently on screen; created in onCreate and nulled in onDestroy.
	 */
	Queue<TextView> textViewQueue = null;
	private AlertDialog switchAVDialog; 
	private RelativeLayout videoTopTool_layout;		//视频头部工具栏
	

	private AnimatorHelper animatorUtils = new AnimatorHelper() ;
	private View view_video_loading;		//加载loading控件

	/**
	 * Used to schedule barrage removals; its message handling adds nothing to the base class.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Vertical offset of the next barrage lane, in dp.
	 */
	private int curBarrageTop = 20;

	/**
	 * Steps the lane down 15 dp per call and wraps to 5 dp once it reaches the layout height minus
	 * 30 dp. With a 100 dp layout the threshold is 70, so successive calls give 35, 50, 65, 80,
	 * then 5, 20, 35 dp, each converted to pixels.
	 */
	private int getBarrageTop() {
		int maxTop = ResourceUtils.pxToDp(this, barrage_layout.getHeight()) ;
		if(curBarrageTop >= (maxTop-30)){
			curBarrageTop = 5;
		}else{
			curBarrageTop+=15;
		}		
		return ResourceUtils.dpToPx(this, curBarrageTop);
	}

	private void reflashLayout() {
		topTools_changeVideo.setImageResource(R.drawable.tosmall);   //当前全屏状态下，全屏按钮变成缩放按钮       				       
	}

	/*
	 * 功能：设置loading层是否可见
	 * 参数：flag  boolean类型  true表示可见  false表示不可见
	 */
	private void setLoadingVisable(boolean flag){
		if(flag){
			view_video_loading.setVisibility(View.VISIBLE);
		}else{
			view_video_loading.setVisibility(View.INVISIBLE);
		}
	}



	/*
	 * 功能：根据视频提供的宽高，来设置surfaceview的实际宽高
	 * 参数：宽、高（视频原始宽高）
	 */
	private void setVideWH(int w, int h) {

		// Sizes of at most 4 by 3 are treated as no usable video, so the screen closes instead of
		// resizing.
		if (w <= 4 && h <= 3){
			onBackPressed();//回退到上一页面
			return;
		}

		int sw = sdlSurface.getWidth();
		int sh = sdlSurface.getHeight();
		ViewGroup.LayoutParams surfaceparam = sdlSurface.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// hslv is video height over width and sslv is screen height over width; comparing them
		// picks which screen side the video fills.
		double hslv = (h*1.0)/(w*1.0);
		double sslv = (screenHeight*1.0)/(screenWidth*1.0);

		if(sslv>hslv){
			//直接用屏幕的宽
			surfaceparam.width = screenWidth;
			// Example: on a 1080x1920 portrait screen a 640x480 video has hslv 0.75, below sslv
			// 1.78, so it gets width 1080 and height 810.
			surfaceparam.height = (int)(screenWidth*hslv);
			sdlSurface.setLayoutParams(surfaceparam);
		}else{
			// 视频的宽=屏幕的高*视频的宽/视频的高
			surfaceparam.height = screenHeight;
			// Example: on a 1920x1080 landscape screen a 480x480 video has hslv 1, not below sslv
			// 0.5625, so it gets height 1080 and width 1080.
			surfaceparam.width = (int)(screenHeight*(1/hslv));
			sdlSurface.setLayoutParams(surfaceparam);
		}
	}

	/**
	 * With ClassConfig.switchAVDirect the switch happens at once; otherwise a confirmation dialog
	 * is shown whose two buttons report to this activity's onClick.
	 */
	private void switchAVFunc() {
		if(ClassConfig.switchAVDirect){
			ResourceUtils.switchAV(this);
		}else{
			switchAVDialog = new AlertDialog.Builder(this, R.style.logindialog).create();
			switchAVDialog.show();
			Window dialogWindow = switchAVDialog.getWindow();
			// The window's content is replaced after show(), and the button lookups below depend
			// on this layout.
			dialogWindow.setContentView(R.layout.alert_switchav_layout_);
			TextView btnOK = (TextView)dialogWindow.findViewById(R.id.switchav_ok_btn);
			TextView btnCancel = (TextView)dialogWindow.findViewById(R.id.switchav_cancel_btn);
			TextView switchavTextView = (TextView)dialogWindow.findViewById(R.id.switchav_tv);
			btnCancel.setOnClickListener(this);  
			btnOK.setOnClickListener(this);  
			// The prompt text follows the current mode in ClassConfig.isVideoMode.
			if(ClassConfig.isVideoMode){
				switchavTextView.setText(KooData.getString(KooLiveVerVideoFullSActivity.this, R.string.switchvideodialog));
			}else{
				switchavTextView.setText(KooData.getString(KooLiveVerVideoFullSActivity.this, R.string.switchaudiodialog));
			}
		}
	}

	public void addBarrageMsg(String bar_msg, int barrage_type) {
		// Does nothing when the layout is missing or ClassConfig.danmuOn is off.
		if(barrage_layout!=null && ClassConfig.danmuOn){
			TextView queueTextView = new TextView(this);
			queueTextView.setText(bar_msg);
			// Type 0 is shown in green; any other value is shown in blue.
			if(barrage_type == 0){//老师
				queueTextView.setTextColor(Color.GREEN);
			}else{//学生
				queueTextView.setTextColor(Color.BLUE);
			}
			barrage_layout.addView(queueTextView);
			// Queued so the delayed task below can remove it later.
			textViewQueue.offer(queueTextView);
			//执行平移动画
			final AnimationSet animationSet = new AnimationSet(true);        
			int barrage_top = getBarrageTop();        
			// Moves from one layout width right to one layout width left over 8 seconds, at a
			// fixed lane height from getBarrageTop.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					barrage_layout.getWidth(), -barrage_layout.getWidth(), barrage_top, barrage_top);
			translateAnimation.setDuration(8000);

			animationSet.addAnimation(translateAnimation);
			queueTextView.startAnimation(animationSet);

			// Runs after the same 8 seconds and removes the oldest queued view; since every
			// message uses the same delay, that is the view whose animation ended first.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					TextView queueTextView  = textViewQueue.poll();
					if(queueTextView != null){
						barrage_layout.removeView(queueTextView);  
						queueTextView.setVisibility(View.INVISIBLE);			        		
					}
				}
			}, 8000);

		}
	}

	/**
	 * Registered in onCreate for "action.videofullscreen"; the "sType" extra selects the action
	 * and other extras carry its data.
	 */
	public class VideoFullReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			//接收广播（老师传过来的文字消息），并显示在屏幕上
			Bundle bundle =intent.getExtras();
			// Broadcasts without extras are ignored.
			if(bundle==null){
				return;
			}    	
			String sType = bundle.getString("sType");//获取intent中的String类型数据
			if(sType.equals("exit")){
				onBackPressed();
			}else if(sType.equals("Barrage")){//弹幕
				String bar_msg = bundle.getString("msg");
				int barrage_type = bundle.getInt("btype");
				addBarrageMsg(bar_msg, barrage_type);
			}else if (sType.equals("SendGift")) {
				//礼物消息在全屏页不处理
			}else if (sType.equals("zan_num")) {
				// The like count arrives already as a string.
				String zanStr = bundle.getString("zan_num");
				zan_num.setText(zanStr);
			}else if ("loadingVisableChange".equals(sType)) {
				boolean flag = bundle.getBoolean("visable");
				setLoadingVisable(flag);
			}else if("changeVideoWH".equals(sType)){
				// New video dimensions re-run the surface sizing, which also closes this screen
				// for sizes of 4 by 3 or less.
				int w = bundle.getInt("w");
				int h = bundle.getInt("h");
				setVideWH(w, h);
			}else if("switchavok".equals(sType)){
				// After a confirmed switch the button shows the other mode's icon.
				if(ClassConfig.isVideoMode){
					swtichAVBtn.setImageResource(R.drawable.audioicon);
				}else{
					swtichAVBtn.setImageResource(R.drawable.videoicon);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		//返回上一页面（主页），并结束本页
		if(intentReturn!=null){
			// Marks a deliberate return so onStop does not send the quit call.
			isBackMainActivity = true ;
			setResult(RESULT_OK, intentReturn);
			intentReturn = null ;
			// Stores this screen's SDL container in the app object, the same slot onCreate clears
			// on entry.
			app.setSdlVideoPlayerId(sdlVideoPlayerId);
			if(animatorUtils!=null){
				animatorUtils.release();
			}
			finish();
		}	    
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId==R.id.topTools_changeVideo) {
			onBackPressed();
		}else if(viewId==R.id.switchLine_btn){
			ResourceUtils.switchLine(this);
		}else if(viewId==R.id.switchAV_btn){
			// Unlike switchAVFunc, this button switches with no confirmation dialog.
			ResourceUtils.switchAV(this);
		}else{
			// When the check passes for this key, the click leaves,
			// unless the class is closing. Otherwise the click only toggles the top toolbar and
			// the line button together.
			if(ResourceUtils.isAllowed("KooVideoFullSActivityVideo", 300, true)){
				if(!ClassConfig.closing){//下课就点击无效了
					onBackPressed();
				}				
			}else{
				if(videoTopTool_layout.getVisibility() == View.VISIBLE){
					videoTopTool_layout.setVisibility(View.INVISIBLE);
					switchLineBtn.setVisibility(View.INVISIBLE);
				}else{
					videoTopTool_layout.setVisibility(View.VISIBLE);
					switchLineBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_layout_);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮

		barrage_layout = (LinearLayout)findViewById(R.id.vBarrage_layout);

		app = KooData.getInstance();
		Intent intent = getIntent(); 
		Bundle bundle = intent.getExtras(); 

		sdlSurface = new SDLSurface(getApplicationContext());
		// Published to the adapter before being attached, so SDLAdapterJni refers to this screen's
		// surface.
		SDLAdapterJni.mSurface = sdlSurface ;
		sdlSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, true);
		sdlVideoPlayerId  = (LinearLayout)findViewById(R.id.SDLVideoPlayerId);
		sdlVideoPlayerId.addView(sdlSurface);		
		ImgVideo = (ImageView)findViewById(R.id.ImgView_Video);		
		videoTeacher = (VideoPlayer)findViewById(R.id.VideoPlayerId);
		videoTopTool_layout = (RelativeLayout)findViewById(R.id.topTools_Video);
		// The toolbar starts hidden; taps on the video toggle it through onClick.
		videoTopTool_layout.setVisibility(View.INVISIBLE);
		topTools_changeVideo = (ImageView)findViewById(R.id.topTools_changeVideo);
		topTools_changeVideo.setImageResource(R.drawable.tosmall);              //默认全屏，缩放按钮
		userNameTextView = (TextView)findViewById(R.id.userName_teacher);		
		zan_num = (TextView)findViewById(R.id.zan_num);
		zan_num.setText(""+ClassConfig.zanCount);
		ImgVideo.setVisibility(View.INVISIBLE);
		videoTeacher.setVisibility(View.VISIBLE);

		view_video_loading = findViewById(R.id.id_include_video);  			//加载loading控件
		view_video_loading.setVisibility(View.INVISIBLE);

		shuiyinbk_layout = (RelativeLayout)findViewById(R.id.shuiyinbkVideo_layout);
		shuiyinLayout = getLayoutInflater().inflate(R.layout.shuiyin_layout_, null) ;
		// The watermark starts fully transparent and is handed to AnimatorHelper.init below.
		shuiyinLayout.setAlpha(0);
		shuiyinbk_layout.addView(shuiyinLayout);


		//设置loading的显示和隐藏 默认不可见
		boolean loadingVisable = bundle.getBoolean("visable");
		// The launching intent must carry extras; "visable" sets the loading overlay's first
		// state.
		setLoadingVisable(loadingVisable);

		// Created before the receiver is registered, so barrage broadcasts always find a queue.
		textViewQueue = new LinkedList<TextView>();

		videoTeacher.setOnClickListener(this);
		videoTopTool_layout.setOnClickListener(this);
		topTools_changeVideo.setOnClickListener(this);
		switchLineBtn = (ImageView)findViewById(R.id.switchLine_btn);
		switchLineBtn.setOnClickListener(this);

		swtichAVBtn = (ImageView)findViewById(R.id.switchAV_btn);
		swtichAVBtn.setOnClickListener(this);


		videofullReceiver = new VideoFullReceiver();
		//动态注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.videofullscreen");
		// On API 33 and later the receiver is registered as not exported, so only this app's
		// broadcasts reach it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			registerReceiver(videofullReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(videofullReceiver, filter);
		}

		app.getAvJni().setVideoPlayer(videoTeacher);        
		// ready is reset after the player is handed to the AV object.
		videoTeacher.ready = false;

		//获得屏幕的宽高像素
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// Orientation follows whichever screen side is longer at creation.
		if(screenWidth<screenHeight){
			ResourceUtils.setOrientation(this, true);
		}else{
			ResourceUtils.setOrientation(this, false);
		}

		String userName = bundle.getString("UserName");//获取intent中的用户名数据
		userNameTextView.setText(KooData.getString(this, R.string.mainteacher)+":"+LoginUtils.truncate(userName, 0, 12));
		reflashLayout();

		// Pausing, emptying the app's previous SDL container, then resuming after
		// InvokeNameMap.resumeDelay lets the surface move into this screen.
		SDLAdapterJni.handlePause();
		app.getSdlVideoPlayerId().removeAllViews();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {    
			public void run() {
				SDLAdapterJni.handleResume();
			}                
		}, InvokeNameMap.resumeDelay);
		// Uses the adapter's last known video size; 4 by 3 or smaller closes the screen at once.
		setVideWH(SDLAdapterJni.videoWidth, SDLAdapterJni.videoHeight);	
		
		Point outSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(outSize);
		
		LocalUserInfo localUser = app.getLiveVerServer().GetLocalUser();
		String nickName = null ;
		String userId = null;
		// Nickname and id stay null when no local user is available and are passed on as they are.
		if(localUser!=null){
			nickName = localUser.getNickName();
			userId = localUser.getUserId();
		}		
		//初始化并开启动画播放可能需要根据音视频状态决定动画初始化状态
		animatorUtils.init(shuiyinLayout, this, outSize, nickName, userId);
		// The watermark animation starts only when ClassConfig.autoAnimate is set.
		if(ClassConfig.autoAnimate){
			animatorUtils.play();
		}		 
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(videofullReceiver);  //注销广播
		// Drops pending barrage removals so they do not run after destruction.
		handler.removeCallbacksAndMessages(null);
		textViewQueue=null;
		if(animatorUtils!=null){
			animatorUtils.release();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Any stop not preceded by onBackPressed, such as moving to the background, sends the
		// class-quit call to the server.
		if(!isBackMainActivity){
			app.getLiveVerServer().ClientInvokeClassQuite();
		}
	}
	
	
}
