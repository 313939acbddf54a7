/*
 * Runs the live-classroom screen. onCreate copies the launch RoomParams into static ClassConfig
 * fields and builds the views, and InitUI ends by creating an AppRtmptHandlerServer and logging
 * in. Server callbacks come back in two ways: as messages to ServerHandler, or as local broadcasts
 * to MyReceiver. Both take a method name and an argument, find the matching public method of this
 * activity that accepts Object[] by reflection, and invoke it, so each Rtmpt* method is an entry
 * point called by name. While a full-screen video or whiteboard activity is open (fullType not
 * nofull), updates are re-sent to it by broadcast. GotoLoginActivity tears the session down and
 * leaves.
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
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.renlania.rtmptclient.AppRtmptHandlerServer;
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

/**
 * Implements OnClickListener so that one onClick dispatches every click by view id. This includes
 * buttons inside dialogs that register this activity as their listener.
 */
public class KooMainActivity extends Activity implements View.OnClickListener  {
	private static final int MSG_WB_UPDATE = 0;
	private static final String TAG = "KooMainActivity";
	private ImageView Img_LightPen, ImgMusic;
	ImageView ImgVideo;
	private TextView classLive_type, online_num;
	TextView txtWaitTime;
	private TextView txtWaitTip;
	private TextView classLive_type_main, online_num_main;
	private LinearLayout classstatus_main_lly;
	private LinearLayout exitload_ll;
	private Button btnHandup ;
	private Button top_danmu;
	private ImageView VideoFullImg,WBFullScreenImg; 
	private CheckBox chkMsgState;
	/**
	 * Measured together with nScrollWidth on the first window focus. Three quarters of it becomes
	 * the chat pager height.
	 */
	int nScrollHeight = 0;
	KooData app;
	/**
	 * Height-to-width ratio of the whiteboard area, applied in updateWhiteBoard. With a scroll
	 * width of 1080 px the whiteboard gets (int)(1080 × this) = 616 px of height.
	 */
	double  whiteBoardScale = 0.5711022272986864;
	private AlertDialog exitAlertDialog ,switchAVDialog,closeRedbagsDiaglog;
	LinearLayout barrage_layout;//弹幕
	GridView faceGridView;
	GridViewAdapter  picGridViewAdapter;
	
	private boolean isShareCourse = false;
	
	//抢红包
	private ImageView  open_redbagsbbtn, closeRedBags_preStart_iv,
	closeRedBags_result_fail_iv,closeRedBags_result_ok_iv;
	private ProgressBar open_regbagsanim;
	private FrameLayout grabredbagsfl, grabredbags_failiv,grabredbags_successfl;
	private TextView   grabBagsNum_tv, redbagdesc_tv,redbagsValidity_tv;
	
	private RedBagEntity redBagEntity;
	
	/**
	 * 判断抢红包的状态,为了改变红包布局
	 * 默认0 未抢红包，1可以抢红包 ，2正在抢红包，3抢红包成功，4抢红包失败;5红包已经被领完 
	 */
	private int grabRedBagsStatus = 0;
	/**
	 * Built in onCreate only when roomParams.p is non-empty, by joining fields 0, 1 and 2 of p
	 * with the customer and the unformatted class id using '|'. It is passed as the user-info
	 * argument of login in that path and is empty otherwise.
	 */
	String userInfoStr;
	
	/**
	 * 全屏类型
	 */
	public enum FullType {
		nofull,         //非全屏
		videofull,     //视频全屏
		whitefull;     //白板全屏
	}
	/**
	 * Set just before a full-screen activity starts and reset to nofull at the top of
	 * onActivityResult. onClick ignores every click while it is not nofull, and many notify
	 * handlers use it to choose between updating local views and broadcasting to the full-screen
	 * activity.
	 */
	public FullType fullType = FullType.nofull;

	GridViewAdapter gifGridViewAdapter; 
	GridView giftGridView; //礼物选择表
	WBImageView Img_WhiteBoard;
	VideoPlayer videoTeacher;
	LinearLayout LinearAnim;
	
	private ViewPager chatViewPager;			//聊天、举手视图
	private ChatListView chatListView;			//聊天内容列表
	private RelativeLayout sendMsg_layout;			//聊天信息发送面板
	EditText edtMesssage;						//聊天信息编辑框
	private Button btnSend ,btnSendFace, btnSendGift , btnSendPraise;	//发送按钮
	Button btnPraiseEffect;		//点赞特效按钮
	private Button btnShareCourse;
	private ChatViewAdapter chatAdapter;		//聊天内容列表适配器
	private AnimationSet animGift;
	private TextView SendNameView ; 
	private ImageView ImgFlower; 
	LinearLayout  sdlVideoPlayerId;                         //sdl视频层
	SDLSurface  sdlSurface;
	private RelativeLayout videoTopTool_layout;
	private RelativeLayout bottom_layout,tools_Whiteboard,shareCourse_layout;
	private RelativeLayout top_layout;
	private RotateAnimation rotateAnimation;
	private String teaHeadImg = "";
	private RelativeLayout shuiyinbk_layout;
	private View shuiyinLayout;  //水印
	private EditText edt_preSendMsg;
	private TextView topMiddletxt;
	private ImageView topLeftImg;
    
    private TextView userNameTextView; //教师昵称
    private TopMsgWebView topMsgTV; //公告信息
	
	private TextView zan_num; //点赞数
	private TextView tfzan_num ;
	private TextView tfuserName_teacher;//主讲教师名称
    private MusicPlayer musicPlayer = null;
	private IntentFilter filter = null;
	private MyReceiver receiver = null;
	private String teacherName = "";
	private ImageView listview_dividerbkId;
	
	private String localWebId;
	/**
	 * 我的用户ID
	 */
	private String localUserID;
	private String originalClassId;
	RoomParams roomParams;
	HandUpCountdown handUpTimer;
	private AnimatorHelper animatorUtils = new AnimatorHelper();
	private ExecutorService threadpool_WB;
	/**
	 * FIFO of non-barrage chat messages waiting for the gift animation. isGiftPlay is true while
	 * one of them is on screen, so AddChatMessage only starts the chain when it is idle.
	 */
	Queue<ChatMessage> giftAnimQueue = new LinkedList<ChatMessage>();
	boolean isGiftPlay = false;
	
	//startActivityForResult 请求码
	public static final int REQUEST_LOGIN = 1;
	public static final int REQUEST_WBFSCREEN = 2;
	public static final int REQUEST_VIDEOFSCREEN = 3;
	public static final int REQUEST_STARTVOTING = 4;
	public static final int REQUEST_SHARECOURSE = 5;
	
	private ImageView wbtrueLeftImg,wbtrueRightImg; 
	private ImageView disablePageImg;                 //禁止翻页时layout
	private FrameLayout whiteboardlayout;         //白板视图
	private FrameLayout videolayout;              //视频播放视图
	private FrameLayout teacherinfolayout;                 //老师信息
	private ImageView  switchLineImgOnVideo,switchLineImgOnWhite;
	private View view_video_loading;
	private View view_wbvideo_loading;
	View view_webview_loading;
	private TextView  txtOpenMicinfo;
	
	/**
	 * 处理本地服务的回调消息
	 */
	private ServerHandler serverHandler;
	private AppRtmptHandlerServer liveServer;
	/**
	 * 云直播的webView
	 */
	WebView webview;
	/**
	 * 切换音视频按钮
	 */
	ImageView switchAVButton;

	/**
	 * Both callbacks have empty bodies, so connecting or disconnecting this connection changes no
	 * state here.
	 */
	private ServiceConnection rtmptServerConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.widget_main_);
		// FLAG_KEEP_SCREEN_ON keeps the display from sleeping while this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		whiteBoardScale = 0.5711022272986864;
		app = KooData.getInstance();
		// Registers this activity's handler with the shared KooData instance so that code holding
		// KooData can post UPDATE_WHITEBOARD, ADD_CHATMESSAGE and similar messages to it. The
		// handler field is initialised when the object is constructed, so it is already non-null
		// here.
		app.setHanderMain(handler);
		 
		Bundle ex = getIntent().getExtras(); 
		if (ex != null) {
			// The launcher passes the whole room description as one Serializable under the key
			// "RoomParams". Its fields are copied into static ClassConfig, where the rest of the
			// code reads them.
			roomParams = (RoomParams) ex.getSerializable("RoomParams");
			if(roomParams != null) {
				ClassConfig.isDebug = roomParams.isDebug;
				ClassConfig.isLocal = roomParams.isLocal;
				ClassConfig.serverUrl = roomParams.url;
				ClassConfig.supportDomainName = roomParams.isSuportDomainName;
				ClassConfig.customer = roomParams.customer;
				// formatClassId overwrites roomParams.classId just below, so the raw id is kept
				// here. It becomes the last field of userInfoStr.
				originalClassId = roomParams.classId;
				roomParams.classId = LoginUtils.formatClassId(roomParams.classId);
				
				// A non-empty p selects the P verification path, and startLocalServer then logs in
				// with fields of p. An empty or null p falls back to the EXTR path, which reads
				// roomParams.exStr instead.
				if(roomParams.p != null && !"".equals(roomParams.p)) {
					ClassConfig.verifyType = "VERIFYTYPE_P";
					userInfoStr = LoginUtils.getField(roomParams.p, 0) + "|" + ClassConfig.customer + "|" + 
					            LoginUtils.getField(roomParams.p, 1) + "|" + LoginUtils.getField(roomParams.p, 2) + "|" + originalClassId;
				} else {
					ClassConfig.verifyType = "VERIFYTYPE_EXTR";
					userInfoStr = "";
				}
				LoginUtils.logDebug("onCreate params exparam=" + roomParams.exparam);
				LoginUtils.logDebug("onCreate params p=" + roomParams.p);
				LoginUtils.logDebug("onCreate params classid=" + roomParams.classId);
				LoginUtils.logDebug("onCreate params customer=" + roomParams.customer);
				LoginUtils.logDebug("onCreate params originalClassId=" + originalClassId);
				
				LoginUtils.logDebug("onCreate params type:live 2016083001(v1.1.0)");
				UserInfoHolder.getInstance().extraInfo = LoginUtils.parseExParam(roomParams.exparam);				
				UserInfoHolder.exParamRaw = roomParams.exparam;
				if (roomParams.isLocal) {
					ResourceUtils.showToast(KooMainActivity.this, getStringById(R.string.islocal), Toast.LENGTH_LONG);
				}
			}
		} else {
			// Launched without extras, the activity builds a throwaway room. The class id is
			// formatted from "10003". The user suffix is (int)(Math.random()×100)+100000, so it
			// lies between 100000 and 100099 and gives a name such as andlive100042.
			roomParams = new RoomParams();
			ClassConfig.verifyType = "VERIFYTYPE_EXTR";
			roomParams.classId = LoginUtils.formatClassId("10003");
			int user = (int)(Math.random() * 100) + 100000;
			//逻辑账号|手机号|用户名称|角色
			roomParams.exStr = "81|12345678910|andlive" + user + "|0";
			
			ClassConfig.verifyType = "VERIFYTYPE_EXTR";
			roomParams.p = "";
		}

		// InitUI must run before the SDL main is initialised, because InitUI creates the
		// SDLSurface and stores it in SDLAdapterJni.mSurface.
		InitUI();
		SDLAdapterJni.initSDMMain();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Views have no size before the first layout pass, so sizes are taken on the first focus
		// gain. The nScrollWidth == 0 guard makes this run once. With a 1080×1600 scroll view the
		// video area becomes 1080×810 (4:3) and the chat pager 1080×1200.
		if(hasFocus && nScrollWidth == 0) {
			nScrollWidth = vscroll_main.getWidth();
			nScrollHeight = vscroll_main.getHeight();
			videolayout.setLayoutParams(new LinearLayout.LayoutParams(nScrollWidth, (int)(nScrollWidth*3.0/4.0)));
			updateWhiteBoard();
			chatViewPager.getLayoutParams().width = nScrollWidth;
			chatViewPager.getLayoutParams().height = nScrollHeight*3/4;
			chatViewPager.requestLayout();
		}
	}
	
	/**
	 * Takes a View visibility constant rather than a boolean. When the video is hidden, the
	 * full-screen icon is hidden and the audio/video switch button is re-anchored above a
	 * placeholder view. Otherwise it sits above the visible full-screen icon. addRule replaces any
	 * earlier ABOVE rule.
	 */
	final void setVideoFullImgStatus(int videotopvisa) {
		if ((videotopvisa == View.INVISIBLE || videotopvisa == View.GONE)) {
			VideoFullImg.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)switchAVButton.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ABOVE,R.id.hidenfortopTools_changeVideo);
			switchAVButton.setLayoutParams(layoutParams);
		} else {
			VideoFullImg.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)switchAVButton.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ABOVE,R.id.topTools_changeVideo);
			switchAVButton.setLayoutParams(layoutParams);
		}
	}

	
	/**
	 * Zero means the scroll view has not been measured yet. onWindowFocusChanged relies on this to
	 * size the layout exactly once.
	 */
	int nScrollWidth = 0;
	/**
	 * Runs on the thread that created it, the UI thread when startLocalServer is called from
	 * InitUI. Server callbacks delivered here can therefore touch views directly.
	 */
	class ServerHandler extends Handler{
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Only this one message code carries a reflective call; any other code is ignored.
			if (msg.what == 65552)
			{
				Bundle bundle = msg.getData();
				String method = bundle.getString("method");
				try{
					Method m;											
					// getMethod finds only public methods, so every callback target must stay
					// public and take a single Object[] parameter. The bundle's "param" is passed
					// as that one argument, so at run time it must be an Object[] (or null). Any
					// failure, including an exception thrown inside the target, is caught and only
					// logged.
					m = KooMainActivity.this.getClass().getMethod(method, new Class[]{Object[].class});
					Serializable param = bundle.getSerializable("param");					
					m.invoke(KooMainActivity.this, param);
				}catch (Exception e) {
					 Logger.log(Logger.LogLevel.error, Logger.ERROR_TAG, "MyReceiver[onReceive] : " + method + " : "+ e.getMessage());
				}
			}
		}
	}
	
	
	/**
	 * Binds every view, wires the adapters and listeners, sets up the SDL surface, registers the
	 * local broadcast receiver and sets initial states. Red-bag views and static session data are
	 * initialised next, and the login is started last, once every view the callbacks touch exists.
	 */
	public void InitUI(){
		//第一层
		topLeftImg = (ImageView) findViewById(R.id.topbar_left);
		topMiddletxt = (TextView) findViewById(R.id.topbar_middle);
		top_danmu = (Button) findViewById(R.id.topbar_right);
		//第二层
		vscroll_main = (ScrollViewX) findViewById(R.id.vscroll_main);
		videolayout = (FrameLayout) findViewById(R.id.video_layout);
		// The video, teacher-info and status bar areas start hidden. updateClassType shows the
		// ones the class media type needs.
		videolayout.setVisibility(View.GONE);
		whiteboardlayout = (FrameLayout) findViewById(R.id.whiteboard_layout);
		teacherinfolayout = (FrameLayout) findViewById(R.id.teacherinfo_layout);
		teacherinfolayout.setVisibility(View.GONE);
		ImgVideo = (ImageView) findViewById(R.id.ImgView_Video);
		ImgMusic = (ImageView) findViewById(R.id.ImgView_Music);
		LinearAnim = (LinearLayout) findViewById(R.id.Img_FlowerAnim);
		SendNameView = (TextView) findViewById(R.id.sendNameId);
		ImgFlower = (ImageView) findViewById(R.id.Img_Flower);
		videoTeacher = (VideoPlayer) findViewById(R.id.VideoPlayerId);
		Img_WhiteBoard = (WBImageView)findViewById(R.id.Img_whiteboard);
		Img_LightPen = (ImageView) findViewById(R.id.Img_LightPen);
		classLive_type = (TextView) findViewById(R.id.classLive_type);
		online_num = (TextView) findViewById(R.id.online_num);
		//右下提供的一个按钮可用来实现全屏
		WBFullScreenImg = (ImageView) findViewById(R.id.wb_FullScreenBtn);
		WBFullScreenImg.setImageResource(R.drawable.tobig);
		Img_WhiteBoard.pageIndicator = (TextView) findViewById(R.id.wb_shuye);
		switchAVButton = (ImageView) findViewById(R.id.switchAV_btn);
		
		classstatus_main_lly = (LinearLayout)findViewById(R.id.classstatus_main);
		classstatus_main_lly.setVisibility(View.GONE);
		classLive_type_main = (TextView) findViewById(R.id.classLive_typemain);
		online_num_main = (TextView) findViewById(R.id.online_nummain);
		
		exitload_ll = (LinearLayout)findViewById(R.id.exitload_ll);
		exitload_ll.setVisibility(View.GONE);

		
		//挂载视频加载界面
		view_video_loading = findViewById(R.id.id_include_video);
		view_video_loading.setVisibility(View.INVISIBLE);
		// Replacing the layout id with a fixed number means no onClick branch matches this view. A
		// tap on the loading overlay therefore only runs the red-bag check and hideBottomView.
		view_video_loading.setId(0x123444);
		
		view_wbvideo_loading = findViewById(R.id.id_wbinclude_video);
		view_wbvideo_loading.setVisibility(View.INVISIBLE);
		view_wbvideo_loading.setId(0x123445);
		
		view_webview_loading = findViewById(R.id.id_include_webview);
		view_webview_loading.setVisibility(View.INVISIBLE);
		
		
		//聊天、举手界面
		chatViewPager = (ViewPager)findViewById(R.id.viewpager_chat);
		// The chat pager background is decoded from a bundled image path by
		// ResourceUtils.loadBitmap.
		chatViewPager.setBackgroundDrawable(new BitmapDrawable(getResources(), ResourceUtils.loadBitmap(this, "pic/chatlist_bk.png")));
		LinearLayout page_status_line = (LinearLayout)findViewById(R.id.line_pagestatus);
		ViewPagerAdapter pgAdapter = new ViewPagerAdapter(this);
		LayoutInflater inflater = getLayoutInflater();
		View chatLayout = inflater.inflate(R.layout.chat_layout_, null);
		// Page 0 is the chat list and page 1 is the hand-up panel. The ViewPagerChangeListener
		// below is built for these two pages and drives the page status line.
		pgAdapter.addView(chatLayout, 0);
		View raiseHand = inflater.inflate(R.layout.handup_layout_, null);
		pgAdapter.addView(raiseHand, 1);
		chatViewPager.setAdapter(pgAdapter);
		//聊天复选框
		chkMsgState = (CheckBox) chatLayout.findViewById(R.id.chk_msgState);
		//聊天列表
		chatListView = (ChatListView)chatLayout.findViewById(R.id.listview_chat);
		chatListView.setParentVscroll(vscroll_main);
		chatAdapter = new ChatViewAdapter(this); 
		//聊天列表初始化
		TextView textView1 = new TextView(this);
		// A 1 px header and footer are added before setAdapter. ListView accepts headers only
		// before the adapter is set on older platform versions.
		textView1.setHeight(1);
		chatListView.addHeaderView(textView1);
		TextView textView = new TextView(this);
		textView.setHeight(1);
		chatListView.addFooterView(textView);
		chatListView.setAdapter(chatAdapter);
		//举手相关
		btnHandup = (Button) raiseHand.findViewById(R.id.btn_handup);
		txtWaitTip = (TextView) raiseHand.findViewById(R.id.txt_waiting);
		txtWaitTime = (TextView) raiseHand.findViewById(R.id.txt_handInfo);
		txtWaitTime.setText("");
		txtOpenMicinfo = (TextView) raiseHand.findViewById(R.id.txt_openMicinfo);
		txtOpenMicinfo.setText(R.string.openMicInfo);
		
		tools_Whiteboard = (RelativeLayout)findViewById(R.id.topTools_Whiteboard1);
		shareCourse_layout = (RelativeLayout) findViewById(R.id.lay_shareCourse);
		btnShareCourse = (Button) findViewById(R.id.btn_shareCourse);
		// The share button is hidden when no share activity class was supplied, and the click
		// branch repeats this null check.
		if(roomParams.shareActivity == null) {	
			btnShareCourse.setVisibility(View.GONE);
		}
		edt_preSendMsg = (EditText) findViewById(R.id.edt_preSendMsg);
		// The pre-send box cannot take focus, so a tap only reaches onClick, which opens the real
		// input panel if the user may chat.
		edt_preSendMsg.setFocusable(false);
		btnSendPraise = (Button) findViewById(R.id.btn_sendparise);
		sendMsg_layout = (RelativeLayout)findViewById(R.id.lay_sendMessage);
		btnSendFace = (Button) findViewById(R.id.btn_sendFace);
		btnSendGift = (Button) findViewById(R.id.btn_sendGift);
		btnSend = (Button)findViewById(R.id.btn_sendMsg);
		edtMesssage = (EditText) findViewById(R.id.edt_sendMsg);
		btnPraiseEffect = (Button) findViewById(R.id.btn_praiseEffect);
		//弹幕
		barrage_layout = (LinearLayout) findViewById(R.id.Barrage_layout);		
		//SDL视频
		sdlSurface = new SDLSurface(getApplicationContext());
		sdlSurface.setId(0x1234321); 
		sdlVideoPlayerId = (LinearLayout)findViewById(R.id.SDLVideoPlayerId);
		sdlVideoPlayerId.addView(sdlSurface);
		SDLAdapterJni.mSurface = sdlSurface;
		//两个表情Grid
		faceGridView = (GridView) findViewById(R.id.face_gridview);
		// Each grid reads its item list from a bundled list file. The third argument is true only
		// for the gift grid.
		picGridViewAdapter = new GridViewAdapter(this, "face/list.txt", false);
		faceGridView.setAdapter(picGridViewAdapter);
		giftGridView = (GridView) findViewById(R.id.gift_gridview);
		gifGridViewAdapter = new GridViewAdapter(this, "gif/list.txt", true);
		giftGridView.setAdapter(gifGridViewAdapter);
		
		videoTopTool_layout = (RelativeLayout)findViewById(R.id.topTools_Video);
		videoTopTool_layout.setVisibility(View.INVISIBLE);
		VideoFullImg = (ImageView) findViewById(R.id.topTools_changeVideo);
		VideoFullImg.setImageResource(R.drawable.tobig);
		setVideoFullImgStatus(View.INVISIBLE);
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
		
		shuiyinbk_layout = (RelativeLayout)findViewById(R.id.shuiyinbk_layout);
		shuiyinLayout = inflater.inflate(R.layout.shuiyin_layout_, null);
		// The watermark starts fully transparent. It only appears when animatorUtils.showWatermark
		// runs after a class-status callback.
		shuiyinLayout.setAlpha(0);
		shuiyinbk_layout.addView(shuiyinLayout);
		
		topMsgTV = (TopMsgWebView) chatLayout.findViewById(R.id.topMsgId);
		topMsgTV.setVisibility(View.GONE);
		topMsgTV.getSettings().setDefaultTextEncodingName("utf-8");
		topMsgTV.setBackgroundColor(Color.TRANSPARENT);
		topMsgTV.setParentVscroll(vscroll_main);
		WebSettings setting = topMsgTV.getSettings();
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		webview = (WebView) findViewById(R.id.webViewId); 
		((WebView)findViewById(R.id.webViewId)).getSettings().setJavaScriptEnabled(true);
		((WebView)findViewById(R.id.webViewId)).getSettings().setSupportZoom(true);
		((WebView)findViewById(R.id.webViewId)).getSettings().setUseWideViewPort(true);
		((WebView)findViewById(R.id.webViewId)).getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		((WebView)findViewById(R.id.webViewId)).getSettings().setLoadWithOverviewMode(true);
		((WebView)findViewById(R.id.webViewId)).setVisibility(View.GONE);
		
		listview_dividerbkId = (ImageView) chatLayout.findViewById(R.id.listview_dividerbkId);
		
		wbtrueLeftImg = (ImageView) findViewById(R.id.wbtrueLeft_icon); 
		wbtrueRightImg = (ImageView) findViewById(R.id.wbtrueRight_icon);
		wbtrueLeftImg.setVisibility(View.INVISIBLE);
		wbtrueRightImg.setVisibility(View.INVISIBLE);
		
		disablePageImg = (ImageView) findViewById(R.id.disablePage_img);
		disablePageImg.setVisibility(View.INVISIBLE);
		
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		
		topLeftImg.setOnClickListener(this);
		videoTeacher.setOnClickListener(this);
		Img_WhiteBoard.setOnClickListener(this);
		btnShareCourse.setOnClickListener(this);
		edt_preSendMsg.setOnClickListener(this);
		btnSendPraise.setOnClickListener(this);
		btnSendFace.setOnClickListener(this);
		btnSendGift.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		VideoFullImg.setOnClickListener(this);
		top_danmu.setOnClickListener(this);
		WBFullScreenImg.setOnClickListener(this);
		
		chkMsgState.setOnClickListener(this);
		btnHandup.setOnClickListener(this);
		wbtrueLeftImg.setOnClickListener(this);
		wbtrueRightImg.setOnClickListener(this);
		edtMesssage.setOnClickListener(this);
		ImgVideo.setOnClickListener(this);
		topMsgTV.setOnClickListener(this);
		view_video_loading.setOnClickListener(this);
		view_wbvideo_loading.setOnClickListener(this);
		switchLineImgOnWhite.setOnClickListener(this);
		switchLineImgOnVideo.setOnClickListener(this);
		switchAVButton.setOnClickListener(this);
		
		chatViewPager.setOnPageChangeListener(new ViewPagerChangeListener(this, page_status_line, 2));
		chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		faceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Appends the chosen face as a spannable to whatever is already typed, so several
				// faces and text can be combined before sending.
				edtMesssage.append(FaceTextUtils.toSpannable(KooMainActivity.this, picGridViewAdapter.getImgSrc1(position)));	
			}
		});
		
		giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//判断能否发送礼物
				if (ResourceUtils.isMuted(KooMainActivity.this, UserInfoHolder.chatPermission)) {
					return;
				}
				app.getService().ClientInvokeSendMsg(FaceTextUtils.toGiftMessage(gifGridViewAdapter.getImgSrc1(position)), 1);
			}
		});
				
		// A new AdapterJni is stored in KooData here. GotoLoginActivity and onDestroy both release
		// it, and many callbacks reach it through app.getAvJni().
		app.setAvJni(new AdapterJni());
		musicPlayer = new MusicPlayer();
		// Spins the music icon one full turn every 3000 ms around its centre, at constant speed
		// and without end, until RtmptNotifyPlayMusic clears the animation.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setStartOffset(0);
		rotateAnimation.setDuration(3000);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		receiver = new MyReceiver();
		filter = new IntentFilter();
		filter.addAction("com.koo.appservercallback");
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app with
		// action "com.koo.appservercallback" reach MyReceiver. onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		
		setSendFlowerAnim();
		reflashLayout();
		// Starts as not live. UpdateClassState may still switch to AUDIO or AVIDEO if
		// SessionManager already holds a teacher who is publishing.
		UpdateClassState(ClassState.NOLIVING);		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Portrait is recorded when the default display is taller than it is wide, for example
		// 1080×1920.
		if (dm.widthPixels < dm.heightPixels) {
			ResourceUtils.setPortrait(this, true);
		} else {
			ResourceUtils.setPortrait(this, false);
		}
		
		
		topMsgTV.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				if (url != null && url.contains("class://")) {
					onBackPressed();
				}
				return true;    
			}
		});
		webview.setWebViewClient(new WebViewClient(){
			//第一次进入web页面时onPageFinished调用两次
			boolean firstLoaded = false;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				System.out.println("testBug shouldOverrideUrlLoading:" + url);
				if (url != null && url.contains("class://")) {
					onBackPressed();
				}
				return true;    
			}
			
			@Override
			public void onPageFinished(WebView view, String url){				
				// Only calls after the first one show the WebView and update the loading overlay.
				if (firstLoaded == true) {
					System.out.println("testBug onPageFinished:" + url);
					webview.setVisibility(View.VISIBLE);
					if (webview == null || webview.getVisibility() != View.VISIBLE) {
						view_webview_loading.setVisibility(View.VISIBLE);
					} else {
						view_webview_loading.setVisibility(View.INVISIBLE);
					}
					System.out.println("testBug visable:" + view_webview_loading.getVisibility());
				}
				firstLoaded = true;
			}
		});
		initRedBagsView();
		initData();
		
		
		startLocalServer();
		System.out.println("testBug initUI over");
	}
	
	/**
	 * Resets the static class configuration for a new session. It starts MessageCacheManager with
	 * this activity's handler and sets the initial whiteboard page id before any server callback
	 * can arrive.
	 */
	private void initData() {
		ClassConfig.initDone = false;
		ClassConfig.roomType = 4;
		ClassConfig.streamMode = 0;
		ClassConfig.deviceType = 0;
		MessageCacheManager.getInstance().init(this,handler);
		app.setWBPageID("00010001");
		
		System.out.println("version:2016083001(v1.1.0)");
	}


	/**
	 * Creates the local server and hands it the ServerHandler, which turns its callbacks into
	 * reflective calls on this activity. Storing it in KooData makes app.getService() work
	 * everywhere else.
	 */
	private void startLocalServer() {
		liveServer = new AppRtmptHandlerServer();
		serverHandler = new ServerHandler();
		liveServer.setHandler(serverHandler);
		app.setService(liveServer);
		
		// verifyType is compared with ==, so it must only ever be set from these same string
		// literals. For EXTR, with exStr laid out as account|phone|name|role as written in
		// onCreate, the role goes to extraInfo and login receives phone, name and account. For P,
		// other fields of p are used and userInfoStr is added.
		if(ClassConfig.verifyType == "VERIFYTYPE_EXTR") {
			ClassConfig.extraInfo = LoginUtils.getField(roomParams.exStr, 3);
			app.getService().login(
					roomParams.classId,
					LoginUtils.getField(roomParams.exStr, 1),
					LoginUtils.getField(roomParams.exStr, 2),
					"0",
					LoginUtils.getField(roomParams.exStr, 0),
					"",
					this);
		} else {
			ClassConfig.extraInfo = LoginUtils.getField(roomParams.p, 4);
			app.getService().login(
					roomParams.classId,
					LoginUtils.getField(roomParams.p, 2),
					LoginUtils.getField(roomParams.p, 3),
					"0",
					LoginUtils.getField(roomParams.p, 0),
					userInfoStr,
					this);
		}
		// Puts the login animation into the barrage area while the login is in progress.
		ResourceUtils.showLayout(this, barrage_layout, R.layout.login_anim_layout_);
	}
	
	/**
	 * Binds the red-bag views and sends all their clicks through onClick to revokRedBagsEvent.
	 * Everything starts in status 0 (no red bag shown).
	 */
	private void initRedBagsView() {
		grabredbagsfl = (FrameLayout)findViewById(R.id.grabredbags_fl);
		open_redbagsbbtn = (ImageView)findViewById(R.id.open_redbags_iv);
		open_regbagsanim = (ProgressBar)findViewById(R.id.openredbags_anim);
		grabredbags_failiv = (FrameLayout)findViewById(R.id.grabredbags_fail_iv);
		grabredbags_successfl = (FrameLayout)findViewById(R.id.grabredbags_successfl);
		
		grabBagsNum_tv = (TextView)findViewById(R.id.youhuijuannum_tv);
		redbagdesc_tv = (TextView)findViewById(R.id.redbagdesc_tv);
		redbagsValidity_tv =  (TextView)findViewById(R.id.redbagsValidity_tv);
		closeRedBags_preStart_iv = (ImageView)findViewById(R.id.closeRedBags_preStart_iv);
		
		closeRedBags_result_fail_iv = (ImageView)findViewById(R.id.closeRedBags_result_fail_iv);
		closeRedBags_result_ok_iv = (ImageView)findViewById(R.id.closeRedBags_result_ok_iv);
		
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
		
		Map<String,String> re = new HashMap<String,String>();
		re.put("status", "1");
		Object[] params = new Object[1];
		params[0] = re;
		Log.d(TAG, "initRedBagsView: RtmptNotifyeLuckyMoneyBC");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.log(Logger.LogLevel.verbose, Logger.MAIN_TAG, "onStart...");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("testBug onStop...");
		Logger.log(Logger.LogLevel.verbose, Logger.MAIN_TAG, "onStop...");
		// Leaving the screen ends the session unless a full-screen, share or voting activity is in
		// front. Those set fullType or isShareCourse before they start.
		if (!isWBFullScreen() && !isVideoFullScreen() && !isShareCourse ) {
			GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
		}
	}
	
	/**
	 * Stops playback and sends a hand-down request while the service still exists, then logs out.
	 * It clears chat, gifts, barrage, documents and whiteboard, and sets the result code to
	 * classStatus.ordinal(). In full screen it only broadcasts "exit" to that activity; otherwise
	 * it finishes this one.
	 */
	final void GotoLoginActivity(RoomUtils.ClassStatus classStatus){
		ResourceUtils.hideLoading();
		System.out.println("testBug GotoLoginActivity...");
		UserInfoHolder.exParamRaw = null;
		SDLAdapterJni.isPlaying = false;
		musicPlayer.stop();
		// Must come before ClientInvokeLogOut, because lowering a raised hand sends a request
		// through the service.
		giveUpHandUp();
		if (app.getAvJni() != null) {
			app.getAvJni().releaseJni();
		}
		if (app.getService() != null) {
			app.getService().ClientInvokeLogOut();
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
		DocsList.getInstance().clear();
		DocsList.getInstance().release();
		
		if (Img_WhiteBoard != null) {
			Img_WhiteBoard.clearShapeViews();
			Img_WhiteBoard.setImageResource(R.drawable.whiteboard);
		}
		
		txtOpenMicinfo.setText(R.string.openMicInfo);
		btnHandup.setBackgroundResource(R.xml.bluebutton2);
		btnHandup.setEnabled(true);
		Intent data=new Intent();
		//返回数据
		setResult(classStatus.ordinal(), data);
		SDLAdapterJni.destoryLiveSDLMain();
		
		if (fullType == FullType.videofull) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		} else if(fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		} else {
			finish();
			System.out.println("testBug GotoLoginActivity... -> finish");
		}
	}
	
	/**
	 * 播放队列中的下一个礼物动画
	 */
	final synchronized void PlayGiftAnim() {
		if (giftAnimQueue != null) {
			ChatMessage message = giftAnimQueue.poll();
			if (message != null) {
				isGiftPlay = true;
				LinearAnim.clearAnimation();
				SendNameView.setText(message.getUserName() + "送:");
				LinearAnim.setVisibility(View.VISIBLE);
				LinearAnim.startAnimation(animGift);
				LinearAnim.requestLayout();
				LinearAnim.bringToFront();
				handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						isGiftPlay = false;
						PlayGiftAnim();
					}
				}, 4000L);
			}
		}
	}
	
	/**
	 * Every message is added to the list and the list scrolls to its end. Only when bShowEffect is
	 * true does a barrage message go to the barrage layer (if danmu is on), and any other message
	 * is queued for the gift animation.
	 */
	public synchronized void AddChatMessage(final ChatMessage message, boolean bShowEffect) {
		chatAdapter.addMessage(message, false);
		chatListView.setSelection(chatAdapter.getCount());
		if (bShowEffect) {
			if (message.isBarrage() && ClassConfig.danmuEnabled) {
				// addBarrageMsg creates and adds views, so it is posted to the UI thread in case
				// this synchronized method is called from another thread.
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						addBarrageMsg(message.getContent(), 0);
					}
				});
			} else if (!message.isBarrage() && giftAnimQueue != null) {
				giftAnimQueue.offer(message);
				if (!isGiftPlay) {
					PlayGiftAnim();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("testBug onDestroy...");
		ImgVideo.clearAnimation();
		rotateAnimation = null;		
		chatAdapter.clearAllMessage();
		if (app.getService() != null) {
			app.getService().ClientInvokeLogOut();
		}
		app.setService(null);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		musicPlayer.stop();
		app.getAvJni().releaseJni();
		if (exitAlertDialog != null) {
			exitAlertDialog.cancel();
		}
		if (animatorUtils != null) {
			animatorUtils.release();
		}
		SDLAdapterJni.destoryLiveSDLMain();
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if (isShareCourse) {
			refreashSDLVideo();
		}
		isShareCourse = false;
	}
	
	/**
	 * Removes the surface and adds it back to its container, pauses SDL, then resumes it after
	 * InvokeNameMap.refreshDelay ms so the native side can pick up the new surface.
	 */
	private void refreashSDLVideo() {
		sdlVideoPlayerId.removeAllViews();
		sdlVideoPlayerId.addView(sdlSurface);
		SDLAdapterJni.handlePause();
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				SDLAdapterJni.handleResume();
			}
		}, InvokeNameMap.refreshDelay);
	}
	
	/**
	 * Does the same reflective dispatch as ServerHandler, but for local broadcasts. The method
	 * name comes from the "method" extra and the single Object[] argument from "param". A
	 * broadcast without extras, or with an unknown name, raises an exception that is caught and
	 * logged.
	 */
	public class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String method = intent.getStringExtra("method");
			try{
				Method m;											
				m = KooMainActivity.this.getClass().getMethod(method, new Class[]{Object[].class});
				Object param = bundle.get("param");
				m.invoke(KooMainActivity.this, param);
			}catch (Exception e) {
				 Logger.log(Logger.LogLevel.error, Logger.ERROR_TAG, "MyReceiver[onReceive] : " + method + " : "+ e.getMessage());
			}
		}
	}
	
	/**
	 * The last on-screen laser pen position in pixels. The next pen animation starts from here.
	 */
	private Point prePt = new Point();

	
	/**
	 * Gives each barrage line a top margin that grows 15 dp per line and wraps back to 15 dp near
	 * the bottom. With a 120 dp layout, starting from 20, the margins are 35, 50, 65, 80, 95, then
	 * 15, 30 and so on. The result is converted back to pixels.
	 */
	final int getBarrageTop() {
		int nHeight = ResourceUtils.pxToDp(KooMainActivity.this, barrage_layout.getHeight());
		if (curBarrageTop >= nHeight - 30) {
			curBarrageTop = 15;
		} else {
			curBarrageTop += 15;
		}
		
		return ResourceUtils.dpToPx(KooMainActivity.this, curBarrageTop);
	}

	@Override
	public void onClick(View v) {
		// While a full-screen activity is open, clicks on this screen are ignored.
		if (fullType != FullType.nofull) {
			return;
		}
		int viewid = v.getId();
		if (viewid == R.id.topbar_left) {
			// The dialog's two buttons use this activity as their listener, so their clicks come
			// back to the branches below.
			exitAlertDialog = new AlertDialog.Builder(KooMainActivity.this, R.style.logindialog).create();
            exitAlertDialog.show();
            Window window = exitAlertDialog.getWindow();
            window.setContentView(R.layout.dialogexits_layout_);
            TextView cancel = (TextView) window.findViewById(R.id.cancelexitclass_btn);
            TextView exit = (TextView) window.findViewById(R.id.exitclass_btn);
            cancel.setOnClickListener(this);
            exit.setOnClickListener(this);
		}
		else if (viewid == R.id.cancelexitclass_btn) {
			if(exitAlertDialog != null)
				exitAlertDialog.cancel();
		} else if (viewid == R.id.exitclass_btn) {
			if(exitAlertDialog != null)
				exitAlertDialog.cancel();
			exitload_ll.setVisibility(View.VISIBLE);
			// The 100 ms delay lets the exit overlay draw before teardown starts. The return skips
			// hideBottomView and the red-bag check.
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
				}
			}, 100);
			return;
		}
		else if (viewid == R.id.topTools_changeVideo) {  //小屏videoFullImg点击变换
			// Full screen is refused while ClassConfig.switching is set. The scroll position is
			// saved, and fullType is set before the activity starts so onStop does not end the
			// session. The SDL container is handed to the new activity through KooData.
			if (!ClassConfig.switching) {
				LoginUtils.prepareFullScreen();
				nScrollPos = vscroll_main.getScrollY();
				fullType = FullType.videofull;
				app.getAvJni().playerAttached = true;
				ClassConfig.inFullScreen = false;
				Intent intent = new Intent(KooMainActivity.this, KooVideoFullSActivity.class);
				intent.putExtra("UserName", teacherName);
				intent.putExtra("visable", view_video_loading.getVisibility() == View.VISIBLE ? true : false);
				app.setSdlVideoPlayerId(sdlVideoPlayerId);
				startActivityForResult(intent, REQUEST_VIDEOFSCREEN);
			}
		} else if (viewid == R.id.topTools_Video) {
			// 不做处理
		} else if (viewid == R.id.VideoPlayerId) {      //双击全屏，单击时toplayout隐藏 则显示， 显示 则隐藏
			// Two taps within 300 ms count as a double tap and act like the full-screen icon. A
			// single tap toggles the video toolbar.
			if (ResourceUtils.checkFrequency("KooMainVideoPlayerId", 300, true)) {
				onClick(VideoFullImg); 
				return;
			} else {
				if (videoTopTool_layout.getVisibility() == View.VISIBLE) {
					videoTopTool_layout.setVisibility(View.INVISIBLE);
					switchLineImgOnVideo.setVisibility(View.INVISIBLE);
				} else {
					// The line-switch button is offered on the video for media types 0, 2 and 3.
					// The whiteboard branch offers it only for type 1, the no-video type.
					if (ClassConfig.classMediaType == 2 || ClassConfig.classMediaType == 3 || ClassConfig.classMediaType == 0) {
						switchLineImgOnVideo.setVisibility(View.VISIBLE);
					}
					videoTopTool_layout.setVisibility(View.VISIBLE);
				}
			}
		} else if (viewid == R.id.ImgView_Video) {
			if (videoTopTool_layout.getVisibility() == View.VISIBLE) {
				videoTopTool_layout.setVisibility(View.INVISIBLE);
				switchLineImgOnVideo.setVisibility(View.INVISIBLE);
			} else {
				if (ClassConfig.classMediaType == 2 || ClassConfig.classMediaType == 3 || ClassConfig.classMediaType == 0) {
					switchLineImgOnVideo.setVisibility(View.VISIBLE);
				}
				videoTopTool_layout.setVisibility(View.VISIBLE);
			}
		} else if (viewid == R.id.Img_whiteboard) {       //白板Img点击，双击全屏
			if (ResourceUtils.checkFrequency("KooMainWhiteboard", 300, true)) {
				onClick(WBFullScreenImg);
				return;
			} else {
				if (tools_Whiteboard.getVisibility() == View.VISIBLE) {
					tools_Whiteboard.setVisibility(View.INVISIBLE);
					switchLineImgOnWhite.setVisibility(View.INVISIBLE);
				} else {
					if (ClassConfig.classMediaType == 1) {
						switchLineImgOnWhite.setVisibility(View.VISIBLE);
					}
					tools_Whiteboard.setVisibility(View.VISIBLE);
				}
			}
		} else if (viewid == R.id.wb_FullScreenBtn) {//白板全屏
			if (!ClassConfig.switching) {
				LoginUtils.prepareFullScreen();
				nScrollPos = vscroll_main.getScrollY();
				tools_Whiteboard.setVisibility(View.INVISIBLE);
				fullType = FullType.whitefull;
				app.getAvJni().playerAttached = true;
				ClassConfig.inFullScreen = false;
				Intent intent = new Intent(KooMainActivity.this, KooWhiteBFullSActivity.class);
				intent.putExtra("UserName", teacherName);
				// The loading state passed on is taken from whichever overlay is in use: the
				// whiteboard one for media type 1, the video one otherwise.
				if (ClassConfig.classMediaType == 1) {
					intent.putExtra("visable", view_wbvideo_loading.getVisibility() == View.VISIBLE ? true : false);
				} else {
					intent.putExtra("visable", view_video_loading.getVisibility() == View.VISIBLE ? true : false);
				}
				startActivityForResult(intent, REQUEST_WBFSCREEN);
			}
		} 
		else if (viewid == R.id.btn_shareCourse) {//分享课程
			if(roomParams.shareActivity == null) {
				return;
			}
			// isShareCourse stops onStop from logging out while the share activity covers this
			// one. onResume clears it and reattaches video.
			nScrollPos = vscroll_main.getScrollY();
			isShareCourse = true;
			Intent intent = new Intent(this, roomParams.shareActivity);
			Bundle bundle = new Bundle();
			bundle.putSerializable("RoomParams", roomParams);
			intent.putExtra("teaHeadImg", teaHeadImg);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_SHARECOURSE);
		}
		else if (viewid == R.id.edt_preSendMsg) {    //有发言权限时打开输入面板
			// Only users allowed to chat get the input panel. The share bar is hidden so the panel
			// takes its place, the chat list scrolls to the end and the keyboard opens. The return
			// keeps hideBottomView from closing the panel again.
			if (!ResourceUtils.isMuted(this, UserInfoHolder.chatPermission)) {
				shareCourse_layout.setVisibility(View.GONE);
				sendMsg_layout.setVisibility(View.VISIBLE);
				vscroll_main.fullScroll(View.FOCUS_DOWN);
				chatListView.setSelection(chatAdapter.getCount());
				edtMesssage.requestFocus();
				ResourceUtils.setKeyboardVisible(edtMesssage, true);
			}
			return;
		} else if (viewid == R.id.btn_sendparise) {	//点赞
			// Praise also needs chat permission, and a missing service is skipped rather than
			// called.
			if (ResourceUtils.isMuted(this, UserInfoHolder.chatPermission)) {
				return;
			}
			if (app.getService() != null) {
				app.getService().ClientInvokeSendPraiseFun();
			}
		} else if (viewid == R.id.btn_sendFace) {//显示表情
			if (!ResourceUtils.isMuted(this, UserInfoHolder.chatPermission)) {
				if (faceGridView.getVisibility() == View.VISIBLE) {
					faceGridView.setVisibility(View.GONE);
					ResourceUtils.setKeyboardVisible(edtMesssage, true);
				} else {
					if (giftGridView.getVisibility() == View.VISIBLE) {
						giftGridView.setVisibility(View.GONE);
					}
					// The keyboard is hidden first and the grid appears 100 ms later. Returning
					// early keeps hideBottomView from hiding the grid again.
					ResourceUtils.setKeyboardVisible(edtMesssage, false);
					
					// 输入法关闭后再显示表情
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							faceGridView.setVisibility(View.VISIBLE);
						}
					}, 100);
				}
			}
			return;
		} else if (viewid == R.id.btn_sendGift) {  //显示礼物
			if (!ResourceUtils.isMuted(this, UserInfoHolder.chatPermission)) {
				if (giftGridView.getVisibility() == View.VISIBLE) {
					giftGridView.setVisibility(View.GONE);
					ResourceUtils.setKeyboardVisible(edtMesssage, true);
				} else {
					if (faceGridView.getVisibility() == View.VISIBLE) {
						faceGridView.setVisibility(View.GONE);
					}
					ResourceUtils.setKeyboardVisible(edtMesssage, false);
					
					// 输入法关闭后再显示礼物
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							giftGridView.setVisibility(View.VISIBLE);
						}
					}, 100);
				}
			}
			return;
		} else if (viewid == R.id.edt_sendMsg) {
			if (!ResourceUtils.isMuted(this, UserInfoHolder.chatPermission)) {
				if (faceGridView.getVisibility() == View.VISIBLE) {
					faceGridView.setVisibility(View.GONE);
				}
				if (giftGridView.getVisibility() == View.VISIBLE) {
					giftGridView.setVisibility(View.GONE);
				}
				ResourceUtils.setKeyboardVisible(edtMesssage, true);
			}
			return;
		} else if (viewid == R.id.btn_sendMsg) {

			// At most one send per 2000 ms; a faster press only shows a toast.
			if (ResourceUtils.checkFrequency("btn_sendMsg", 2000, false)) {
				ResourceUtils.showToast(this, getStringById(R.string.sendmsgfrequent), Toast.LENGTH_LONG);
				return;
			}
	
			String strMessage = edtMesssage.getText().toString();
			// Length is counted by FaceTextUtils.countChars. Zero and anything over 200 are
			// refused with a toast, so text counting 201 is rejected and 200 is sent. The box is
			// cleared and the text is encoded before sending as type 1.
			int nLength = FaceTextUtils.countChars(strMessage);
			
			if (nLength == 0) {
				ResourceUtils.showToast(this, getStringById(R.string.sendnullmsg), Toast.LENGTH_LONG);
				return;
			} else if (nLength > 200){
				ResourceUtils.showToast(this, getStringById(R.string.sendmoremsg), Toast.LENGTH_LONG);
				return ;
			}
			
			edtMesssage.setText("");
			if (!strMessage.isEmpty()) {
				String chatmsg = FaceTextUtils.encodeMessage(strMessage);	
				app.getService().ClientInvokeSend(chatmsg, 1);
			}
			
			// Switches back to the chat page so the sender sees the echoed message.
			chatViewPager.setCurrentItem(0);
		} else if (viewid == R.id.topbar_right) {
			switchDanmu(!ClassConfig.danmuEnabled);
		} else if (viewid == R.id.chk_msgState) {//选择教师消息
			
			// Checking the box switches the list to the teacher-only filter, as the toast states,
			// and unchecking shows all messages. Either way the list scrolls to its end.
			if (chkMsgState.isChecked()) {
				chkMsgState.setBackgroundResource(R.drawable.showtea);
				ResourceUtils.showToast(this, getString(R.string.showteacherchat), Toast.LENGTH_LONG);
				chatAdapter.showMessage(false);
				
			} else {
				chkMsgState.setBackgroundResource(R.drawable.showall);
				ResourceUtils.showToast(this, getString(R.string.showallchat), Toast.LENGTH_LONG);
				chatAdapter.showMessage(true);
				
			}
			
			chatListView.setSelection(chatAdapter.getCount());
			
		} else if (viewid == R.id.btn_handup) {  //举手
			if (ResourceUtils.isMuted(this, UserInfoHolder.handUpPermission)) {
				return;
			}
			// handUpState is compared with ==, so it must only ever hold these literals. Raising
			// the hand starts a 45 s countdown with 1 s ticks reported to handler. Lowering it
			// sends "0" and cancels the countdown.
			if(ClassConfig.handUpState == "0"){
				ClassConfig.handUpState = "1";
				app.getService().ClientInvokeHandUpOrDownRequest("1");
				btnHandup.setText(R.string.cancelHandup);
				handUpTimer = new HandUpCountdown(45000L, 1000L, handler, 3);
				handUpTimer.start();
			}else if(ClassConfig.handUpState == "1"){
				app.getService().ClientInvokeHandUpOrDownRequest("0");
				ClassConfig.handUpState = "0";
				handUpTimer.cancel();
			}
			updataHandStatus();
		}
		else if (viewid == R.id.switchLine_btn ||viewid == R.id.switchLineWhite_btn) {
			ResourceUtils.switchLine(this);
		}else if (viewid == R.id.switchAV_btn) {
			// Shows the loading overlay before switching between audio and video, because the
			// stream is reopened.
			setLoadingVisable(true);
			ResourceUtils.switchAV(this);
		}else if(viewid == R.id.switchav_ok_btn) {
			if(switchAVDialog != null) {
				switchAVDialog.cancel();
			}
			setLoadingVisable(true);
			ResourceUtils.switchAV(this);
		}else if(viewid == R.id.switchav_cancel_btn) {
			if(switchAVDialog != null) {
				switchAVDialog.cancel();
			}
		}
		// Any click that reaches here (branches that do not return) also goes through the red-bag
		// handler and closes the bottom input panel.
		revokRedBagsEvent(viewid);
		hideBottomView();
	}
	
	/**
	 * Handles red-bag clicks. Open checks permission (checkAndToast returns true when the user may
	 * not grab), sends a grab request for the current id and shows the spinner (status 2). Close
	 * asks for confirmation unless the permission already closes red bags.
	 */
	private void revokRedBagsEvent(int viewid) {
		if (viewid == R.id.open_redbags_iv) {
			if (ResourceUtils.checkAndToast(this, UserInfoHolder.redBagPermission, getStringById(R.string.cannotgrapredbagstip))) {
				return;
			}
			if (redBagEntity != null) {
							
				app.getService().ClientInvokeGrabLuckyMoneyRQ(redBagEntity.getLuckyMoneyId());
				updateRebBagsView(2);
			}
		} 
		else if (viewid == R.id.closeRedBags_preStart_iv){
			if (ResourceUtils.isRedBagClosed(this, UserInfoHolder.redBagPermission)) {
				updateRebBagsView(0);
			} else {
				closeRedbagsDiaglog = new AlertDialog.Builder(KooMainActivity.this, R.style.logindialog).create();
				closeRedbagsDiaglog.show();
				Window window = closeRedbagsDiaglog.getWindow();
				window.setContentView(R.layout.alert_closeredbags_layout_);
				TextView ok_btn = (TextView) window.findViewById(R.id.closeredbags_ok_btn);
				TextView cancel_btn = (TextView) window.findViewById(R.id.closeredbags_cancel_btn);
				ok_btn.setOnClickListener(this);
				cancel_btn.setOnClickListener(this);
			}
		} 
		else if (viewid == R.id.closeRedBags_result_fail_iv) {
			updateRebBagsView(0);
		}
		else if (viewid == R.id.closeRedBags_result_ok_iv) {
			updateRebBagsView(0);
		} 
		else if (viewid == R.id.closeredbags_ok_btn) {
			if(closeRedbagsDiaglog != null) {
				closeRedbagsDiaglog.cancel();
			}
			updateRebBagsView(0);
		}
		else if (viewid == R.id.closeredbags_cancel_btn) {
			if(closeRedbagsDiaglog != null) {
				closeRedbagsDiaglog.cancel();
			}
		}
	}

	/**
	 * 隐藏底部输入面板、表情与礼物列表
	 */
	public void hideBottomView() {
		//关闭之前的输入操作
		if(sendMsg_layout.getVisibility() == View.VISIBLE) {
			// Closes the input panel, face grid and gift grid, puts the share bar back and hides
			// the keyboard, whatever was open.
			sendMsg_layout.setVisibility(View.GONE);
		}
		if(faceGridView.getVisibility() == View.VISIBLE) {
			faceGridView.setVisibility(View.GONE);
		}
		if(giftGridView.getVisibility() == View.VISIBLE) {
			giftGridView.setVisibility(View.GONE);
		}
		shareCourse_layout.setVisibility(View.VISIBLE);
		ResourceUtils.setKeyboardVisible(edtMesssage, false);
	}
	
	
	/**
	 * Does something only while the hand is raised, so it is safe to call from every exit and
	 * pause path. It sends "0", cancels the countdown and refreshes the hand-up views.
	 */
	public void giveUpHandUp() {
		if (ClassConfig.handUpState == "1") {
			app.getService().ClientInvokeHandUpOrDownRequest("0");
			ClassConfig.handUpState = "0";
			handUpTimer.cancel();
			updataHandStatus();
		}
	}
	
	/**
	 * Refreshes the hand-up panel from ClassConfig.handUpState. Lowering the hand resets the
	 * countdown label to "44S" for the next countdown.
	 */
	final void updataHandStatus() {
		if (ClassConfig.handUpState == "1") {
			btnHandup.setBackgroundResource(R.xml.bluebutton);
			btnHandup.setText(R.string.cancelHandup);
			txtWaitTime.setVisibility(View.VISIBLE);
			txtWaitTip.setVisibility(View.VISIBLE);
			txtOpenMicinfo.setVisibility(View.INVISIBLE);
		} else if (ClassConfig.handUpState == "0"){
			btnHandup.setText(R.string.handup);
			txtWaitTime.setVisibility(View.INVISIBLE);
			txtWaitTip.setVisibility(View.INVISIBLE);
			txtWaitTime.setText("44S");
			txtOpenMicinfo.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 按抢红包状态更新红包界面
	 */
	private void updateRebBagsView(int grabRedBagsStatus) {
		
		// All three panels are hidden first, so each status shows at most one panel. The new
		// status is compared with the previous one before being stored. A previous 0 means the
		// user closed the panel, so late results (2, 3, 4) show nothing.
		grabredbagsfl.setVisibility(View.INVISIBLE);
		grabredbags_failiv.setVisibility(View.INVISIBLE);
		grabredbags_successfl.setVisibility(View.INVISIBLE);
		
		// For "all taken" the panel depends on the previous status: 1 or 4 shows the failure
		// panel, 3 keeps the success panel, and 0 or 2 show nothing. Statuses 1, 3, 4 and 5 also
		// leave full screen so the panel can be seen.
		if (grabRedBagsStatus == 5) {//表示领完了,之前是正在抢或者不抢
			if (this.grabRedBagsStatus == 0 ) {	
			} else if (this.grabRedBagsStatus == 1 || this.grabRedBagsStatus == 4) {
				grabredbags_failiv.setVisibility(View.VISIBLE);
				exitFullScreen();
			} else if (this.grabRedBagsStatus == 3) {
				grabredbags_successfl.setVisibility(View.VISIBLE);
				exitFullScreen();
			}
		}
		else if (grabRedBagsStatus == 1) {//可以抢红包
			grabredbagsfl.setVisibility(View.VISIBLE);
			open_redbagsbbtn.setVisibility(View.VISIBLE);
			open_regbagsanim.setVisibility(View.INVISIBLE);
			exitFullScreen();
		}else if (grabRedBagsStatus == 2) {//正在抢红包
			if (this.grabRedBagsStatus == 0) {//说明红包已经关闭了
				
			} else {
				grabredbagsfl.setVisibility(View.VISIBLE);
				open_redbagsbbtn.setVisibility(View.INVISIBLE);
				open_regbagsanim.setVisibility(View.VISIBLE);
			}
		}else if (grabRedBagsStatus == 3) {//抢红包成功
			if (this.grabRedBagsStatus == 0) {//说明红包已经关闭了
			} else {
				grabredbags_successfl.setVisibility(View.VISIBLE);
				if (redBagEntity != null) {
					grabBagsNum_tv.setText(redBagEntity.getNum());
					redbagdesc_tv.setText(redBagEntity.getDescription());
					redbagsValidity_tv.setText(getStringById(R.string.redbagvalidity)
							 + " " + redBagEntity.getValidity());
				}

				exitFullScreen();
			}
		}else if (grabRedBagsStatus == 4) {//抢红包失败
			if (this.grabRedBagsStatus == 0) {			
			} else {
				grabredbags_failiv.setVisibility(View.VISIBLE);
				exitFullScreen();
			}
		}else if (grabRedBagsStatus == 0) {//未发时不显示任何红包界面 
			open_redbagsbbtn.setVisibility(View.VISIBLE);
			open_regbagsanim.setVisibility(View.INVISIBLE);
		}
		
		// Stored last so the checks above can still read the previous status.
		this.grabRedBagsStatus = grabRedBagsStatus;
		Log.d(TAG, "updateRebBagsView: " + this.grabRedBagsStatus);
		

	}


	final String getStringById(int id) {
		return KooData.getString(this, id);
	}
	
	
	final boolean isVideoFullScreen() {
		return fullType == FullType.videofull;
	}
	
	final boolean isWBFullScreen() {
		return fullType == FullType.whitefull;
	}
	
	/**
	 * Only asks the open full-screen activity to exit, through its broadcast action. fullType
	 * itself is reset in onActivityResult when that activity returns.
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
	
	@Override
	public void onBackPressed() {
		// A visible WebView is hidden and loaded with empty content so it stops. Otherwise two
		// back presses within 2000 ms leave the class, and a single press only shows the exit
		// hint.
		if(webview.getVisibility() == View.VISIBLE) {
			webview.setVisibility(View.GONE);
			webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		} else {
			if (ResourceUtils.checkFrequency("MainOnBackPressed", 2000, false)) {
				exitload_ll.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
					}
				}, 100);
			} else {
		    	ResourceUtils.showToast(KooMainActivity.this, KooData.getString(KooMainActivity.this, R.string.exitroomtip), Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * Turning danmu off also drops pending barrage views and their removal queue. The final
	 * assignment leaves ClassConfig.danmuEnabled equal to bopen in both branches.
	 */
	private void switchDanmu(boolean bopen) {
		if (!bopen) {                        //是否显示弹幕的按钮
			ClassConfig.danmuEnabled = false;
			textViewQueue.clear();
			top_danmu.setBackgroundResource(R.drawable.closedanmu);
			if (barrage_layout != null) {
				barrage_layout.removeAllViews();
			}
		} else {
			ClassConfig.danmuEnabled = true;
			top_danmu.setBackgroundResource(R.drawable.opendanmu);
		}
		ClassConfig.danmuEnabled = bopen;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity means full screen has ended, so fullType is reset before the
		// request code is checked.
		fullType = FullType.nofull;
		ClassConfig.inFullScreen = false;
		switch (requestCode) {
		case REQUEST_LOGIN:
		    break;
		case REQUEST_WBFSCREEN:
			if (Activity.RESULT_OK == resultCode) {
				// After whiteboard full screen the native player draws on this activity's surface
				// again. The full-screen container is emptied, and if the SDL thread has gone the
				// activity finishes; otherwise video is refreshed and the loading overlay shown
				// after 1000 ms.
				SDLAdapterJni.mSurface = sdlSurface;
				reflashLayout();
				app.getSdlVideoPlayerId().removeAllViews();
				reflashLayout();
				
				if (SDLAdapterJni.mSDLThread == null ) {
					finish();
					break;
				}
				handler.postDelayed(new Runnable(){

					@Override
					public void run() {
						setLoadingVisable(true); 
					}
				}, 1000);
				refreashSDLVideo();
			}
		   break;
		case REQUEST_VIDEOFSCREEN:
			if (Activity.RESULT_OK == resultCode) {
				SDLAdapterJni.mSurface = sdlSurface;
				reflashLayout();
				app.getSdlVideoPlayerId().removeAllViews();

				refreashSDLVideo();
				if (SDLAdapterJni.mSDLThread == null) {
					finish();
				}
			}
		   break;
		default:
		    break;
		}
		//Check current class status.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() { 
				if (!ClassConfig.musicPlaying) {
					UpdateClassState(ClassState.NOTEACHER);
				}
			}
		}, 500);
	}
	
	/**
	 * Switches at once when ClassConfig.avSwitchEnabled is set. Otherwise it shows a confirmation
	 * dialog whose text depends on videoMode and whose buttons come back to onClick as
	 * switchav_ok_btn and switchav_cancel_btn.
	 */
	private void switchAVFunc(){
		if(ClassConfig.avSwitchEnabled) {
			ResourceUtils.switchAV(this);
		}else {
			switchAVDialog = new AlertDialog.Builder(KooMainActivity.this, R.style.logindialog).create();
			switchAVDialog.show();
			Window window = switchAVDialog.getWindow();
			window.setContentView(R.layout.alert_switchav_layout_);
			TextView ok_btn = (TextView) window.findViewById(R.id.switchav_ok_btn);
			TextView cancel_btn = (TextView) window.findViewById(R.id.switchav_cancel_btn);
			TextView switchav_tv = (TextView) window.findViewById(R.id.switchav_tv);
			cancel_btn.setOnClickListener(this);
			ok_btn.setOnClickListener(this);
			if(ClassConfig.videoMode){
				switchav_tv.setText(KooData.getString(KooMainActivity.this, R.string.switchvideodialog));
			}else{
				switchav_tv.setText(KooData.getString(KooMainActivity.this, R.string.switchaudiodialog));
			}
		}
	}
	
	
	/**
	 * Created when the activity is constructed, on the main thread, so its messages run on the UI
	 * thread. KooData and MessageCacheManager post to it.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case KooData.UPDATE_WHITEBOARD:
				Bundle data = msg.getData();
				// The bundle's WBPageID is passed as the page to load and IsUpdatePage as the page
				// id to store; UpdateWhiteBroad does nothing if the first is null.
				UpdateWhiteBroad((String)data.get("WBPageID"), (String) data.get("IsUpdatePage"));
				break;
			case KooData.ADD_CHATMESSAGE:
					AddChatMessage((ChatMessage)(msg.obj), false);
				break;
			case KooData.UPDATE_CHATMESSAGE:
				chatAdapter.notifyDataSetChanged();
				chatListView.setSelection(chatAdapter.getCount());
				break;
			case KooData.NotifyIsClassStatus:
				Point pt = new Point();
				getWindowManager().getDefaultDisplay().getSize(pt);
				LocalUserInfo localInfo = app.getService().GetLocalUser();
				// The watermark is placed using the display size, with the local nickname and head
				// image (null when there is no local user), then started scrolling and fading.
				animatorUtils.showWatermark(shuiyinLayout, KooMainActivity.this, pt, 
						localInfo != null ? localInfo.getNickName() : null,
						localInfo != null ? localInfo.getHeadImg() : null);
				animatorUtils.startScroll(40);
				animatorUtils.startFade(46);
				break;
			case KooData.LOADINGVISIBLE:
				setLoadingVisable(true);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds the gift animation once, from the screen height. It rises by (height − 300) px while
	 * fading from 1 to 0.1 and shrinking from 2× to 1× over 3000 ms. On a 1920 px screen it rises
	 * 1620 px. The six-argument ScaleAnimation takes absolute pivot pixels. The view is hidden
	 * when the animation ends.
	 */
	public void setSendFlowerAnim(){
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point); 
		int screenheight = point.y;
		animGift = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,0-(screenheight-300));
		translateAnimation.setDuration(3000);
		animGift.addAnimation(translateAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1,0.1f);
		alphaAnimation.setDuration(3000);
		animGift.addAnimation(alphaAnimation);
		ScaleAnimation scalAnimation = new ScaleAnimation(2.0f,1.0f,2.0f,1.0f,0.5f,0.5f);
		scalAnimation.setDuration(3000);
		scalAnimation.setFillAfter(false);
		animGift.addAnimation(scalAnimation);
		animGift.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				LinearAnim.clearAnimation();
				LinearAnim.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
	}
	
	
	/**
	 * The main scroll view. Its measured size drives the video, whiteboard and chat pager sizes.
	 * Full-screen and share clicks save its scroll position in nScrollPos.
	 */
	ScrollViewX vscroll_main;          //主滚动条
	/**
	 * Requested states for the video area. UpdateClassState can replace the request with AUDIO or
	 * AVIDEO according to the teacher's live status.
	 */
	enum ClassState { NOLIVING, NOTEACHER, MUSIC, AUDIO, AVIDEO, TEACHERIN };
	
	/**
	 * True only when SessionManager has a teacher whose audio status is 1; with no teacher it is
	 * false.
	 */
	private boolean isTeacherPublicAudio() {
		LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
		return teacher != null && teacher.getAudioStatus() == 1;
	}
	
	private boolean isTeacherPublicVideo() {
		LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
		return teacher != null && teacher.getVideoStatus() == 1;
	}
	
	/**
	 * Stores the media type, hides the four areas, then shows the ones the type needs. Types 3 and
	 * 4 show video with the status bar and no whiteboard, type 1 shows whiteboard and teacher
	 * info, and 0, 2 and unknown types show video and whiteboard.
	 */
	public void updateClassType(int ci) {
		ClassConfig.classMediaType = ci;
		videolayout.setVisibility(View.GONE);
		teacherinfolayout.setVisibility(View.GONE);
		whiteboardlayout.setVisibility(View.GONE);
		classstatus_main_lly.setVisibility(View.GONE);
		//直播类型：0音视频，1无视频，2视频，3课件共享，4视频+课件共享
		switch (ci) {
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
	 * A null page id skips both the page load and the stored id. The page image is loaded into the
	 * whiteboard view through MessageCacheManager.
	 */
	public void UpdateWhiteBroad(String wbPageid,String WBPageID) {
		if (wbPageid != null ) {
			MessageCacheManager.getInstance().loadPage(wbPageid, Img_WhiteBoard);
			System.out.println("UpdateWhiteBroad:" + wbPageid);
			app.setWBPageID(WBPageID);
		}
	}
	
	
	int nScrollPos = 0;
	
	//按白板比例设置白板区域的高度
	final void updateWhiteBoard() {
		// Only meaningful after onWindowFocusChanged has set nScrollWidth; before that the
		// whiteboard height would be 0.
		whiteboardlayout.setLayoutParams(new LinearLayout.LayoutParams(nScrollWidth, (int)(nScrollWidth * whiteBoardScale)));
		LoginUtils.logDebug("nScrollWidth * whiteBoardScale = " + nScrollWidth * whiteBoardScale + "  whiteBoardScale:" + whiteBoardScale);
	}
	
	
   
	/**
	 * Forwards the request to whichever full-screen activity is open, then hides both local
	 * overlays. One is shown only when loading was asked for while the class is in progress
	 * (classStatus 1): the whiteboard overlay for media type 1, the video overlay otherwise.
	 */
	final void setLoadingVisable(boolean bvisa) {
		if(isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "loadingVisableChange");
			intent.putExtra("visable", bvisa);
			sendBroadcast(intent);
		}
		if(isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "loadingVisableChange");
			intent.putExtra("visable", bvisa);
			sendBroadcast(intent);
		}
		view_video_loading.setVisibility(View.INVISIBLE);
		view_wbvideo_loading.setVisibility(View.INVISIBLE);
		if (bvisa == true && ClassConfig.classStatus == 1){
			if (ClassConfig.classMediaType ==1) {
				view_wbvideo_loading.setVisibility(View.VISIBLE);
			} else {
				view_video_loading.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/***************************公告消息********************************/
	public void RtmptPublishNoticeBC(Object[] params) {

		// Type "1" shows a notice and type "0" removes it; other types are ignored. The notice
		// height is the line count from calcNoticeLines for the screen width in dp. Over 120 it is
		// capped at 105 dp and the parent scroll is locked so the notice scrolls itself: 150
		// becomes 105 dp.
		Map map = (Map)params[0];
		String message  = String.valueOf(map.get("message"));
		String userName =String.valueOf(map.get("username"));
		String text =String.valueOf(map.get("txt"));
		String type =String.valueOf(map.get("type"));
		
		if("1".equals(type)) {
			int len =  ResourceUtils.pxToDp(KooMainActivity.this, getWindowManager().getDefaultDisplay().getWidth());
			LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams)topMsgTV.getLayoutParams();
			int nline = LoginUtils.calcNoticeLines(text, len, 9, 16, 20);
			topMsgTV.parentScrollLocked = false;
			if (nline > 120) {
				nline = 105; //125 - 20(公告抬头)
				topMsgTV.parentScrollLocked = true;
			}
			
			Params.height = ResourceUtils.dpToPx(KooMainActivity.this, nline);
			topMsgTV.setLayoutParams(Params);
			topMsgTV.setVisibility(View.VISIBLE);
			
			String notice= ResourceUtils.buildNoticeHtml(userName, message);
			topMsgTV.loadDataWithBaseURL("", notice, "text/html", "UTF-8", "");
			Html.fromHtml(ResourceUtils.buildNoticeHtml(userName, message));
			listview_dividerbkId.setVisibility(View.GONE);
		}else if("0".equals(type)) {
			topMsgTV.loadData("", "text/html", "UTF-8");
			topMsgTV.setVisibility(View.GONE);
			listview_dividerbkId.setVisibility(View.VISIBLE);
		}	
	}
	
	/**
	 * 下面是与服务器交换的聊天内容的接口回调函数
	 * @param params
	 */
	public void RtmptNotifyGetChatMsg(Object[] params) {
		String sChat = String.valueOf(params[0]);
		String sType = String.valueOf(params[1]);
		String sMoney = String.valueOf(params[2]);	
		String sNick = String.valueOf(params[3]);
		String userType = String.valueOf(params[4]);
	}

	/**
	 * 在线人数更新
	 * @param params
	 */
	public void RtmptNotifyReportUserNumBC(Object[] params) {
		// Online count is the sum of the two reported counts, for example 12 + 30 = 42. A missing
		// count makes parseInt throw, the dispatcher logs it, and the display keeps its old value.
		Map map = (Map)params[0];
		
		int listNum = Integer.parseInt(String.valueOf(map.get("listNum")));
		int webNum = Integer.parseInt(String.valueOf(map.get("webNum")));
		
		int onLineNum = webNum + listNum;

		online_num.setText(getStringById(R.string.onlinenum) + onLineNum + getStringById(R.string.people));
		online_num_main.setText(getStringById(R.string.onlinenum) + onLineNum + getStringById(R.string.people));
		ClassConfig.onlineCount = onLineNum;
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "online_num");
			intent.putExtra("online_num", onLineNum + "");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 在线人数更新
	 * @param params
	 */
	public void RtmptNotifyReportUserNum(Object[] params) {
		// params[0] must be an Integer; any other type throws ClassCastException in the cast and
		// the update is dropped.
		int nNum = (Integer)params[0];

		online_num.setText(getStringById(R.string.onlinenum) + nNum + getStringById(R.string.people));
		online_num_main.setText(getStringById(R.string.onlinenum) + nNum + getStringById(R.string.people));
		ClassConfig.onlineCount = nNum;
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "online_num");
			intent.putExtra("online_num", nNum + "");
			sendBroadcast(intent);
		}
	}
	
	public void RtmptNotifySendGiftResultFun(Object[] params) {
		String toast = String.valueOf(params[0]);
		ResourceUtils.showToast(this, toast, Toast.LENGTH_LONG);
	}

	/**
	 * A result of "0" is a refused gift, and its description is shown as a toast. Other results
	 * show nothing.
	 */
	public void RtmptNotifySendGiftRs(Object[] params) {
		Map map = (Map)params[0];
		if (map == null)
			return;
		String result = (String)map.get("result");
		if ("0".equals(result)) {
			String desc = (String)map.get("desc");
			ResourceUtils.showToast(this, desc, Toast.LENGTH_LONG);
		}
	}
	
	
	/**
	 * 下面是与服务器交换的聊天内容的接口回调函数
	 * @param params
	 */
	public void RtmptNotifyGetHistoryChatMsg(Object[] params) {
		// History messages are added without effects, so old barrage lines and gifts are not
		// replayed. The message, name, time and user type are copied into each ChatMessage.
		ArrayList maps = (ArrayList)params[0];
		Iterator it = maps.iterator();
		while (it.hasNext()) {
			Map map = (Map)it.next();
			String sChat = String.valueOf(map.get("message"));
			String sNick = String.valueOf(map.get("userName"));
			String sTime = String.valueOf(map.get("sendTime"));
			String userType = String.valueOf(map.get("userType"));
			AddChatMessage(new ChatMessage(sNick, LoginUtils.parseChatText(sChat), LoginUtils.toInt(userType), 0, sTime), false);
		}
	}
	
	/**
	 * 下面是与服务器交换的聊天内容的接口回调函数
	 * @param params
	 */
	public void RtmptNotifyGetChat(Object[] params) {
		// Messages whose userId equals localUserID get user type −1 so they appear as the user's
		// own. Effects are on, so barrage messages scroll and other messages trigger the gift
		// animation. A missing userAccount map throws and the message is dropped.
		Map map = (Map)params[0];
		String sChat = String.valueOf(map.get("chatMsg"));
		String sNick = String.valueOf(map.get("userName"));
		String sTime = String.valueOf(map.get("sendTime"));
		Map mapUser = (Map)map.get("userAccount");
		int sVip = Integer.parseInt(String.valueOf(mapUser.get("vip")));
		String sDev = String.valueOf(mapUser.get("dev"));
		
		String userType = String.valueOf(map.get("userType"));
		String sUid = String.valueOf(map.get("userId"));
		if (sUid.equals(localUserID)) {
			AddChatMessage(new ChatMessage(sNick, LoginUtils.parseChatText(sChat), -1, sVip, sTime), true);
		} else {
			AddChatMessage(new ChatMessage(sNick, LoginUtils.parseChatText(sChat), LoginUtils.toInt(userType), sVip, sTime), true);
		}		
	}

	/**
	 * The first user entry is always taken as the teacher. The loop goes on only if that entry's
	 * headImg is null, and then stops at the first later entry with a non-empty image. For entries
	 * A(null), B(""), C("x.png") the result is C; if A had "" the loop would stop at A.
	 */
	public void RtmptNotifyGetRoomInfoRs(Object[] params) {
		Map roomInfo = (Map)params[0];
		String sTitle = String.valueOf(roomInfo.get("title"));
		ArrayList maps = (ArrayList)(roomInfo.get("userInfoArray"));
		teaHeadImg = null;
		int i = 0;
		Iterator it = maps.iterator();
		while (it.hasNext() && teaHeadImg == null) {
			Map map = (Map)it.next();
			String headImg = (String)map.get("headImg");
			if (i == 0) {
				teacherName = (String)map.get("name");
				teaHeadImg = (String)map.get("headImg");
			} else {
				if (headImg != null && !headImg.equals("")) {
					teacherName = (String)map.get("name"); 
					teaHeadImg = (String)map.get("headImg");
					break;
				}
			}
			i++;
		}
		// The teacher's name is shown only while SessionManager reports the teacher online;
		// otherwise the "no teacher" text is shown.
		if (SessionManager.getInstance().isTeacherOnline()) {
			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + teacherName);
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + teacherName);
		} else {
			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
		}
		topMiddletxt.setText(sTitle);
	}

	/**
	 * 主讲人进入
	 * @param params
	 */
	public void RtmptNotifyUserIn(Object[] params) {
		// Only entrants of type 1 update the teacher labels, using the name kept from the last
		// room-info callback.
		int nType = LoginUtils.toInt(String.valueOf(params[5]));
		if(nType == 1) {               //主讲人、老师的信息
			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + teacherName);
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + teacherName);
		}
	}

	/**
	 * 主讲人退出,下面信息都是跟着变的
	 * @param params
	 */
	public void RtmptNotifyUserOut(Object[] params) {
		// When the teacher (type 1) leaves, video is hidden and the class-live image shown unless
		// music is playing, the labels return to "no teacher" and the loading overlay is cleared.
		// Any user's stream, teacher or not, is removed from the native player.
		String sUid = String.valueOf(params[0]);
		int nType = Integer.parseInt(String.valueOf(params[1]));
		if(nType == 1) {     
			if (musicPlayer.isPlaying()) {
				ImgVideo.setVisibility(View.INVISIBLE);
			}
			else {
				ImgVideo.setVisibility(View.VISIBLE);
			} 
			videolayout.setBackgroundResource(R.xml.border); 
			ImgVideo.setImageResource(R.drawable.classlive);
			videoTeacher.setVisibility(View.INVISIBLE);
			videoTopTool_layout.setVisibility(View.INVISIBLE);
			
			setVideoFullImgStatus(videoTeacher.getVisibility()); 
			sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());
			
			tfuserName_teacher.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
			userNameTextView.setText(getStringById(R.string.mainteacher) + ":" + getStringById(R.string.noteacher));
			setLoadingVisable(false);
			LoginUtils.setRoomState(4);
		}
		app.getAvJni().removeStream(sUid);
	}

	/**
	 * Clears documents, session users, whiteboard shapes and chat, lowers a raised hand, and stops
	 * the local microphone stream.
	 */
	public void RtmptNotifyCleanData(Object[] params) {
		DocsList.getInstance().clear();
		DocsList.getInstance().release();
	
		SessionManager.getInstance().reset();
		if (Img_WhiteBoard != null) {
			Img_WhiteBoard.clearShapeViews();
		}
		if (chatAdapter != null) {
			chatAdapter.clearAllMessage();
		}
		
		//清理数据的同时将举手状态设置为0，表示还没举手
		if(ClassConfig.handUpState == "1"){
			app.getService().ClientInvokeHandUpOrDownRequest("0");
			ClassConfig.handUpState = "0";
			handUpTimer.cancel();
			updataHandStatus();
		}
		closeLocalSpeak();
	}
	
	/**
	 * params[1] is the sender's disabled flag. Input is hidden when sending is disabled or chat is
	 * closed for the room (chatEnabled 0), and the praise button always follows the input box's
	 * visibility.
	 */
	public void RtmptNotifyDisableSendMsgRS(Object[] params) {
		if(params != null){
			ClassConfig.chatDisabled = Integer.parseInt(String.valueOf(params[1]));
			if(ClassConfig.chatDisabled == 1 || ClassConfig.chatEnabled == 0){
				edt_preSendMsg.setVisibility(View.INVISIBLE);
				hideBottomView();
				addSystemChat(getStringById(R.string.chatclose));
			}else{
				edt_preSendMsg.setVisibility(View.VISIBLE);
				addSystemChat(getStringById(R.string.chatopen));
			}
			btnSendPraise.setVisibility(edt_preSendMsg.getVisibility());
		}
	}
	/**
	 * 系统消息
	 * @param chatStr 消息内容
	 */
	private void addSystemChat(String chatStr) {
		ChatMessage chatMessage = new ChatMessage(getStringById(R.string.systemchat), chatStr,0,0, "");
		AddChatMessage(chatMessage, false);
	}
	/**
	 * The first check posts the system notice: closed always, reopened only if the input box was
	 * hidden. Input stays usable only when chat is open and sending is not disabled.
	 */
	public void RtmptNotifyIsEnableChat(Object[] params) {
		int isOpen = (Integer)params[0];
		ClassConfig.chatEnabled = isOpen;
		if(isOpen == 0){
			addSystemChat(getStringById(R.string.closecaht));
		}else if(edt_preSendMsg.getVisibility() == View.INVISIBLE){  //不可以聊天，再允许则设置可以聊天
			addSystemChat(getStringById(R.string.opancaht));
		}
		
		if(isOpen == 0 || ClassConfig.chatDisabled == 1){
			edt_preSendMsg.setVisibility(View.INVISIBLE);
			hideBottomView();
		}else{
			edt_preSendMsg.setVisibility(View.VISIBLE);
		}
		btnSendPraise.setVisibility(edt_preSendMsg.getVisibility());
	}
	
	/**
	 * Shows who removed the user, then ends the session with KickedClass as the result.
	 */
	public void RtmptNotifyKickUserRs(Object[] params) {
		Map map = (Map)params[0];
		String srcnick = String.valueOf(map.get("srcnick"));
		String desc = String.valueOf(map.get("desc"));
		
		ResourceUtils.showToast(KooMainActivity.this, srcnick + getStringById(R.string.kickout), Toast.LENGTH_LONG);
		GotoLoginActivity(RoomUtils.ClassStatus.KickedClass);
	}
	
	/**
	 * Status "1" to "5" each pick a reason string; any other value shows an empty toast. The
	 * session then always ends with LoginFailure.
	 */
	public void RtmptNotifyLoginBlock(Object[] params) {
		String status =  String.valueOf(params[0]);
		
		String message = "";
		
		if ("1".equals(status))
		{
			message = getStringById(R.string.loginerrkickout);     //kickout
		}
		else if ("2".equals(status))
		{
			message = getStringById(R.string.loginerrnopower);		//拒绝同等级别
		}
		else if ("3".equals(status))
		{
			message = getStringById(R.string.loginerrmaxnum);		//超过最大限制
		}
		else if ("4".equals(status))
		{
			message = getStringById(R.string.loginerrtourist);
		}
		else if ("5".equals(status))
		{
			message = getStringById(R.string.loginerrtypeerr);

		}
		ResourceUtils.showToast(KooMainActivity.this, message, Toast.LENGTH_LONG);
		ResourceUtils.hideLoading();
		GotoLoginActivity(RoomUtils.ClassStatus.LoginFailure);
	}

	/**
	 * 下面是开麦与闭麦的监听回调
	 * @param params
	 */
	public void RtmptNotifyOSMPermitBC(Object[] params) {
		// "1" grants the microphone: it acknowledges with "1", lowers a raised hand, and starts
		// publishing. "0" revokes it and stops publishing. Other values are ignored.
		String sUid = String.valueOf(params[0]);
		String sNick = String.valueOf(params[1]);
		String sWebId = String.valueOf(params[2]);
		String syesOrNo = String.valueOf(params[3]);
		if (syesOrNo.equals("1")) {  //开麦
			ResourceUtils.showToast(this, getStringById(R.string.openmic), Toast.LENGTH_LONG);
			app.getService().ClientInvokeStudentForOpenMediaPermitRs(sWebId, "1");
			//开麦后，自己的举手状态消失
			if(ClassConfig.handUpState == "1"){
				app.getService().ClientInvokeHandUpOrDownRequest("0");
				ClassConfig.handUpState = "0";
				handUpTimer.cancel();
				updataHandStatus();
			}
			openLocalSpeak();
		} else if (syesOrNo.equals("0")) { //闭麦
			ResourceUtils.showToast(this, getStringById(R.string.closemic), Toast.LENGTH_LONG);
			closeLocalSpeak();
		}	
	}
	/**
	 * Does nothing without a local user. Otherwise it greys out the hand button, registers the
	 * local stream with the native player, and starts publishing on a separate thread. Stream
	 * names are uid_classId, so uid "u7" in class "c1" publishes as "u7_c1". The server is then
	 * told the user is speaking (1).
	 */
	public void openLocalSpeak() {
		final LocalUserInfo localUser = app.getService().GetLocalUser();
		if (localUser != null) {
			txtOpenMicinfo.setText(R.string.speakingInfo);
			btnHandup.setBackgroundResource(R.xml.greybutton);
			btnHandup.setEnabled(false);

			app.getAvJni().addOrUpdateStream(localUser.getUid(), localUser.getNickName(), 
					0, 1, 0, "000", null, "liveV" + localUser.getUid(), false, 
					ClassConfig.streamQuality);

			new Thread(){ 
				@Override
				public void run() {
					app.getAvJni().updatePublishStatus(
							2,
							localUser.getUid(), true, 
							ClassConfig.streamMode,
							ClassConfig.streamUrl,
							ClassConfig.pushUrl,
							localUser.getUid() + "_" + KooMainActivity.this.roomParams.classId,
							localUser.getUid() + "_" + KooMainActivity.this.roomParams.classId, false);
				}
			}.start();
			app.getService().ClientInvokeNotifySpeakStatusRq(localUser.getUid(), 1);
		}
	}
	
	/**
	 * Re-enables hand-up and updates the local stream, then stops publishing on a separate thread.
	 * The server is told the user stopped speaking only when the native encoder's encodeMode is 1.
	 */
	public void closeLocalSpeak() {
		final LocalUserInfo localUser = app.getService().GetLocalUser();
		if (localUser != null) {
			btnHandup.setBackgroundResource(R.xml.bluebutton2);
			btnHandup.setEnabled(true);
			txtOpenMicinfo.setText(R.string.openMicInfo);
			
			app.getAvJni().addOrUpdateStream(localUser.getUid(), localUser.getNickName(),
					0, 0, 0, "000", null, "liveV" + localUser.getUid(), false, 
					ClassConfig.streamQuality);
			new Thread(){ 
				@Override
				public void run() {
					app.getAvJni().updatePublishStatus(
							1,
							localUser.getUid(), false, 
							ClassConfig.streamMode,
							ClassConfig.streamUrl,
							ClassConfig.pushUrl,
							localUser.getUid(),
							localUser.getUid() + "_" + KooMainActivity.this.roomParams.classId,
							false);
				}
			}.start();
			if (app.getAvJni() != null && app.getAvJni().encodeMode == 1) {
				app.getService().ClientInvokeNotifySpeakStatusRq(localUser.getUid(), 0);
			}
		}
	}
	
	/**
	 * 下面是白板翻页显示的监听回调函数
	 * @param params
	 */
	public void RtmptNotifyShowPage(Object[] params) {
		// The laser pen is hidden on a page change, since its position belongs to the previous
		// page.
		Img_LightPen.clearAnimation();
		Img_LightPen.setVisibility(View.INVISIBLE);
		UpdateWhiteBroad(String.valueOf(params[0]), String.valueOf(params[1]));
	}
	
	/**
	 * 老师视频状态变化
	 * @param params
	 */
	public void RtmptNotifyVideoStatus(Object[] params) {
		// Only teacher events (params[5] == 1) change the video area. A state other than 1 with
		// type 1 shows the video and starts playback. Any other combination shows "no teacher",
		// and state 0 with type 0 also stops playback.
		String sUid = String.valueOf(params[0]);
		String sNick = String.valueOf(params[1]);
		String sWebId = String.valueOf(params[2]);
		int nState = LoginUtils.toInt(String.valueOf(params[3]));
		int nType = LoginUtils.toInt(String.valueOf(params[4]));
		int nTeacher = LoginUtils.toInt(String.valueOf(params[5]));
		int osA = LoginUtils.toInt(String.valueOf(params[6]));
		int osV = LoginUtils.toInt(String.valueOf(params[7]));
		
		if(nTeacher == 1) {                                                          //判断是否是老师再做状态改变
			if(nState != 1 && nType == 1) {
				UpdateClassState(ClassState.AVIDEO);
				playMedia(params);
			} else {
				videoTopTool_layout.setVisibility(View.INVISIBLE);
				UpdateClassState(ClassState.NOTEACHER);
				if(nState == 0 && nType == 0) {
					SDLAdapterJni.StopVodMedia("");
				}
			}
		}
	}
	
	/**
	 * Marks SDL as playing, then on a separate thread resumes the SDL thread if it exists and
	 * opens the stream for the web id. The loading overlay is shown at once and later calls hide
	 * it.
	 */
	private void playMedia(Object[] params) {
		String sUid = String.valueOf(params[0]);
		String sNick = String.valueOf(params[1]);
		final String sWebId = String.valueOf(params[2]);
		int nState = LoginUtils.toInt(String.valueOf(params[3]));
		int nType = LoginUtils.toInt(String.valueOf(params[4]));
		int nTeacher = LoginUtils.toInt(String.valueOf(params[5]));
		LoginUtils.toInt(String.valueOf(params[6]));
		LoginUtils.toInt(String.valueOf(params[7]));
		SDLAdapterJni.isPlaying = true;
		LoginUtils.logDebug("playMedia " + sWebId);
		new Thread(){
			@Override
			public void run() {
				if (SDLAdapterJni.mSDLThread != null) {
					SDLAdapterJni.handleResume();
				}
				SDLAdapterJni.StartPlayMedia(sWebId);
			}
		}.start();
		setLoadingVisable(true);
	}
	
	
	//点赞效果
	public void RtmptNotifySendPraiseBc(Object[] params) {
		// The count must parse as an int or the update is dropped. It updates both labels and is
		// forwarded to video full screen. A chat entry with the praise image is added only for a
		// known target user and a non-empty sender that is not the local user; the user's own
		// praise is added by RtmptNotifySendPraiseRs.
		String  uid = String.valueOf(params[0]);
		String  count = String.valueOf(params[1]);
		zan_num.setText(count);
		tfzan_num.setText(count);
		ClassConfig.praiseCount = Integer.parseInt(count);
		if (isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "zan_num");
			intent.putExtra("zan_num", count);
			sendBroadcast(intent);
		}
		String  fromName = String.valueOf(params[2]);
		
		LocalUserInfo ud = app.getService().GetUserByUid("",uid);   
		if(fromName.isEmpty() || ud == null){
			return;
		}
		String msgTip = getStringById(R.string.to)
				+ ud.getNickName() + getStringById(R.string.zanlayixia)+ResourceUtils.getImageTag("praise.png");
		String msgImgStr = ResourceUtils.getImageTag("praise.png");
		String name = getLocalName();    
		if (name == null || !name.equals(fromName))//表示自己的不再重复加
			AddChatMessage(new ChatMessage(fromName, msgImgStr, 0, 0,""), true);
	}
	
	/**
	 * "0" means praise was sent too often. Otherwise, if both teacher and presenter exist, the
	 * user's own praise is added as user type −1 and the praise effect button shows for 1500 ms.
	 */
	public void RtmptNotifySendPraiseRs(Object[] params) {
		Map map = (Map)params[0];
		String result = (String)map.get("result");
		if ("0".equals(result)) {
			ResourceUtils.showToast(this, getStringById(R.string.sendzanfrequent), Toast.LENGTH_LONG);//发送的点赞太快了哦
		} else {
			LocalUserInfo ud = SessionManager.getInstance().getTeacher();
			if (ud == null) {
				return;
			} 
			LocalUserInfo localInfo = SessionManager.getInstance().getPresenter();
			if(localInfo == null){
				return;
			}
			String msgTip = getStringById(R.string.to)
					+ ud.getNickName() + getStringById(R.string.zanlayixia) + ResourceUtils.getImageTag("praise.png");//点赞表情
			String msgImgStr= ResourceUtils.getImageTag("praise.png");
			AddChatMessage(new ChatMessage(localInfo.getNickName(), msgImgStr, -1, 0,""), true);
			//设置界面底部的 点赞效果
			 btnPraiseEffect.setVisibility(View.VISIBLE);
			 handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						btnPraiseEffect.setVisibility(View.INVISIBLE);
					}
				}, 1500);
		}
	}
	
	/**
	 * The local display name is field 3 of p on the P path, or field 2 of exStr otherwise. It is
	 * the same field order used for login.
	 */
	private String getLocalName() {
		if(ClassConfig.verifyType == "VERIFYTYPE_P") {
			return LoginUtils.getField(roomParams.p, 3);
		} else {
			return LoginUtils.getField(roomParams.exStr, 2);
		}
	}
	
	/**
	 * 下面是播放音乐的监听回调函数
	 * @param params
	 */
	public void RtmptNotifyPlayMusic(Object[] params) {
		// "1" plays the file, hides the video placeholder and spins the music icon. "0" stops it
		// and restores the placeholder. ClassConfig.musicPlaying tracks this for onActivityResult.
		final String filePath =  String.valueOf(params[0]);
		final String musicState = String.valueOf(params[1]);
		String musicVol = String.valueOf(params[2]);
		
		if ("1".equals(musicState)){//播放音乐
			ClassConfig.musicPlaying = true;
			musicPlayer.play(filePath);
			ImgMusic.clearAnimation();
			ImgVideo.setVisibility(View.INVISIBLE);
			videolayout.setBackgroundResource(R.drawable.musicback);
			ImgMusic.startAnimation(rotateAnimation); 
		}  
		else if ("0".equals(musicState)) {         //停止音乐
			ClassConfig.musicPlaying = false;
			musicPlayer.stop();
			ImgMusic.clearAnimation();
			ImgVideo.setVisibility(View.VISIBLE);
			videolayout.setBackgroundResource(R.xml.border);
			
		}
	}
	
	/**
	 * 下面是白板已经显示的形状处理
	 * @param params
	 */
	public void RtmptNotifyGetShapesRS(Object[] params) {
		// Adds the shapes of the given page to the whiteboard view and sends the page id on to
		// whiteboard full screen.
		String pageId= params[0].toString();
		Img_WhiteBoard.addCurPageShape(pageId);
		Log.d(TAG, "RtmptNotifyGetShapesRS: " + pageId);
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "addCurPageShape");
			intent.putExtra("pageId", pageId);
			sendBroadcast(intent);
		}
	}

	/**
	 * 激光笔
	 * @param params
	 */

	public void RtmptNotifyOnLaserPenInfo(Object[] params) {
		// params[1] holds the pen: type 1 hides it. Otherwise x and y are page fractions mapped to
		// pixels as offset + pageSize × fraction × scale. Offset 20, page width 1000, x 0.25 and
		// scale 0.5 give 145 px. The pen slides from its previous spot over 500 ms. Raw fractions
		// go to full screen, which maps them with its own scaler.
		Map pen = (Map)params[1];
		boolean bShow; 
		double x = 0;
		double y = 0;
		if ((Integer)pen.get("type") == 1) {
			bShow = false;
		} else
			bShow = true;
		if (bShow) {
			Img_LightPen.setVisibility(View.VISIBLE);
			x = (Double)pen.get("x");
			y = (Double)pen.get("y");
			PageScaler scaler = Img_WhiteBoard.getPageScaler();
			int nX = (int)(scaler.getOffsetX() + scaler.getPageWidth() * x * scaler.getScaleX());
			int nY = (int)(scaler.getOffsetY() + scaler.getPageHeight() * y * scaler.getScaleY());
			TranslateAnimation anim = new TranslateAnimation(prePt.x, nX, prePt.y, nY);
			//生成animation,以及参数的设置
			prePt.set(nX, nY);
			anim.setFillAfter(true);
			anim.setDuration(500); 
			Img_LightPen.clearAnimation();
			Img_LightPen.startAnimation(anim);
		} else {
			Img_LightPen.clearAnimation();
			Img_LightPen.setVisibility(View.INVISIBLE);
		}	
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updatePen");
			intent.putExtra("bShow", bShow);
			intent.putExtra("x", x);
			intent.putExtra("y", y);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 下面是userId回调的处理
	 * @param params
	 */
	public void RtmptNotifyGetUserInfo(Object[] params) {
		 // Kept so chat and red-bag broadcasts can recognise the local user's own messages.
		 localUserID = String.valueOf(params[0]);
	}
	
	/**
	 * 下面是播放投票接口，用户自动弹出投票框
	 * @param params
	 */	
	public void RtmptNotifyStartVoting(Object[] params) {
		// true opens the question activity and sets isShareCourse so onStop keeps the session; the
		// type is passed as a string. false tells an open question screen to stop.
		if ((Boolean)params[0] == true) {
			 isShareCourse = true;
			 Intent intent = new Intent(KooMainActivity.this, KooQuestionSelectActivity.class);
			 intent.putExtra("type", String.valueOf(params[1]));
			 startActivityForResult(intent, REQUEST_STARTVOTING);
		} else {
			Intent intent = new Intent("action.answerQuestion");
			intent.putExtra("action", "stop");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Handled only for media type 3 and when a teacher is known. The stream opened on a separate
	 * thread is "share_" + teacher uid + "_" + class id, for example share_t1_c1. A teacher with
	 * an empty uid opens nothing.
	 */
	public void RtmptNotifyOpenDesktopShareBC(Object[] params) {
		//播放桌面分享(传教师)
		if(ClassConfig.classMediaType == 3) {
			ClassConfig.desktopStreamName = (String)((Map)params[0]).get("streamname");
			final LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
			if(teacher != null) {
				videoTeacher.setVisibility(View.VISIBLE);
				setVideoFullImgStatus(videoTeacher.getVisibility());
				sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());
				
				ClassConfig.desktopShareState = 1;
				new Thread(){
					@Override
					public void run(){
						if (SDLAdapterJni.mSDLThread != null) {
							SDLAdapterJni.handleResume();
						}
						if (!teacher.getUid().equals("")) {
							String strName = "share_" + teacher.getUid() +"_" + roomParams.classId;
							SDLAdapterJni.StartPlayMedia(strName);
						}
					}
				}.start();						
				setLoadingVisable(true);
			}
		}
	}
	
	/**
	 * 下面是关闭桌面分享
	 * @param params
	 */
	public void RtmptNotifyCloseDesktopShareBC(Object[] params) {
		// Does nothing to the views without a known teacher. Otherwise it stops playback, hides
		// the video, resets its zoom matrix, clears loading and closes video full screen.
		ClassConfig.desktopShareState = 0;
		LocalUserInfo teacher = SessionManager.getInstance().getTeacher();
		if(teacher != null) {
			SDLAdapterJni.StopVodMedia("");
			videoTopTool_layout.setVisibility(View.INVISIBLE);
			videoTeacher.setVisibility(View.INVISIBLE);
			setVideoFullImgStatus(videoTeacher.getVisibility());
			sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());
				
			videoTeacher.resetMatrix();
			setLoadingVisable(false);
			if(isVideoFullScreen()){
				Intent intent = new Intent("action.videofullscreen");
				intent.putExtra("sType", "exit");
				sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * 下面是清空白板上的图形事件
	 * @param params
	 */
	public void RtmptNotifyClearShapesBC(Object[] params) {
		// A missing PageID makes the cast throw before anything is cleared. Otherwise all shapes
		// on the view are cleared, whatever page id was sent.
		Map map = (Map)params[0];
		String sPageID=  ((String)map.get("PageID")).toString();
		
		Img_WhiteBoard.clearShapeViews();
		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "ClearShapesBC");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 下面是设置禁止翻页事件
	 * @param params
	 */
	public void RtmptNotifyEnableDocPagedBC(Object[] params) {
		// Stores the page-turn permission, passes it on to whiteboard full screen and hides the
		// page-lock overlay.
		ClassConfig.docPagedEnabled = Integer.parseInt(String.valueOf(params[0]));
		if (isWBFullScreen()) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "EnableDocPaged");
			sendBroadcast(intent);
		}
		disablePageImg.setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * 下面是各种课程状态的回调接口
	 * @param params
	 */
	public void RtmptNotifyIsClassStatus(Object[] params) {
		// Both fields must parse as ints or the callback stops before any view changes. Modes 0
		// and 2 show not-live and 1 shows "no teacher". The status and media type are then
		// applied, and the watermark is shown on every call.
		Map map = (Map)params[0];
		String classMode = String.valueOf(map.get("ClassMode"));
		ClassConfig.classStatus = Integer.parseInt(classMode);
		ClassConfig.classMediaType = Integer.parseInt((String)map.get("classMediaType"));
		ResourceUtils.hideLoading();
		Point pt = new Point();
		getWindowManager().getDefaultDisplay().getSize(pt);
		LocalUserInfo localInfo = app.getService().GetLocalUser();
		animatorUtils.showWatermark(shuiyinLayout, KooMainActivity.this, pt, 
				localInfo != null ? localInfo.getNickName() : null,
				localInfo != null ? localInfo.getHeadImg() : null);
		animatorUtils.startScroll(40);
		animatorUtils.startFade(46);
		if ("0".equals(classMode)) {//0:未开始
			UpdateClassState(ClassState.NOLIVING);
		} else if ("1".equals(classMode)) {
			UpdateClassState(ClassState.NOTEACHER);
		} else if ("2".equals(classMode)) {//2已结束
			UpdateClassState(ClassState.NOLIVING);
		}
		updateClassStatus(ClassConfig.classStatus);
		updateClassType(ClassConfig.classMediaType);
	}
	
	/**
	 * 课程状态广播
	 * @param params
	 */
	public void RtmptNotifyClassStatusBC(Object[] params) {
		// The mode may arrive as a decimal string; when it contains '.', only its first character
		// is parsed, so "1.0" becomes 1.
		String classMode = String.valueOf(params[0]);
		updateClassStatus(Integer.parseInt(classMode.indexOf(".") >= 0 ? classMode.substring(0, 1) : classMode));
	}
	
	/**
	 * 直播类型广播
	 * @param params
	 */
	public void RtmptNotifyClassMediaTypeBC(Object[] params) {
		updateClassType(Integer.parseInt(String.valueOf(params[0])));
	}
	
	/**
	 * 退出课堂
	 * @param params
	 */
	public void RtmptNotifyClassQuite(Object[] params) {
		GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
	}
	
	/**
	 * 下面是课程状态回调，不通知用户直接修改状态
	 * @param params
	 */
	public void RtmptNotifyClassStatusPauseBC(Object[] params) {
		// The same decimal handling as the status broadcast. 0 resumes the class (status 1) and
		// re-enables hand-up. 1 pauses it (status 3), stops the microphone and lowers a raised
		// hand. Other values leave the status unchanged but still refresh it.
		String sMode = String.valueOf(params[0]);
		int classMode = Integer.parseInt(sMode.indexOf(".") >= 0 ? sMode.substring(0, 1) : sMode);
		switch (classMode) {
		case 0:     //启动
			ClassConfig.classStatus = 1;			
			btnHandup.setBackgroundResource(R.xml.bluebutton2);
			btnHandup.setEnabled(true);
			txtOpenMicinfo.setText(R.string.openMicInfo);
			break;
		case 1:  //暂停
			ClassConfig.classStatus = 3;
			closeLocalSpeak();
			//老师暂停上课，就取消举手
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
	
	/**
	 * Resets the danmu button image and the full-screen icon from current state, for example after
	 * a full-screen activity returns.
	 */
	public void reflashLayout() {
		if(ClassConfig.danmuEnabled){
			top_danmu.setBackgroundResource(R.drawable.opendanmu);
		}
		else{
			top_danmu.setBackgroundResource(R.drawable.closedanmu);
		}
		VideoFullImg.setImageResource(R.drawable.tobig);
	}
	
	/**
	 * The teacher's live status overrides the request, and video is checked last so it wins.
	 * NOTEACHER with both audio and video at 1 becomes AVIDEO. Any state other than AVIDEO closes
	 * video full screen. MUSIC changes no views.
	 */
	public void UpdateClassState(ClassState state) {   
		if (isTeacherPublicAudio()) {
			state = ClassState.AUDIO;
		}
		if (isTeacherPublicVideo()) {
			state = ClassState.AVIDEO;
		}
		if (state != ClassState.AVIDEO && isVideoFullScreen()) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "exit");
			sendBroadcast(intent);
		}
		switchAVButton.setVisibility(View.VISIBLE);
		if (state == ClassState.NOLIVING) { 
			videolayout.setBackgroundResource(R.xml.border);
			if (musicPlayer.isPlaying()) {
				ImgVideo.setVisibility(View.INVISIBLE);
			}
			else {
				ImgVideo.setVisibility(View.VISIBLE); 
			}
			ImgVideo.setImageResource(R.drawable.classnolive);
			videoTeacher.setVisibility(View.INVISIBLE);
		} 
		else if (state == ClassState.NOTEACHER) {
			if (musicPlayer.isPlaying()) {
				ImgVideo.setVisibility(View.INVISIBLE);
			}
			else {
				ImgVideo.setVisibility(View.VISIBLE);
			}
			videolayout.setBackgroundResource(R.xml.border);
			ImgVideo.setImageResource(R.drawable.classlive);
			videoTeacher.setVisibility(View.INVISIBLE);
		}
		else if (state == ClassState.MUSIC) {
		}
		else if (state == ClassState.AUDIO) { 
			if (musicPlayer.isPlaying()) {
				ImgVideo.setVisibility(View.INVISIBLE);
			}
			else {
				ImgVideo.setVisibility(View.VISIBLE);
			}
			//纯音频时隐藏音视频切换按钮
			switchAVButton.setVisibility(View.GONE);
			ImgVideo.setImageResource(R.drawable.audioonly);
			videoTeacher.setVisibility(View.INVISIBLE);   
		}
		else if(state == ClassState.AVIDEO) {
			ImgVideo.setVisibility(View.INVISIBLE);
			videoTeacher.setVisibility(View.VISIBLE);
		}
		
		// The full-screen icon and the SDL layer always follow the final visibility of the video
		// player view.
		setVideoFullImgStatus(videoTeacher.getVisibility());      
		sdlVideoPlayerId.setVisibility(videoTeacher.getVisibility());//视频的层
	}
	
	/**
	 * Stores the status and updates the labels and the hand-up button for 0 (not started), 1
	 * (live), 2 (ended) and 3 (paused). Ended and paused also lower a raised hand and clear
	 * loading. Unknown values only update the stored status.
	 */
	public void updateClassStatus(int classStatus) {
		ClassConfig.classStatus = classStatus;
		switch (classStatus) {
		//上课状态：0未开始，1正在上课，2已结束，3暂停中
		case 0:
			classLive_type.setText(R.string.classstatusnostart);
			classLive_type_main.setText(R.string.classstatusnostart);
			txtOpenMicinfo.setText(R.string.speakingDisable);
			btnHandup.setBackgroundResource(R.xml.greybutton);
			setLoadingVisable(false);
			btnHandup.setEnabled(false);
			break;
		case 1:    //上课
			classLive_type.setText(R.string.classstatusliving);
			classLive_type_main.setText(R.string.classstatusliving);
			btnHandup.setBackgroundResource(R.xml.bluebutton2);
			btnHandup.setEnabled(true);
			txtOpenMicinfo.setText(R.string.openMicInfo);
			break;
		case 2:            //结束
			classLive_type.setText(R.string.classstatusover);
			classLive_type_main.setText(R.string.classstatusover);
			giveUpHandUp();
			txtOpenMicinfo.setText(R.string.speakingDisable);
			btnHandup.setBackgroundResource(R.xml.greybutton);
			btnHandup.setEnabled(false);
			setLoadingVisable(false);
			break;
		case 3:                //课程暂停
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
		// Whiteboard full screen gets the new status as a string so it can update its own label.
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "classLive_type");
			intent.putExtra("classLive_type", "" + classStatus);
			sendBroadcast(intent);
		}
		
		
	}
	
	/**
	 * In full screen the message is forwarded. Otherwise a green (type 0) or blue TextView is
	 * added and queued. Its top margin is set in a posted runnable, after addView has given it
	 * layout params. 8000 ms later the oldest queued view is removed; all delays are equal, so
	 * removals follow the order of adding.
	 */
	final void addBarrageMsg(String barrageMsg, int type) {
		if (fullType == FullType.videofull) {
			Intent intent = new Intent("action.videofullscreen");
			intent.putExtra("sType", "Barrage");
			intent.putExtra("msg", barrageMsg);
			intent.putExtra("btype", type);
			sendBroadcast(intent);
		} else if(fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "Barrage");
			intent.putExtra("msg", barrageMsg);
			intent.putExtra("btype", type);
			sendBroadcast(intent); 
		} else {
			final TextView tv = new TextView(this);
			tv.setText(barrageMsg);
			if (type == 0) {//普通消息
				tv.setTextColor(Color.GREEN);
			} else {//老师消息
				tv.setTextColor(Color.BLUE);
			}
			barrage_layout.addView(tv);	
			textViewQueue.offer(tv);
			//设置弹幕的位置
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
					lp.topMargin = getBarrageTop();
					tv.setLayoutParams(lp);
				}
			});
			
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					if (!textViewQueue.isEmpty()) {
						TextView newview = textViewQueue.poll();
						barrage_layout.removeView(newview);
					}
				}
			}, 8000);
		}
	}
	
	
	/**
	 * Barrage views in the order they were added. Each delayed removal takes the oldest, and
	 * switchDanmu or GotoLoginActivity clear it, which is why the removal checks for empty first.
	 */
	Queue<TextView> textViewQueue = new LinkedList<TextView>();
	/**
	 * Last barrage top margin in dp. getBarrageTop advances it by 15 per line.
	 */
	private int curBarrageTop = 20;
	
	
    public void RtmptNotifyAddFileAttachList(Object[] params) {
    	
    }
    
    public void RtmptNotifyAddFileAttach(Object[] params) {
    	
    }
    
    public void RtmptNotifydelFileAttach(Object[] params) {
    	
    }
    
    /**
     * 红包通知
     * @param params
     */
    public void RtmptNotifyeLuckyMoneyBC(Object[] params) {
    	
    	// Status "1" announces a new red bag: it is stored with its id, the open button shown and
    	// a toast raised. Any other status means the bags are gone (status 5).
    	Map map = (Map)params[0];
    	//红包状态
    	String res = String.valueOf(map.get("status"));
    	//如果有红包
    	if (res.equals("1")) {
    		redBagEntity = new RedBagEntity();
    		redBagEntity.setLuckyMoneyId(String.valueOf(map.get("luckyMoneyId")));
    		
    		updateRebBagsView(1);
    		//发送红包来啦通知
    		ResourceUtils.showToast(KooMainActivity.this,getStringById(R.string.redbagcome), Toast.LENGTH_LONG);
    	}
    	else {
    		updateRebBagsView(5);
    	}
    }

    
    /**
     * 抢到红包
     * @param params
     */
    public void RtmptNotifyGrabLuckyMoneyBC(Object[] params) {
    	// Posts a system chat line for each successful grab. Lines for the local user get user
    	// type −1.
    	Map map = (Map)params[0];
    	String userNick = String.valueOf(map.get("userNick"));
    	String num = String.valueOf(map.get("num"));
    	String msgTip = getStringById(R.string.systip) + getStringById(R.string.iget) 
    			+ num + getStringById(R.string.igetredbags);
    	String sUid = String.valueOf(map.get("userId"));
    	if (sUid.equals(localUserID)) {
    		 AddChatMessage(new ChatMessage(userNick, msgTip, -1, 0, ""), false);
    	} else {
    		AddChatMessage(new ChatMessage(userNick, msgTip, 0, 0, ""), false);
    	}
    }
    
    /**
     * 抢到红包的回调结果
     * @param params
     */
    public void RtmptNotifyGrabLuckyMoneyRS(Object[] params) {
    	// A success ("0") fills the stored red bag and shows it only when the id matches the
    	// current bag; a success for another id is ignored. Any other result shows failure. With
    	// no stored bag a success throws and is dropped.
    	Map map = (Map)params[0];
    	String  result = String.valueOf(map.get("result"));
    	if ("0".equals(result)) {//抢红包成功
    		if (String.valueOf(map.get("luckyMoneyId")).equals(redBagEntity.getLuckyMoneyId())) {
    			redBagEntity.setUserId(String.valueOf(map.get("userId")));//用户ID
    			redBagEntity.setNum(String.valueOf(map.get("num")));//优惠券面额
    			redBagEntity.setName(String.valueOf(map.get("luckyMoneyName")));//优惠券名称
    			redBagEntity.setDescription(String.valueOf(map.get("luckyMoneyDesc")));//优惠券描述
    			redBagEntity.setValidity(String.valueOf(map.get("validity")));//优惠券使用有效期
	    		updateRebBagsView(3);
    		}
    	} else {//抢红包失败
    		updateRebBagsView(4);
    	}
    }
    
    /**
     * 设置弹幕开关
     * @param params
     */
    public void RtmptNotifyBarrageControlBC(Object[] params) {
		// isOpen "0" turns danmu off and any other non-null value turns it on. A missing value or
		// null params leaves it unchanged.
		if (params != null) {
			Map map = (Map)params[0];
			String isOpen = (String)(map.get("isOpen"));
			if (isOpen != null) {
				switchDanmu(!isOpen.equals("0"));
			}
		}
	}
    
    
    //更新举手人数与举手人的状态
    public void RtmptNotifyHandUpBC(Object[] params) {
    	String  flag = String.valueOf(params[0]);
    	String  userId = String.valueOf(params[1]);
    	if (flag.equals("1")){
    	}
    }
    
    /**
     * Teacher events (params[5] == 1) with state 1 and a type other than 1 show audio mode and
     * start playback. Other teacher events show "no teacher", and state 0 with type 0 also stops
     * playback. For non-teachers, state 1 only shows a toast for a student (0) or an admin (2).
     */
    public void RtmptNotifyAudiotatus(Object[] params) { 
    	String sUid = String.valueOf(params[0]);
    	String sNick = String.valueOf(params[1]);
    	String sWebId = String.valueOf(params[2]);
    	int nState = LoginUtils.toInt(String.valueOf(params[3]));
    	int nType =  LoginUtils.toInt(String.valueOf(params[4]));
    	int nTeacher = LoginUtils.toInt(String.valueOf(params[5]));
    	LoginUtils.toInt(String.valueOf(params[6]));
    	LoginUtils.toInt(String.valueOf(params[7]));
    	if(nTeacher == 1) {
    		if(nState == 1 && nType != 1) {
    			if (nType == 1) {
    				UpdateClassState(ClassState.AVIDEO);
    			} else {
    				UpdateClassState(ClassState.AUDIO);
    			}
    			playMedia(params);
    		} else {
    			UpdateClassState(ClassState.NOTEACHER);
    			if (nState == 0 && nType == 0) {
    				SDLAdapterJni.StopVodMedia("");//没有音视频播放停止播放
    			}
    		}
    	} else {
    		if (nTeacher == 0 && nState == 1) {
    			ResourceUtils.showToast(KooMainActivity.this, getStringById(R.string.nolistenerStudentTip), Toast.LENGTH_LONG);
    		} else if (nTeacher == 2 && nState == 1) {
    			ResourceUtils.showToast(KooMainActivity.this, getStringById(R.string.nolistenerAdminTip), Toast.LENGTH_LONG);
    		}
    	}
    }
    
    
    /**
     * 云直播连接断开
     * @param params
     */
    public void RtmptNotifyRTMPConnError(Object[] params) {
    	// Shows the server's error text and ends the session with LoginFailure.
    	String errorMsg = String.valueOf(params[0]);
    	ResourceUtils.showToast(KooMainActivity.this, errorMsg, Toast.LENGTH_LONG);
    	GotoLoginActivity(RoomUtils.ClassStatus.LoginFailure);
    }
    
 
    
    /**
     * 重新获取配置文件
     * @param params
     */
    public void RtmptNotifyRTMPGetSysConfig(Object[] params) {
    	// Reapplies the system configuration currently held by AppConfig.
    	ResourceUtils.applySysConfig(AppConfig.getInstance().getSysConfig());
    }

    /**来自Invoke的连接对话框消息回调
     * @param params
     */
    public void RtmptNotifyUIInfo(Object[] params) {
    	// Shows the text of the first parameter as a toast.
    	ResourceUtils.showToast(KooMainActivity.this, String.valueOf(params[0]), Toast.LENGTH_LONG);
	}
    
    
    /**
     * Passes another user's vote (type, selection and name) to the question activity by broadcast.
     */
    public void RtmptNotifyVoteDecide(Object[] params) {
    	String  type = String.valueOf(params[0]);
    	String  select =String.valueOf(params[1]);
    	String  username = String.valueOf(params[2]);
    	Intent intent = new Intent("action.answerQuestion");
		intent.putExtra("action", "vote");
		intent.putExtra("type", type);
		intent.putExtra("select", select);
		intent.putExtra("username", username);
		sendBroadcast(intent);
    }
    
    /**
     * Applies a shape change to the whiteboard view and, in whiteboard full screen, forwards the
     * shape id and type.
     */
    public void RtmptNotifyWBShapeUpdate(Object[] params) {
		String sShapeID = String.valueOf(params[0]);
		String sShapeType = String.valueOf(params[1]);
		Img_WhiteBoard.onShapeEvent(sShapeID, sShapeType);
		if (fullType == FullType.whitefull) {
			Intent intent = new Intent("action.wbfull.pageturn");
			intent.putExtra("sType", "updateShape");
			intent.putExtra("sShapeID", sShapeID);
			intent.putExtra("sShapeType", sShapeType);
			sendBroadcast(intent);
		}
	}
    
}
