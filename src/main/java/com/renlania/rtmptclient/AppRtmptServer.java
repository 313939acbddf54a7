/*
 * Runs an Android bound service that owns at most one RtmptClient and lets an activity in the same
 * process drive it through LocalBinder. An activity calls login, which stores the session values
 * and starts a worker thread that builds the client and calls Login on it. The many ClientInvoke
 * methods pass calls on to that client only while the client field is non-null, and otherwise do
 * nothing. Results go back to the UI as local broadcasts on one shared action, through
 * NotifyActivity and sendMsgtoActivty. onBind refills the shared static ClassConfig.methodMap
 * table, and onDestroy releases the client through ClientInvokeLogOut.
 */
package com.renlania.rtmptclient;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.drasato.recite.util.Logger;
import com.renlania.model.ClassConfig;
import com.renlania.model.LocalUserInfo;

import java.util.HashMap;

public class AppRtmptServer extends Service {

	/**
	 * These are default session values until login is called; login overwrites all seven session
	 * fields before it starts the worker thread.
	 */
	private  String classid = "1000";
	private  String dbid = "1234565";
	private  String name = "android";
	private  String type = "0";
	private  Context context;
	private  String classKey;
	private  String userInfoStr;
	
	/**
	 * Only MyThread assigns this field, and ClientInvokeLogOut clears it. Every forwarding method
	 * checks it for null, so calls made before the worker thread has built the client, or after
	 * logout, are silently dropped.
	 */
	RtmptClient client = null;
	private final IBinder binder = new LocalBinder();
	
	/**
	 * Posts a local broadcast, seen only by receivers in this app, with a text "msg" extra. It
	 * uses the same action as NotifyActivity, so receivers tell the two apart by which extras are
	 * present.
	 */
	private void sendMsgtoActivty(String msg) {
		Intent intent = new Intent("com.koo.appservercallback");
		intent.putExtra("msg", msg);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	/**
	 * onBind returns this binder, so a bound activity in the same process can call getService and
	 * use this service instance directly.
	 */
	public class LocalBinder extends Binder {
		public AppRtmptServer getService() {
			return AppRtmptServer.this;
        }    
    }
	
	public AppRtmptServer() {

	}

	public void ClientInvokeClassQuite() {
		if (client != null) {
			client.ClientInvokeClassQuite();
		}
		
	}
	public void ClientInvokeGetShapesRQFun(String whichPage){
		if (client != null) {
			client.ClientInvokeGetShapesRQFun(whichPage);
		}
	}
	public void ClientInvokeGrabLuckyMoneyRQ(String luckyMoneyId){
		if (client != null) {
			client.ClientInvokeGrabLuckyMoneyRQ(luckyMoneyId);
		}
	}
	//操作举手
	public void ClientInvokeHandUpOrDownRequest(String status){
		if (client != null) {
			client.ClientInvokeHandUpOrDownRequest(status);
		}
	}
	/**
	 * Releases the client's resources and then drops the reference, so every forwarding call is a
	 * no-op until login builds a new client. A second call does nothing more, because of the null
	 * check.
	 */
	public void ClientInvokeLogOut() {
		if (client != null) {
			client.ReleaseAllSource();
		}
		client = null;
	}
	public void ClientInvokeNotifySpeakStatusRq(String userId,int speakStatus){
		if (client != null) {
			client.ClientInvokeNotifySpeakStatusRq(userId,speakStatus);
		}
	}
	public void ClientInvokeSendGiftFun(String giftId,String number,String type){
		if (client != null) {
			client.ClientInvokeSendGiftFun(giftId,number,type);
		}
	}
	
	public void ClientInvokeSendPraiseFun(){
		if (client != null) {
			client.ClientInvokeSendPraiseFun();
		}
	}	
	public void ClientNotifyOpenMeida(Object[] objOKParam){
		if (client != null) {
			client.ClientNotifyOpenMeida(objOKParam);
		}
	}
	
	public void ClientInvokeVoteDecide(String voteType, String selection) {
		if (client != null) {
			client.ClientInvokeVoteDecide(voteType, selection);
		}
		
	}	
	
	public void ClientInvokeStudentForOpenMediaPermitRs(String websiteid,String accept){
		if (client != null) {
			client.ClientInvokeStudentForOpenMediaPermitRs(websiteid,accept);
		}
	}
	/**
	 * Adds a newline and a label in front of the text before the local broadcast. sendMsgtoServer
	 * also ends up here, so its text is broadcast locally rather than handed to the client.
	 */
	public void receiverMsgtoActivity(String msg) {
		sendMsgtoActivty("\n receiverMsgtoActivity:"+msg);
	}
	
	public void ClientInvokeSend(String msgstr, int chatType){
		if (client != null) {
			client.ClientInvokeSend(msgstr,chatType);
		}
	}

	public void sendMsgtoServer(String message) {
		receiverMsgtoActivity(message);
	}
	
	public void ClientInvokeSendMsg(String message, int chatType){
		if (client != null) {
			client.ClientInvokeSendMsg(message,chatType);
		}
	}
	
	/**
	 * Broadcasts a callback: the "method" extra carries the handler name, and the "param" extra
	 * carries the argument array, attached as a Serializable extra.
	 */
	public void NotifyActivity( Object[] params, String methodName) {
		Intent intent = new Intent("com.koo.appservercallback");
		intent.putExtra("method", methodName);
		intent.putExtra("param", params);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	public void switchLine()
	{
		if (client != null) {
			client.switchLine();
		}
	}
	//登陆
	public void login(String classid, String dbid, String name, String type,String classKey,String userInfoStr,Context context)
	{
		this.classid = classid;
		this.dbid = dbid;
		this.name = name;
		this.type = type;
		this.context = context;
		this.classKey = classKey;
		this.userInfoStr = userInfoStr;
		MyThread myThread = new MyThread();
		myThread.start();
		
	}
	//获取当前登录用户信息
	public LocalUserInfo GetLocalUser(){
		LocalUserInfo localUserInfo = null; 
		if (client != null) {
			localUserInfo = client.GetLocalUser();
		}
		return localUserInfo;
	}
	//根据uid 获取用户信息
	public LocalUserInfo GetUserByUid(String uid,String websiteId){
		LocalUserInfo localUserInfo = null; 
		if (client != null) {
			if(!uid.isEmpty())
			{
				localUserInfo = client.GetUserByUid(uid);
			}
			else if(!websiteId.isEmpty())
			{
				localUserInfo = client.GetUserByWebId(websiteId);
			}
		}
		return localUserInfo;
	}

	/**
	 * Attaches a Looper to this thread before the client is built, so anything created during
	 * construction or Login that asks for the current thread's Looper finds one. run returns once
	 * Login returns.
	 */
	public class MyThread extends Thread
	{
		 @Override
		 public void run()
			{
			Looper.prepare();
			client = new RtmptClient();
			
			Logger.log(Logger.LogLevel.verbose, Logger.TAG, "开始登陆...");
			client.Login();
		    }	
	}
		
	/**
	 * Replaces the static ClassConfig.methodMap with a new map on every bind, so entries put there
	 * earlier are lost. Keys are incoming message names and values are handler method names, the
	 * same pattern ChatRtmptClient.rtmptMethohMap uses for reflective dispatch.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		
		// 初始化系统参数
		Logger.log(Logger.LogLevel.verbose, Logger.TAG, "初始化系统参数");
		ClassConfig.methodMap = new HashMap<String, String>();

		ClassConfig.methodMap.put("GetFlexVerRs","ServerInvokeGetFlexVersion");
		
		//用户相关
		ClassConfig.methodMap.put("UserNum","ServerInvokeUserNum");//获取当前服务器在线人数
		ClassConfig.methodMap.put("UserRs","ServerInvokeGetUserRs"); //获取用户列表信息
		ClassConfig.methodMap.put("EnableEnter", "ServerInvokeGetClassStatus");//班级状态
		ClassConfig.methodMap.put("UserInNotify","ServerInvokeUserIn"); //客户端用户登陆成功后，服务同步本地用户为前台用户
		ClassConfig.methodMap.put("EnableChat", "ServerInvokeEnableChat");
		
		//聊天
		ClassConfig.methodMap.put("ChatMsgBC", "ServerInvokeGetChatMsg");
		ClassConfig.methodMap.put("ChatBC", "ServerInvokeGetChat");
		
		//白板
		ClassConfig.methodMap.put("DocsAllRs", "ServerInvokeGetDocs");
		ClassConfig.methodMap.put("ShapesAllRs", "ServerInvokeGetAllShapes");
		
		//踢出
		ClassConfig.methodMap.put("KickUserRs","ServerInvokeKickUserRs");
		ClassConfig.methodMap.put("ShowPageBC", "ServerInvokeShowPage");
		ClassConfig.methodMap.put("UserOutNotify", "ServerInvokeUserOut");
		//登录阻塞
		ClassConfig.methodMap.put("LoginBlock", "ServerInvokeLoginblock");
		//赞
		ClassConfig.methodMap.put("PraiseBC", "ServerInvokePraiseBc");
		ClassConfig.methodMap.put("GetChatMsgACK", "ServerInvokeGetHistoryChatMsgACK");
		//音乐
		ClassConfig.methodMap.put("PlayMusic", "ServerInvokePlayMusic");
		ClassConfig.methodMap.put("ShapesChangeBC", "ServerInvokeShapesChange");//图形改变
		
		//摄像头
		ClassConfig.methodMap.put("NotifyOpenCameraRs", "ServerInvokeNotifyVideoStatus");//视频通知
		
		ClassConfig.methodMap.put("NotifySpeakStatusRs", "ServerInvokeNotifySpeakStatus");//通知说话状态
		
		ClassConfig.methodMap.put("SwitchMGBroadcast","ServerInvokeSwitchMGBroadcast");
		ClassConfig.methodMap.put("UpdateDoc","ServerInvokeUpdateDoc");
		//激光笔消息
		ClassConfig.methodMap.put("LaserPenInfoBC","ClientFunc_OnLaserPenInfo");
		
		//打赏
		ClassConfig.methodMap.put("SendGiftRs","ServerInvokeSendGiftRs");
	
		//clear图形
		ClassConfig.methodMap.put("ClearShapesBC","ServerInvokeClearShapesBC");
		//get图形
		ClassConfig.methodMap.put("GetShapesRS","ServerInvokeGetShapesRS");
		//全部翻页
		ClassConfig.methodMap.put("ShapesPageAll","ServerInvokeShapesPageAll");
		//增加附件列表广播
		ClassConfig.methodMap.put("AddFileAttachList","ServerInvokeAddFileAttachList");
		//增加附件请求回复
		ClassConfig.methodMap.put("AddFileAttachRs","ServerInvokeAddFileAttachRs");
		//开始投票
		ClassConfig.methodMap.put("StartVoting","ServerInvokeStartVoting");
		//结束投票
		ClassConfig.methodMap.put("StopVoting","ServerInvokeStopVoting");
		//投票选择
		ClassConfig.methodMap.put("voteDecide","ServerInvokeVoteDecide");
		//删除附件--返回结果
		ClassConfig.methodMap.put("delFileAttachRs","ServerInvokedelFileAttachRs");
		//删除教材
		ClassConfig.methodMap.put("DeleteTextBookBC","ServerInvokeDeleteTextBookBC");
		//举手
		ClassConfig.methodMap.put("HandUpBC","ServerInvokeHandUpBC");
		//房间媒体能力广播，可以用于控制，麦克，摄像是否启用广播
		ClassConfig.methodMap.put("ClassMediaTypeBC","ServerInvokeClassMediaTypeBC");
		//课堂状态改变广播（暂停/继续）
		ClassConfig.methodMap.put("ClassPauseStatusBC","ServerInvokeClassPauseStatusBC");
		//开始直播广播
		ClassConfig.methodMap.put("StartClassBC","ServerInvokeStartClassBC");
		//结束直播广播
		ClassConfig.methodMap.put("EndClassBC","ServerInvokeEndClassBC");
		//允许/取消 教材翻页标志广播
		ClassConfig.methodMap.put("EnableDocPagedBC","ServerInvokeEnableDocPagedBC");
		//学生媒体授权申请广播（老师端收到）
		ClassConfig.methodMap.put("OpenStudentMediaForPermitBC","ServerInvokeOpenStudentMediaForPermitBC");
	
		//激活桌面共享
		ClassConfig.methodMap.put("OpenDesktopShareBC","ServerInvokeOpenDesktopShareBC");
		//取消桌面共享
		ClassConfig.methodMap.put("CloseDesktopShareBC","ServerInvokeCloseDesktopShareBC");
	
		//班级信息
		ClassConfig.methodMap.put("GetRoomInfoRs","ServerInvokeGetRoomInfoRs");
		//设置某用户禁言
		ClassConfig.methodMap.put("DisableSendMsgRS","ServerInvokeDisableSendMsgRS");
		//踢出
		ClassConfig.methodMap.put("AdminKickOut","ServerInvokeAdminKickOut");
		//申请1同学信息返回
		ClassConfig.methodMap.put("GetUserBaseInfoRs","ServerInvokeGetUserBaseInfoRs");
		//申请1同学连接信息返回
		ClassConfig.methodMap.put("GetUserConnectInfoRs","ServerInvokeGetUserConnectInfoRs");
		//申请班级测试信息表单，若添加成功，服务器会把下一题测试信息主动广播返回
		ClassConfig.methodMap.put("GetMGTestSpeedInfoRs","ServerInvokeGetMGTestSpeedInfoRs");
		//弹幕控制BC
		ClassConfig.methodMap.put("BarrageControlBC","ServerInvokeBarrageControlBC");
		//点赞回复
		ClassConfig.methodMap.put("SetPraiseRs","ServerInvokeSetPraiseRs");
	
		//媒体文档广播
		ClassConfig.methodMap.put("OpenMediaDocBC","ServerInvokeOpenMediaDocBC");
		//信息公告
		ClassConfig.methodMap.put("PublishNoticeBC","ServerInvokePublishNoticeBC");
		//当前人数变化BC
		ClassConfig.methodMap.put("UserNumBC","ServerInvokeUserNumBC");
	
	    //添加白板页返回BC
	    ClassConfig.methodMap.put("WBAddPageBC","ServerInvokeWBAddPageBC");
		//发起红包
		ClassConfig.methodMap.put("LuckyMoneyBC","ServerInvokeLuckyMoneyBC");
		//抢红包远程调用
		ClassConfig.methodMap.put("GrabLuckyMoneyRS","ServerInvokeGrabLuckyMoneyRS");
		//抢红包广播
		ClassConfig.methodMap.put("GrabLuckyMoneyBC","ServerInvokeGrabLuckyMoneyBC");
		
		return binder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	/**
	 * Logs out before the superclass teardown, so the client's resources are released while the
	 * service is still alive.
	 */
	@Override
	public void onDestroy() {
		ClientInvokeLogOut();
		super.onDestroy();
	
	}
	/**
	 * Copies nothing: it changes the incoming intent itself, adding an "i" extra of 100 and a test
	 * action, and then sends it as an ordinary system-wide broadcast. A null intent, which the
	 * system can deliver when it restarts a sticky service, is ignored.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent == null) {
			return;
		}
		intent.putExtra("i", 100);
		intent.setAction("android.intent.action.test");
		sendBroadcast(intent);
	}}
