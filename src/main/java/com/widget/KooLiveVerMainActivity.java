/*
 * Runs the live-class screen. It builds the video, whiteboard, chat, hand-up and red-bag views,
 * logs in through a LiveVerRtmptHandlerServer, and then turns server callbacks into view changes
 * and writes to the static ClassConfig state. Callbacks arrive either as Handler messages to
 * ServerHandler or as local broadcasts to MyReceiver. Both look up a public method of this
 * activity by the name in "method", taking Object[], and invoke it with "param", so every
 * RtmptNotify name and signature is part of that dispatch contract. onCreate reads RoomParams and
 * calls InitUI, which wires the views and registers the receiver before startLocalServer logs in.
 * Full-screen video and whiteboard run in separate activities: while fullType marks one, updates
 * are re-sent as broadcasts keyed by "sType", and onActivityResult puts the SDL surface back.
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
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelia.bean.RedBagEntity;
import com.lanmelia.webview.TopMsgWebView;
import com.melmenix.ChatListView;
import com.melmenix.ChatMessage;
import com.melmenix.ScrollViewX;
import com.melmenix.WhiteBoard.PageScaler;
import com.melmenix.WhiteBoard.WBImageView;
import com.melmenix.media.MusicPlayer;
import com.drasato.recite.R;
import com.helper.AnimatorHelper;
import com.helper.FaceTextUtils;
import com.helper.HandUpCountdown;
import com.helper.LoginUtils;
import com.drasato.recite.util.Logger;
import com.helper.MessageCacheManager;
import com.helper.ResourceUtils;
import com.media.AdapterJni;
import com.media.VideoPlayer;
import com.renlania.data.AppConfig;
import com.renlania.model.ClassConfig;
import com.renlania.data.InvokeNameMap;
import com.renlania.model.LocalUserInfo;
import com.renlania.core.SessionManager;
import com.renlania.core.UserInfoHolder;
import com.renlania.docs.DocsList;
import com.renlania.rtmptclient.LiveVerRtmptHandlerServer;
import com.widget.Adapter.ChatViewAdapter;
import com.widget.Adapter.GridViewAdapter;
import com.widget.Adapter.ViewPagerAdapter;
import com.widget.Adapter.ViewPagerChangeListener;
import com.widget.Interface.RoomParams;
import com.widget.Interface.RoomUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

public class KooLiveVerMainActivity extends Activity implements View.OnClickListener {
	private final static int MSG_WB_UPDATE = 0;

	/**
	 * Request codes passed to startActivityForResult. onActivityResult has its own branches only
	 * for REQUEST_WBFSCREEN and REQUEST_VIDEOFSCREEN. For every code it still resets fullType and
	 * restores the saved scroll position.
	 */
	public static final int REQUEST_LOGIN = 1;
	public static final int REQUEST_WBFSCREEN = 2;
	public static final int REQUEST_VIDEOFSCREEN = 3;
	public static final int REQUEST_STARTVOTING = 4;
	public static final int REQUEST_SHARECOURSE = 5;

	private static final String TAG = "KooMainActivity";

	/**
	 * Size of vscroll_main, captured on first window focus. nScrollWidth stays 0 until then, and
	 * that 0 is the test that makes the capture run once. nScrollPos holds the scroll offset saved
	 * before opening full screen or sharing, and is restored 500 ms after onActivityResult.
	 */
	int nScrollWidth;
	int nScrollHeight;
	int nScrollPos = 0;
	/**
	 * Last laser-pen position in pixels. Each new TranslateAnimation starts here, so the pen
	 * slides from its old point to the new one instead of jumping from the origin.
	 */
	private Point prePt = new Point();

	/**
	 * Background-music player created in InitUI. Its isPlaying() decides whether the placeholder
	 * ImgVideo is hidden, so the music background is not covered.
	 */
	private MusicPlayer musicPlayer = null;
	private RotateAnimation rotateAnimation;
	private IntentFilter filter = null;
	private MyReceiver receiver = null;

	/**
	 * Set from RtmptNotifyGetUserInfo. Chat and red-bag handlers compare sender ids with it and
	 * give the local user's own lines type -1. While it is null, no id matches.
	 */
	private String localUserID;
	private String localWebId;
	/**
	 * Chosen in RtmptNotifyGetRoomInfoRs. The name feeds the teacher labels and the full-screen
	 * intents, and the head image goes into the share-course intent.
	 */
	private String teacherName = "";
	private String teaHeadImg = "";

	/**
	 * Pipe-joined login detail built in onCreate only for P verification (it is empty otherwise).
	 * startLocalServer passes it as the sixth login argument.
	 */
	String userInfoStr;

	/**
	 * Records which full-screen activity, if any, is in front. onClick sets it just before
	 * launching one, and onActivityResult resets it to nofull before anything else.
	 */
	public static enum FullType {
		nofull, videofull, whitefull
	}

	public FullType fullType = FullType.nofull;

	/**
	 * Set before opening the share or voting activity, so onStop does not treat leaving for it as
	 * quitting the class. onResume refreshes the SDL surface when it is set and then clears it.
	 */
	private boolean isShareCourse = false;
	private AnimatorHelper animatorUtils = new AnimatorHelper();
	/**
	 * Last status given to updateRebBagsView (0 to 5). Statuses 2, 3 and 4 show their panel only
	 * when this is non-zero, and status 5 reads it to pick which earlier result to show again.
	 */
	private int grabRedBagsStatus = 0;

	// 左上角返回
	private ImageView topLeftImg;
	// 中间title
	private TextView topMiddletxt;
	// 弹幕开关
	private Button top_danmu;
	private RelativeLayout top_layout;
	// 全屏视频开关图标
	private ImageView VideoFullImg;

	private ImageView switchLineImgOnWhite;

	private ImageView wbtrueLeftImg, wbtrueRightImg;

	// 视频控制
	private RelativeLayout videoTopTool_layout;
	// 视频当前显示的教师名称
	private TextView userNameTextView;
	private TextView zan_num;

	private ImageView switchLineImgOnVideo;

	/**
	 * setVideoFullImgStatus re-points its ABOVE layout rule at a visible or a hidden anchor,
	 * depending on whether the full-screen icon is shown.
	 */
	ImageView switchAVButton;

	// 点赞效果
	Button btnPraiseEffect;

	private RelativeLayout bottom_layout;
	private RelativeLayout shuiyinbk_layout;
	private View shuiyinLayout;

	// 视频播放窗口布局容器
	private FrameLayout videolayout;
	private ImageView ImgMusic, ImgFlower;
	ImageView ImgVideo;
	private ImageView closeRedBags_preStart_iv, closeRedBags_result_fail_iv,
	closeRedBags_result_ok_iv;
	private ImageView open_redbagsbbtn;
	private ProgressBar open_regbagsanim;
	private TextView grabBagsNum_tv, redbagdesc_tv, redbagsValidity_tv;
	private FrameLayout grabredbagsfl;
	private FrameLayout grabredbags_failiv;
	private FrameLayout grabredbags_successfl;
	// 关闭红包提示框
	private AlertDialog closeRedbagsDiaglog;

	// 切换音视频提示框
	private AlertDialog switchAVDialog;

	/**
	 * Outer scroll view. The chat list and the notice web view receive it as their parent scroll
	 * view. Its scroll offset is saved before each full-screen or share launch.
	 */
	ScrollViewX vscroll_main;

	// 白板窗口布局容器
	private FrameLayout whiteboardlayout;
	WBImageView Img_WhiteBoard;
	private ImageView Img_LightPen;
	private ImageView WBFullScreenImg;
	private RelativeLayout tools_Whiteboard;

	private RelativeLayout sendMsg_layout;
	private EditText edt_preSendMsg;
	private Button btnSendPraise;

	private Button btnSendFace;
	private Button btnSendGift;

	// 加载动画
	private View view_video_loading;
	/**
	 * Loading overlays. setLoadingVisable shows the whiteboard-area one when classMediaType is 1
	 * and the video one otherwise, and only while the class status is 1.
	 */
	private View view_wbvideo_loading;
	// 加载网页动画
	View view_webview_loading;

	private FrameLayout teacherinfolayout;

	private ChatListView chatListView;

	private CheckBox chkMsgState;
	private TextView txtWaitTip, txtOpenMicinfo;
	TextView txtWaitTime;
	private Button btnHandup, btnSend;
	EditText edtMesssage;
	private TextView classLive_type, classLive_type_main;
	private TextView tfuserName_teacher;
	private TextView tfzan_num;

	private TextView online_num, online_num_main;
	private ChatViewAdapter chatAdapter;

	// 退出课堂时的加载图层
	private LinearLayout exitload_ll;

	GridView faceGridView;
	GridViewAdapter picGridViewAdapter;

	GridViewAdapter gifGridViewAdapter;

	GridView giftGridView;

	/**
	 * Holds sdlSurface. Every time its visibility is set in this class, it copies videoTeacher's
	 * visibility. refreashSDLVideo empties it and re-adds the surface.
	 */
	LinearLayout sdlVideoPlayerId;

	/**
	 * Created once in InitUI and published to SDLAdapterJni.mSurface. onActivityResult assigns it
	 * there again, so rendering returns to this surface after full screen.
	 */
	SDLSurface sdlSurface;

	private ImageView listview_dividerbkId;

	private TextView SendNameView;
	/**
	 * Shared KooData holder. This activity publishes the handler, the AV adapter, the live server
	 * and the SDL container through it, and reads them back from it.
	 */
	KooData app;
	private ServerHandler serverHandler;

	private ExecutorService threadpool_WB;
	private ViewPager chatViewPager;

	private AnimationSet animGift;

	private TopMsgWebView topMsgTV;

	private LinearLayout classstatus_main_lly;
	WebView webview;
	private ImageView disablePageImg;

	private AlertDialog exitAlertDialog;
	private RelativeLayout shareCourse_layout;

	private Button btnShareCourse;
	// 抢红包数据
	private RedBagEntity redBagEntity;
	// 举手计时器
	HandUpCountdown handUpTimer;

	/**
	 * Video-area states applied by UpdateClassState. MUSIC changes nothing there beyond the common
	 * steps. The teacher's published audio or video status can replace any requested state.
	 */
	enum ClassState {
		NOLIVING, NOTEACHER, MUSIC, AUDIO, AVIDEO, TEACHERIN
	}

	LinearLayout LinearAnim;
	LinearLayout barrage_layout;
	VideoPlayer videoTeacher;

	RoomParams roomParams;
	private String originalClassId;

	/**
	 * Height-to-width ratio of the whiteboard area. For a scroll width of 1080 px,
	 * updateWhiteBoard sets the height to (int)(1080 × 0.5711…) = 616 px.
	 */
	double whiteBoardScale = 0.5711022272986864;

	// 礼物动画队列
	Queue<ChatMessage> giftAnimQueue = new LinkedList<ChatMessage>();
	/**
	 * Non-text chat messages wait in giftAnimQueue to be animated one at a time. isGiftPlay is
	 * true while one is running: AddChatMessage starts playback only when it is false, and the
	 * animation's end listener clears it and pulls the next message.
	 */
	boolean isGiftPlay = false;

	private ServiceConnection rtmptServerConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}
	};

	/**
	 * Created in startLocalServer and also stored in app. Callback methods reach it through
	 * app.getLiveVerServer().
	 */
	private LiveVerRtmptHandlerServer liveServer;

	/**
	 * Receives the live server's callbacks through the handler set in startLocalServer. Only
	 * messages with what equal to 65552 are dispatched; every other message falls through to the
	 * base implementation.
	 */
	class ServerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 65552) {
				Bundle b = msg.getData();

				String methodName = b.getString("method");

				try {
					// 按方法名反射调用回调
					Class classType = KooLiveVerMainActivity.this.getClass();
					Class[] paramTypes = { Object[].class };
					// getMethod finds public methods only. A callback that is renamed, made
					// non-public or given another parameter type is not found, and the
					// NoSuchMethodException is only logged.
					Method method = classType.getMethod(methodName, paramTypes);

					Serializable param = b.getSerializable("param");
					// The serialized param becomes the single Object[] argument, so it must itself
					// be an Object[] or null. Any other type makes invoke throw, and the catch
					// below only logs it.
					method.invoke(KooLiveVerMainActivity.this, new Object[] { param });
				} catch (Exception e) {
					Logger.log(Logger.LogLevel.error, Logger.ERROR_TAG, "MyReceiver[onReceive] : " + methodName + " : " + e.getMessage());
				}
			}
		}
	}

	/**
	 * 接收服务端回调广播，按方法名反射调用
	 */
	public class MyReceiver extends BroadcastReceiver {
		/**
		 * Same reflective dispatch for broadcasts with action com.koo.appservercallback,
		 * registered in InitUI. Whatever object the sender stored under "param" is passed as the
		 * Object[] argument. An intent with no extras gives a null bundle, and the exception that
		 * follows is caught and logged like any failed dispatch.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			Bundle bundle = intent.getExtras();
			String methodName = intent.getStringExtra("method");
			try {
				Class classType = KooLiveVerMainActivity.this.getClass();
				Class[] paramTypes = { Object[].class };
				Method method = classType.getMethod(methodName, paramTypes);

				Object param = bundle.get("param");
				method.invoke(KooLiveVerMainActivity.this, new Object[] { param });

			} catch (Exception e) {
				Logger.log(Logger.LogLevel.error, Logger.ERROR_TAG, "MyReceiver[onReceive] : " + methodName + " : " + e.getMessage());
			}
		}
	}

	/**
	 * Shared exit path for quitting, kicks, login errors, back presses and onStop. It stops music
	 * and hand-up, releases native media, logs out, wipes chat, barrage, documents and whiteboard,
	 * resets the hand-up page, sets the result, and tears down the SDL main loop.
	 */
	final void GotoLoginActivity(RoomUtils.ClassStatus status) {
		ResourceUtils.dismissDialog();
		System.out.println("testBug GotoLoginActivity...");
		UserInfoHolder.exParam = null;
		SDLAdapterJni.isPlaying = false;
		musicPlayer.stop();
		// Runs before ClientInvokeLogOut, so a raised hand is lowered through the server before
		// logging out.
		giveUpHandUp();
		if (app.getAvJni() != null) {
			app.getAvJni().releaseJni();
		}
		if (app.getLiveVerServer() != null) {
			app.getLiveVerServer().ClientInvokeLogOut();
		}
		app.resetData();
		if (chatAdapter != null) {
			chatAdapter.clearAllMessage();
		}
		if (giftAnimQueue != null) {
			giftAnimQueue.clear();
		}
		if (barrage_layout != null) {
			barrage_layout.removeAllViews();
		}
		if (textViewQueue != null) {
			textViewQueue.clear();
		}
		ClassConfig.reset();
		DocsList.getInstance().clearDocs();
		DocsList.getInstance().clearPages();
		if (Img_WhiteBoard != null) {
			Img_WhiteBoard.clearShapeViews();
			Img_WhiteBoard.setImageResource(R.drawable.whiteboard);
		}
		txtOpenMicinfo.setText(R.string.openMicInfo);
		btnHandup.setBackgroundResource(R.xml.bluebutton2);
		btnHandup.setEnabled(true);
		Intent intent = new Intent();
		// The ClassStatus ordinal becomes the result code returned to the activity that started
		// this one. The intent carries no extras.
		setResult(status.ordinal(), intent);
		SDLAdapterJni.destoryLiveSDLMain();
		// While a full-screen activity is on top, this only broadcasts it an "exit" and does not
		// finish here. finish runs directly only when nothing is full screen.
		if (fullType == FullType.videofull) {
			Intent exitIntent = new Intent("action.videofullscreen");
			exitIntent.putExtra("sType", "exit");
			sendBroadcast(exitIntent);
		} else if (fullType == FullType.whitefull) {
			Intent exitIntent = new Intent("action.wbfull.pageturn");
			exitIntent.putExtra("sType", "exit");
			sendBroadcast(exitIntent);
		} else {
			finish();
			System.out.println("testBug GotoLoginActivity... -> finish");
		}
	}

	/** 登录房间成功，显示数据 **/
	public void RtmptNotifyGetRoomInfoRs(Object[] paramList) {

		Map map = (Map) paramList[0];

		String title = String.valueOf(map.get("title"));
		ArrayList<Map> array = (ArrayList<Map>) map.get("userInfoArray");
		// Picks the teacher from userInfoArray. The first entry is always taken. If its headImg is
		// non-null (even empty), the loop stops at the next pass. Otherwise the first later entry
		// with a non-empty headImg replaces it. Example: [A(null), B(""), C("c.png")] keeps A,
		// skips B and ends on C. An empty array leaves teacherName unchanged and teaHeadImg null.
		teaHeadImg = null;
		int i = 0;
		for (Map item : array) {
			String headImgUrl = (String) item.get("headImg");
			if (teaHeadImg != null) {
				break;
			}
			if (i == 0) {
				teacherName = (String) item.get("name");
				teaHeadImg = (String) item.get("headImg");
			} 
			// 之后只取有头像的
			else if (headImgUrl != null && !headImgUrl.equals("")) {
				teacherName = (String) item.get("name");
				teaHeadImg = (String) item.get("headImg");
				break;
			}
			i++;
		}
		

		// The labels show teacherName only when SessionManager reports the teacher online, and
		// show the no-teacher text otherwise. The title is set after this in either case.
		if(SessionManager.getInstance().isTeacherOnline()){

			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + teacherName);
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + teacherName);

		}else {			
			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
		}

		topMiddletxt.setText(title);
	}

	/** 更新在线人数 **/
	public void RtmptNotifyReportUserNum(Object[] paramList) {
		// The param must be an Integer. The same count goes to both online labels and
		// ClassConfig.onlineNum. Only whiteboard full screen is told, and it receives the count as
		// text.
		int userNum = (Integer) paramList[0];
		online_num.setText(getStringById(R.string.onlinenum) + (userNum) + getStringById(R.string.people));
		online_num_main.setText(getStringById(R.string.onlinenum) + (userNum) + getStringById(R.string.people));
		ClassConfig.onlineNum = userNum;

		// 更新状态
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "online_num");
			intent.putExtra("online_num", "" + userNum);
			sendBroadcast(intent);
		}
	}

	/** 更新在线人数 **/
	public void RtmptNotifyReportUserNumBC(Object[] paramList) {

		Map map = (Map) paramList[0];
		// The counts are read as text and parsed, so Integer or numeric String values both work,
		// but a decimal such as 12.0 throws. Example: listNum 12 and webNum 30 show 42 online.
		int listNum = Integer.parseInt(String.valueOf(map.get("listNum")));
		int webNum = Integer.parseInt(String.valueOf(map.get("webNum")));
		int userNum = webNum + listNum;

		online_num.setText(getStringById(R.string.onlinenum) + userNum + getStringById(R.string.people));
		online_num_main.setText(getStringById(R.string.onlinenum) + userNum + getStringById(R.string.people));
		ClassConfig.onlineNum = userNum;

		// 更新状态
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "online_num");
			intent.putExtra("online_num", "" + userNum);
			sendBroadcast(intent);
		}
	}

	/** 本地用户退出课堂 **/
	public void RtmptNotifyClassQuite(Object[] paramList) {
		GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
	}

	/** 连接服务器出错 **/
	public void RtmptNotifyRTMPConnError(Object[] paramList) {
		// Shows the server's error text before leaving with LoginFailure. The toast is issued
		// before teardown starts.
		String error = String.valueOf(paramList[0]);
		ResourceUtils.showToast(KooLiveVerMainActivity.this, error, Toast.LENGTH_LONG);
		GotoLoginActivity(RoomUtils.ClassStatus.LoginFailure);
	}

	/** 获取系统配置 **/
	public void RtmptNotifyRTMPGetSysConfig(Object[] paramList) {
		ResourceUtils.setSysConfig(AppConfig.getInstance().getSysConfig());
	}

	/** 有用户登录成功 **/
	public void RtmptNotifyUserIn(Object[] paramList) {
		// paramList[5] is the user type. Only type 1 refreshes the teacher labels, reusing the
		// name already chosen from the room info. That is the same type for which
		// RtmptNotifyUserOut resets the video area.
		String userType = String.valueOf(paramList[5]);
		int type = LoginUtils.toInt(userType);
		if (type == 1) {
			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + teacherName);
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + teacherName);
		}
	}

	/**
	 * 登录被拒绝
	 * @param paramList
	 */
	public void RtmptNotifyLoginBlock(Object[] paramList) {
		String msgType = String.valueOf(paramList[0]);
		String textType = "";
		// Codes 1 to 5 select a message. Any other code leaves textType empty, so an empty toast
		// is shown before the same LoginFailure exit.
		if ("1".equals(msgType))// 被踢下线
		{
			textType = getStringById(R.string.loginerrkickout);
		} else if ("2".equals(msgType))// 无权限登陆课堂
		{
			textType = getStringById(R.string.loginerrnopower);
		} else if ("3".equals(msgType))// 超过最大客户登入数
		{
			textType = getStringById(R.string.loginerrmaxnum);
		} else if ("4".equals(msgType))// 目前不允许游客登入
		{
			textType = getStringById(R.string.loginerrtourist);
		} else if ("5".equals(msgType))// 用户类型错误
		{
			textType = getStringById(R.string.loginerrtypeerr);
		}
		ResourceUtils.showToast(this, textType, Toast.LENGTH_LONG);
		ResourceUtils.dismissDialog();
		GotoLoginActivity(RoomUtils.ClassStatus.LoginFailure);
	}

	 /**获取人员信息**/
	public void RtmptNotifyGetUserInfo(Object[] paramList) {
        localUserID = String.valueOf(paramList[0]);
    }

	/**踢人回调**/
	public void RtmptNotifyKickUserRs(Object[] paramList) {
		// Only srcnick is shown to the user. The exit reports KickedClass, so the caller can tell
		// a kick from a normal quit.
		Map map = (Map) paramList[0];
		String srcnick = String.valueOf(map.get("srcnick"));
		String desc = String.valueOf(map.get("desc"));
		ResourceUtils.showToast(KooLiveVerMainActivity.this, srcnick + getStringById(R.string.kickout), Toast.LENGTH_LONG);
		GotoLoginActivity(RoomUtils.ClassStatus.KickedClass);
	}

	/** 有用户离开了课堂 **/
	public void RtmptNotifyUserOut(Object[] paramList) {
		String userId = String.valueOf(paramList[0]);
		String userType = String.valueOf(paramList[1]);

		// For user type 1 the video area goes back to the idle image and class status 4 is stored.
		// A non-numeric type makes parseInt throw, which also skips the removeStream call below.
		if (Integer.parseInt(userType) == 1) {
			if (musicPlayer.isPlaying()) ImgVideo.setVisibility(View.INVISIBLE);
			else ImgVideo.setVisibility(View.VISIBLE);
			videolayout.setBackgroundResource(R.xml.border);
			ImgVideo.setImageResource(R.drawable.classlive);
			videoTeacher.setVisibility(View.INVISIBLE);
			videoTopTool_layout.setVisibility(View.INVISIBLE);
			// Called after videoTeacher is hidden, so the full-screen icon and the SDL container
			// follow its new visibility.
			setVideoFullImgStatus(videoTeacher.getVisibility());
			sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());
			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
			setLoadingVisable(false);
			LoginUtils.setClassStatus(4);

		}
		app.getAvJni().removeStream(userId);
	}

	/** 上课状态 **/
	public void RtmptNotifyIsClassStatus(Object[] paramList) {
		Map map = (Map) paramList[0];
		String ClassMode = String.valueOf(map.get("ClassMode"));

		// classMediaType is cast straight to String, so it must arrive as text. ClassMode is
		// converted with valueOf and may be any type.
		ClassConfig.classStatus = Integer.parseInt(ClassMode);
		ClassConfig.classMediaType = Integer.parseInt((String) map.get("classMediaType"));

		ResourceUtils.dismissDialog();

		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// When the server has no local user yet, the watermark is set up with a null name and a
		// null id.
		LocalUserInfo localUser = app.getLiveVerServer().GetLocalUser();

		String auid = null, auname = null;
		if (localUser != null) {
			auname = localUser.getNickName();
			auid = localUser.getUserName();
		}

		// 水印
		animatorUtils.setupShuiyin(shuiyinLayout, this, size, auname, auid);
		animatorUtils.setTopOffset(40);
		animatorUtils.setBottomOffset(46);

		// Modes 0 and 2 show the not-live image and mode 1 shows the no-teacher image. Any other
		// mode leaves the video area unchanged but still updates status and layout below.
		if ("0".equals(ClassMode)) {
			UpdateClassState(ClassState.NOLIVING);
		} else if ("1".equals(ClassMode)) {

			UpdateClassState(ClassState.NOTEACHER);

		} else if ("2".equals(ClassMode)) {
			UpdateClassState(ClassState.NOLIVING);
		}

		updateClassStatus(ClassConfig.classStatus);

		updateClassType(ClassConfig.classMediaType);
	}

	/** 课堂媒体类型变更 **/
	public void RtmptNotifyClassMediaTypeBC(Object[] paramList) {
		updateClassType(Integer.parseInt(String.valueOf(paramList[0])));
	}

	/** 清空课堂数据 **/
	public void RtmptNotifyCleanData(Object[] paramList) {
		// Clears documents, session, whiteboard shapes and chat. A raised hand is lowered through
		// the server as in giveUpHandUp. closeLocalSpeak then re-enables the hand-up button and
		// re-registers the local stream.
		DocsList.getInstance().clearDocs();
		DocsList.getInstance().clearPages();
		SessionManager.getInstance().clear();
		if (Img_WhiteBoard != null) {
			Img_WhiteBoard.clearShapeViews();
		}
		if (chatAdapter != null) {
			chatAdapter.clearAllMessage();
		}
		if (ClassConfig.handUpState == "1") {
			app.getLiveVerServer().ClientInvokeHandUpOrDownRequest("0");
			ClassConfig.handUpState = "0";
			handUpTimer.cancel();
			updataHandStatus();
		}
		closeLocalSpeak();
	}

	/** 回话历史纪录 **/
	public void RtmptNotifyGetHistoryChatMsg(Object[] paramList) {

		// History entries are added with animate false, so old messages never start barrage text
		// or gift animations.
		ArrayList<Map> array = (ArrayList<Map>) paramList[0];

		for (Map item : array) {
			String message = String.valueOf(item.get("message"));
			String userName = String.valueOf(item.get("userName"));
			String sendTime = String.valueOf(item.get("sendTime"));
			String userType = String.valueOf(item.get("userType"));
			AddChatMessage(new ChatMessage(userName, LoginUtils.formatMessage(message), LoginUtils.toInt(userType), 0, sendTime), false);
		}

	}

	/** 有新的消息接收 **/
	public void RtmptNotifyGetChatMsg(Object[] paramList) {
		String targetUserId = String.valueOf(paramList[0]);
		String message = String.valueOf(paramList[1]); // 消息
		String userId = String.valueOf(paramList[2]); // 用户id
		String userName = String.valueOf(paramList[3]); // 用户名
		String sendTime = String.valueOf(paramList[4]); // 发送时间
	}

	public void RtmptNotifyGetChat(Object[] paramList) {
		Map map = (Map) paramList[0];

		String msg = String.valueOf(map.get("chatMsg"));
		String userName = String.valueOf(map.get("userName"));
		String msgTime = String.valueOf(map.get("sendTime"));
		String clientType = String.valueOf(map.get("dev"));
		String userType = String.valueOf(map.get("userType"));
		String userId = String.valueOf(map.get("userId"));

		// The sender's own messages get type -1, the same type used for the local user's grab and
		// praise lines. Others keep their parsed userType.
		if (userId.equals(localUserID)) AddChatMessage(new ChatMessage(userName, LoginUtils.formatMessage(msg), -1, 0, msgTime), true);
		else AddChatMessage(new ChatMessage(userName, LoginUtils.formatMessage(msg), LoginUtils.toInt(userType), 0, msgTime), true);
	}

	/** 开启或关闭聊天 **/
	public void RtmptNotifyIsEnableChat(Object[] paramList) {

		// The param must be an Integer, and it is stored as the class-wide chat flag.
		int enable = (Integer) paramList[0];

		ClassConfig.chatEnabled = enable;

		// Disabling always posts a notice. Enabling posts one only when the entry box is hidden,
		// so a repeated enable notice does not repeat the message.
		if (enable == 0) {
			addSystemChat(getStringById(R.string.closecaht));
		} else if (edt_preSendMsg.getVisibility() == View.INVISIBLE) {
			addSystemChat(getStringById(R.string.opancaht));
		}

		// The box stays hidden if either the class-wide flag is 0 or this user is personally
		// disabled (chatDisabled 1). The praise button follows the box.
		if (enable == 0 || ClassConfig.chatDisabled == 1) {
			edt_preSendMsg.setVisibility(View.INVISIBLE);
			hideBottomView();
		} else {
			edt_preSendMsg.setVisibility(View.VISIBLE);
		}

		btnSendPraise.setVisibility(edt_preSendMsg.getVisibility());
	}

	/** 系统消息提示 **/
	public void RtmptNotifyUIInfo(Object[] paramList) {
		String msg = String.valueOf(paramList[0]);
		ResourceUtils.showToast(KooLiveVerMainActivity.this, msg, Toast.LENGTH_LONG);
	}

	/** 视频通道通知信息 **/
	public void RtmptNotifyVideoStatus(Object[] paramList) {
		String targetUserId = String.valueOf(paramList[0]);
		String userId = String.valueOf(paramList[1]);
		String userName = String.valueOf(paramList[2]);
		int audioEnable = LoginUtils.toInt(String.valueOf(paramList[3]));
		int videoEnable = LoginUtils.toInt(String.valueOf(paramList[4]));
		int isVideo = LoginUtils.toInt(String.valueOf(paramList[5])); // 1=开启；0=关闭
		int videoWidth = LoginUtils.toInt(String.valueOf(paramList[6])); // 视频宽度
		int videoHeight = LoginUtils.toInt(String.valueOf(paramList[7])); // 视频高度

		// Acts only when isVideo is 1. With video enabled it switches to AVIDEO and starts
		// playMedia with the same array. Otherwise it hides the video tools, falls back to
		// NOTEACHER, and stops playback only when audio and video are both off.
		if (isVideo == 1) {
			if (videoEnable == 1) {
				UpdateClassState(ClassState.AVIDEO);
				playMedia(paramList);
			} else {
				videoTopTool_layout.setVisibility(View.INVISIBLE);
				UpdateClassState(ClassState.NOTEACHER);
				if (audioEnable == 0 && videoEnable == 0) SDLAdapterJni.StopVodMedia("");
			}
		}

	}

	/** 发布播放音视频通知 **/
	public void RtmptNotifyAudiotatus(Object[] paramList) {
		String targetUserId = String.valueOf(paramList[0]);
		String userId = String.valueOf(paramList[1]);
		String userName = String.valueOf(paramList[2]);
		int audioEnable = LoginUtils.toInt(String.valueOf(paramList[3]));
		int videoEnable = LoginUtils.toInt(String.valueOf(paramList[4]));
		int isAudio = LoginUtils.toInt(String.valueOf(paramList[5]));
		int videoWidth = LoginUtils.toInt(String.valueOf(paramList[6])); // 视频宽度
		int videoHeight = LoginUtils.toInt(String.valueOf(paramList[7])); // 视频高度
		// isAudio other than 1 only produces a tip: 0 or 2 with audio enabled each show their own
		// toast. isAudio 1 with audio enabled picks AVIDEO or AUDIO from videoEnable and plays.
		// isAudio 1 without audio falls back to NOTEACHER.
		if (isAudio != 1)
		{
			if (isAudio == 0 && audioEnable == 1) {
				ResourceUtils.showToast(this, getStringById(R.string.nolistenerStudentTip), Toast.LENGTH_LONG);
			} else if (isAudio == 2 && audioEnable == 1) {
				ResourceUtils.showToast(this, getStringById(R.string.nolistenerAdminTip), Toast.LENGTH_LONG);
			}
		} else if (audioEnable == 1) {
			if (videoEnable == 1) UpdateClassState(ClassState.AVIDEO);
			else {
				UpdateClassState(ClassState.AUDIO);
			}
			playMedia(paramList);
		} else {
			UpdateClassState(ClassState.NOTEACHER);

			if (audioEnable == 0 && videoEnable == 0) SDLAdapterJni.StopVodMedia("");

		}
	}

	/** 老师开始或停止上课 **/
	public void RtmptNotifyClassStatusBC(Object[] paramList) {

		String status = String.valueOf(paramList[0]);
		// The status can arrive as a decimal such as "1.0". Keeping only the first character turns
		// it into "1" before parsing, which works for single-digit codes only.
		if (status.indexOf(".")>=0)
			status=status.substring(0, 1);

		updateClassStatus(Integer.parseInt(status));
	}

	/** 课堂暂停或恢复 **/
	public void RtmptNotifyClassStatusPauseBC(Object[] paramList) {

		String status = String.valueOf(paramList[0]);
		if (status.indexOf(".")>=0)
			status=status.substring(0, 1);

		// 0 resumes (classStatus 1, hand-up enabled) and 1 pauses (classStatus 3, speaking closed
		// and hand lowered). Any other value re-applies the current classStatus unchanged.
		switch (Integer.parseInt(status)) {
		case 0:
			ClassConfig.classStatus = 1;

			btnHandup.setBackgroundResource(R.xml.bluebutton2);
			btnHandup.setEnabled(true);
			txtOpenMicinfo.setText(R.string.openMicInfo);

			break;

		case 1: // 暂停
			ClassConfig.classStatus = 3;

			closeLocalSpeak();
			giveUpHandUp();
			txtOpenMicinfo.setText(R.string.speakingDisable);
			btnHandup.setBackgroundResource(R.xml.greybutton);
			btnHandup.setEnabled(false);

			break;
		default:
			break;
		}
		
		updateClassStatus(ClassConfig.classStatus);
	}

	/** 播放或停止背景音乐 **/
	public void RtmptNotifyPlayMusic(Object[] paramList) {

		String url = String.valueOf(paramList[0]); // 音乐url
		String playstatus = String.valueOf(paramList[1]); // 音乐播放状态（1开始播放；0播放停止）
		String msgId = String.valueOf(paramList[2]); // 消息id

		// "1" plays the url, swaps the placeholder for the music background and spins ImgMusic.
		// clearAnimation first restarts a rotation that is already running. "0" stops and restores
		// the border. Other values are ignored.
		if ("1".equals(playstatus)) {
			ClassConfig.musicPlaying = true;

			musicPlayer.play(url);
			ImgMusic.clearAnimation();
			ImgVideo.setVisibility(View.INVISIBLE);
			videolayout.setBackgroundResource(R.drawable.musicback);
			ImgMusic.startAnimation(rotateAnimation);

		} else if ("0".equals(playstatus)) {
			ClassConfig.musicPlaying = false;
			musicPlayer.stop();
			ImgMusic.clearAnimation();
			ImgVideo.setVisibility(View.VISIBLE);
			videolayout.setBackgroundResource(R.xml.border);

		}
	}

	/** 老师开关学生麦克风 **/
	public void RtmptNotifyOSMPermitBC(Object[] paramList) {

		String adminId = String.valueOf(paramList[0]);
		String adminName = String.valueOf(paramList[1]);
		String studentId = String.valueOf(paramList[2]);
		String isOpen = String.valueOf(paramList[3]);

		// Opening confirms to the server with "1", lowers a pending raised hand, then opens the
		// local microphone. Closing only shows a toast and closes it. Values other than "1" and
		// "0" do nothing.
		if (isOpen.equals("1")) {
			ResourceUtils.showToast(this, getStringById(R.string.openmic), Toast.LENGTH_LONG);
			app.getLiveVerServer().ClientInvokeStudentForOpenMediaPermitRs(studentId, "1");
			if (ClassConfig.handUpState == "1") {
				app.getLiveVerServer().ClientInvokeHandUpOrDownRequest("0");
				ClassConfig.handUpState = "0";
				handUpTimer.cancel();

				updataHandStatus();
			}

			openLocalSpeak();
		} else if (isOpen.equals("0")) {
			ResourceUtils.showToast(this, getStringById(R.string.closemic), Toast.LENGTH_LONG);
			closeLocalSpeak();
		}

	}

	public void closeLocalSpeak() {
		// Does nothing when the server has no local user. localUser is final because the anonymous
		// Thread below captures it.
		final LocalUserInfo localUser = app.getLiveVerServer().GetLocalUser();
		if (localUser != null) {
			btnHandup.setBackgroundResource(R.xml.bluebutton2);
			btnHandup.setEnabled(true);
			txtOpenMicinfo.setText(R.string.openMicInfo);

			app.getAvJni().addOrUpdateStream(localUser.getUserId(), localUser.getNickName(), 0, 0, 0, "000", null, "liveV" + localUser.getUserId(), false, ClassConfig.streamMode);
			// The speak-status 0 notice is sent from a new thread. When encodeMode is 1, the same
			// call is made a second time on the calling thread just below.
			new Thread() {
				public void run() {
					app.getLiveVerServer().ClientInvokeNotifySpeakStatusRq(localUser.getUserId(), 0);
				}
			}.start();

			// 发言状态（1开始说话；0结束说话）
			if (app.getAvJni() != null && app.getAvJni().encodeMode == 1) {
				app.getLiveVerServer().ClientInvokeNotifySpeakStatusRq(localUser.getUserId(), 0);
			}
		}

	}

	public void openLocalSpeak() {
		// Mirrors closeLocalSpeak with status 1 and a disabled grey hand-up button. The fourth
		// addOrUpdateStream argument is 1 here, against 0 in closeLocalSpeak.
		final LocalUserInfo localUser = app.getLiveVerServer().GetLocalUser();
		if (localUser != null) {
			txtOpenMicinfo.setText(R.string.speakingInfo);
			btnHandup.setBackgroundResource(R.xml.greybutton);
			btnHandup.setEnabled(false);
			app.getAvJni().addOrUpdateStream(localUser.getUserId(), localUser.getNickName(), 0, 1, 0, "000", null, "liveV" + localUser.getUserId(), false, ClassConfig.streamMode);
			new Thread() {
				public void run() {
					app.getLiveVerServer().ClientInvokeNotifySpeakStatusRq(localUser.getUserId(), 1);
				}
			}.start();
			// 发言状态（1开始说话；0结束说话）
		}

	}

	/**
	 * 举手广播
	 * @param paramList
	 */
	public void RtmptNotifyHandUpBC(Object[] paramList) {
		String flag = String.valueOf(paramList[0]);
		String userId = String.valueOf(paramList[1]);
		if (flag.equals("1")) {
		}
	}

	/**
	 * 抢红包结果
	 * @param paramList
	 */
	public void RtmptNotifyGrabLuckyMoneyRS(Object[] paramList) {
		Map map = (Map) paramList[0];
		String result = String.valueOf(map.get("result"));
		// Result "0" is a success. Its details are copied only if luckyMoneyId matches the bag
		// announced last, and then the success panel (3) is shown. A mismatched id shows nothing.
		// Any other result shows the failure panel (4).
		if ("0".equals(result)) {
			String luckyMoneyId = String.valueOf(map.get("luckyMoneyId"));// 红包信息id
			if (luckyMoneyId.equals(redBagEntity.getLuckyMoneyId())) {
				redBagEntity.setUserId(String.valueOf(map.get("userId")));
				redBagEntity.setNum(String.valueOf(map.get("num")));
				redBagEntity.setLuckyMoneyName(String.valueOf(map.get("luckyMoneyName")));// 红包名
				redBagEntity.setLuckyMoneyDesc(String.valueOf(map.get("luckyMoneyDesc")));// 红包描述
				redBagEntity.setValidity(String.valueOf(map.get("validity")));// 有效时间

				updateRebBagsView(3);
			}
		} else {
			updateRebBagsView(4);
		}
	}

	/**
	 * 红包广播
	 * @param paramList
	 */
	public void RtmptNotifyeLuckyMoneyBC(Object[] paramList) {
		Map map = (java.util.Map) paramList[0];
		String status = String.valueOf(map.get("status"));
		// Status "1" replaces redBagEntity with a new bag holding only its id and shows the
		// arrival panel. Any other status ends the bag (5) and shows the last result again.
		if ("1".equals(status)) {
			String luckyMoneyId = String.valueOf(map.get("luckyMoneyId"));// 红包信息id
			redBagEntity = new RedBagEntity();
			redBagEntity.setLuckyMoneyId(luckyMoneyId);
			updateRebBagsView(1);
			ResourceUtils.showToast(KooLiveVerMainActivity.this, getStringById(R.string.redbagcome), Toast.LENGTH_LONG);
		} else {
			updateRebBagsView(5);
		}
	}

	/**
	 * 抢红包广播
	 * @param paramList
	 */
	public void RtmptNotifyGrabLuckyMoneyBC(Object[] paramList) {
		Map map = (java.util.Map) paramList[0];
		String userNick = String.valueOf(map.get("userNick"));// 用户昵称
		String num = String.valueOf(map.get("num"));// 抢到的红包金额
		String msg = getStringById(R.string.systip) + getStringById(R.string.iget) + num + getStringById(R.string.igetredbags);
		// The local user's own grab is logged as type -1 and everyone else's as type 0. It is
		// added without animation, so it never reaches the barrage.
		if (String.valueOf(map.get("userId")).equals(localUserID)) {
			AddChatMessage(new ChatMessage(userNick, msg, -1, 0, ""), false);
		} else {
			AddChatMessage(new ChatMessage(userNick, msg, 0, 0, ""), false);
		}
	}

	public void RtmptNotifyAddFileAttachList(Object[] paramList) {

	}

	public void RtmptNotifyAddFileAttach(Object[] paramList) {
	}

	public void RtmptNotifydelFileAttach(Object[] paramList) {
	}

	/** 文档翻页 **/
	public void RtmptNotifyShowPage(Object[] paramList) {

		// The laser pen is hidden before the page changes, so it is not left at a point on the old
		// page.
		Img_LightPen.clearAnimation();
		Img_LightPen.setVisibility(View.INVISIBLE);

		String pageData = String.valueOf(paramList[0]);
		String pageId = String.valueOf(paramList[1]);
		UpdateWhiteBroad(pageData, pageId);
	}

	public void UpdateWhiteBroad(String pageData, String pageId) {

		// pageData comes from String.valueOf, so it is never null here. A null param becomes the
		// text "null" and is still loaded. setWBPageID records the page as current.
		if (pageData != null) {

			MessageCacheManager.getInstance().loadPage(pageData, Img_WhiteBoard);

			System.out.println("UpdateWhiteBroad:" + pageData);
			app.setWBPageID(pageId);
		}

	}

	/** 禁止或允许本人发言 **/
	public void RtmptNotifyDisableSendMsgRS(Object[] paramList) {
		if (paramList != null) {

			// paramList[1] is this user's personal chat flag. The box is hidden when either this
			// flag is 1 or the class-wide chatEnabled is 0, matching RtmptNotifyIsEnableChat.
			ClassConfig.chatDisabled = Integer.parseInt(String.valueOf(paramList[1]));
			if (ClassConfig.chatDisabled == 1 || ClassConfig.chatEnabled == 0) {
				edt_preSendMsg.setVisibility(View.INVISIBLE);
				hideBottomView();
				addSystemChat(getStringById(R.string.chatclose));
			} else {
				edt_preSendMsg.setVisibility(View.VISIBLE);
				addSystemChat(getStringById(R.string.chatopen));
			}

			btnSendPraise.setVisibility(edt_preSendMsg.getVisibility());

		}
	}

	/**
	 * 允许或禁止翻页
	 *
	 * @param paramList
	 */
	public void RtmptNotifyEnableDocPagedBC(Object[] paramList) {

		String enable = String.valueOf(paramList[0]);

		// The new paging flag is stored globally and whiteboard full screen is told to re-read it.
		// The marker below is hidden whatever the value.
		ClassConfig.docPagedEnabled = Integer.parseInt(enable);

		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "EnableDocPaged");
			sendBroadcast(intent);
		}

		disablePageImg.setVisibility(View.INVISIBLE);
	}

	public void RtmptNotifyOnLaserPenInfo(Object[] paramList) {
		Map pen = (Map) paramList[1];

		double x = 0, y = 0;
		// pen.get("type") must be an Integer, and x and y must be Double. Type 1 hides the pen;
		// any other type shows it at the given page point.
		boolean bShow = (((Integer) pen.get("type")).intValue() != 1);
		if (bShow) {
			Img_LightPen.setVisibility(View.VISIBLE);
			x = (Double) pen.get("x");
			y = (Double) pen.get("y");
			PageScaler scaler = Img_WhiteBoard.getPageScaler();
			// Page coordinates are mapped to view pixels as offset + ratio × value × scale.
			// Example: offsetX 20, ratioX 2.0, x 100, scaleX 0.5 gives 20 + 2.0 × 100 × 0.5 = 120
			// px.
			int offsetX = (int) (scaler.getOffsetX() + scaler.getRatioX() * x * scaler.getScaleX());
			int offsetY = (int) (scaler.getOffsetY() + scaler.getRatioY() * y * scaler.getScaleY());

			// A view animation does not move the view's layout position. setFillAfter keeps the
			// pen drawn at the end point after the 500 ms slide.
			TranslateAnimation translateAnimation = new TranslateAnimation(prePt.x, offsetX, prePt.y, offsetY);
			prePt.set(offsetX, offsetY);

			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(500);
			Img_LightPen.clearAnimation();
			Img_LightPen.startAnimation(translateAnimation);
		} else {
			Img_LightPen.clearAnimation();
			Img_LightPen.setVisibility(View.INVISIBLE);
		}

		// Full screen receives the raw page coordinates, not pixels, so it can map them itself.
		// When hidden, the coordinates are sent as 0.
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updatePen");
			intent.putExtra("bShow", bShow);
			intent.putExtra("x", x);
			intent.putExtra("y", y);
			sendBroadcast(intent);
		}
	}

	public void RtmptNotifyWBShapeUpdate(Object[] paramList) {

		String sShapeID = String.valueOf(paramList[0]);
		String sShapeType = String.valueOf(paramList[1]);

		// Applies the shape event to the embedded whiteboard first. The same event is then re-sent
		// to whiteboard full screen so both stay in step.
		Img_WhiteBoard.onShapeEvent(sShapeID, sShapeType);

		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updateShape");
			intent.putExtra("sShapeID", sShapeID);
			intent.putExtra("sShapeType", sShapeType);
			sendBroadcast(intent);
		}
	}

	public void RtmptNotifyGetShapesRS(Object[] paramList) {

		String pageId = paramList[0].toString();

		// Adds the current page's shapes to the embedded whiteboard. The page id is re-sent to
		// whiteboard full screen when it is open.
		Img_WhiteBoard.addCurPageShape(pageId);

		Log.d(TAG, "RtmptNotifyGetShapesRS: " + pageId);

		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "addCurPageShape");
			intent.putExtra("pageId", pageId);
			sendBroadcast(intent);
		}
	}

	public void RtmptNotifyClearShapesBC(Object[] paramList) {
		Map map = (Map) paramList[0];
		String PageId = (String) map.get("PageID");
		// The page id is read but not used for clearing. A map without PageID makes this toString
		// throw, so no shapes are cleared in that case.
		PageId.toString();

		Img_WhiteBoard.clearShapeViews();

		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "ClearShapesBC");
			sendBroadcast(intent);
		}
	}

	public void RtmptNotifySendGiftResultFun(Object[] paramList) {
		ResourceUtils.showToast(this, String.valueOf(paramList[0]), Toast.LENGTH_LONG);
	}

	public void RtmptNotifySendGiftRs(Object[] paramList) {
		Map map = (Map) paramList[0];
		// Only result "0" shows the server's desc text. A null map or any other result is silent.
		if (map != null && "0".equals((String) map.get("result"))) {
			ResourceUtils.showToast(this, (CharSequence) map.get("desc"), Toast.LENGTH_LONG);
		}
	}

	public void RtmptNotifySendPraiseBc(Object[] paramList) {

		String uid = String.valueOf(paramList[0]); // 被赞的id
		String praiseCount = String.valueOf(paramList[1]); // 被赞的总数
		// The praise total goes to both labels and ClassConfig.zanNum. parseInt rejects a
		// non-integer total, which stops the rest of this method.
		zan_num.setText(praiseCount);

		tfzan_num.setText(praiseCount);

		ClassConfig.zanNum = Integer.parseInt(praiseCount);

		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "zan_num");
			intent.putExtra("zan_num", praiseCount);
			sendBroadcast(intent);
		}

		String touserName = String.valueOf(paramList[2]);

		LocalUserInfo tmpUserInfo = app.getLiveVerServer().GetUserByUid("", uid);

		// A chat line with the praise image is added only for a known uid and a non-empty sender
		// name. A sender equal to the local name is skipped, because RtmptNotifySendPraiseRs
		// already echoes the user's own praise.
		if (!touserName.isEmpty() && tmpUserInfo != null) {
			String infocontent = getStringById(R.string.to) + tmpUserInfo.getNickName() + getStringById(R.string.zanlayixia) + ResourceUtils.getImagePath("praise.png");
			String praise_gif = ResourceUtils.getImagePath("praise.png");
			String currentName = getLocalName();
			// 自己点赞的不重复显示
			if (currentName == null || !currentName.equals(touserName)) {
				AddChatMessage(new ChatMessage(touserName, praise_gif, 0, 0, ""), true);
			}
		}
	}

	private String getLocalName() {
		// Returns the same field that startLocalServer passes to login as its third argument:
		// field 3 of p under P verification, and field 2 of exStr otherwise.
		return ClassConfig.verifyType == "VERIFYTYPE_P" ? LoginUtils.splitField(roomParams.p, 3) : LoginUtils.splitField(
				roomParams.exStr,
				2);
	}

	public void RtmptNotifySendPraiseRs(Object[] paramList) {
		Map map = (Map) paramList[0];

		// Result "0" means praise was sent too often and only shows a toast. Any other result
		// echoes the praise as the local user's line (type -1), but only when both a teacher and a
		// praise user are known.
		String result = (String) map.get("result"); // 0表示频繁

		if ("0".equals(result)) {
			ResourceUtils.showToast(KooLiveVerMainActivity.this, getStringById(R.string.sendzanfrequent), Toast.LENGTH_LONG);
		} else {
			LocalUserInfo teacherUser = SessionManager.getInstance().getTeacher();
			if (teacherUser != null) {
				LocalUserInfo praisUser = SessionManager.getInstance().getPraiseUser();

				if (praisUser != null) {
					String infocontent = getStringById(R.string.to) + teacherUser.getNickName() + getStringById(R.string.zanlayixia) + ResourceUtils.getImagePath("praise.png");
					String praise_gif = ResourceUtils.getImagePath("praise.png");
					AddChatMessage(new ChatMessage(praisUser.getNickName(), praise_gif, -1, 0, ""), true);

					// The praise effect button shows for 1.5 s, and the handler then hides it on
					// the UI thread.
					btnPraiseEffect.setVisibility(View.VISIBLE);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							btnPraiseEffect.setVisibility(View.GONE);
						}
					}, 1500);

				}
			}
		}
	}

	public void RtmptNotifyBarrageControlBC(Object[] paramList) {
		if (paramList != null) {
			Map map = (Map) paramList[0];
			String isOpen = (String) map.get("isOpen");
			if (isOpen != null) {
				// isOpen must be text. "0" turns the barrage off and any other value turns it on.
				// A missing key leaves the barrage as it is.
				switchDanmu(!isOpen.equals("0"));
			}
		}
	}

	/** 老师开始共享桌面 **/
	public void RtmptNotifyOpenDesktopShareBC(Object[] paramList) {
		// Runs only for media type 3 and only with a known teacher. It shows the video, records
		// share state 1, and starts playback off the UI thread.
		if (ClassConfig.classMediaType == 3) {
			Map map = (Map) paramList[0];
			ClassConfig.streamName = (String) map.get("streamname");
			final LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
			if (teacher != null) {
				videoTeacher.setVisibility(View.VISIBLE);
				setVideoFullImgStatus(videoTeacher.getVisibility());
				sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());
				ClassConfig.desktopShareState = 1;
				Thread shareDesktop = new Thread() {

					@Override
					public void run() {
						SDLAdapterJni.StartPlayMedia("rtmp://" + ClassConfig.url + "/" + ClassConfig.streamName + "/" + teacher.getUserName());
					}

				};

				shareDesktop.start();
				setLoadingVisable(true);
			}
		}
	}

	/** 老师关闭共享桌面 **/
	public void RtmptNotifyCloseDesktopShareBC(Object[] paramList) {
		// Share state is reset even when no teacher is known. Playback is stopped, the video
		// hidden, its matrix reset, and video full screen asked to exit.
		ClassConfig.desktopShareState = 0;
		LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
		if (teacher != null) {
			SDLAdapterJni.StopVodMedia("");
			videoTopTool_layout.setVisibility(View.INVISIBLE);
			videoTeacher.setVisibility(View.INVISIBLE);
			setVideoFullImgStatus(videoTeacher.getVisibility());
			sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());
			videoTeacher.resetMatrix();
			// 隐藏进度条
			setLoadingVisable(false);
			// 全屏中，强制退出全屏
			if (isVideoFullScreen()) {
				Intent intent = new Intent("action.videofullscreen");
				intent.putExtra("sType", "exit");
				sendBroadcast(intent);
			}
		}
	}

	public void RtmptNotifyStartVoting(Object[] paramList) {

		boolean show = (Boolean) paramList[0];
		if (show) {
			// Marking isShareCourse keeps onStop from quitting the class while the question
			// activity covers this one. paramList[1] is passed on as the question type.
			isShareCourse = true;
			Intent intent = new Intent(this, KooQuestionSelectActivity.class);
			intent.putExtra("type", String.valueOf(paramList[1]));

			startActivityForResult(intent, REQUEST_STARTVOTING);
		} else {
			Intent intent = new Intent("action.answerQuestion");
			intent.putExtra("action", "stop");
			sendBroadcast(intent);
		}
	}

	public void RtmptNotifyVoteDecide(Object[] paramList) {
		String type = String.valueOf(paramList[0]);
		String selectitem = String.valueOf(paramList[1]);
		String userName = String.valueOf(paramList[2]);
		Intent intent = new Intent("action.answerQuestion");
		intent.putExtra("action", "vote");
		intent.putExtra("type", type);
		intent.putExtra("select", selectitem);
		intent.putExtra("username", userName);
		sendBroadcast(intent);
	}

	/** 置顶公告 **/
	public void RtmptPublishNoticeBC(Object[] paramList) {
		Map map = (Map) paramList[0];
		String message = String.valueOf(map.get("message"));
		String userName = String.valueOf(map.get("username"));
		String txt = String.valueOf(map.get("txt"));
		String type = String.valueOf(map.get("type"));
		if ("1".equals(type)) {
			int screenWidthDp = ResourceUtils.pxToDp(this, getWindowManager().getDefaultDisplay().getWidth());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topMsgTV.getLayoutParams();
			// The notice height is measured for the screen width in dp. Above 120 dp it is capped
			// at 105 dp and parentScrollLocked is set. Example: 150 measured gives 105 dp and
			// locked; 100 gives 100 dp and unlocked.
			int height = LoginUtils.measureTextHeight(txt, screenWidthDp, 9, 16, 20);
			topMsgTV.parentScrollLocked = false;
			// 内容过长时限制高度
			if (height > 120) {
				topMsgTV.parentScrollLocked = true;
				height = 105;
			}
			params.height = ResourceUtils.dpToPx(this, height);
			topMsgTV.setLayoutParams(params);
			topMsgTV.setVisibility(View.VISIBLE);
			String html = ResourceUtils.formatNotice(userName, message);
			topMsgTV.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			Html.fromHtml(ResourceUtils.formatNotice(userName, message));
			listview_dividerbkId.setVisibility(View.GONE);
		} else if ("0".equals(type)) {
			// Type "0" empties and hides the notice and brings the list divider back. Other types
			// change nothing.
			topMsgTV.loadData("", "text/html", "UTF-8");
			topMsgTV.setVisibility(View.GONE);
			listview_dividerbkId.setVisibility(View.VISIBLE);
		}
	}

	private boolean isTeacherPublicAudio() {
		LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
		// True only when a teacher is known and their audio status is 1. isTeacherPublicVideo
		// works the same way on the video status.
		if (teacher != null && teacher.getAudioStatus() == 1) return true;
		return false;
	}

	private boolean isTeacherPublicVideo() {
		LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
		if (teacher != null && teacher.getVideoStatus() == 1) return true;
		return false;
	}

	/**
	 * 按视频控件的可见性设置全屏按钮
	 * @param status 视频控件的可见性
	 */
	final void setVideoFullImgStatus(int status) {
		// Status is a View visibility. INVISIBLE and GONE hide the full-screen icon and anchor
		// switchAVButton above the hidden placeholder. Any other value shows the icon and anchors
		// the button above it.
		if (status == View.INVISIBLE || status == View.GONE) {

			VideoFullImg.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) switchAVButton.getLayoutParams();
			params.addRule(RelativeLayout.ABOVE, R.id.hidenfortopTools_changeVideo);
			switchAVButton.setLayoutParams(params);

		} else {
			VideoFullImg.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) switchAVButton.getLayoutParams();
			params.addRule(RelativeLayout.ABOVE, R.id.topTools_changeVideo);
			switchAVButton.setLayoutParams(params);
		}
	}

	/**
	 * 判断是否视频全屏状态
	 */
	final boolean isVideoFullScreen(){
		return fullType == FullType.videofull;
	}
	/**
	 * 判断是否白板全屏状态
	 */
	final boolean isWBFullScreen(){
		return fullType == FullType.whitefull;
	}
	/**
	 * @param status
	 * 0未开始
	 * 1上课中
	 * 2下课
	 * 3暂停
	 */
	public void updateClassStatus(int status) {
		// The status is stored before the switch, so values outside 0 to 3 are kept but change no
		// view. Statuses 2 and 3 also withdraw a raised hand. Only whiteboard full screen is told
		// of the change.
		ClassConfig.classStatus = status;
		switch (status) {
		/**
		 * 未开始
		 */
		case 0:
			classLive_type.setText(R.string.classstatusnostart);
			classLive_type_main.setText(R.string.classstatusnostart);

			txtOpenMicinfo.setText(R.string.speakingDisable);
			btnHandup.setBackgroundResource(R.xml.greybutton);
			setLoadingVisable(false);

			btnHandup.setEnabled(false);

			break;
		case 1:
			classLive_type.setText(R.string.classstatusliving);
			classLive_type_main.setText(R.string.classstatusliving);

			btnHandup.setBackgroundResource(R.xml.bluebutton2);
			btnHandup.setEnabled(true);
			txtOpenMicinfo.setText(R.string.openMicInfo);

			break;
		/**
		 * 结束
		 */
		case 2:
			classLive_type.setText(R.string.classstatusover);
			classLive_type_main.setText(R.string.classstatusover);

			// 自己举手者
			giveUpHandUp();

			txtOpenMicinfo.setText(R.string.speakingDisable);
			btnHandup.setBackgroundResource(R.xml.greybutton);

			btnHandup.setEnabled(false);

			setLoadingVisable(false);
			break;
		/**
		 * 暂停
		 */
		case 3:
			classLive_type.setText(R.string.classstatuspasue);
			classLive_type_main.setText(R.string.classstatuspasue);

			giveUpHandUp();

			txtOpenMicinfo.setText(R.string.speakingDisable);
			btnHandup.setBackgroundResource(R.xml.greybutton);

			btnHandup.setEnabled(false);
			setLoadingVisable(false);
			break;
		default:
			break;
		}

		// 更新状态
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "classLive_type");
			intent.putExtra("classLive_type", "" + status);
			sendBroadcast(intent);
		}
	}

	/**
	 * 课堂媒体类型
	 * @param mediatType
	 */
	public void updateClassType(int mediatType) {
		ClassConfig.classMediaType = mediatType;

		// All four areas are hidden first, and the switch then shows two of them. Types 0, 2 and
		// unknown show video and whiteboard; type 1 shows whiteboard and teacher info; types 3 and
		// 4 show video and the status panel.
		videolayout.setVisibility(View.GONE);
		teacherinfolayout.setVisibility(View.GONE);
		whiteboardlayout.setVisibility(View.GONE);
		classstatus_main_lly.setVisibility(View.GONE);
		switch (mediatType) {
		case 0:
			videolayout.setVisibility(View.VISIBLE);
			whiteboardlayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			whiteboardlayout.setVisibility(View.VISIBLE);
			teacherinfolayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			videolayout.setVisibility(View.VISIBLE);
			whiteboardlayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			videolayout.setVisibility(View.VISIBLE);
			classstatus_main_lly.setVisibility(View.VISIBLE);
			break;
		case 4:

			videolayout.setVisibility(View.VISIBLE);
			classstatus_main_lly.setVisibility(View.VISIBLE);
			break;
		default:
			videolayout.setVisibility(View.VISIBLE);
			whiteboardlayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 根据课堂状态更新视频区域显示
	 */
	public void UpdateClassState(ClassState state) {
		if(isTeacherPublicAudio()){
			state = ClassState.AUDIO;
		}

		// What the teacher actually publishes overrides the request, and video is checked last so
		// it wins. Example: NOTEACHER requested with audio 1 and video 0 becomes AUDIO. Any state
		// other than AVIDEO then sends video full screen an exit.
		if(isTeacherPublicVideo()){
			state = ClassState.AVIDEO;
		}

		// 当前状态不是音视频，执行退出全屏
		if (state != ClassState.AVIDEO && isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		}

		// Shown for every state here, except that the AUDIO branch below hides it again.
		switchAVButton.setVisibility(View.VISIBLE);

		if (state == ClassState.NOLIVING) {
			videolayout.setBackgroundResource(R.xml.border);
			if (musicPlayer.isPlaying()) ImgVideo.setVisibility(View.INVISIBLE);// 在播放音乐时就需要隐藏掉背景图片
			else ImgVideo.setVisibility(View.VISIBLE);
			ImgVideo.setImageResource(R.drawable.classnolive);
			videoTeacher.setVisibility(View.INVISIBLE);
		} else if (state == ClassState.NOTEACHER) {
			if (musicPlayer.isPlaying()) ImgVideo.setVisibility(View.INVISIBLE);// 在播放音乐时就需要隐藏掉背景图片
			else ImgVideo.setVisibility(View.VISIBLE);
			videolayout.setBackgroundResource(R.xml.border);
			ImgVideo.setImageResource(R.drawable.classlive);
			videoTeacher.setVisibility(View.INVISIBLE);

		} else if (state == ClassState.MUSIC) {

		} else if (state == ClassState.AUDIO) {
			if (musicPlayer.isPlaying()) ImgVideo.setVisibility(View.INVISIBLE);// 在播放音乐时就需要隐藏掉背景图片
			else ImgVideo.setVisibility(View.VISIBLE);
			switchAVButton.setVisibility(View.GONE);
			ImgVideo.setImageResource(R.drawable.audioonly);
			videoTeacher.setVisibility(View.INVISIBLE);
		} else if (state == ClassState.AVIDEO) {
			ImgVideo.setVisibility(View.INVISIBLE);
			videoTeacher.setVisibility(View.VISIBLE);
		}
		// Run after the branch has set videoTeacher, so the full-screen icon and the SDL container
		// follow the final visibility.
		setVideoFullImgStatus(videoTeacher.getVisibility());
		sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());
	}

	public synchronized void AddChatMessage(final ChatMessage chat, boolean animate) {
		// Every message goes into the list, which then scrolls to its end. Only with animate set
		// is a message also shown as barrage text (text messages while danmu is on) or queued for
		// the gift animation (any other kind). The method is synchronized with PlayGiftAnim.
		chatAdapter.addMessage(chat, false);
		chatListView.setSelection(chatAdapter.getCount());
		if (animate) {
			// 文字消息走弹幕，其它进入礼物动画队列
			if (chat.isTextMessage() && ClassConfig.danmuOn) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						addBarrageMsg(chat.getName() + ":" + chat.getContent(), 0);
					}
				});
			} else if (!chat.isTextMessage() && giftAnimQueue != null) {
				// A gift queued while another plays waits for the end listener in
				// setSendFlowerAnim to start it.
				giftAnimQueue.offer(chat);
				if (!isGiftPlay) {
					PlayGiftAnim();
				}
			}
		}
	}

	final void addBarrageMsg(String text,int type){
		// In full screen the text is re-sent to that activity with its type. Otherwise a TextView
		// is added to barrage_layout: green for type 0, blue for any other type.
		if (fullType == FullType.videofull) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "Barrage");
			intent.putExtra("msg", text);
			intent.putExtra("btype",type);
			sendBroadcast(intent);
		} else if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "Barrage");
			intent.putExtra("msg", text);
			intent.putExtra("btype",type);
			sendBroadcast(intent);
		} else {
			final TextView tv = new TextView(this);
			tv.setText(text);
			if (type == 0) {
				tv.setTextColor(Color.GREEN);
			} else {
				tv.setTextColor(Color.BLUE);
			}
			barrage_layout.addView(tv);
			textViewQueue.offer(tv);
			
			// getBarrageTop runs on a worker thread. The margin it returns is applied back through
			// the handler, because views must be changed on the UI thread.
			Thread t = new Thread(new Runnable(){
				public void run()
				{
					final int top = getBarrageTop();
					handler.post(new Runnable() {
						@Override
						public void run() {
							LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
							if (param != null) {
								param.topMargin = top;
								tv.setLayoutParams(param);
							}
						}
					});
				}
			});
			t.start();
			
			// Each view is removed 8 s after being added. All views use the same delay, so polling
			// the queue head removes the oldest view, which is the one whose timer fired.
			handler.postDelayed(new Runnable(){
				@Override
				public void run()
				{
					barrage_layout.removeView(textViewQueue.poll());
				}
			}, 8000);
		}
		
	}
	private int curBarrageTop=20;
	final synchronized int getBarrageTop(){
		int hsp=ResourceUtils.pxToDp(this, barrage_layout.getHeight());
		if(curBarrageTop>=hsp-30)
			curBarrageTop=15;
		else
			curBarrageTop+=15;
		
		return ResourceUtils.dpToPx(this, curBarrageTop);
	}
	/**
	 * Created with the activity on the main thread, so runnables posted from worker threads run on
	 * the UI thread. It is also handed to app, MessageCacheManager and HandUpCountdown.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_WB_UPDATE:
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Barrage views in the order they were added. switchDanmu clears it together with the layout.
	 */
	Queue<TextView> textViewQueue=new LinkedList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android refuses the feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.widget_main_);

		// Keeps the screen on while this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		whiteBoardScale = 0.5711022272986864;
		app = KooData.getInstance();
		
		// The shared holder gets the main handler before the login starts, so other components
		// have a UI-thread target.
		app.setHanderMain(handler);

		// 获取外部跳转过来的课堂信息
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Settings from the caller's RoomParams are copied into the static ClassConfig, which
			// the whole screen reads afterwards.
			roomParams = (RoomParams) extras.getSerializable("RoomParams");
			if (roomParams != null) {
				ClassConfig.isDebug = roomParams.isDebug;
				ClassConfig.isLocal = roomParams.isLocal;

				ClassConfig.url = roomParams.url;

				ClassConfig.supportDomainName = roomParams.isSuportDomainName;

				ClassConfig.customer = roomParams.customer;
				originalClassId = roomParams.classId;
				// The encoded class id is used for login, and the raw id is kept for userInfoStr.
				roomParams.classId = LoginUtils.encodeClassId(roomParams.classId);

				// An empty p selects EXTR verification with an empty userInfoStr. Otherwise P
				// verification builds p0|customer|p1|p2|originalClassId.
				if (roomParams.p == null || roomParams.p.isEmpty()) {
					ClassConfig.verifyType = "VERIFYTYPE_EXTR";
					userInfoStr="";
				} else {
					ClassConfig.verifyType = "VERIFYTYPE_P";
					userInfoStr = LoginUtils.splitField(roomParams.p, 0) + "|" + ClassConfig.customer + "|" + LoginUtils.splitField(roomParams.p, 1) + "|" +
							LoginUtils.splitField(roomParams.p, 2) + "|" + originalClassId;
				}

				LoginUtils.logInfo("onCreate params exparam=" + roomParams.exparam);
				LoginUtils.logInfo("onCreate params p=" + roomParams.p);
				LoginUtils.logInfo("onCreate params classid=" + roomParams.classId);
				LoginUtils.logInfo("onCreate params customer=" + roomParams.customer);
				LoginUtils.logInfo("onCreate params originalClassId=" + originalClassId);
				LoginUtils.logInfo("onCreate params type:live 2016083001(v1.1.0)");

				UserInfoHolder.getInstance().exInfo = LoginUtils.parseExParam(roomParams.exparam);

				UserInfoHolder.exParam = roomParams.exparam;
				
				if (roomParams.isLocal) ResourceUtils.showToast(this, getStringById(R.string.islocal), Toast.LENGTH_LONG);

			}
		} else { // 默认测试教室
			roomParams = new RoomParams();

			ClassConfig.verifyType = "VERIFYTYPE_EXTR";
			roomParams.classId = LoginUtils.encodeClassId("10003");
			
			// Math.random() × 100 falls in [0, 100), so the cast gives 0 to 99 and the test user
			// suffix ranges over 100000 to 100099.
			int user = (int)(Math.random()*100)+100000;
			roomParams.exStr = "81|12345678910|andlive"+user+"|0"; 
			ClassConfig.verifyType = "VERIFYTYPE_EXTR";
			roomParams.p = "";
		}

		// InitUI finishes by starting the login. The SDL main loop is initialised after that, once
		// the surface has been published.
		InitUI();
		
		SDLAdapterJni.initSDMMain();
	}

	/**
	 * All three red-bag panels are hidden first. 0 is the idle state, 1 an arrival, 2 grabbing, 3
	 * success, 4 failure, and 5 the end.
	 */
	private void updateRebBagsView(int status) {
		grabredbagsfl.setVisibility(View.INVISIBLE);
		grabredbags_failiv.setVisibility(View.INVISIBLE);
		grabredbags_successfl.setVisibility(View.INVISIBLE);
		// The close buttons set status 0. Because 2, 3 and 4 only show when the previous status is
		// non-zero, a result arriving after the user closed the bag stays hidden.
		if (status == 5) {
			// 红包结束，显示上一次结果
			if (grabRedBagsStatus != 0) {
				if (grabRedBagsStatus == 1 || grabRedBagsStatus == 4) {
					grabredbags_failiv.setVisibility(View.VISIBLE);
					exitFullScreen();
				} else if (grabRedBagsStatus == 3) {
					grabredbags_successfl.setVisibility(View.VISIBLE);
					exitFullScreen();
				}
			}
		} else if (status == 1) {// 红包到来
			grabredbagsfl.setVisibility(View.VISIBLE);
			open_redbagsbbtn.setVisibility(View.VISIBLE);
			open_regbagsanim.setVisibility(View.INVISIBLE);

			exitFullScreen();

		} else if (status == 2) {//点击抢红包
			if (grabRedBagsStatus != 0) {
				grabredbagsfl.setVisibility(View.VISIBLE);
				open_redbagsbbtn.setVisibility(View.INVISIBLE);
				open_regbagsanim.setVisibility(View.VISIBLE);
			}
		} else if (status == 3) {// 抢红包成功
			if (grabRedBagsStatus != 0) {
				grabredbags_successfl.setVisibility(View.VISIBLE);
				if (redBagEntity != null) {
					//红包名
					grabBagsNum_tv.setText(redBagEntity.getLuckyMoneyName());
					//红包简介
					redbagdesc_tv.setText(redBagEntity.getLuckyMoneyDesc());
					//红包有效时间
					redbagsValidity_tv.setText(getStringById(R.string.redbagvalidity) + " " + redBagEntity.getValidity());
				}

				exitFullScreen();

			}
		} else if (status == 4) {// 抢红包失败
			if (grabRedBagsStatus != 0) {
				grabredbags_failiv.setVisibility(View.VISIBLE);

				exitFullScreen();
			}
		} else if (status == 0) {// 初始状态
			open_redbagsbbtn.setVisibility(View.VISIBLE);
			open_regbagsanim.setVisibility(View.INVISIBLE);
		}
		// Stored after display, so each branch above compares against the previous status.
		grabRedBagsStatus = status;
		Log.d(TAG, "updateRebBagsView: " + grabRedBagsStatus);
	}

	/**
	 * Asks whichever full-screen activity is open to close. It does nothing when neither is open.
	 */
	private void exitFullScreen() {
		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		} else if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		}
	}

	private void initRedBagsView() {

		// The red-bag panels and their text and close views all route clicks to onClick. There
		// revokRedBagsEvent handles the known ids and hideBottomView runs for all of them.
		grabredbagsfl = (FrameLayout) findViewById(R.id.grabredbags_fl);
		open_redbagsbbtn = (ImageView) findViewById(R.id.open_redbags_iv);
		open_regbagsanim = (ProgressBar) findViewById(R.id.openredbags_anim);
		grabredbags_failiv = (FrameLayout) findViewById(R.id.grabredbags_fail_iv);
		grabredbags_successfl = (FrameLayout) findViewById(R.id.grabredbags_successfl);

		grabBagsNum_tv = (TextView) findViewById(R.id.youhuijuannum_tv);
		redbagdesc_tv = (TextView) findViewById(R.id.redbagdesc_tv);
		redbagsValidity_tv = (TextView) findViewById(R.id.redbagsValidity_tv);

		closeRedBags_preStart_iv = (ImageView) findViewById(R.id.closeRedBags_preStart_iv);
		closeRedBags_result_fail_iv = (ImageView) findViewById(R.id.closeRedBags_result_fail_iv);
		closeRedBags_result_ok_iv = (ImageView) findViewById(R.id.closeRedBags_result_ok_iv);

		// Registered only once at creation. updateRebBagsView(0) below then leaves the open button
		// ready and every panel hidden.
		grabredbagsfl.setOnClickListener(this);
		open_redbagsbbtn.setOnClickListener(this);
		open_regbagsanim.setOnClickListener(this);
		grabredbags_failiv.setOnClickListener(this);
		grabredbags_successfl.setOnClickListener(this);

		grabBagsNum_tv.setOnClickListener(this);
		redbagdesc_tv.setOnClickListener(this);
		redbagsValidity_tv.setOnClickListener(this);

		closeRedBags_preStart_iv.setOnClickListener(this);
		closeRedBags_result_fail_iv.setOnClickListener(this);
		closeRedBags_result_ok_iv.setOnClickListener(this);

		updateRebBagsView(0);
		
		Map map=new HashMap();
		map.put("status", "1");
		Object[] paramList = { map };
		Log.d(TAG, "initRedBagsView: RtmptNotifyeLuckyMoneyBC");
	}

	/** 红包相关点击 **/
	private void revokRedBagsEvent(int vid) {
		// A grab is requested only when checkDeniedTip lets it through and a bag has been
		// announced. The spinner state (2) then waits for RtmptNotifyGrabLuckyMoneyRS.
		if (vid == R.id.open_redbags_iv) {
			//已被禁抢红包，则提示被禁抢红包
			if (!ResourceUtils.checkDeniedTip(this, UserInfoHolder.redBagDenied, getStringById(R.string.cannotgrapredbagstip)) && redBagEntity != null) {
				app.getLiveVerServer().ClientInvokeGrabLuckyMoneyRQ(redBagEntity.getLuckyMoneyId());
				updateRebBagsView(2);
			}
		} else if (vid == R.id.closeRedBags_preStart_iv) {
			//已被禁抢红包，则不弹出关闭红包的提示框，直接关闭红包图标
			if (ResourceUtils.isDenied(this, UserInfoHolder.redBagDenied)) {
				updateRebBagsView(0);
			} else {
				// The confirm dialog's buttons are also sent to onClick, which passes their ids
				// back into this method.
				closeRedbagsDiaglog = new AlertDialog.Builder(KooLiveVerMainActivity.this, R.style.logindialog).create();
				closeRedbagsDiaglog.show();
				Window window = closeRedbagsDiaglog.getWindow();
				window.setContentView(R.layout.alert_closeredbags_layout_);
				TextView okTv = (TextView) window.findViewById(R.id.closeredbags_ok_btn);
				TextView cancelTv = (TextView) window.findViewById(R.id.closeredbags_cancel_btn);
				okTv.setOnClickListener(this);
				cancelTv.setOnClickListener(this);
			}
		} else if (vid == R.id.closeRedBags_result_fail_iv) {
			updateRebBagsView(0);
		} else if (vid == R.id.closeRedBags_result_ok_iv) {
			updateRebBagsView(0);
		} else if (vid == R.id.closeredbags_ok_btn) {
			if (closeRedbagsDiaglog != null) {
				closeRedbagsDiaglog.cancel();
			}
			updateRebBagsView(0);
		} else if (vid == R.id.closeredbags_cancel_btn && closeRedbagsDiaglog != null) {
			closeRedbagsDiaglog.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored while a full-screen activity is open. Branches that do not return
		// end with revokRedBagsEvent and hideBottomView.
		if (fullType == FullType.nofull) {
			int vid = v.getId();

			// The exit dialog's buttons are given this listener, so their clicks come back into
			// this same method.
			if (vid == R.id.topbar_left)// 退出登录
			{
				exitAlertDialog = new AlertDialog.Builder(KooLiveVerMainActivity.this, R.style.logindialog).create();
				exitAlertDialog.show();
				Window window = exitAlertDialog.getWindow();
				window.setContentView(R.layout.dialogexits_layout_);
				TextView backRoomTv = (TextView) window.findViewById(R.id.cancelexitclass_btn);
				TextView leaveRoomTv = (TextView) window.findViewById(R.id.exitclass_btn);
				backRoomTv.setOnClickListener(this);
				leaveRoomTv.setOnClickListener(this);
			}
			else if (vid == R.id.cancelexitclass_btn) {
				if (exitAlertDialog != null) exitAlertDialog.cancel();
			}
			else if (vid == R.id.exitclass_btn) {
				// Shows the exit loading layer, then defers teardown by 100 ms, so the layer is
				// posted to draw before GotoLoginActivity runs.
				if (exitAlertDialog != null) exitAlertDialog.cancel();
				exitload_ll.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);

					}
				}, 100);
				return;
			}
			else if (vid == R.id.topTools_changeVideo) {
				// fullType is set before the launch, so updates arriving during the switch are
				// re-sent to the new activity. The loading flag and the SDL container travel with
				// it through the intent and app.
				if (!ClassConfig.fullScreenDisabled) {
					LoginUtils.prepareFullScreen();

					nScrollPos = vscroll_main.getScrollY();
					fullType = FullType.videofull;
					app.getAvJni().playerAttached = true;

					ClassConfig.switchingFullScreen = false;
					Intent intent = new Intent(KooLiveVerMainActivity.this, KooLiveVerVideoFullSActivity.class);

					intent.putExtra("UserName", teacherName);
					intent.putExtra("visable", (view_video_loading.getVisibility() == View.VISIBLE));
					app.setSdlVideoPlayerId(sdlVideoPlayerId);
					startActivityForResult(intent, REQUEST_VIDEOFSCREEN);
				}

			}
			else if (vid == R.id.topTools_Video) {

			}
			else if (vid == R.id.VideoPlayerId) {
				// 双击进入全屏
				if (ResourceUtils.isRepeatClick("KooMainVideoPlayerId", 300, true)) {
					// A second tap within 300 ms counts as a tap on the full-screen icon and stops
					// here.
					onClick(VideoFullImg);
					return;
				}
				if (videoTopTool_layout.getVisibility() == View.VISIBLE) {
					videoTopTool_layout.setVisibility(View.INVISIBLE);
					switchLineImgOnVideo.setVisibility(View.INVISIBLE);
				} else {
					// The line-switch icon is offered only for media types 0, 2 and 3. The
					// whiteboard equivalent below is offered only for type 1.
					if (ClassConfig.classMediaType == 2 || ClassConfig.classMediaType == 3
							|| ClassConfig.classMediaType == 0) {
						switchLineImgOnVideo.setVisibility(View.VISIBLE);
					}
					videoTopTool_layout.setVisibility(View.VISIBLE);
				}
			}
			else if (vid == R.id.ImgView_Video) {
				if (videoTopTool_layout.getVisibility() == View.VISIBLE) {
					videoTopTool_layout.setVisibility(View.INVISIBLE);
					switchLineImgOnVideo.setVisibility(View.INVISIBLE);
				} else {
					if (ClassConfig.classMediaType == 2 || ClassConfig.classMediaType == 3
							|| ClassConfig.classMediaType == 0) {
						switchLineImgOnVideo.setVisibility(View.VISIBLE);
					}
					videoTopTool_layout.setVisibility(View.VISIBLE);
				}
			}
			else if (vid == R.id.Img_whiteboard) {
				// 双击进入全屏
				if (ResourceUtils.isRepeatClick("KooMainWhiteboard", 300, true)) {
					// A second tap within 300 ms on the whiteboard opens whiteboard full screen
					// and stops here.
					onClick(WBFullScreenImg);
					return;
				}
				if (tools_Whiteboard.getVisibility() == View.VISIBLE) {
					tools_Whiteboard.setVisibility(View.INVISIBLE);
					switchLineImgOnWhite.setVisibility(View.INVISIBLE);
				}
				else {

					if (ClassConfig.classMediaType == 1) {
						switchLineImgOnWhite.setVisibility(View.VISIBLE);
					}
					tools_Whiteboard.setVisibility(View.VISIBLE);
				}
			}
			else if (vid == R.id.wb_FullScreenBtn) {
				if (!ClassConfig.fullScreenDisabled) {
					LoginUtils.prepareFullScreen();

					nScrollPos = vscroll_main.getScrollY();
					tools_Whiteboard.setVisibility(View.INVISIBLE);
					fullType = FullType.whitefull;
					app.getAvJni().playerAttached = true;

					ClassConfig.switchingFullScreen = false;
					Intent intent = new Intent(KooLiveVerMainActivity.this, KooWhiteBFullSActivity.class);

					intent.putExtra("UserName", teacherName);
					// Type 1 shows its loading overlay over the whiteboard area, so full screen
					// copies that overlay's visibility instead of the video one's.
					if (ClassConfig.classMediaType == 1) {
						intent.putExtra("visable", (view_wbvideo_loading.getVisibility() == View.VISIBLE));
					} else {
						intent.putExtra("visable", (view_video_loading.getVisibility() == View.VISIBLE));
					}
					startActivityForResult(intent, REQUEST_WBFSCREEN);
				}
			}
			else if (vid == R.id.btn_shareCourse) {
				// 不跳转
				if(roomParams.shareActivity==null) return;
				
				// Saves the scroll offset and sets isShareCourse, so onStop keeps the class while
				// the share activity covers it.
				nScrollPos = vscroll_main.getScrollY();
				isShareCourse = true;
				Intent intent = new Intent(this, roomParams.shareActivity);
				Bundle bundle = new Bundle();
				bundle.putSerializable("RoomParams", roomParams);
				intent.putExtra("teaHeadImg", teaHeadImg);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_SHARECOURSE);
			}
			else if (vid == R.id.edt_preSendMsg) {
				if (!ResourceUtils.checkDenied(this, UserInfoHolder.speakDenied)) {
					shareCourse_layout.setVisibility(View.GONE);
					sendMsg_layout.setVisibility(View.VISIBLE);

					vscroll_main.fullScroll(View.FOCUS_DOWN);

					chatListView.setSelection(chatAdapter.getCount());

					edtMesssage.requestFocus();

					ResourceUtils.setKeyboardVisible(edtMesssage, true);
				}
				return;
			}
			else if (vid == (R.id.btn_sendparise)) {	//赞
				// Praise is subject to the same speaking ban as chat. The server answers through
				// RtmptNotifySendPraiseRs.
				if (ResourceUtils.checkDenied(this, UserInfoHolder.speakDenied)) return;

				if (app.getLiveVerServer() != null) {
					app.getLiveVerServer().ClientInvokeSendPraiseFun();
				}
			}
			else if (vid == R.id.btn_sendFace) {
				if (!ResourceUtils.checkDenied(this, UserInfoHolder.speakDenied)) {
					// A second tap closes the faces and brings the keyboard back. Otherwise the
					// gift grid and keyboard are hidden, and the faces appear 100 ms after the
					// keyboard hide request.
					if (faceGridView.getVisibility() == View.VISIBLE) { // 关闭表情包
						faceGridView.setVisibility(View.GONE);
						ResourceUtils.setKeyboardVisible(edtMesssage, true);
						return;
					}
					if (giftGridView.getVisibility() == View.VISIBLE) giftGridView.setVisibility(View.GONE);

					ResourceUtils.setKeyboardVisible(edtMesssage, false);

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							faceGridView.setVisibility(View.VISIBLE);
						}
					}, 100);
				}
				return;
			}
			else if (vid == (R.id.btn_sendGift)) {
				if (!ResourceUtils.checkDenied(this, UserInfoHolder.speakDenied)) {
					if (giftGridView.getVisibility() == View.VISIBLE) {
						giftGridView.setVisibility(View.GONE);
						ResourceUtils.setKeyboardVisible(edtMesssage, true);
						return;
					}
					if (faceGridView.getVisibility() == View.VISIBLE) faceGridView.setVisibility(View.GONE);
					ResourceUtils.setKeyboardVisible(edtMesssage, false);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							giftGridView.setVisibility(View.VISIBLE);
							chatListView.setSelection(chatAdapter.getCount() - 1);
						}
					}, 100);
				}
				return;
			}
			else if (vid == R.id.edt_sendMsg) {
				if (!ResourceUtils.checkDenied(this, UserInfoHolder.speakDenied)) {
					if (faceGridView.getVisibility() == View.VISIBLE) {
						faceGridView.setVisibility(View.GONE);
					}
					if (giftGridView.getVisibility() == View.VISIBLE) {
						giftGridView.setVisibility(View.GONE);
					}
					ResourceUtils.setKeyboardVisible(edtMesssage, true);
				}
				return;
			}
			else if (vid == R.id.btn_sendMsg) {
				// A second send within 2 s is refused with a toast.
				if (ResourceUtils.isRepeatClick("btn_sendMsg", 2000, false)) {
					ResourceUtils.showToast(this, getStringById(R.string.sendmsgfrequent), Toast.LENGTH_LONG);
					return;
				}

				String strSend = edtMesssage.getText().toString();

				// 聊天内容超过最大字数
				int length = FaceTextUtils.countChars(strSend);
				// Length is counted by FaceTextUtils, and only 1 to 200 counted characters are
				// sent. Example: 201 is refused and the text stays in the box.
				if (length == 0) {
					ResourceUtils.showToast(this, getStringById(R.string.sendnullmsg), Toast.LENGTH_LONG);
					return;
				}
				if (length > 200) {
					ResourceUtils.showToast(this, getStringById(R.string.sendmoremsg), Toast.LENGTH_LONG);
					return;
				}

				edtMesssage.setText("");

				if (!strSend.isEmpty()) {
					// Face symbols are encoded before the text goes to the server. The message
					// returns through RtmptNotifyGetChat, which is where it enters the chat list.
					String encoded = FaceTextUtils.encodeFaces(strSend);
					app.getLiveVerServer().ClientInvokeSend(encoded, 1);
				}
				// Switches back to the chat page (page 0) after sending.
				chatViewPager.setCurrentItem(0);
			}
			else if (vid == R.id.topbar_right) {
				switchDanmu(!ClassConfig.danmuOn);
			}
			else if (vid == (R.id.chk_msgState)) {
				// Checked shows only the teacher's messages and unchecked shows all. The list is
				// then moved to its end.
				if (chkMsgState.isChecked()) {
					chkMsgState.setBackgroundResource(R.drawable.showtea);
					ResourceUtils.showToast(KooLiveVerMainActivity.this, getString(R.string.showteacherchat), Toast.LENGTH_LONG);
					chatAdapter.showMessage(false);
				}
				else {
					chkMsgState.setBackgroundResource(R.drawable.showall);
					ResourceUtils.showToast(KooLiveVerMainActivity.this, getString(R.string.showallchat), Toast.LENGTH_LONG);
					chatAdapter.showMessage(true);
				}

				chatListView.setSelection(chatAdapter.getCount());
			}
			else if (vid == (R.id.btn_handup)) {

				if (ResourceUtils.checkDenied(this, UserInfoHolder.handUpDenied)) return;

				// "0" raises the hand, tells the server and starts a 45 s countdown that ticks
				// every 1 s to the handler. "1" lowers it and cancels the countdown. Any other
				// value changes nothing before updataHandStatus.
				if (ClassConfig.handUpState == "0") {
					ClassConfig.handUpState = "1";
					app.getLiveVerServer().ClientInvokeHandUpOrDownRequest("1");
					btnHandup.setText(R.string.cancelHandup);
					handUpTimer = new HandUpCountdown(45 * 1000, 1000, handler, 3);
					handUpTimer.start();
				} else if (ClassConfig.handUpState == "1") {
					app.getLiveVerServer().ClientInvokeHandUpOrDownRequest("0");
					ClassConfig.handUpState = "0";
					handUpTimer.cancel();
				}

				updataHandStatus();
			}
			else if (vid == R.id.switchLine_btn || vid == R.id.switchLineWhite_btn) {
				ResourceUtils.switchLine(KooLiveVerMainActivity.this);
			}
			else if (vid == R.id.switchAV_btn) {
				setLoadingVisable(true);
				ResourceUtils.switchAv(KooLiveVerMainActivity.this);
			}
			else if (vid == R.id.switchav_ok_btn) {
				if (switchAVDialog != null) {
					switchAVDialog.cancel();
				}
				setLoadingVisable(true);
				ResourceUtils.switchAv(KooLiveVerMainActivity.this);
			}
			else if (vid == R.id.switchav_cancel_btn) {
				if (switchAVDialog != null) {
					switchAVDialog.cancel();
				}
			}
			
			// Red-bag ids are checked even after the branches above. Views that none of them match
			// only run hideBottomView.
			revokRedBagsEvent(vid);
			hideBottomView();
		}

	}

	public void giveUpHandUp() {
		// Lowers a raised hand through the server and stops its countdown. It is a no-op unless
		// the state is "1".
		if (ClassConfig.handUpState == "1") {
			app.getLiveVerServer().ClientInvokeHandUpOrDownRequest("0");
			ClassConfig.handUpState = "0";
			handUpTimer.cancel();
			updataHandStatus();
		}
	}

	public void hideBottomView() {
		if (sendMsg_layout.getVisibility() == View.VISIBLE) sendMsg_layout.setVisibility(View.GONE);
		if (faceGridView.getVisibility() == View.VISIBLE) faceGridView.setVisibility(View.GONE);
		if (giftGridView.getVisibility() == View.VISIBLE) giftGridView.setVisibility(View.GONE);

		// Collapses the input, faces, gifts and keyboard, and shows the share bar again. It runs
		// after most clicks and whenever chat becomes unavailable.
		shareCourse_layout.setVisibility(View.VISIBLE);

		ResourceUtils.setKeyboardVisible(edtMesssage, false);
	}

	public void InitUI() {
		topLeftImg = (ImageView) findViewById(R.id.topbar_left);
		topMiddletxt = (TextView) findViewById(R.id.topbar_middle);
		top_danmu = (Button) findViewById(R.id.topbar_right);

		vscroll_main = (ScrollViewX) findViewById(R.id.vscroll_main);

		videolayout = (FrameLayout) findViewById(R.id.video_layout);
		// Hidden until updateClassType picks which areas the class's media type needs.
		videolayout.setVisibility(View.GONE);

		whiteboardlayout = (FrameLayout) findViewById(R.id.whiteboard_layout);
		teacherinfolayout = (FrameLayout) findViewById(R.id.teacherinfo_layout);
		teacherinfolayout.setVisibility(View.GONE);

		barrage_layout = (LinearLayout) findViewById(R.id.Barrage_layout);

		ImgVideo = (ImageView) findViewById(R.id.ImgView_Video);
		ImgMusic = (ImageView) findViewById(R.id.ImgView_Music);
		LinearAnim = (LinearLayout) findViewById(R.id.Img_FlowerAnim);
		SendNameView = (TextView) findViewById(R.id.sendNameId);
		ImgFlower = (ImageView) findViewById(R.id.Img_Flower);

		videoTeacher = (VideoPlayer) findViewById(R.id.VideoPlayerId);
		Img_WhiteBoard = (WBImageView) findViewById(R.id.Img_whiteboard);
		Img_LightPen = (ImageView) findViewById(R.id.Img_LightPen);

		classLive_type = (TextView) findViewById(R.id.classLive_type);

		online_num = (TextView) findViewById(R.id.online_num);

		WBFullScreenImg = (ImageView) findViewById(R.id.wb_FullScreenBtn);
		WBFullScreenImg.setImageResource(R.drawable.tobig);

		// The whiteboard view receives the page indicator it updates itself.
		Img_WhiteBoard.pageIndicator = (TextView) findViewById(R.id.wb_shuye);

		switchAVButton = (ImageView) findViewById(R.id.switchAV_btn);

		classstatus_main_lly = (LinearLayout) findViewById(R.id.classstatus_main);
		classstatus_main_lly.setVisibility(View.GONE);
		classLive_type_main = (TextView) findViewById(R.id.classLive_typemain);
		online_num_main = (TextView) findViewById(R.id.online_nummain);

		exitload_ll = (LinearLayout) findViewById(R.id.exitload_ll);
		exitload_ll.setVisibility(View.GONE);

		// 显示视频加载动画
		view_video_loading = findViewById(R.id.id_include_video);

		view_video_loading.setVisibility(View.INVISIBLE);
		// Replacing the include's id means later code must use these fields. findViewById with the
		// layout id no longer finds the view.
		view_video_loading.setId(0x00123444);

		// 显示音频加载动画
		view_wbvideo_loading = findViewById(R.id.id_wbinclude_video);
		view_wbvideo_loading.setVisibility(View.INVISIBLE);
		view_wbvideo_loading.setId(0x00123445);

		// 显示加载网页动画
		view_webview_loading = findViewById(R.id.id_include_webview);
		view_webview_loading.setVisibility(View.INVISIBLE);

		chatViewPager = (ViewPager) findViewById(R.id.viewpager_chat);
		chatViewPager.setBackgroundDrawable(new BitmapDrawable(getResources(), ResourceUtils.loadBitmap(KooLiveVerMainActivity.this, "pic/chatlist_bk.png")));
		LinearLayout line_pagestatus = (LinearLayout) findViewById(R.id.line_pagestatus);
		ViewPagerAdapter adapter = new ViewPagerAdapter(this);

		LayoutInflater layoutInflater = getLayoutInflater();
		View pageChat = layoutInflater.inflate(R.layout.chat_layout_, null);
		// Chat is page 0 and hand-up page 1. The send button returns to page 0, and the pager
		// indicator below is built for 2 pages.
		adapter.addView(pageChat, 0);
		View pageHandup = layoutInflater.inflate(R.layout.handup_layout_, null);
		adapter.addView(pageHandup, 1);

		chatViewPager.setAdapter(adapter);

		//聊天界面
		chkMsgState = (CheckBox) pageChat.findViewById(R.id.chk_msgState);
		chatListView = (ChatListView) pageChat.findViewById(R.id.listview_chat);
		chatListView.setParentVscroll(vscroll_main);
		chatAdapter = new ChatViewAdapter(this);
		
		// The 1 px header and footer are added before setAdapter, which older Android versions
		// require for list headers.
		TextView addHeader=new TextView(this);
		addHeader.setHeight(1);
		chatListView.addHeaderView(addHeader);
		TextView addFooter=new TextView(this);
		addFooter.setHeight(1);
		chatListView.addFooterView(addFooter);
		
		chatListView.setAdapter(chatAdapter);

		//举手界面
		btnHandup = (Button) pageHandup.findViewById(R.id.btn_handup);
		txtWaitTip = (TextView) pageHandup.findViewById(R.id.txt_waiting);
		txtWaitTime = (TextView) pageHandup.findViewById(R.id.txt_handInfo);
		txtWaitTime.setText("");
		txtOpenMicinfo = (TextView) pageHandup.findViewById(R.id.txt_openMicinfo);
		txtOpenMicinfo.setText(R.string.openMicInfo);

		tools_Whiteboard = (RelativeLayout) findViewById(R.id.topTools_Whiteboard1);
		shareCourse_layout = (RelativeLayout) findViewById(R.id.lay_shareCourse);

		btnShareCourse = (Button) findViewById(R.id.btn_shareCourse);
		// Without a share activity in RoomParams the share button is hidden, and its click branch
		// returns early as well.
		if(roomParams.shareActivity==null)
			btnShareCourse.setVisibility(View.GONE);

		edt_preSendMsg = (EditText) findViewById(R.id.edt_preSendMsg);
		// Not focusable, so a tap acts like a button that opens the real input instead of starting
		// to edit here.
		edt_preSendMsg.setFocusable(false);

		btnSendPraise = (Button) findViewById(R.id.btn_sendparise);

		sendMsg_layout = (RelativeLayout) findViewById(R.id.lay_sendMessage);

		btnSendFace = (Button) findViewById(R.id.btn_sendFace);
		btnSendGift = (Button) findViewById(R.id.btn_sendGift);

		btnSend = (Button) findViewById(R.id.btn_sendMsg);
		edtMesssage = (EditText) findViewById(R.id.edt_sendMsg);

		btnPraiseEffect = (Button) findViewById(R.id.btn_praiseEffect);

		// The SDL surface is built on the application context, placed in its container and
		// published to SDLAdapterJni.mSurface. onActivityResult and refreashSDLVideo re-attach
		// this same instance.
		sdlSurface = new SDLSurface(getApplicationContext());
		sdlSurface.setId(0x01234321);
		sdlVideoPlayerId = (LinearLayout) findViewById(R.id.SDLVideoPlayerId);
		sdlVideoPlayerId.addView(sdlSurface);
		SDLAdapterJni.mSurface = sdlSurface;

		// 表情
		faceGridView = (GridView) findViewById(R.id.face_gridview);
		picGridViewAdapter = new GridViewAdapter(this, "face/list.txt", false);
		faceGridView.setAdapter(picGridViewAdapter);

		//礼物表情
		giftGridView = (GridView) findViewById(R.id.gift_gridview);
		gifGridViewAdapter = new GridViewAdapter(this, "gif/list.txt", true);
		giftGridView.setAdapter(gifGridViewAdapter);

		// 视频控制
		videoTopTool_layout = ((RelativeLayout) findViewById(R.id.topTools_Video));
		videoTopTool_layout.setVisibility(View.INVISIBLE);

		// 全屏图片按钮显示
		VideoFullImg = (ImageView) findViewById(R.id.topTools_changeVideo);
		VideoFullImg.setImageResource(R.drawable.tobig);
		// The full-screen icon starts hidden, and the switch button starts anchored to the hidden
		// placeholder.
		setVideoFullImgStatus(View.INVISIBLE);
		
		//视频直播线路
		switchLineImgOnVideo = (ImageView) findViewById(R.id.switchLine_btn);
		switchLineImgOnVideo.setVisibility(View.INVISIBLE);
		switchLineImgOnWhite = (ImageView) findViewById(R.id.switchLineWhite_btn);
		switchLineImgOnWhite.setVisibility(View.INVISIBLE);

		userNameTextView = (TextView) findViewById(R.id.userName_teacher);
		userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
		zan_num = (TextView) findViewById(R.id.zan_num);

		tfuserName_teacher = (TextView) findViewById(R.id.tf_userName_teacher);
		tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));

		tfzan_num = (TextView) findViewById(R.id.tf_zan_num);
		tfzan_num.setText("0");

		shuiyinbk_layout = (RelativeLayout) findViewById(R.id.shuiyinbk_layout);
		shuiyinLayout = layoutInflater.inflate(R.layout.shuiyin_layout_, null);
		// The watermark starts fully transparent until RtmptNotifyIsClassStatus sets it up with
		// the user's name and id.
		shuiyinLayout.setAlpha(0);
		shuiyinbk_layout.addView(shuiyinLayout);

		topMsgTV = (TopMsgWebView) pageChat.findViewById(R.id.topMsgId);
		topMsgTV.setVisibility(View.GONE);
		topMsgTV.getSettings().setDefaultTextEncodingName("utf-8");
		topMsgTV.setBackgroundColor(Color.TRANSPARENT);
		topMsgTV.setParentVscroll(vscroll_main);
		topMsgTV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webview = (WebView) findViewById(R.id.webViewId);
		// The page viewer runs JavaScript and fits wide pages to the screen with zoom allowed. It
		// stays hidden until used, and back closes it.
		webview.getSettings().setJavaScriptEnabled(true);

		//设置适应屏幕，允许缩放
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.setVisibility(View.GONE);

		listview_dividerbkId = (ImageView) pageChat.findViewById(R.id.listview_dividerbkId);
		
		wbtrueLeftImg=(ImageView)findViewById(R.id.wbtrueLeft_icon);
		wbtrueRightImg=(ImageView)findViewById(R.id.wbtrueRight_icon);
		
		wbtrueLeftImg.setVisibility(View.INVISIBLE);
		wbtrueRightImg.setVisibility(View.INVISIBLE);

		disablePageImg = (ImageView) findViewById(R.id.disablePage_img);
		disablePageImg.setVisibility(View.INVISIBLE);

		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);

		topLeftImg.setOnClickListener(KooLiveVerMainActivity.this);
		videoTeacher.setOnClickListener(KooLiveVerMainActivity.this);
		Img_WhiteBoard.setOnClickListener(KooLiveVerMainActivity.this);
		btnShareCourse.setOnClickListener(KooLiveVerMainActivity.this);
		edt_preSendMsg.setOnClickListener(this);
		btnSendPraise.setOnClickListener(this);
		btnSendFace.setOnClickListener(this);
		btnSendGift.setOnClickListener(this);
		btnSend.setOnClickListener(this);

		VideoFullImg.setOnClickListener(KooLiveVerMainActivity.this);
		top_danmu.setOnClickListener(KooLiveVerMainActivity.this);
		WBFullScreenImg.setOnClickListener(KooLiveVerMainActivity.this);

		chkMsgState.setOnClickListener(KooLiveVerMainActivity.this);
		btnHandup.setOnClickListener(this);
		wbtrueLeftImg.setOnClickListener(KooLiveVerMainActivity.this);
		wbtrueRightImg.setOnClickListener(KooLiveVerMainActivity.this);

		edtMesssage.setOnClickListener(this);

		ImgVideo.setOnClickListener(this);

		topMsgTV.setOnClickListener(KooLiveVerMainActivity.this);
		
		// 加载框拦截点击，防止点击穿透
		view_video_loading.setOnClickListener(this);
		// The loading overlays get this listener so taps on them stop there. No onClick branch
		// matches their ids, so a tap only collapses the input.
		view_wbvideo_loading.setOnClickListener(this);

		switchLineImgOnWhite.setOnClickListener(this);
		switchLineImgOnVideo.setOnClickListener(this);
		switchAVButton.setOnClickListener(this);

		// Page indicator for the two pager pages, drawn into line_pagestatus.
		chatViewPager.setOnPageChangeListener(new ViewPagerChangeListener(this, line_pagestatus, 2));

		chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping any chat row opens the message input, the same as tapping the entry box.
				edt_preSendMsg.callOnClick();
			}
		});

		faceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取选中表情的文字
				SpannableString spannableString = FaceTextUtils.toSpannableString(KooLiveVerMainActivity.this, picGridViewAdapter.getItem(position));

				// The "/DEL" entry sends a delete key to the input. Other faces are appended only
				// if the total length stays within 200. Example: 195 in the box plus a 6-character
				// face gives 201, so the face is dropped.
				if ("/DEL".equals(spannableString.toString())) { // 删除按钮
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
					edtMesssage.onKeyDown(KeyEvent.KEYCODE_DEL, event);

				}
				else
				// 将表情设置到输入框
				if (edtMesssage != null && edtMesssage.length() + spannableString.length() <= 200) {
					edtMesssage.append(spannableString);
				}
			}
		});

		giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				SpannableString spannableString = FaceTextUtils.toSpannableString(KooLiveVerMainActivity.this, gifGridViewAdapter.getItem(position));

				// Gift entries follow the same 200-character limit as faces but have no delete
				// entry.
				if (edtMesssage != null && edtMesssage.length() + spannableString.length() <= 200) edtMesssage.append(spannableString);

			}
		});

		// 初始化本地播放器
		app.setAvJni(new AdapterJni());

		//音乐动画
		musicPlayer = new MusicPlayer();
		// Turns one full turn every 3 s about the image centre, with linear speed and no end.
		// RtmptNotifyPlayMusic starts and clears it.
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setStartOffset(0);// 执行前的等待时间
		rotateAnimation.setDuration(3000);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		// 注册接收器，捕获后台发出的广播
		receiver = new MyReceiver();
		filter = new IntentFilter();
		filter.addAction("com.koo.appservercallback");
		// LocalBroadcastManager delivers only broadcasts sent within this app process. onDestroy
		// unregisters the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

		setSendFlowerAnim();

		reflashLayout();
		// The video area starts in the not-live state until the server reports the class status.
		UpdateClassState(ClassState.NOLIVING);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.widthPixels < dm.heightPixels) {

			ResourceUtils.setLandscape(KooLiveVerMainActivity.this, true);
		} else {
			ResourceUtils.setLandscape(KooLiveVerMainActivity.this, false);
		}

		// 置顶公告
		topMsgTV.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			// 监听页面加载完毕
			public void onPageFinished(WebView view, String url) {

				view_webview_loading.setVisibility(View.GONE);
			}
		});

		// The red-bag views and the data reset are prepared before startLocalServer, so the login
		// begins only after the receiver and all views are in place.
		initRedBagsView();

		initData();
		
		startLocalServer();
		
		System.out.println("testBug initUI over");
	}

	private void startLocalServer() {
		// The server's callbacks go to ServerHandler, and the server is also stored in app so
		// callback methods can reach it.
		liveServer = new LiveVerRtmptHandlerServer();
		serverHandler = new ServerHandler();
		liveServer.setHandler(serverHandler);
		app.setLiveVerServer(liveServer);
		// EXTR uses exStr fields 1, 2 and 0 plus an empty info string, with the user key from
		// field 3. P uses p fields 2, 3 and 0 plus userInfoStr, with the user key from field 4.
		if (ClassConfig.verifyType == "VERIFYTYPE_EXTR") {
			ClassConfig.userKey = LoginUtils.splitField(roomParams.exStr, 3);
			app.getLiveVerServer().login(roomParams.classId, LoginUtils.splitField(roomParams.exStr, 1), LoginUtils.splitField(roomParams.exStr, 2), "0",
					LoginUtils.splitField(roomParams.exStr, 0), "", this);
		} else {
			ClassConfig.userKey = LoginUtils.splitField(roomParams.p, 4);
			app.getLiveVerServer().login(roomParams.classId, LoginUtils.splitField(roomParams.p, 2), LoginUtils.splitField(roomParams.p, 3), "0",
					LoginUtils.splitField(roomParams.p, 0), userInfoStr, this);
		}
		// 启动动画
		ResourceUtils.showLayout(this, barrage_layout, R.layout.login_anim_layout_);
	}

	private void switchAVFunc() {
		// Switches directly when ClassConfig says to skip the dialog. Otherwise the dialog's
		// buttons come back through onClick, and the prompt text follows ClassConfig.audioOnly.
		if (ClassConfig.skipSwitchAVDialog) {
			ResourceUtils.switchAv(this);
		} else {
			switchAVDialog = new AlertDialog.Builder(this, R.style.logindialog).create();
			switchAVDialog.show();
			Window window = switchAVDialog.getWindow();
			window.setContentView(R.layout.alert_switchav_layout_);
			TextView okTv = (TextView) window.findViewById(R.id.switchav_ok_btn);
			TextView cancelTv = (TextView) window.findViewById(R.id.switchav_cancel_btn);
			TextView tipTv = (TextView) window.findViewById(R.id.switchav_tv);
			cancelTv.setOnClickListener(this);
			okTv.setOnClickListener(this);
			if (ClassConfig.audioOnly) {
				tipTv.setText(KooData.getString(this, R.string.switchvideodialog));
			} else {
				tipTv.setText(KooData.getString(this, R.string.switchaudiodialog));
			}
		}
	}

	private void switchDanmu(boolean open) {
		// Closing also drops every queued and shown barrage view. Opening only changes the flag
		// and the icon.
		if (!open) {
			ClassConfig.danmuOn = false;
			textViewQueue.clear();
			top_danmu.setBackgroundResource(R.drawable.closedanmu);
			if (barrage_layout != null) {
				barrage_layout.removeAllViews();
			}
		} else {
			ClassConfig.danmuOn = true;
			top_danmu.setBackgroundResource(R.drawable.opendanmu);
		}
		ClassConfig.danmuOn = open;
	}

	private void initData()
	{
		// Resets the static init flags, so a new session starts clean even after an earlier one in
		// the same process.
		ClassConfig.inited = false;
		ClassConfig.initState = 4;
		ClassConfig.initMode = 0;
		ClassConfig.initFlag = 0;

		MessageCacheManager.getInstance().init(this, handler);
		// Sets the starting whiteboard page id before any page arrives.
		app.setWBPageID("00010001");
		System.out.println("version:" + "2016083001(v1.1.0)");
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		Logger.log(Logger.LogLevel.verbose, Logger.TAG, "onStart...");
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		System.out.println("testBug onStop...");
		Logger.log(Logger.LogLevel.verbose, Logger.TAG, "onStop...");
		
		// Leaving for anything except full screen, sharing or voting ends the class through the
		// normal exit path.
		if (!isWBFullScreen() && !isVideoFullScreen()&& !isShareCourse)
		{
			GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Returning from sharing or voting re-attaches the SDL surface. The flag is then cleared,
		// so the next onStop ends the class again.
		if (isShareCourse)
		{
			refreashSDLVideo();
		}
		isShareCourse = false;
	}
	
	@Override
	protected void onDestroy()
	{
		System.out.println("testBug onDestroy...");
		// Clears ImgVideo's animation. The music rotation runs on ImgMusic.
		ImgVideo.clearAnimation();
		rotateAnimation = null;

		chatAdapter.clearAllMessage();

		// Logs out again even if GotoLoginActivity already did.
		if (app.getLiveVerServer() != null) {
			app.getLiveVerServer().ClientInvokeLogOut();
		}

		app.setService(null);

		// 注销接收器
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

		musicPlayer.stop();

		// Called without a null check, unlike in GotoLoginActivity.
		app.getAvJni().releaseJni();

		if (exitAlertDialog != null) {
			exitAlertDialog.cancel();
		}

		if(animatorUtils != null) {
			animatorUtils.release();
		}

		// SDL teardown happens before super.onDestroy, with the receiver already unregistered
		// above.
		SDLAdapterJni.destoryLiveSDLMain();

		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 首次获得焦点时按滚动区宽度调整布局
		if (hasFocus && nScrollWidth == 0) {
			// Sizes are read on the first focus gain, once layout has given the scroll view a
			// width.
			nScrollWidth = vscroll_main.getWidth();
			nScrollHeight = vscroll_main.getHeight();
			// The video area is set to 4:3. Example: 1080 px wide gives (int)(1080 × 3.0 / 4.0) =
			// 810 px tall.
			videolayout.setLayoutParams(new LinearLayout.LayoutParams(nScrollWidth, (int) (nScrollWidth * 3.0 / 4.0)));
			updateWhiteBoard();
			chatViewPager.getLayoutParams().width = nScrollWidth;
			// The chat pager gets the full width and three quarters of the scroll height. Example:
			// 1600 px gives 1200 px.
			chatViewPager.getLayoutParams().height = nScrollHeight * 3 / 4;
			chatViewPager.requestLayout();
		}
	}

	final void updateWhiteBoard() {
		// The whiteboard height is derived from the captured width, so it stays 0 before the first
		// focus.
		whiteboardlayout.setLayoutParams(new LinearLayout.LayoutParams(nScrollWidth, (int) (nScrollWidth * whiteBoardScale)));
		LoginUtils.logInfo("nScrollWidth * whiteBoardScale = " + nScrollWidth * whiteBoardScale + "  whiteBoardScale:" + whiteBoardScale);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first closes an open web page and empties it.
		if (webview.getVisibility() == View.VISIBLE)
		{
			webview.setVisibility(View.GONE);
			webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		}
		else
		{
			// Otherwise, a second back within 2 s exits after the loading layer is posted, and a
			// single press only shows a tip.
			if (ResourceUtils.isRepeatClick("MainOnBackPressed", 2000, false))
			{
				exitload_ll.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
					}
				}, 100);
			}
			else
			{
				ResourceUtils.showToast(KooLiveVerMainActivity.this, KooData.getString(KooLiveVerMainActivity.this, R.string.exitroomtip), Toast.LENGTH_SHORT);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Reset before the switch, so every result code, including cancels, returns the screen to
		// non-full-screen mode.
		fullType = FullType.nofull;
		ClassConfig.switchingFullScreen = false;
		
		switch (requestCode)
		{
		case REQUEST_WBFSCREEN:
			if (RESULT_OK == resultCode)
			{
				// The full-screen activity may have used another surface, so this one is published
				// to SDL again and the shared container is emptied.
				SDLAdapterJni.mSurface=sdlSurface;
				reflashLayout();
				
				app.getSdlVideoPlayerId().removeAllViews();
				reflashLayout();
				
				// Without a running SDL thread the activity finishes here and skips the resume
				// below.
				if(SDLAdapterJni.mSDLThread==null) {
					finish();
					break;
				}
				
				// SDL is resumed 1 s later, in addition to the pause and resume refreashSDLVideo
				// schedules itself.
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						SDLAdapterJni.handleResume();
					}
				}, 1000);
				
				refreashSDLVideo();
			}
			break;
		case REQUEST_VIDEOFSCREEN:
			if (RESULT_OK == resultCode)
			{
				// Video full screen gets the same surface hand-back. It finishes when no SDL
				// thread is left, after refreashSDLVideo has already run.
				SDLAdapterJni.mSurface=sdlSurface;
				reflashLayout();
				app.getSdlVideoPlayerId().removeAllViews();
				refreashSDLVideo();
				
				if(SDLAdapterJni.mSDLThread==null)
					finish();
			}
			break;
		default:
			break;
		}
		
		// Restores the scroll offset saved before leaving. The 500 ms delay lets the restored
		// layout settle first.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				vscroll_main.scrollTo(0, nScrollPos);
			}
		}, 500);
	}
	
	private void refreashSDLVideo()
	{
		// Re-adds sdlSurface to its container, then pauses SDL and resumes it after
		// InvokeNameMap.refreshDelay so rendering restarts on the re-attached surface.
		sdlVideoPlayerId.removeAllViews();
		sdlVideoPlayerId.addView(sdlSurface);

		SDLAdapterJni.handlePause();
		
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				SDLAdapterJni.handleResume();
			}
		}, InvokeNameMap.refreshDelay);
		
	}

	private void addSystemChat(String text){
		// System lines are added with type 0 and no animation, so they never reach the barrage.
		AddChatMessage(new ChatMessage(getStringById(R.string.systemchat), text, 0, 0, ""), false);
	}

	final String getStringById(int id){
		return KooData.getString(this, id);
	}

	final void updataHandStatus()// 更新举手按钮状态
	{
		// "1" shows the waiting texts and a cancel label. "0" restores the hand-up label and
		// resets the wait text to "44S". Other values leave the views unchanged.
		if (ClassConfig.handUpState == "1") {
			btnHandup.setBackgroundResource(R.xml.bluebutton);
			btnHandup.setText(R.string.cancelHandup);
			txtWaitTime.setVisibility(View.VISIBLE);
			txtWaitTip.setVisibility(View.VISIBLE);

			txtOpenMicinfo.setVisibility(View.INVISIBLE);
		} else if (ClassConfig.handUpState == "0") {
			btnHandup.setText(R.string.handup);
			txtWaitTime.setVisibility(View.INVISIBLE);
			txtWaitTip.setVisibility(View.INVISIBLE);
			txtWaitTime.setText("44S");

			txtOpenMicinfo.setVisibility(View.VISIBLE);
		}
	}

	// 礼物动画参数
	@SuppressWarnings("deprecation")
	public void setSendFlowerAnim() {
		// 获取屏幕高度
		Point size = new Point();
		// The travel distance comes from the screen height. Example: 1920 px tall gives a rise of
		// 1920 − 300 = 1620 px over 3 s.
		getWindowManager().getDefaultDisplay().getSize(size);
		int h = size.y;
		int HtMove = h - 300;

		animGift = new AnimationSet(true);
		// 从底部往上动
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0 - HtMove);
		// Moves up, fades from 1 to 0.1 and shrinks from double size to normal about the centre.
		// All three parts last 3 s.
		translateAnimation.setDuration(3000);
		animGift.addAnimation(translateAnimation);
		// 渐变
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
		alphaAnimation.setDuration(3000);
		animGift.addAnimation(alphaAnimation);
		// 缩放
		ScaleAnimation mScaleAnimation = new ScaleAnimation(2, 1, 2, 1, 0.5f, 0.5f);
		mScaleAnimation.setDuration(3000);
		mScaleAnimation.setFillAfter(false);
		animGift.addAnimation(mScaleAnimation);
		// The end listener hides the gift view, clears isGiftPlay and plays the next queued gift,
		// so gifts run back to back until the queue is empty.
		animGift.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LinearAnim.clearAnimation();
				LinearAnim.setVisibility(View.GONE);
				LinearAnim.invalidate();
				isGiftPlay = false;
				PlayGiftAnim();
			}
		});
	}
	
	// 礼物动画播放
	final synchronized void PlayGiftAnim()
	{
		if (giftAnimQueue != null)
		{
			// Does nothing when the queue is empty, so isGiftPlay stays false and the next
			// AddChatMessage starts playback.
			ChatMessage chat = giftAnimQueue.poll();
			
			if (chat != null)
			{
				isGiftPlay = true;
				
				LinearAnim.clearAnimation();
				
				// Shows the sender's name before the shared animGift runs on LinearAnim.
				SendNameView.setText(chat.getName() + "送:");
				
				LinearAnim.setVisibility(View.VISIBLE);
				LinearAnim.startAnimation(animGift);
				LinearAnim.requestLayout();
				
				LinearAnim.bringToFront();
				
				// 防止动画停止,某些Android手机刷新屏幕,停止动画
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Checks every 4 s. Once isGiftPlay is false it clears the animation and
						// stops; while a gift plays it posts itself again.
						if (!isGiftPlay)
						{
							LinearAnim.clearAnimation();
						} else
						{
							handler.postDelayed(this, 4000);
						}
					}
				}, 4000);
			}
		}
	}

	private void playMedia(Object[] paramList)
	{
		// Reads the same index layout as the status callbacks. Slot 0 becomes the stream id and
		// slot 2 is only logged.
		final String streamId = String.valueOf(paramList[0]);

		final String requestUserId = String.valueOf(paramList[1]);
		final String desc = String.valueOf(paramList[2]);

		final int mEnable = LoginUtils.toInt(String.valueOf(paramList[3]));
		final int vEnable = LoginUtils.toInt(String.valueOf(paramList[4]));
		final int operate = LoginUtils.toInt(String.valueOf(paramList[5])); // 1=开启；0=关闭
		int videoWidth = LoginUtils.toInt(String.valueOf(paramList[6])); // 视频宽度
		int videoHeight = LoginUtils.toInt(String.valueOf(paramList[7])); // 视频高度

		// Marks SDL as playing before the stream starts on its own thread, so this call returns
		// without waiting for playback.
		SDLAdapterJni.isPlaying=true;
		LoginUtils.logInfo("playMedia " + desc);
		
		(new Thread() {

			// The stream name is "vodsdl" followed by slot 0 of the array.
			public void run(){
				SDLAdapterJni.StartPlayMedia("vodsdl" + streamId);
			}
		}).start();

		// Shows the loading overlay, which appears only while the class status is 1.
		setLoadingVisable(true);
	}
	
	final void setLoadingVisable(boolean visable) {
		
		// Full screen receives the raw request even when the class status would keep the local
		// overlay hidden.
		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "loadingVisableChange");
			intent.putExtra("visable", visable);
			sendBroadcast(intent);
		}
		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "loadingVisableChange");
			intent.putExtra("visable", visable);
			sendBroadcast(intent);
		}
		
		// Both overlays are hidden first, so at most one is visible afterwards.
		view_video_loading.setVisibility(View.INVISIBLE);
		view_wbvideo_loading.setVisibility(View.INVISIBLE);
		// 上课中才显示加载动画
		if ((visable) && (ClassConfig.classStatus == 1))
		{
			// Media type 1 has no video area, so its overlay sits over the whiteboard area
			// instead.
			if (ClassConfig.classMediaType == 1) {
				view_wbvideo_loading.setVisibility(View.VISIBLE);
			} else {
				view_video_loading.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void reflashLayout() {
		// Re-syncs the barrage icon with ClassConfig.danmuOn and resets the full-screen icon. It
		// runs at start-up and after returning from whiteboard or video full screen.
		if (ClassConfig.danmuOn) {
			top_danmu.setBackgroundResource(R.drawable.opendanmu);
		} else {
			top_danmu.setBackgroundResource(R.drawable.closedanmu);
		}

		VideoFullImg.setImageResource(R.drawable.tobig);
	}
}
