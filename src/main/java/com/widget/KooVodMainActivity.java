/*
 * Plays back a recorded class. startLocalServer creates a PlayBackRtmptHandlerServer, stores it in
 * the shared KooData object and logs in with the room parameters. The server then calls back
 * through ServerHandler, and local broadcasts arrive through MyReceiver; both call the public
 * Rtmpt* methods here by name. Those callbacks drive the seek bar, time labels, whiteboard pages,
 * shapes, the laser pen and native SDL video. Page images come back as MSG_WB_UPDATE messages on
 * the main handler, which then ask for the page's shapes, while SDLREADY fits the video surface.
 * While fullType marks a full-screen activity as open, most updates are also sent to it as
 * broadcasts whose "sType" extra names the action.
 */
package com.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melmenix.WhiteBoard.PageScaler;
import com.melmenix.WhiteBoard.WBImageView;
import com.drasato.recite.R;
import com.helper.AnimatorHelper;
import com.h.CacheManager;
import com.helper.LoginUtils;
import com.drasato.recite.util.Logger;
import com.helper.MessageCacheManager;
import com.helper.ResourceUtils;
import com.media.AdapterJni;
import com.media.VideoPlayer;
import com.renlania.model.ClassConfig;
import com.renlania.data.InvokeNameMap;
import com.renlania.core.SessionManager;
import com.renlania.model.LocalUserInfo;
import com.renlania.core.UserInfoHolder;
import com.renlania.docs.DocsList;
import com.renlania.rtmptclient.PlayBackRtmptHandlerServer;
import com.widget.Interface.RoomParams;
import com.widget.Interface.RoomUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

public class KooVodMainActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult in onClick and matched again in
	 * onActivityResult to restore the video surface in the right way.
	 */
	public static final int REQUEST_WBFSCREEN = 2;
	public static final int REQUEST_VIDEOFSCREEN = 3;
	
	/**
	 * Records which full-screen activity is open. onClick sets it just before starting one, and
	 * onActivityResult resets it to nofull. Callbacks check it to decide whether to broadcast to
	 * "action.videofullscreen" or to "action.wbfull.pageturn".
	 */
	public enum FullType {
		nofull, videofull, whitefull
	}

	KooData app;
	WBImageView Img_WhiteBoard;
	private RelativeLayout top_layout;
	private RelativeLayout bottom_layout;
	private String originalClassId;
	private String localUserID;
	private String localWebId;

	/**
	 * Size of vscroll_main, measured once in onWindowFocusChanged. Both are zero until the first
	 * focus, and the SDLREADY case uses them to fit the video surface.
	 */
	int nScrollWidth;
	int nScrollHeight;

	SDLSurface sdlSurface;
	LinearLayout sdlVideoPlayerId;

	private MyReceiver receiver = null;

	private String teacherName = ""; // 老师的名字
	private String teaHeadImg = ""; // 老师头像地址
	private IntentFilter filter = null;

	private ScrollView vscroll_main;
	private TextView topMiddletxt;

	private Button leftBtn;
	private Button playBtn;
	private Button rightBtn;
	private TextView labStartTime;
	private TextView labEndTime;
	private SeekBar SeekBarId;

	LinearLayout barrage_layout; // 显示弹幕

	/**
	 * Created in startLocalServer and then reached through app.getVodService(). That getter
	 * returns null after logout or disconnect, so most callers check it first.
	 */
	private PlayBackRtmptHandlerServer vodServer;
	private ServerHandler serverHandler;
	private ExecutorService threadpool_WB;

	/**
	 * Display strings from RtmptNotifyInitRecodData. seekMax is the seek bar maximum, in the same
	 * units as SeekBar progress, and the ±60 jumps and the 5-unit end margin below are counted in
	 * these units.
	 */
	private String startTime;
	private String curSeekTime; // 当前的播放的时间点
	private String endTime; // 总时长.
	private int seekMax; // 拖动条的最大位置.
	/**
	 * Forces the next refreashSDLVideo call to pause and resume the native player. onResume and a
	 * successful return from whiteboard full screen set it, and refreashSDLVideo clears it once
	 * used.
	 */
	private boolean tempVodPlayStatus = false;
	/**
	 * Set in onStop when playback was running in the normal layout, so that onResume knows to seek
	 * back to the saved progress.
	 */
	private boolean wasPlayingOnStop = false;
	public FullType fullType = FullType.nofull;
	private LinearLayout exitload_ll;
	private boolean isLoading = true; // 第一次请求回来后更改为false
	
	/**
	 * The first refreashSDLVideo call in the normal layout only clears this flag and does nothing
	 * else. onStop also clears it, so later refreshes are never skipped.
	 */
	private boolean isFirstRefashVideo = true;// 第一次刷新视频时跳过

	VideoPlayer videoTeacher;
	private FrameLayout videolayout;
	private FrameLayout whiteboardlayout;
	private ImageView ImgVideo;
	
	private ImageView Img_LightPen;
	/**
	 * Pixel position where the laser-pen marker last ended. The next TranslateAnimation starts
	 * from here, and it begins at (0,0).
	 */
	private Point prePt = new Point();
	
	private RelativeLayout id_forbid_bg;
	private View view_video_loading;
	
	private ImageView topLeftImg;
	
	private ImageView WBFullImg;
	private ImageView VideoFullImg;

	private AlertDialog exitAlertDialog;

	private AnimatorHelper animatorUtils = new AnimatorHelper();
	
	private RelativeLayout shuiyinbk_layout;
	private View shuiyinLayout;

	RoomParams roomParams;
	String userInfoStr;

	/**
	 * Height-to-width ratio of the current page image. It falls back to 0.75 when loading fails;
	 * for example, an 800x600 bitmap gives 600/800 = 0.75.
	 */
	double whiteBoardScale = 0.75;

	private static final int MSG_WB_UPDATE = 0;
	
	Handler handler = new Handler() {
		// Main-thread handler. It is given to app in onCreate, to MessageCacheManager in initData
		// and to the native player in RtmptNotifyVideoStatus. Cases that return early skip
		// super.handleMessage.
		@Override
		public void handleMessage(Message msg) {
			// 接收消息
			Bundle mBundle;
			int stringId;
			switch (msg.what) {
			case MSG_WB_UPDATE:
			{
				// msg.obj holds the loaded bitmap and "sUrlPic" holds its source URL. The page id
				// is read from app, where UpdateWhiteBroad stored it before the load started.
				mBundle = msg.getData();
				String sUrlPic = mBundle.getString("sUrlPic");
				String pageId = app.getWbPageID();

				System.out.println("loadpageComp " + pageId);
				Bitmap bitmap = (Bitmap) msg.obj;
				// An empty URL stands for a blank page: the default whiteboard drawable, aspect 0
				// and a fixed scale, with a null bitmap passed to the view.
				if (sUrlPic.isEmpty()) {
					Img_WhiteBoard.setPageBitmap(null, pageId);
					Img_WhiteBoard
							.setImageResource(R.drawable.whiteboard);
					ClassConfig.wbAspect = 0;
					whiteBoardScale = 0.5711022272986864;
				} else {
					// A loaded image sets the aspect through LoginUtils.formatRatio and sets the
					// scale to height/width. For example, 1024x768 gives 0.75.
					if (bitmap != null) {
						System.out.println("w h:"+bitmap.getWidth() + " " + bitmap.getHeight());
						Img_WhiteBoard.setPageBitmap(bitmap, pageId);
						ClassConfig.wbAspect = LoginUtils.formatRatio(bitmap.getHeight(),
								bitmap.getWidth());
						whiteBoardScale = (1.0 * bitmap.getHeight())
								/ (1.0 * bitmap.getWidth());
					} else {
						// The URL was set but no bitmap arrived, so the failure drawable is shown
						// and the defaults are restored.
						Img_WhiteBoard
								.setImageResource(R.drawable.loadfailed);
						ClassConfig.wbAspect = 0;
						whiteBoardScale = 0.75;
					}
				}

				updateWhiteBoard();
				// Stores the bitmap, page id and blank-page flag in the shared app data for other
				// screens to read.
				app.setPlayBackWbData(bitmap, pageId, sUrlPic.isEmpty());

				// While whiteboard full screen is open, the broadcast lets that activity refresh
				// its page and no shape request is sent from here. Otherwise the shapes are
				// requested only when the service exists and InvokeNameMap.backPlayReady is true.
				if (isWBFullScreen()) {
					Intent intent = new Intent("action.wbfull.pageturn");
					intent.putExtra("sType", "updatePage");
					sendBroadcast(intent);
					break;
				} else {
					if (app == null || app.getVodService()==null || !InvokeNameMap.backPlayReady)
					{
						return;
					}
					// The answer arrives later as RtmptNotifyGetShapesRS with this page id.
					app.getVodService().ClientInvokeGetShapesRQFun(pageId);
				}
				break;
			}
			case 7:
			{
				mBundle = msg.getData();
				// Shows a long toast whose string resource id travels in the "StringId" bundle
				// entry.
				stringId = mBundle.getInt("StringId");
				ResourceUtils.showToast(KooVodMainActivity.this,
						KooData.getString(KooVodMainActivity.this, stringId), Toast.LENGTH_LONG);
				break;
			}
			case SDLAdapterJni.SDLREADY:
			{
				// Posted from the player thread in RtmptNotifyVideoStatus with the native video
				// width and height. Nothing happens unless the service exists and backPlayReady is
				// true.
				mBundle = msg.getData();
				int videoWidth = mBundle.getInt("w");
	        	int videoHeight = mBundle.getInt("h");
				if (app != null && app.getVodService() != null && InvokeNameMap.backPlayReady) {
					// Video readiness also starts whiteboard playback on the service.
					app.getVodService().beginBackPlayWB();// 触发启动白板

					if (!isVideoFullScreen()) {
						if (videoWidth != 0 && videoHeight != 0) {
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sdlSurface
									.getLayoutParams();
							// Fits the surface inside the scroll area and keeps the video's aspect
							// ratio. For a 1080x1440 area (ratio 1.333) and 640x480 video (0.75),
							// the area is taller, so width is 1080 and height 0.75*1080 = 810. For
							// a 1080x600 area (0.556), height becomes 600 and width 600/0.75 =
							// 800.
							double parent_ratio = (1.0 * nScrollHeight)
									/ (1.0 * nScrollWidth);
							// The expression is evaluated left to right, so it equals
							// videoHeight/videoWidth.
							double video_ratio = videoHeight * 1.0
									/ videoWidth * 1.0;
							if (parent_ratio > video_ratio) {
								params.width = nScrollWidth;
								params.height = (int) (video_ratio * nScrollWidth);
								sdlSurface.setLayoutParams(params);
							} else {
								params.height = nScrollHeight;
								params.width = (int) ((1 / video_ratio) * nScrollHeight);
								sdlSurface.setLayoutParams(params);
							}

							refreashSDLVideo(false);
						}
					} else {
						// In video full screen that activity sizes its own surface from these two
						// broadcasts.
						Intent intent = new Intent("action.videofullscreen");
						intent.putExtra("sType", "changeVideoWH");
						intent.putExtra("w", videoWidth);
						intent.putExtra("h", videoHeight);
						sendBroadcast(intent);
						Intent intent2 = new Intent("action.videofullscreen");
						intent2.putExtra("sType", "refreashSDLVideo");
						sendBroadcast(intent2);
					}

					setLoadingVisable(false);

					// A zero width or height means there is no picture, so the video views are
					// hidden and the audio-only state is shown.
					if (videoWidth != 0 && videoHeight != 0) {
						videoTeacher.setVisibility(View.VISIBLE);
						sdlVideoPlayerId.setVisibility(View.VISIBLE);
						UpdateClassState(KooMainActivity.ClassState.AVIDEO);
					}
					else
					{
						videoTeacher.setVisibility(View.INVISIBLE);
						sdlVideoPlayerId.setVisibility(View.INVISIBLE);
						UpdateClassState(KooMainActivity.ClassState.AUDIO);
					}
				} else {
					return;
				}

				break;
			}
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 创建服务接口对象
	 */
	private ServiceConnection rtmptServerConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName service, IBinder binder) {
			// Same login as startLocalServer. In the extended mode, exStr fields 1 and 2, "0",
			// field 0 and empty user info are passed; otherwise p fields 2 and 3, "0", field 0 and
			// userInfoStr.
			if (ClassConfig.verifyType == "VERIFYTYPE_EXTR") {
				app.getVodService().login(roomParams.classId,
						LoginUtils.splitField(roomParams.exStr, 1),
						LoginUtils.splitField(roomParams.exStr, 2), "0",
						LoginUtils.splitField(roomParams.exStr, 0), "",
						KooVodMainActivity.this);
			} else {
				app.getVodService()
						.login(roomParams.classId,
								LoginUtils.splitField(roomParams.p, 2),
								LoginUtils.splitField(roomParams.p, 3), "0",
								LoginUtils.splitField(roomParams.p, 0),
								userInfoStr, KooVodMainActivity.this);
			}

			// 录播的进入入口动画
			ResourceUtils.showLayoutAnim(KooVodMainActivity.this, barrage_layout,
					R.layout.vodlogin_anim_layout_);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the service makes the null checks elsewhere skip any further server calls.
			app.setVodService(null);
			Logger.log(Logger.LogLevel.verbose, Logger.TAG,
					"onServiceDisconnected...");
		}
	};

	/**
	 * Leaves the class and reports state to the caller. Teardown runs in this order: mark exiting,
	 * save progress while the seek bar still holds it, close any full-screen activity by
	 * broadcast, log out, reset the shared data and documents, then set the result code to
	 * state.ordinal() and finish after destroying the SDL main.
	 */
	final void GotoLoginActivity(RoomUtils.ClassStatus state) {
		System.out.println("testBug vod GotoLoginActivity...");
		UserInfoHolder.rawExParam = null;
		InvokeNameMap.exiting = true;
		ResourceUtils.dismissLoading();
		saveData();
		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		} else if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		}
		if (app.getVodService() != null) {
			app.getVodService().ClientInvokeLogOut();
			app.setVodService(null);
		}
		app.resetData();

		ClassConfig.reset();
		DocsList.getInstance().clear();
		DocsList.getInstance().release();

		if (Img_WhiteBoard != null) {
			Img_WhiteBoard.clearShapeViews();
		}

		Intent intent = new Intent();
		setResult(state.ordinal(), intent);

		SDLAdapterJni.destorySDLMain();
		finish();
		System.out.println("testBug vod GotoLoginActivity...finish");
	}

	/**
	 * Resets the shared playback flags before login and registers this activity and handler with
	 * MessageCacheManager. InitUI calls it before startLocalServer.
	 */
	private void initData() {
		ClassConfig.vodLoaded = false;
		/** 重新初始化变量 */
		InvokeNameMap.exiting = false;
		ClassConfig.playPosition = 0;
		MessageCacheManager.getInstance().register(this, handler);
		/* 显示版本信息 */
		System.out.println("version:2016083001(v1.1.0)");
	}

	/**
	 * Keeps the buttons and play state in line with the seek position. With seekMax 3600, progress
	 * 30 disables the back button (30 < 60). Progress 3560 disables the forward button (40 < 60).
	 * Progress 3597 is within 5 of the end, so it shows the play icon and sets isPlaying to false.
	 */
	private class OnSeekBarChangeListenerImp implements
			SeekBar.OnSeekBarChangeListener {

		/**
		 * Runs for user drags and also for the setProgress calls in RtmptNotifyPlayTime, so
		 * isPlaying follows the server-reported position too.
		 */
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (progress < 60) {
				leftBtn.setEnabled(false);
				leftBtn.setBackgroundResource(R.drawable.left_btn2);
			} else {
				leftBtn.setEnabled(true);
				leftBtn.setBackgroundResource(R.drawable.left_btn);
			}

			if (seekMax - progress < 60) {
				rightBtn.setEnabled(false);
				rightBtn.setBackgroundResource(R.drawable.right_btn2);
			} else {
				rightBtn.setEnabled(true);
				rightBtn.setBackgroundResource(R.drawable.right_btn);
			}
			if ((seekMax - progress) < 5) {
				playBtn.setBackgroundResource(R.drawable.play_btn);
				ClassConfig.isPlaying = false;
			} else {
				playBtn.setBackgroundResource(R.drawable.pause_btn);
				ClassConfig.isPlaying = true;
			}
			String nowTime = LoginUtils.formatTime(null, progress);
			labStartTime.setText(nowTime);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			System.out.println("开始拖动,当前值:" + seekBar.getProgress());
			if (app.getVodService() != null) {
				app.getVodService().stopSeekTime();
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			System.out.println("停止拖动,当前值:" + seekBar.getProgress());

			if (app.getVodService() != null) {
				if ((seekMax - seekBar.getProgress()) >= 5) {
					app.getVodService().SeekPlay(seekBar.getProgress());
					playBtn.setBackgroundResource(R.drawable.pause_btn);
					ClassConfig.isPlaying = true;
				} else {
					app.getVodService().stopSeekTime();
					SDLAdapterJni.pauseMedia();
					RtmptNotifyPlayBackOver(null);
					UpdateClassState(KooMainActivity.ClassState.NOTEACHER);
					labStartTime.setText(endTime);

					app.getVodService().SeekPlay(seekMax);
					seekBar.setProgress(seekMax);
				}

			}

		}

	}

	final boolean isVideoFullScreen()
	{
		return (fullType == FullType.videofull);
	}

	final boolean isWBFullScreen()
	{
		return (fullType == FullType.whitefull);
	}

	/**
	 * Reads the local user from SessionManager. An audio status of 1 counts as published, and a
	 * missing user counts as not published; the video check below works the same way.
	 */
	private boolean isTeacherPublicAudio() {
		LocalUserInfo localUser = SessionManager.getInstance()
				.getLocalUser();
		return localUser != null
				&& localUser.getAudioStatus() == 1;
	}

	private boolean isTeacherPublicVideo() {
		LocalUserInfo localUser = SessionManager.getInstance()
				.getLocalUser();
		return localUser != null
				&& localUser.getVideoStatus() == 1;
	}

	/**
	 * In the normal layout, pauses the native player and resumes it after
	 * InvokeNameMap.refreshDelay. This happens when the surface is not inside sdlVideoPlayerId or
	 * when a refresh is forced, and a pending tempVodPlayStatus forces one. The first call is
	 * skipped. In video full screen, that activity is asked to resume instead.
	 */
	final void refreashSDLVideo(Boolean forceRefresh ) {
		if (!isVideoFullScreen()) {
			
			if (tempVodPlayStatus) {
				tempVodPlayStatus = false;
				forceRefresh = true;
			}

			if(isFirstRefashVideo)
			{
				isFirstRefashVideo = false;
			}
			else
			{
				isFirstRefashVideo = false;
				if ((sdlSurface.getParent() != sdlVideoPlayerId) || forceRefresh) {					
					// The delayed runnable checks isPlaying again when it runs, so a pause made
					// during the delay is not undone.
					if (ClassConfig.isPlaying) {
						SDLAdapterJni.handlePause();
					}
					handler.postDelayed(new Runnable() {
						public void run() {
							if (ClassConfig.isPlaying) {
								SDLAdapterJni.nativeResume();
							}
						}
					}, InvokeNameMap.refreshDelay);
				}
			}
		} else {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "ResumePlayMedia");
			sendBroadcast(intent);
		}
	}

	/**
	 * Stores the current seek progress under the formatted class id; GotoLoginActivity calls it
	 * before resetting anything.
	 */
	private void saveData() {
		CacheManager.getInstance().saveProgress(
				roomParams.classId,
				SeekBarId.getProgress());
	}

	final void updateWhiteBoard() {
	}

	/**
	 * Sends the loading state to whichever full-screen activity is open and also toggles the local
	 * views. The blocking background uses GONE when hidden, so it stops taking layout space.
	 */
	final void setLoadingVisable(boolean bVisable) {
		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "loadingVisableChange");
			intent.putExtra("visable", bVisable);
			sendBroadcast(intent);
		} else if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "loadingVisableChange");
			intent.putExtra("visable", bVisable);
			sendBroadcast(intent);
		}
		if(bVisable)
		{
			view_video_loading.setVisibility(View.VISIBLE);
			id_forbid_bg.setVisibility(View.VISIBLE);
		}
		else
		{
			view_video_loading.setVisibility(View.INVISIBLE);
			id_forbid_bg.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the server and attaches ServerHandler so its callbacks reach this activity. The
	 * server is stored in app before login, because login and every later call go through
	 * app.getVodService(). The login arguments match onServiceConnected.
	 */
	private void startLocalServer() {
		vodServer = new PlayBackRtmptHandlerServer();

		serverHandler = new ServerHandler();
		vodServer.setHandler(serverHandler);
		app.setVodService(vodServer);

		if (ClassConfig.verifyType == "VERIFYTYPE_EXTR") {
			app.getVodService().login(roomParams.classId,
					LoginUtils.splitField(roomParams.exStr, 1),
					LoginUtils.splitField(roomParams.exStr, 2), "0",
					LoginUtils.splitField(roomParams.exStr, 0), "",
					KooVodMainActivity.this);
		} else {
			app.getVodService().login(roomParams.classId,
					LoginUtils.splitField(roomParams.p, 2),
					LoginUtils.splitField(roomParams.p, 3), "0",
					LoginUtils.splitField(roomParams.p, 0), userInfoStr,
					KooVodMainActivity.this);
		}

		// 录播的进入入口动画
		ResourceUtils.showLayoutAnim(KooVodMainActivity.this, barrage_layout,
				R.layout.vodlogin_anim_layout_);
	}

	public void RtmptNotifyInitRecodData(Object[] param) {
		// param[1] is the start time; the text after the first space is kept, so "day 00:00:00"
		// becomes "00:00:00". param[2] becomes seekMax and param[3] the end label.
		startTime = String.valueOf(param[1]);
		int index = startTime.indexOf(" ");
		if (index != -1) {
			startTime = startTime.substring(index + 1);
		}
		endTime = String.valueOf(param[3]);
		curSeekTime = startTime;

		// A non-numeric value throws here, and the exception reaches the dispatcher's catch, which
		// logs it.
		seekMax = Integer.parseInt(String.valueOf(param[2]));
		labStartTime.setText(curSeekTime);
		labEndTime.setText(endTime);
		SeekBarId.setMax(seekMax);

		// Full-screen activities start their own bars at progress 0 with the same labels.
		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "updateSeek");
			intent.putExtra("time", curSeekTime);
			intent.putExtra("end", endTime);
			intent.putExtra("progress", 0);
			sendBroadcast(intent);
		}

		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updateSeek");
			intent.putExtra("time", curSeekTime);
			intent.putExtra("end", endTime);
			intent.putExtra("progress", 0);
			sendBroadcast(intent);
		}

	}

	/**
	 * 录播当前播放时间的位置
	 */
	public void RtmptNotifyPlayTime(Object[] param) {
		// param[0] is the display time and param[2] the integer progress. setProgress triggers
		// onProgressChanged, which updates the buttons and isPlaying.
		String curIndex = String.valueOf(param[0]); // 当前的显示时间
		curSeekTime = curIndex;

		int progress = Integer.parseInt(String.valueOf(param[2]));
		SeekBarId.setProgress(progress);
		// The position is also kept in InvokeNameMap.playTime for code outside this activity.
		InvokeNameMap.playTime = progress;
		labStartTime.setText(curIndex);
		labEndTime.setText(endTime);

		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "updateSeek");
			intent.putExtra("time", curIndex);
			intent.putExtra("end", endTime);
			intent.putExtra("progress", progress);
			sendBroadcast(intent);
		}

		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updateSeek");
			intent.putExtra("time", curIndex);
			intent.putExtra("end", endTime);
			intent.putExtra("progress", progress);
			sendBroadcast(intent);
		}
	}

	/**
	 * 回放数据就绪：启用拖动条并启动水印动画
	 */
	public void RtmptNotifyPlayBaclDataReady(Object[] param) {

		// InitUI disables the seek bar, so the user cannot seek until this callback arrives.
		if (SeekBarId != null) {
			SeekBarId.setEnabled(true);
		}
		
		ResourceUtils.dismissLoading();
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		// The watermark floats over the screen size and shows the local user's nickname and id; it
		// needs a non-null service.
		this.animatorUtils.startFloatAnim(shuiyinLayout, this, screenSize, app
				.getVodService().GetLocalUser().getNickName(), app
				.getVodService().GetLocalUser().getUserId());
		this.animatorUtils.setStartOffset(90);
		this.animatorUtils.setEndOffset(140);
		
		// Clearing isLoading lets onResume resume playback after this point.
		isLoading = false;
	}

	/**
	 * 回放结束
	 */
	public void RtmptNotifyPlayBackOver(Object[] param) {
		// param is not read; the seek listener calls this with null when a drag ends near the end.
		sdlVideoPlayerId.setVisibility(View.INVISIBLE);
		SDLAdapterJni.StopVodMedia("");
		setLoadingVisable(false);
		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "PlayBackOver");
			sendBroadcast(intent);
		}
		else if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "PlayBackOver");
			sendBroadcast(intent);
		}
	}

	
	/**
	 * 切换白板页面
	 */
	public void RtmptNotifyShowPage(Object[] param) {

		// The laser marker is hidden on any page notification. param[0] is the image URL and
		// param[1] the page id. Shapes are cleared and the image reloaded only when the id differs
		// from the current page, so repeats keep the drawn shapes.
		Img_LightPen.clearAnimation();
		Img_LightPen.setVisibility(View.INVISIBLE);
		
		if (!String.valueOf(param[1]).equals(app.getWbPageID())) {
			Img_WhiteBoard.clearShapeViews();
			if (fullType == FullType.whitefull) {
				Intent intent = new Intent("action.wbfull.pageturn");
				intent.putExtra("sType", "ClearShapesBC");
				sendBroadcast(intent);
			}
			// The image loads asynchronously and comes back as MSG_WB_UPDATE, which then requests
			// this page's shapes.
			UpdateWhiteBroad(String.valueOf(param[0]), String.valueOf(param[1]));
		}

	}

	/**
	 * 房间信息：更新标题
	 */
	@SuppressWarnings("unchecked")
	public void RtmptNotifyRoomInfo(Object[] param) {
		// param[1] is the room map. A missing "title" is shown as the text "null", because
		// String.valueOf turns null into that string.
		Map<String, Object> retmap = (Map<String, Object>) param[1];
		if (retmap != null) {
			String title = String.valueOf(retmap.get("title"));
			topMiddletxt.setText(title);
			ArrayList<Map<String, String>> userInfoArray = (ArrayList<Map<String, String>>) retmap
					.get("userInfoArray");

			for (Map<String, String> item : userInfoArray) {
			}

		}

	}

	public void RtmptInvokeStopPlayMediaForWaitNextPlay(Object[] param) {

		// Media is stopped, if playing, and loading is shown only when param[0] is the string "0".
		if ("0".equals(String.valueOf(param[0]))) {

			if (ClassConfig.isPlaying) {
				SDLAdapterJni.StopVodMedia("");
			}
			setLoadingVisable(true);
			playBtn.setBackgroundResource(R.drawable.pause_btn);
		}
	}

	public void RtmptInvokeResumePlayMedia(Object[] param) {

	}

	public void RtmptInvokeSeekPlayMedia(Object[] param) {

		int currTime = Integer.parseInt(String.valueOf(param[0]));
		String newVid = String.valueOf(String.valueOf(param[1]));

	}

	/**
	 * 录播暂停
	 */
	public void RtmptInvokePausePlayMedia(Object[] param) {
		// The id in param[0] is not used; StopVodMedia is called with an empty string.
		String vid = String.valueOf(param[0]);
		// 录播暂停
		Log.v("SDL", "StopVodMedia");

		SDLAdapterJni.StopVodMedia("");
	}

	/**
	 * 清除所有形状的数据
	 */
	public void RtmptNotifyClearShapesBC(Object[] param) {

		// Clears the drawn shapes here and, in whiteboard full screen, in that activity as well.
		Img_WhiteBoard.clearShapeViews();
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "ClearShapesBC");
			sendBroadcast(intent);
		}
	}

	/**
	 * 获取指定白板页面上面的所有数据!
	 */
	public void RtmptNotifyGetShapesRS(Object[] param) {
		// param[0] is the page id; the whiteboard view adds that page's shapes, and full screen is
		// told to do the same.
		final String pageID = param[0].toString(); // 页面ID  
		Img_WhiteBoard.addCurPageShape(pageID);
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "addCurPageShape");
			intent.putExtra("pageId", pageID);
			sendBroadcast(intent);
		}
	}

	/**
	 * 画笔更新数据!
	 */
	public void RtmptNotifyWBShapeUpdate(Object[] param) {

		// Each shape event passes its id, type and page id to the whiteboard view and, in full
		// screen, to that activity.
		String sShapeID = String.valueOf(param[0]); // 形状ID
		String sShapeType = String.valueOf(param[1]); // 形状类型
		String sPageId = String.valueOf(param[2]); // 页面ID
		
		Img_WhiteBoard.onShapeEventData(sShapeID, sShapeType, sPageId);
		
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updateShape");
			intent.putExtra("sShapeID", sShapeID);
			intent.putExtra("sShapeType", sShapeType);
			intent.putExtra("sPageId", sPageId);
			sendBroadcast(intent);
		}
	}

	/**
	 * 视频播放
	 */
	public void RtmptNotifyVideoStatus(Object[] param) {
		// Fields are read by position, 0 through 8, and the numeric ones are converted by
		// LoginUtils.toInt. Only userType 1 is handled. Camera status 1 starts the native player;
		// any other value shows the no-teacher state.
		String uid = String.valueOf(param[0]);
		String name = String.valueOf(param[1]);
		String index = String.valueOf(param[2]);
		int micStatus = LoginUtils.toInt(String.valueOf((param[3])));
		int cameraStatus = LoginUtils.toInt(String.valueOf(param[4]));
		int userType = LoginUtils.toInt(String.valueOf(param[5]));
		int quality = LoginUtils.toInt(String.valueOf(param[6]));
		int mediaStatus = LoginUtils.toInt(String.valueOf(param[7]));
		int liveTime = LoginUtils.toInt(String.valueOf(param[8]));
		
		if (userType == 1) {
			teacherName = name;
			if(cameraStatus ==1)
			{
				// Player setup runs on a new thread. Its result comes back to the UI thread as an
				// SDLREADY message on handler, where the layout changes happen.
				new Thread(){
					public void run(){
						if (!isWBFullScreen()) {
							// The native resize uses SDLSurface's static size and is skipped while
							// whiteboard full screen is open.
							SDLAdapterJni.onNativeResize(
									(int) SDLSurface.mWidth,
									(int) SDLSurface.mHeight,
									353701890);
							SDLAdapterJni.onNativeSurfaceChanged();						}
						SDLAdapterJni.relativeLayout = sdlVideoPlayerId;	        
						SDLAdapterJni.AddVODMediaPlayer(uid, 
								name, 
								userType,
								micStatus, 
								cameraStatus,
								index, 
								videoTeacher,
								uid,
								true,
								ClassConfig.mediaFlags,
								liveTime,
				        	handler);
						Log.v("SDL","StartPlayVodMedia");
						// Playback position is reset to 0 before the native player starts.
						ClassConfig.playPosition = 0;
						SDLAdapterJni.StartPlayVodMedia(uid);
			        	
						// If the app is in the background and no full-screen activity is open, the
						// media is stopped right after starting; otherwise SDLREADY is posted with
						// the native video size.
						if(LoginUtils.isBackground(KooVodMainActivity.this) && !isVideoFullScreen() && !isWBFullScreen())
						{
							SDLAdapterJni.StopVodMedia("");
						}
						else
						{
							Message msgVideoSize = new Message();
		 	    	        msgVideoSize.what=SDLAdapterJni.SDLREADY;
		 	    	       Bundle bundle = new Bundle();
		 	    	        bundle.putInt("w", SDLAdapterJni.videoWidth);
		 	    	        bundle.putInt("h", SDLAdapterJni.videoHeight);
		 	    	        msgVideoSize.setData(bundle);    	        
		 	    	       handler.sendMessage(msgVideoSize);
						}
					}
			    }.start();
		        
				// The loading overlay stays until SDLREADY hides it.
				setLoadingVisable(true);
				playBtn.setBackgroundResource(R.drawable.pause_btn);
			}
			else
			{
				UpdateClassState(KooMainActivity.ClassState.NOTEACHER);
			}
		}
	}

	/**
	 * 连接出错，退出并提示
	 */
	public void RtmptNotifyRTMPConnError(Object[] param) {
		String msg = String.valueOf(param[0]);
		// Leaves the class with LoginFailure first, then shows the server's message as a toast.
		GotoLoginActivity(RoomUtils.ClassStatus.LoginFailure);
		ResourceUtils.showToast(this, msg, Toast.LENGTH_LONG);
	}

	public void RtmptNotifyAudiotatus(Object[] param) {
	}

	/**
	 * A null URL is ignored. The page id is stored before the image arrives, because MSG_WB_UPDATE
	 * reads it from app.
	 */
	public void UpdateWhiteBroad(String url, String pageID) {
		if (url != null) {
			MessageCacheManager.getInstance().loadImage(url, Img_WhiteBoard);
			app.setWBPageID(pageID);
			System.out.println("loadpagePre " + pageID);
		}
	}

	/**
	 * The requested state is overridden in order: published audio gives AUDIO, music mode gives
	 * MUSIC, published video gives AVIDEO. Later checks win, so video outranks music, which
	 * outranks audio. The result then picks the placeholder image, background and video
	 * visibility.
	 */
	public void UpdateClassState(KooMainActivity.ClassState state) {
		
		if (isTeacherPublicAudio()) {
			state = KooMainActivity.ClassState.AUDIO;
		}
		
		if (ClassConfig.isMusicMode) {
			state = KooMainActivity.ClassState.MUSIC;
		}

		if (isTeacherPublicVideo()) {
			state = KooMainActivity.ClassState.AVIDEO;
		}

		if (state != KooMainActivity.ClassState.AVIDEO) {
			if (isVideoFullScreen()) {

			}
		}

		if (state == KooMainActivity.ClassState.NOLIVING) {
			videolayout.setBackgroundResource(R.xml.border);
			ImgVideo.setVisibility(View.VISIBLE);
			ImgVideo.setImageResource(R.drawable.classnolive);
			videoTeacher.setVisibility(View.INVISIBLE);
		} else if (state == KooMainActivity.ClassState.NOTEACHER) {
			ImgVideo.setVisibility(View.VISIBLE);
			videolayout.setBackgroundResource(R.xml.border);
			ImgVideo.setImageResource(R.drawable.classlive);
			videoTeacher.setVisibility(View.INVISIBLE);
		} 
		else if (state == KooMainActivity.ClassState.MUSIC) {
			ImgVideo.setVisibility(View.INVISIBLE);
			videolayout.setBackgroundResource(R.drawable.musicback);
			videoTeacher.setVisibility(View.INVISIBLE);
		}
		else if (state == KooMainActivity.ClassState.AUDIO) {
			ImgVideo.clearAnimation();// 清除旧的动画
			ImgVideo.setVisibility(View.VISIBLE);
			videolayout.setBackgroundResource(R.xml.border);
			ImgVideo.setImageResource(R.drawable.audioonly);
			videoTeacher.setVisibility(View.INVISIBLE);
		} 
		else if (state == KooMainActivity.ClassState.AVIDEO) {
			videolayout.setBackgroundResource(R.xml.border);
			ImgVideo.setVisibility(View.INVISIBLE);
			videoTeacher.setVisibility(View.VISIBLE);
		}
		
		
	}

	/**
	 * Turns server messages into calls: what 65552 carries a "method" name and a "param" array.
	 * getMethod finds only public methods, so each callback must stay public and take exactly
	 * Object[]. A rename or signature change makes dispatch fail, and that failure is only logged.
	 */
	class ServerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 65552 ){
				// 按名称反射调用通知过来的方法
				Bundle data = msg.getData();
				String methodName = data.getString("method");
				
				try {
					Method method = KooVodMainActivity.this.getClass().getMethod(methodName, Object[].class);
					// param has the static type Serializable, not Object[], so the varargs invoke
					// wraps it and the whole array reaches the callback as its single argument.
					Serializable param =  data.getSerializable("param");
					method.invoke(KooVodMainActivity.this,param);
				} catch (Exception e) {
					Logger.log(Logger.LogLevel.error, Logger.TAG,"MyReceiver[onReceive] : "+methodName+" : "+ e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Broadcast twin of ServerHandler, with the same dispatch by name and the same Object[] rule.
	 * It is registered in InitUI with LocalBroadcastManager, so only broadcasts from this app are
	 * delivered. onDestroy unregisters it.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle data = intent.getExtras();
			String methodName = intent.getStringExtra("method");
			try {
				Method method = KooVodMainActivity.this.getClass().getMethod(methodName, Object[].class);   
				// As in ServerHandler, the Object-typed param is wrapped by varargs. An intent
				// without extras leaves data null, and the resulting exception is caught and
				// logged.
				Object param =  data.get("param");
				method.invoke(KooVodMainActivity.this,param);
			} catch (Exception e) {
				Logger.log(Logger.LogLevel.error, Logger.TAG,"MyReceiver[onReceive] : "+methodName+" : "+ e.getMessage());
			}
		}
	}


	/**
	 * params[1] is a map. Its "type" must be an Integer and "x" and "y" must be Doubles, or the
	 * cast fails and the dispatcher logs it. Type 1 hides the marker.
	 */
	@SuppressWarnings("unchecked")
	public void RtmptNotifyOnLaserPenInfo(Object[] params) {
		double x = 0, y = 0;
		Map<String, Object> map = (Map<String, Object>) params[1];
		boolean visable = ((Integer) map.get("type")).intValue() != 1;
		
		if (visable) {
			
			Img_LightPen.setVisibility(View.VISIBLE);
			x = ((Double) map.get("x"));
			y = ((Double) map.get("y"));
			
			PageScaler ps = Img_WhiteBoard.getPageScaler();
			
			// Page fractions are mapped to pixels as offset + width*x*scale. For example, offset
			// 20, width 800, x 0.5 and scale 1 give 420.
			int _x = (int) (ps.getOffsetX() + ps.getWidth() * x * ps.getScaleX());
			int _y = (int) (ps.getOffsetY() + ps.getHeight() * y * ps.getScaleY());
			
			// Animates from the last position to the new one over 500 ms. setFillAfter keeps the
			// marker where the animation ends, since the view itself is not moved.
			Animation _anim = new TranslateAnimation(prePt.x, _x, prePt.y, _y);
			prePt.set(_x, _y);
			_anim.setFillAfter(true);
			_anim.setDuration(500);
			  // 启动animation动画
			Img_LightPen.clearAnimation();
			Img_LightPen.startAnimation(_anim);
		}
		else
		{
			Img_LightPen.clearAnimation();
			Img_LightPen.setVisibility(View.INVISIBLE);
		}
		
		// When the marker is hidden, full screen receives bShow false with x and y left at 0.
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updatePen");
			intent.putExtra("bShow", visable);
			intent.putExtra("x", x);
			intent.putExtra("y", y);
			sendBroadcast(intent);
		} 
	}

	/**
	 * Binds the views, puts a new SDLSurface into sdlVideoPlayerId and hands it to SDLAdapterJni.
	 * It then wires the click listeners, registers MyReceiver and chooses portrait mode. initData
	 * and startLocalServer run last, because login callbacks use the views set up here.
	 */
	public void InitUI() {
		vscroll_main = (ScrollView) findViewById(R.id.vscroll_main);

		topLeftImg = (ImageView) findViewById(R.id.topbar_left);
		topMiddletxt = (TextView) findViewById(R.id.topbar_middle);
		Img_WhiteBoard = (WBImageView) findViewById(R.id.Img_whiteboard);
		Img_LightPen = (ImageView) findViewById(R.id.Img_LightPen);
		
		Img_WhiteBoard.pageIndicator = (TextView) findViewById(R.id.wb_shuye);
		
		findViewById(R.id.topTools_Whiteboard1).setVisibility(View.VISIBLE);

		findViewById(R.id.layWBVodCtrl).setVisibility(View.INVISIBLE);
		
		WBFullImg = (ImageView) findViewById(R.id.wb_FullScreenBtn);
		WBFullImg.setImageResource(R.drawable.tobig);
		WBFullImg.setVisibility(View.INVISIBLE);

		VideoFullImg = (ImageView) findViewById(R.id.topTools_changeVideo);
		VideoFullImg.setImageResource(R.drawable.tobig);
		VideoFullImg.setVisibility(View.INVISIBLE);

		videoTeacher = (VideoPlayer) findViewById(R.id.VideoPlayerId);
		videolayout = (FrameLayout) findViewById(R.id.video_layout);
		whiteboardlayout = (FrameLayout) findViewById(R.id.whiteboard_layout);
		ImgVideo = (ImageView) findViewById(R.id.ImgView_Video);
		barrage_layout = (LinearLayout) findViewById(R.id.Barrage_layout);

		sdlSurface = new SDLSurface(getApplicationContext());
		// onClick recognises the surface through sdlSurface.getId(), so this id must differ from
		// the other clickable views.
		sdlSurface.setId(19088161);
		sdlVideoPlayerId = (LinearLayout) findViewById(R.id.SDLVideoPlayerId);

		sdlVideoPlayerId.addView(sdlSurface);
		SDLAdapterJni.mSurface = sdlSurface;
		findViewById(R.id.layVideoVodCtrl).setVisibility(View.INVISIBLE);
		findViewById(R.id.layWBVodCtrl).setVisibility(View.INVISIBLE);

		View view = findViewById(R.id.layVodCtrl);

		leftBtn = (Button) view.findViewById(R.id.left_btn);
		playBtn = (Button) view.findViewById(R.id.play_btn);
		rightBtn = (Button) view.findViewById(R.id.right_btn);
		labStartTime = (TextView) view.findViewById(R.id.labStartTime);
		labEndTime = (TextView) view.findViewById(R.id.labEndTime);
		SeekBarId = (SeekBar) view.findViewById(R.id.barSeekCtrl);

		SeekBarId.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
		
		id_forbid_bg = (RelativeLayout) view.findViewById(R.id.id_forbid_bg);
		
		// Stays disabled until RtmptNotifyPlayBaclDataReady.
		SeekBarId.setEnabled(false);
		
		view_video_loading = findViewById(R.id.id_include_video);
		view_video_loading.setVisibility(View.INVISIBLE);
		// onClick compares against view_video_loading.getId(), so the reassigned id is what
		// counts.
		view_video_loading.setId(0x123444);

		exitload_ll = (LinearLayout) findViewById(R.id.exitload_ll);
		exitload_ll.setVisibility(View.GONE);

		shuiyinbk_layout = (RelativeLayout) findViewById(R.id.shuiyinbk_layout);
		shuiyinLayout 	 = getLayoutInflater().inflate(R.layout.shuiyin_layout_, null);
		// The watermark starts fully transparent until the float animation starts in
		// RtmptNotifyPlayBaclDataReady.
		shuiyinLayout.setAlpha(0);
		shuiyinbk_layout.addView(shuiyinLayout);

		top_layout = (RelativeLayout) findViewById(R.id.top_layout);

		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		
		WBFullImg.setOnClickListener(this);
		VideoFullImg.setOnClickListener(this);

		Img_WhiteBoard.setOnClickListener(this);
		videoTeacher.setOnClickListener(this);
		topLeftImg.setOnClickListener(this);

		leftBtn.setOnClickListener(this);
		playBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		sdlSurface.setOnClickListener(this);
		view_video_loading.setOnClickListener(this);
		
		app.setAvJni(new AdapterJni());
		
		receiver = new MyReceiver();
		filter = new IntentFilter();
		filter.addAction("com.koo.appservercallback_vod");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

		DisplayMetrics dm2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm2);
		int h = dm2.heightPixels;
		int w = dm2.widthPixels;

		// Portrait mode is chosen when the display is narrower than it is tall.
		if (w < h)
			ResourceUtils.setPortraitMode(this, true);
		else
			ResourceUtils.setPortraitMode(this, false);

		initData();

		// 启动预加载本地服务
		startLocalServer();
	}

	@Override
	public void onBackPressed() {
		// When checkClickInterval allows it for this key and the 2000 value, the exit overlay is
		// shown and the class is left 100 ms later. The post lets the overlay be drawn before
		// teardown runs on the same thread; otherwise a tip toast is shown.
		if (ResourceUtils.checkClickInterval("MainOnBackPressed", 2000, false)) {
			exitload_ll.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {
				public void run() {
					GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
				}
			}, 100);

		} else {
			String exitApp = KooData.getString(this, R.string.exitroomtip);
			ResourceUtils.showToast(this, exitApp, Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from full screen first resets fullType and needRefresh, so later updates
		// target this layout again. The play icon is synced to isPlaying at the end.
		fullType = FullType.nofull;
		ClassConfig.needRefresh = false;
		switch (requestCode) {
		case REQUEST_WBFSCREEN: {
			if (RESULT_OK == resultCode) {
				// Back from whiteboard full screen: tempVodPlayStatus is set, the surface is
				// re-added, and the player resumes after 100 ms if still playing. A native resize
				// follows after 2000 ms unless whiteboard full screen has opened again.
				tempVodPlayStatus = true;
				if (ClassConfig.isPlaying) {				
					SDLAdapterJni.handlePause();
				}
				// Clearing the container first means the surface is never added while it still has
				// a parent there, which addView rejects.
				sdlVideoPlayerId.removeAllViews();
				sdlVideoPlayerId.addView(sdlSurface);
				handler.postDelayed(new Runnable() {
					public void run() {
						if (ClassConfig.isPlaying) {				
							SDLAdapterJni.nativeResume();
						}
					}
				}, 100);
				handler.postDelayed(new Runnable() {
					public void run() {
						if (!isWBFullScreen()) {
							SDLAdapterJni.onNativeResize(
									(int) SDLSurface.mWidth,
									(int) SDLSurface.mHeight,
									353701890);
							SDLAdapterJni.onNativeSurfaceChanged();
						}
					}
				}, 2000);
			}
			break;
		}
		case REQUEST_VIDEOFSCREEN: {
			if (RESULT_OK == resultCode) {
				// Back from video full screen: JNI is pointed at this surface again, the player
				// pauses, and after 100 ms the surface is moved back and refreshed with a forced
				// refreashSDLVideo.
				SDLAdapterJni.mSurface = sdlSurface;

				sdlSurface.isResize = true;
				videoTeacher.ready = false;
				if (ClassConfig.isPlaying) 
				{				
					SDLAdapterJni.handlePause();
				}
				handler.postDelayed(new Runnable() {
					public void run() {
						// app holds the container that onClick stored before full screen opened,
						// which is sdlVideoPlayerId.
						if (app.getSdlVideoPlayerId() != null) {
							app.getSdlVideoPlayerId().removeAllViews();
						}
						sdlVideoPlayerId.addView(sdlSurface);
						if (ClassConfig.isPlaying) 
						{				
							SDLAdapterJni.handleResume();
						}
						refreashSDLVideo(true);
					}
				}, 100);
			}
			break;
		}
		}
		if (ClassConfig.isPlaying) {
			playBtn.setBackgroundResource(R.drawable.pause_btn);
		} else {
			playBtn.setBackgroundResource(R.drawable.play_btn);
		}

	}

	@Override
	public void onClick(View view) {
		// Dispatches on view id. The exit dialog's buttons also use this listener, and the video
		// and loading views are matched through their runtime ids.
		int id = view.getId();
		if (id == R.id.topbar_left) {
			// 打开提示对话框！
			exitAlertDialog = new AlertDialog.Builder(this,R.style.logindialog).create();
			exitAlertDialog.show();

			Window exityWindow = exitAlertDialog.getWindow();
			exityWindow.setContentView(R.layout.dialogexits_layout_);

			TextView cancelBtn = (TextView) exityWindow
					.findViewById(R.id.cancelexitclass_btn);
			TextView okBtn = (TextView) exityWindow
					.findViewById(R.id.exitclass_btn);

			cancelBtn.setOnClickListener(this);
			okBtn.setOnClickListener(this);

		} else if (id == R.id.cancelexitclass_btn) {// 点击取消
			if (exitAlertDialog != null) {
				exitAlertDialog.cancel();
			}
		} else if (id == R.id.exitclass_btn) { // 确认退出
			if (exitAlertDialog != null) {
				exitAlertDialog.cancel();
			}
			exitload_ll.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {
				public void run() {
					GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
				}
			}, 100);
		} else if (id == R.id.left_btn) {// 上一次

			if (app.getVodService() != null) {
				int tempValue = 0;
				// Steps back 60 and stops at 0: progress 100 gives 40, and progress 50 gives 0.
				// Playing is marked as started.
				if (SeekBarId.getProgress() > 60) {
					tempValue = SeekBarId.getProgress() - 60;
				} else {
					tempValue = 0;
				}
				SeekBarId.setProgress(tempValue);
				app.getVodService().SeekPlay(tempValue);
				ClassConfig.isPlaying  = true;
				playBtn.setBackgroundResource(R.drawable.pause_btn);
			}

		} else if (id == R.id.play_btn) {// 暂停
			if (app.getVodService() != null) {
				
				if (!ClassConfig.isPlaying) {
					// Resuming is ignored within 5 units of the end, matching the end rule in the
					// seek listener.
					if ((seekMax - SeekBarId.getProgress()) >= 5) {
						
						ClassConfig.isPlaying = (!ClassConfig.isPlaying)?true:false;
						
						playBtn.setBackgroundResource(R.drawable.pause_btn);

						app.getVodService().SeekPlay(SeekBarId.getProgress());
					}
				} else {
					ClassConfig.isPlaying = (ClassConfig.isPlaying)?false:true;
					playBtn.setBackgroundResource(R.drawable.play_btn);

					app.getVodService().pauseBackPlay();
				}
			}
		} else if (id == R.id.right_btn) {// 下一次
			if (app.getVodService() != null) {
				int tempValue = 0;
				// Steps forward 60 and is capped at the maximum: with max 3600, progress 3580
				// gives 3600.
				if (SeekBarId.getProgress() + 60 < SeekBarId.getMax()) {
					tempValue = SeekBarId.getProgress() + 60;
				} else {
					tempValue = SeekBarId.getMax();
				}
				SeekBarId.setProgress(tempValue);
				app.getVodService().SeekPlay(tempValue);
				ClassConfig.isPlaying = true;
				playBtn.setBackgroundResource(R.drawable.pause_btn);
			}
		} else if (id == R.id.Img_whiteboard) {
			// Throttled by checkClickInterval with 300 and ignored while ClassConfig.isSwitching.
			// The full-screen activity receives the current times, seekMax and progress.
			if (ResourceUtils.checkClickInterval("VodMainWhiteboard", 300, true)
					&& !ClassConfig.isSwitching) {
				LoginUtils.resetPlayback();
				fullType = FullType.whitefull;
				app.getAvJni().playerAttached = true;
				ClassConfig.needRefresh = false;
				Intent intent = new Intent(this, KooVodWhiteBFullSActivity.class);
				intent.putExtra("startTime", curSeekTime);
				intent.putExtra("seekMax", seekMax);
				intent.putExtra("curSeek", SeekBarId.getProgress());
				intent.putExtra("endTime", endTime);
				startActivityForResult(intent, REQUEST_WBFSCREEN);
				// onActivityResult later reads this container back from app.
				app.setSdlVideoPlayerId(sdlVideoPlayerId);
			}
		} else if ((id == sdlSurface.getId() || id == view_video_loading.getId() || id == R.id.VideoPlayerId)
				&& ResourceUtils.checkClickInterval("VodMainVideoPlayerId", 300, true)
				&& !ClassConfig.isSwitching) {
			LoginUtils.resetPlayback();
			fullType = FullType.videofull;
			app.getAvJni().playerAttached = true;
			sdlSurface.isResize = false;
			ClassConfig.needRefresh = false;
			Intent intent = new Intent(this, KooVodVideoFullSActivity.class);
			intent.putExtra("startTime", curSeekTime);
			intent.putExtra("seekMax", seekMax);
			intent.putExtra("curSeek", SeekBarId.getProgress());
			intent.putExtra("endTime", endTime);
			// The full-screen video starts with the same loading-overlay visibility as this
			// screen.
			intent.putExtra("visable", (view_video_loading.getVisibility()==View.VISIBLE)?true:false);
			app.setSdlVideoPlayerId(sdlVideoPlayerId);
			startActivityForResult(intent, REQUEST_VIDEOFSCREEN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = KooData.getInstance();
		isLoading = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_vodmain_);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle bundle = getIntent().getExtras();
		// The handler is handed to app before InitUI starts login.
		app.setHanderMain(handler);

		// 解析传过来的params对象
		if (bundle != null) {
			roomParams = (RoomParams) bundle.getSerializable("RoomParams");
			if (roomParams != null) {

				ClassConfig.isDebug = roomParams.isDebug;
				ClassConfig.isLocal = roomParams.isLocal;
				ClassConfig.serverUrl = roomParams.url;
				ClassConfig.customer = roomParams.customer;
				originalClassId = roomParams.classId;
				roomParams.classId = LoginUtils.formatClassId(roomParams.classId);
				if (roomParams.p == null || roomParams.p.isEmpty()) {
					ClassConfig.verifyType = "VERIFYTYPE_EXTR";
					// 扩展方式直接登录
					userInfoStr = "";
				} else {
					// 判断验证方式，如果p不空是ptype方式登录
					ClassConfig.verifyType = "VERIFYTYPE_P";
					userInfoStr = LoginUtils.splitField(roomParams.p, 0) + "|"
							+ ClassConfig.customer + "|"
							+ LoginUtils.splitField(roomParams.p, 1) + "|"
							+ LoginUtils.splitField(roomParams.p, 2) + "|"
							+ originalClassId;
				}

				LoginUtils.logDebug("exparam=" + roomParams.exparam);
				LoginUtils.logDebug("p=" + roomParams.p);
				LoginUtils.logDebug("classid=" + roomParams.classId);
				LoginUtils.logDebug("customer=" + roomParams.customer);
				LoginUtils.logDebug("type:vod " + originalClassId + " 2016083001(v1.1.0)");

				UserInfoHolder.getInstance().parsedExParam = LoginUtils
						.parseExParam(roomParams.exparam);
				UserInfoHolder.rawExParam = roomParams.exparam;

				if (roomParams.isLocal) {
					ResourceUtils.showToast(this, KooData.getString(this, R.string.islocal),
							Toast.LENGTH_LONG);
				}
			}
		} else {
			// Without extras, a fixed room id and a random extended string are used. user falls in
			// 100000 to 100099.
			roomParams = new RoomParams();
			// The generated exStr holds four "|"-separated fields, and user appears in fields 1
			// and 2, which the extended login reads.
			ClassConfig.verifyType = "VERIFYTYPE_EXTR";
			roomParams.classId = LoginUtils.formatClassId("8369");
			int user = (int)(Math.random()*100) + 100000;
			roomParams.exStr = "81|"+user+"|andlive"+user+"|1";
		}

		// Views and login come first, then the SDL main is initialised.
		InitUI();
		SDLAdapterJni.initSDMMain();
	}

	@Override
	protected void onDestroy() {
		System.out.println("testBug vod onDestroy...");
		// Sets exiting, unregisters the local receiver registered in InitUI, releases the
		// watermark animator and destroys the SDL main.
		InvokeNameMap.exiting =true;
		ImgVideo.clearAnimation();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		if (animatorUtils != null) {
			animatorUtils.release();
		}
		SDLAdapterJni.destorySDLMain();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes only if playback was running at onStop, the data is loaded and
		// InvokeNameMap.resumable is set. It seeks to the saved progress. The pause icon is shown
		// only when at least 1 unit remains.
		if (wasPlayingOnStop && !isLoading && InvokeNameMap.resumable) {
			if (app.getVodService()!=null) {
				app.getVodService().SeekPlay(SeekBarId.getProgress());
			}
			if ((seekMax-SeekBarId.getProgress())>=1) {
				playBtn.setBackgroundResource(R.drawable.pause_btn);
				ClassConfig.isPlaying = true;
			}
		}
		wasPlayingOnStop = false;
		// The next refreashSDLVideo call is forced to pause and resume the native player.
		tempVodPlayStatus = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("testBug vod onStop...");

		// In the normal layout, onStop remembers the play state and pauses the server. A
		// full-screen activity also stops this one, but playback must continue there, so both
		// flags are cleared in that case.
		isFirstRefashVideo = false;
		if (!isVideoFullScreen() && !isWBFullScreen()) {
			tempVodPlayStatus = ClassConfig.isPlaying;
			wasPlayingOnStop = ClassConfig.isPlaying;
			if (ClassConfig.isPlaying && app.getVodService()!=null && playBtn != null) {
				playBtn.setBackgroundResource(R.drawable.play_btn);
				app.getVodService().pauseBackPlay();
			}
		} else {
			tempVodPlayStatus = false;
			wasPlayingOnStop = false;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, on the first focus after which the width is known. If width*6/4 > height, 5
		// dp is trimmed and each panel gets half the height with a 4:3 width, centred. Example:
		// 1920x1000 with 5 dp = 10 px gives height 990, panels 660x495 and margin 630. Otherwise
		// both panels are full width at 3/4 height, and the whiteboard sits 5 dp lower.
		if (hasFocus && nScrollWidth == 0) {
			nScrollWidth = vscroll_main.getWidth();
			nScrollHeight = vscroll_main.getHeight();
			if ((nScrollWidth * 6 / 4) > nScrollHeight) {
				nScrollHeight = nScrollHeight
						- ResourceUtils.dpToPx(this, 5);
				int ll_h = nScrollHeight / 2;
				int ll_w = (int) (ll_h * 4.0 / 3.0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ll_w, ll_h);
				params.setMargins((nScrollWidth - ll_w) / 2, 0, 0, 0);
				videolayout.setLayoutParams(params);
				
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ll_w, ll_h);
				params1.setMargins((nScrollWidth - ll_w) / 2, ResourceUtils.dpToPx(this, 5), 0, 0);
				whiteboardlayout.setLayoutParams(params1);
			} else {
				videolayout.setLayoutParams(new LinearLayout.LayoutParams(nScrollWidth,
						(int) ((nScrollWidth * 3) / 4F)));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nScrollWidth,
						(int) ((nScrollWidth * 3) / 4F));
				params.setMargins(0, ResourceUtils.dpToPx(this, 5), 0, 0);
				whiteboardlayout.setLayoutParams(params);
			}
		}
	}
}
