/*
 * Wraps one RtmptClient and forwards class actions to it, ignoring each call while no client
 * exists. login stores the session parameters and starts a MyThread, which creates the client and
 * runs its Login on that thread. ClientInvokeLogOut releases the client and raises a counter, so a
 * login thread that has not yet created its client gives up. The static initializer fills
 * ClassConfig.methodMap, pairing server message names with handler method names, and
 * NotifyActivity packs a method name and arguments into a Message for the Handler given to
 * setHandler.
 */
package com.renlania.rtmptclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drasato.recite.util.Logger;
import com.renlania.model.ClassConfig;
import com.renlania.model.LocalUserInfo;

import java.util.HashMap;

public class AppRtmptHandlerServer {
	private String classid="1000";
	private String dbid="1234565";
	private String name="android";
	private String type="0"; 
	private String classKey;
	private String userInfoStr;
	private Context context;
	RtmptClient client = null;
	// Incremented by each logout; a login thread started before it does not create a client.
	private volatile int logoutCount = 0;
	
	static{
		// Runs once when this class is first initialized and replaces any map ClassConfig held, so
		// the table exists before any client is created.
		ClassConfig.methodMap = new HashMap<String,String>();
		ClassConfig.methodMap.put("GetFlexVerRs", "ServerInvokeGetFlexVersion");
		ClassConfig.methodMap.put("UserNum", "ServerInvokeUserNum");
		ClassConfig.methodMap.put("UserRs", "ServerInvokeGetUserRs");
		ClassConfig.methodMap.put("EnableEnter", "ServerInvokeGetClassStatus");
		ClassConfig.methodMap.put("UserInNotify", "ServerInvokeUserIn");
		ClassConfig.methodMap.put("EnableChat", "ServerInvokeEnableChat");
		ClassConfig.methodMap.put("DocsAllRs", "ServerInvokeGetDocs");
		ClassConfig.methodMap.put("ShowPageBC", "ServerInvokeShowPage");
		ClassConfig.methodMap.put("ChatMsgBC", "ServerInvokeGetChatMsg");
		ClassConfig.methodMap.put("ChatBC", "ServerInvokeGetChat");
		ClassConfig.methodMap.put("ShapesAllRs", "ServerInvokeGetAllShapes");
		ClassConfig.methodMap.put("KickUserRs", "ServerInvokeKickUserRs");
		ClassConfig.methodMap.put("UserOutNotify", "ServerInvokeUserOut");
		ClassConfig.methodMap.put("LoginBlock", "ServerInvokeLoginblock");
		ClassConfig.methodMap.put("PraiseBC", "ServerInvokePraiseBc");
		ClassConfig.methodMap.put("GetChatMsgACK", "ServerInvokeGetHistoryChatMsgACK");
		ClassConfig.methodMap.put("PlayMusic", "ServerInvokePlayMusic");
		ClassConfig.methodMap.put("ShapesChangeBC", "ServerInvokeShapesChange");
		ClassConfig.methodMap.put("NotifyOpenCameraRs", "ServerInvokeNotifyVideoStatus");
		ClassConfig.methodMap.put("NotifySpeakStatusRs", "ServerInvokeNotifySpeakStatus");
		ClassConfig.methodMap.put("SwitchMGBroadcast", "ServerInvokeSwitchMGBroadcast");
		ClassConfig.methodMap.put("UpdateDoc", "ServerInvokeUpdateDoc");
        ClassConfig.methodMap.put("LaserPenInfoBC","ClientFunc_OnLaserPenInfo");
        ClassConfig.methodMap.put("SendGiftRs", "ServerInvokeSendGiftRs");
        ClassConfig.methodMap.put("ClearShapesBC", "ServerInvokeClearShapesBC");

		ClassConfig.methodMap.put("GetShapesRS", "ServerInvokeGetShapesRS");
		ClassConfig.methodMap.put("ShapesPageAll", "ServerInvokeShapesPageAll");

		ClassConfig.methodMap.put("AddFileAttachList", "ServerInvokeAddFileAttachList");
		ClassConfig.methodMap.put("AddFileAttachRs", "ServerInvokeAddFileAttachRs");
		ClassConfig.methodMap.put("StartVoting", "ServerInvokeStartVoting");
		ClassConfig.methodMap.put("StopVoting", "ServerInvokeStopVoting");
		ClassConfig.methodMap.put("voteDecide", "ServerInvokeVoteDecide");
		ClassConfig.methodMap.put("delFileAttachRs", "ServerInvokedelFileAttachRs");

		//教材删除
		ClassConfig.methodMap.put("DeleteTextBookBC", "ServerInvokeDeleteTextBookBC");
		//手势
		ClassConfig.methodMap.put("HandUpBC", "ServerInvokeHandUpBC");
		ClassConfig.methodMap.put("ClassMediaTypeBC", "ServerInvokeClassMediaTypeBC");
		ClassConfig.methodMap.put("ClassPauseStatusBC", "ServerInvokeClassPauseStatusBC");
		
		ClassConfig.methodMap.put("StartClassBC", "ServerInvokeStartClassBC");
		ClassConfig.methodMap.put("EndClassBC", "ServerInvokeEndClassBC");
		ClassConfig.methodMap.put("EnableDocPagedBC", "ServerInvokeEnableDocPagedBC");
		ClassConfig.methodMap.put("OpenStudentMediaForPermitBC", "ServerInvokeOpenStudentMediaForPermitBC");
		ClassConfig.methodMap.put("OpenDesktopShareBC", "ServerInvokeOpenDesktopShareBC");
		ClassConfig.methodMap.put("CloseDesktopShareBC", "ServerInvokeCloseDesktopShareBC");
		ClassConfig.methodMap.put("GetRoomInfoRs", "ServerInvokeGetRoomInfoRs");
	//禁言
		ClassConfig.methodMap.put("DisableSendMsgRS", "ServerInvokeDisableSendMsgRS");
		ClassConfig.methodMap.put("AdminKickOut", "ServerInvokeAdminKickOut");
	//获取	
		ClassConfig.methodMap.put("GetUserBaseInfoRs", "ServerInvokeGetUserBaseInfoRs");
		ClassConfig.methodMap.put("GetUserConnectInfoRs", "ServerInvokeGetUserConnectInfoRs");
		ClassConfig.methodMap.put("GetMGTestSpeedInfoRs", "ServerInvokeGetMGTestSpeedInfoRs");
	//弹幕	
		ClassConfig.methodMap.put("BarrageControlBC", "ServerInvokeBarrageControlBC");
	//点赞
		ClassConfig.methodMap.put("SetPraiseRs", "ServerInvokeSetPraiseRs");

		ClassConfig.methodMap.put("OpenMediaDocBC", "ServerInvokeOpenMediaDocBC");

		//公告
		ClassConfig.methodMap.put("PublishNoticeBC", "ServerInvokePublishNoticeBC");

		//用户在线状态   UserNumBC(用户状态设置/用户状态广播)
		ClassConfig.methodMap.put("UserNumBC", "ServerInvokeUserNumBC");

		//WBAddPageBC
		ClassConfig.methodMap.put("WBAddPageBC", "ServerInvokeWBAddPageBC");

		//拼手气红包
		ClassConfig.methodMap.put("LuckyMoneyBC", "ServerInvokeLuckyMoneyBC");
		ClassConfig.methodMap.put("GrabLuckyMoneyRS", "ServerInvokeGrabLuckyMoneyRS");
		ClassConfig.methodMap.put("GrabLuckyMoneyBC", "ServerInvokeGrabLuckyMoneyBC");
	}
	
	
	public class MyThread extends Thread {
		/**
		 * This is captured when the thread object is built inside login, on the caller's thread.
		 * Example: login reads logoutCount 3; if a logout raises it to 4 before run takes the
		 * lock, no client is created.
		 */
		private final int loginGen = logoutCount;
		@Override
		public void run() {
			// Gives this thread a looper so Handlers can be created on it during login.
			Looper.prepare();//准备好线程队列;
			RtmptClient c;
			// Checking the count and setting client under the same lock ClientInvokeLogOut holds
			// means a logout either sees this client and releases it, or makes this check fail.
			synchronized (AppRtmptHandlerServer.this) {
				if (loginGen != logoutCount) {
					return;
				}
				c = new RtmptClient();
				client = c;
			}
			// Setup and Login run outside the lock, so a concurrent ClientInvokeLogOut is not
			// blocked by them.
			c.initDate(classid,dbid, name, type,classKey,userInfoStr,AppRtmptHandlerServer.this,context);
			Logger.log(Logger.LogLevel.verbose, Logger.TAG, "开始登陆...");
			c.Login();
		}
	};
	
	/**
	 * 初始化
	 */
	public void onCreate(){
		
	}
	
	/**
	 * 销毁
	 */
	public void onDestory(){
		// Destroying the wrapper does the same as logging out.
		ClientInvokeLogOut();
	}
	
	public void login(String classid,String dbid ,String name,String type,String classKey,String userInfoStr,Context context)
	{
		this.classid=classid;
		this.dbid=dbid;
		this.name=name;
		this.type=type;
		this.context = context;
		this.classKey  = classKey;
		this.userInfoStr = userInfoStr;
		// MyThread reads these fields when it runs, not when it is built. A second login before
		// then makes both threads use the newer values, and client ends up holding whichever
		// thread sets it last.
		new MyThread().start();
	}
	
	 /**
	  * Does nothing before login sets client or after logout.
	  */
	 public void switchLine(){
		 if(client!=null){
			 client.switchLine();
		 }
	 }
	 /***
	  * 退出登陆
	  */
	public void ClientInvokeLogOut()
	{
		synchronized (this) {
			// The counter rises before client is cleared, so a pending MyThread cannot create a
			// client after this logout.
			logoutCount++;
			if(client!=null){
				client.ReleaseAllSource();
			}
			client=null;
		}
	}
	
	/**
	 * 举手下读
	 * @param type
	 */
	public void ClientInvokeHandUpOrDownRequest(String type)
	{
		// Like the other forwarding methods, this drops the request when there is no client, for
		// example before the login thread runs or after logout.
		if(client!=null){
			client.ClientInvokeHandUpOrDownRequest(type);
		}
	}
	
	/**
	 *	学生主动退出课堂，或者老师主动下课
	 */
	public void ClientInvokeClassQuite()
	{
		if(client!=null){
			client.ClientInvokeClassQuite();
		}
	}
	
	public LocalUserInfo GetLocalUser()
	{
		return client!= null ? client.GetLocalUser():null;
	}
	
	public LocalUserInfo GetUserByUid(String uid, String webId)
	{
		if (client != null ) {
			// uid takes priority; webId is used only when uid is empty, and null is returned when
			// both are empty.
			if (!uid.isEmpty()) {
				return client.GetUserByUid(uid);
			} else if(!webId.isEmpty()){
				return client.GetUserByWebId(webId);
			}
		}
		return null;
	}
	/**
	 * 设置 连麦语音口 类型    server  app设置 
	 */
	public void ClientInvokeNotifySpeakStatusRq(String userId,int SpeakStatus)
	{
		if (client!= null) {
			client.ClientInvokeNotifySpeakStatusRq(userId,SpeakStatus);
		}
	}
	
	/**
	 * 设置 连麦视讯口 类型    server  app设置 
	 */
	public void ClientInvokeSend(String msgstr,int chatType)
	{
		if (client!= null) {
			client.ClientInvokeSend(msgstr,chatType);
		}
	}
	
	/***
	 * 老师给学生开麦和视频权限 回复
	 * @param websiteid
	 */
	public void ClientInvokeStudentForOpenMediaPermitRs(String websiteid,String accept)
	{
		if (client!= null) {
			client.ClientInvokeStudentForOpenMediaPermitRs(websiteid, accept);
	    }
	}
	
	public void ClientInvokeGetShapesRQFun(String pageid)
	{
		if (client!= null) {
			client.ClientInvokeGetShapesRQFun(pageid);
		}
	}
	
	public void ClientInvokeSendMsg(String chatMsgStr,int msgType)
	{
		if (client!= null) {
			client.ClientInvokeSendMsg(chatMsgStr,msgType);
		}
	}
	
	public void ClientInvokeSendGiftFun(String giftId,String number,String type)
	{
		if (client!= null) {
			client.ClientInvokeSendGiftFun(giftId,number,type);
		}
	}
	
	public void ClientInvokeSendPraiseFun()
	{
		if (client!= null) {
			client.ClientInvokeSendPraiseFun();
		}
	}
	
	public void NotifyActivity(Object[] params,String method){
		
		// handler starts null, so setHandler must be called before any notification is sent.
		Message msg = handler.obtainMessage();
        // The receiving Handler recognizes this message by its what code and reads "method" and
        // "param" from the bundle.
        msg.what = 65552;
        Bundle bundle = new Bundle();
        
        bundle.putString("method",method);
        bundle.putSerializable("param",params);
        msg.setData(bundle);
        
        handler.sendMessage(msg);
	}
	
	public void ClientInvokeVoteDecide(String voteType,String selection){
		
		// -voteCode 投票代码
		if (client != null) {
			client.ClientInvokeVoteDecide(voteType,selection);
		}
	}
	
	public void ClientNotifyOpenMeida(Object[] datas){
		
		if (client != null) {
			client.ClientNotifyOpenMeida(datas);
		}
	}
	
	public void ClientInvokeGrabLuckyMoneyRQ(String luckyMoneyId){
		if (client != null) {
			client.ClientInvokeGrabLuckyMoneyRQ(luckyMoneyId);
		}
	}

	/**
	 * Messages from NotifyActivity are handled on the thread that owns this Handler, not on the
	 * login thread.
	 */
	private Handler handler=null;
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	public Handler getHandler(){
		return this.handler;
	}
	
}
