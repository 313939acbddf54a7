/*
 * Joins a live class over an RTMP connection and relays traffic between the server and the app's
 * UI. Login fetches proxy and media server lists and starts a proxy speed test. When that test
 * reports through execute(), the client connects to a proxy and begins a media speed test.
 * resultReceived answers the "connect" result with GetFlexVerRq and arms a login timeout; it
 * routes every other known server method, through ClassConfig.methodMap and reflection, to a
 * public ServerInvoke* handler. Those handlers update shared singletons (SessionManager, DocsList,
 * FileAttachList, ServerAddressHolder, ClassConfig statics) and notify the UI via sendClientMsg,
 * while ClientInvoke* methods send requests through sendRtmptMsg. initDate must run before Login,
 * since it supplies loginInfo, the Context and the UI handler.
 */
package com.renlania.rtmptclient;

import android.content.Context;

import com.lanmelia.stream.ComponentManager;
import com.lanmelia.stream.StreamSource;
import com.drasato.recite.util.Logger;
import com.drasato.recite.util.AppLogger.LogLevel;
import com.helper.LoginUtils;
import com.renlania.data.AppConfig;
import com.renlania.model.ClassConfig;
import com.renlania.data.FileAttach;
import com.renlania.data.FileAttachList;
import com.renlania.a.IpProvider;
import com.renlania.model.LocalUserInfo;
import com.renlania.a.ServerAddressHolder;
import com.renlania.core.SessionManager;
import com.renlania.core.UserInfoHolder;
import com.renlania.b.CommandListener;
import com.renlania.b.MediaSpeedTester;
import com.renlania.b.ProxySpeedTester;
import com.renlania.docs.DocsList;
import com.renlania.docs.Shape;
import com.widget.KooData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.c.c.b.a.k;
import org.c.c.c.e;


public class RtmptClient implements CommandListener,e {
	/**
	 * Connection object; null until Login or startConnectProxy creates it and again after
	 * ReleaseAllSource, and checkRtmptConnect treats null as not connected.
	 */
	private k rtmpClient = null;
	private Context context;
	/***
	 * Platform invoke service
	 * */
	public AppRtmptHandlerServer appRtmptServer = null;
	/**
	 * Shared user roster that the handlers scan and fill; ReleaseAllSource releases it and then
	 * fetches the singleton again.
	 */
	private SessionManager userList = SessionManager.getInstance();
	/**
	 * The signed-in user: initDate fills its db id, type and name, and ServerInvokeGetUserRs later
	 * adds the server-assigned user id.
	 */
	public LocalUserInfo localUser = new LocalUserInfo();
	public DocsList docslist = DocsList.getInstance();

	/**
	 * Heartbeat timer, created in ServerInvokeGetClassStatus; it sends "HB" one second after class
	 * status arrives and then every ten seconds.
	 */
	private Timer heartTimer = null;
	/**
	 * Login timeout timer, armed when the "connect" result arrives. It is cancelled by the
	 * Flex-version reply, by a login-block message or by the next connect attempt.
	 */
	private Timer LoginTimer = null;
	private Map<String, Object>defParams = null;
	public Map<String, String>loginInfo;
	private String classKey;
	private ProxySpeedTester proxySpeedTest;
	private MediaSpeedTester mgSpeedTest;
	/**
	 * Moves DISCONNECTED to CONNECTING in startConnectProxy, then to CONNECTED on the "connect"
	 * result, and back to DISCONNECTED on reconnect or release. The constants are only compared
	 * for equality, so their numeric order carries no meaning.
	 */
	private int rtmptConnectStatus =  DISCONNECTED;
	private static final int CONNECTING = 1;
	private static final int CONNECTED = 0;
	private static final int DISCONNECTED = 2;
	/**
	 * Counts proxy connect attempts since the last Flex-version reply. With
	 * ClassConfig.maxReconnect at 3, failures at counts 1, 2 and 3 each reconnect; the failure at
	 * count 4 no longer does, giving one first try plus three reconnects.
	 */
	private int curProxyConnectNum = 0;
	/**
	 * Each call makes its own Timer, runs once after ClassConfig.delay milliseconds and then
	 * cancels that Timer so its thread ends; the UI is therefore notified from the timer thread,
	 * not the caller's.
	 */
	private void delayInvoke(final String funName, final Object[] args){
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				sendClientMsg(funName, args);
				timer.cancel();
			}
		};
		timer.schedule(task, ClassConfig.delay);
	}
	/**
	 * Parses args[0] only when the timer fires and adds the shape to docslist before notifying.
	 * The UI receives the page id and shape data instead of the raw server arguments, and the
	 * shape is already stored when the UI sees it.
	 */
	private void delayInvokeShapeChange(final String funName, final Object[] args){
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Shape shape = docslist.parseShape(args[0]);
				docslist.addShape(shape);
				Object[] params = new Object[]{shape.getPageId(), shape.getShapeData()};
				sendClientMsg(funName, params);
				timer.cancel();
			}
		};
		timer.schedule(task, ClassConfig.delay);
	}
	/**
	 * Heartbeat task; because it goes through sendRtmptMsg, a tick while not connected posts the
	 * "server disconnected" UI notice instead of invoking anything.
	 */
	public class Task extends TimerTask {
		public Task(){
		}
		public void run(){
			sendRtmptMsg("HB", null);
		}
	}


	/**
	 * Rebuilds the proxy connection after a dropped link. Both timers are cancelled first so no
	 * heartbeat or login timeout fires mid-reconnect. Status becomes DISCONNECTED so late events
	 * are ignored and startConnectProxy's CONNECTING guard lets the new attempt through. The UI is
	 * told to drop cached data, and the server list is then fetched again on the calling thread.
	 */
	private void preProxyReconnect(){
		ClearnTimerTask(LoginTimer);
		ClearnTimerTask(heartTimer);
		Logger.log(LogLevel.notice, Logger.TAG, "proxy 开始重连");
		rtmpClient.disconnect();
		rtmptConnectStatus = DISCONNECTED;
		/*
		 * rtmp连接断开时将缓存的数据全部清理掉
		 */
		sendClientMsg("RtmptNotifyCleanData", new Object[]{"Exception"});
		//向主代理重新请求服务器列表
		String tmpProxyMgUrl = AppConfig.getInstance().getProxyUrl() + "?roomid=" + loginInfo.get("ClassID");
		String mgStr = LoginUtils.requestUrl(tmpProxyMgUrl, AppConfig.getInstance().getToken());
		if(mgStr==null){
			LoginError(KooData.getString(context, KooData.ResStrID.proxymgnull));
		}else{
			// Uses parseServerList here, whereas Login builds the same list with parseServers.
			IpProvider.proxyList = LoginUtils.parseServerList(mgStr);
			startConnectProxy();
		}

	}

	/**
	 * Does nothing until initDate supplies the handler; note that NotifyActivity takes the
	 * parameters before the message name.
	 */
	final void sendClientMsg(String MsgName, Object[] params){
		if (appRtmptServer != null){
			appRtmptServer.NotifyActivity(params, MsgName);
		}
	}

	/**
	 * Only invokes when checkRtmptConnect passes; otherwise the request is dropped and the UI gets
	 * a notice, so callers get no error back.
	 */
	private void sendRtmptMsg(String MsgName, Object[] params){
		if (!checkRtmptConnect()){
			sendClientMsg("RtmptNotifyUIInfo",
					new Object[]{KooData.getString(context, KooData.ResStrID.serverdisconnectforoper)});
			return;
		}
		rtmpClient.invoke(MsgName, params, null);
	}

	/**
	 * Returns at once while an attempt is CONNECTING, so repeated triggers never open two
	 * connections. An empty or missing proxy list reports an error and tears everything down. A
	 * missing ClassID reports an error and leaves the status unchanged, and defParams has already
	 * been rebuilt by then.
	 */
	private void startConnectProxy(){
		if(rtmptConnectStatus == CONNECTING){
			return;
		}
		if(IpProvider.proxyList == null || IpProvider.proxyList.size()==0){
			LoginError(KooData.getString(context, KooData.ResStrID.proxymgnull));
			ReleaseAllSource();
			return ;
		}

		// A saved server overrides the proxy that the speed test picked through IpProvider.
		if(ClassConfig.savedServer==null){
			Map<String, String> proxyInfo = IpProvider.getProxyInfo();
			ClassConfig.proxyIp = String.valueOf(proxyInfo.get("ip"));
			ClassConfig.proxyPort = Integer.parseInt(String.valueOf(proxyInfo.get("port")));
		}else{
			ClassConfig.proxyIp = String.valueOf(LoginUtils.getIp(ClassConfig.savedServer));
			ClassConfig.proxyPort = LoginUtils.getPort(ClassConfig.savedServer);
		}
		ServerAddressHolder.getInstance().setProxyAddress(ClassConfig.proxyIp + ":" + ClassConfig.proxyPort);
		// Records whatever media address ClassConfig holds now; execute() overwrites it when the
		// media speed test finishes.
		ServerAddressHolder.getInstance().setMediaAddress(ClassConfig.mediaIp+":"+ClassConfig.mediaPort);
		// Reuses the client that Login created; only a client nulled by ReleaseAllSource gets
		// replaced here.
		if(rtmpClient==null){
			rtmpClient = new k();
		}
		defParams = rtmpClient.makeDefaultConnectionParams(ClassConfig.proxyIp, ClassConfig.proxyPort, ClassConfig.serverParam, AppConfig.getInstance().getAppId());
		if(loginInfo==null||!loginInfo.containsKey("ClassID")){
			LoginError(KooData.getString(context, KooData.ResStrID.mainconnecterr));
			Logger.log(LogLevel.notice, Logger.TAG, KooData.getString(context, KooData.ResStrID.mainconnecterr));
			return;
		}
		// Counted before connecting, so the first attempt makes the count 1, which resultReceived
		// compares against ClassConfig.maxReconnect.
		curProxyConnectNum++;
		Object[] params = new Object[]{loginInfo};
		rtmptConnectStatus = CONNECTING;
		// loginInfo travels as the single connect argument; the outcome arrives asynchronously in
		// resultReceived.
		rtmpClient.connect(ClassConfig.proxyIp, ClassConfig.proxyPort, defParams, this, params);
		LoginUtils.logDebug("ip:" + ClassConfig.proxyIp + " port:" + ClassConfig.proxyPort);
		// Clears any earlier login timeout; a new one is armed only when the "connect" result
		// arrives.
		ClearnTimerTask(LoginTimer);

	}

	/**
	 * Only cancels and never nulls the field. A cancelled Timer cannot be scheduled again, so
	 * every path that restarts a timer assigns a new Timer first, and a second cancel has no
	 * effect.
	 */
	public void ClearnTimerTask(Timer task){
		if(task!=null){
			task.cancel();
		}

	}

	/**
	 * Laser-pen events reach the UI after ClassConfig.delay instead of immediately.
	 */
	public void ClientFunc_OnLaserPenInfo(Object[] args){
		delayInvoke("RtmptNotifyOnLaserPenInfo", args);
	}

	public void ClientInvokeClassQuite(){
		sendClientMsg("RtmptNotifyClassQuite", null);
	}

	/**
	 * When DocsList reports no shapes for the page, the UI gets RtmptNotifyGetShapesRS at once and
	 * no request is sent; otherwise GetShapesRQ goes to the server, and its reply ends in
	 * ServerInvokeGetShapesRS.
	 */
	public void ClientInvokeGetShapesRQFun(String page){
		if(!DocsList.getInstance().hasShapes(page)){
			sendClientMsg("RtmptNotifyGetShapesRS", new Object[]{page});
			return;
		}
		Map dic = new HashMap();
		dic.put("PageID", page);
		sendRtmptMsg("GetShapesRQ", new Object[]{dic});
	}

	public void ClientInvokeGrabLuckyMoneyRQ(String id){
		Map params = new HashMap();
		params.put("luckyMoneyId", id);
		sendRtmptMsg("GrabLuckyMoneyRQ", new Object[]{params});
	}

	public void ClientInvokeHandUpOrDownRequest(String status){
		sendRtmptMsg("HandUp", new Object[]{status});
	}
	/**
	 * The media index travels as a double, so a non-numeric string throws NumberFormatException
	 * before anything is sent.
	 */
	public void ClientInvokeNotifySpeakStatusRq(String mediaIndex, int status){
		sendRtmptMsg("NotifySpeakStatusRq", new Object[]{Double.parseDouble(mediaIndex),status});
	}
	public void ClientInvokeStudentForOpenMediaPermitRs(String msgSn,String result){
		sendRtmptMsg("StudentForOpenMediaPermitRs", new Object[]{msgSn,result});
	}
	/**
	 * Only chatType 1 is sent, as a map addressed to dstUserId "0"; other types are dropped
	 * silently.
	 */
	public void ClientInvokeSend(String msgstr,int chatType){
		if(chatType == 1){
			Map params = new HashMap();
			params.put("dstUserId", "0");
			params.put("chatMsg", msgstr);
			sendRtmptMsg("SendChat", new Object[]{params});
		}
	}
	/**
	 * The gift goes to the first roster user whose type is 1, and toUserId is filled only once
	 * such a user is found. With no such user, the UI gets a failure message through
	 * RtmptNotifySendGiftResultFun.
	 */
	public void ClientInvokeSendGiftFun(String giftId,String number,String type){
		Map params = new HashMap();
		params.put("giftId", giftId);
		params.put("giftCount", number);
		params.put("giftType", type);
		for(LocalUserInfo user : userList){
			if(user!=null && user.getUserType() == 1){
				params.put("toUserId", user.getUserId());
				sendRtmptMsg("SendGiftRq", new Object[]{params});
				return;
			}
		}
		sendClientMsg("RtmptNotifySendGiftResultFun",
                new Object[]{KooData.getString(context, KooData.ResStrID.noTeacherNoTgif)});
	}
	/**
	 * chatType 1 sends a SendChat map, and chatType 2 sends positional SendChatMsg arguments with
	 * the local user id as a double. That id comes from ServerInvokeGetUserRs, so type 2 needs
	 * login to have reached that point. Other types are ignored.
	 */
	public void ClientInvokeSendMsg(String msgstr,int chatType){
		if(chatType == 1){
			Map params = new HashMap();
			params.put("dstUserId", "0");
			params.put("chatMsg", msgstr);
			sendRtmptMsg("SendChat", new Object[]{params});
		}else if(chatType == 2){
			sendRtmptMsg("SendChatMsg", new Object[]{msgstr, Double.parseDouble(localUser.getUserId()), localUser.getUserName(), 0, "3"});

		}
	}
	/**
	 * The praise targets the db id of the first roster user of type 1; when there is none, the
	 * failure reuses the gift-result notification with a praise-specific text.
	 */
	public void ClientInvokeSendPraiseFun(){
		for(LocalUserInfo user : userList){
			if(user!=null && user.getUserType() == 1){
				sendRtmptMsg("SetPraise", new Object[]{user.getUserDbId()});
				return;
			}
		}
		sendClientMsg("RtmptNotifySendGiftResultFun",
                new Object[]{KooData.getString(context, KooData.ResStrID.noTeacherNoPraise)});
	}
	/**
	 * The vote type is upper-cased, so "a" and "A" reach the server alike.
	 */
	public void ClientInvokeVoteDecide(String voteType,String selection){
		sendRtmptMsg("voteDecide", new Object[]{voteType.toUpperCase(),selection,localUser.getUserName()});
	}
    public void ClientNotifyOpenMeida(Object[] params){
    	sendClientMsg("RtmptNotifyAudiotatus", params);
    }
	public LocalUserInfo GetLocalUser(){
		return localUser;
	}
	/**
	 * Linear scan that returns the first match or null; Uid must be non-null because equals is
	 * called on it.
	 */
	public LocalUserInfo GetUserByUid(String Uid){
		LocalUserInfo user = null;
		for (LocalUserInfo value : userList){
			if(value != null && Uid.equals(value.getUserId())){
				user = value;
				break;
			}
		}
		return user;
	}
	/**
	 * Same scan as GetUserByUid, matched on the db id instead.
	 */
	public LocalUserInfo GetUserByWebId(String WebId){
		LocalUserInfo user = null;
		for (LocalUserInfo value : userList){
			if(value != null && WebId.equals(value.getUserDbId())){
				user = value;
				break;
			}
		}
		return user;
	}
	/**
	 * Runs the login preparation on the calling thread. It replaces any existing client, selects
	 * the host and optionally verifies the class key. Then it fetches the proxy list and the media
	 * list, configures ComponentManager and starts the proxy speed test. Each failed request
	 * reports LoginError and returns without releasing anything. Connecting continues later in
	 * execute() once the proxy test reports back.
	 */
	public void Login(){
		rtmpClient = new k();
		String url = ClassConfig.defaultUrl;
		if(ClassConfig.useAltUrl){
			url = ClassConfig.altUrl;
		}
		LoginUtils.setHost(url, context);
		sendClientMsg("RtmptNotifyRTMPGetSysConfig", null);
		String proxyUrl;
		String keyVerifUrl = "";
		// Verification is skipped only when the flag is exactly "0"; any other value, including
		// null, requires the key check.
		if("0".equals(AppConfig.getInstance().getVerifyFlag())) {
			// no key verification needed
		}
		else {
			// The millisecond timestamp makes each verification URL unique.
			keyVerifUrl = AppConfig.getInstance().getBaseUrl() + "/entry/keyVerif?k=" + classKey + "&random=" + System.currentTimeMillis();
			if (!LoginUtils.checkUrl(keyVerifUrl)) {
				LoginError(KooData.getString(context, KooData.ResStrID.checkusererr));
				return;
			}
		}

		proxyUrl = AppConfig.getInstance().getProxyUrl();

		//3. 通过trtmpUrl获得服务器列表
		String tmpProxyMgUrl = proxyUrl + "?roomid=" + loginInfo.get("ClassID");
		System.out.println("proxyUrl="+tmpProxyMgUrl);
		String mgStr = LoginUtils.requestUrl(tmpProxyMgUrl, AppConfig.getInstance().getToken());
		if(mgStr==null){
			LoginError(KooData.getString(context, KooData.ResStrID.proxymgnull));
		}else{
			IpProvider.proxyList = LoginUtils.parseServers(mgStr, -1, 100);

			String mediaUrl = AppConfig.getInstance().getMediaUrl() + "?isp=4&roomid=" + loginInfo.get("ClassID");
			System.out.println("mgUrl="+mediaUrl);
			mgStr = LoginUtils.requestUrl(mediaUrl, AppConfig.getInstance().getToken());
			if(mgStr==null){
				LoginError(KooData.getString(context, KooData.ResStrID.mediamgnull));
			}else{
				IpProvider.mediaList = LoginUtils.parseServers(mgStr, -1, 4);
				// The media server list is parsed again with different arguments when the backup
				// option is on.
				if(!ClassConfig.useBackupMedia){
					ComponentManager.getInstance().setServers(LoginUtils.parseServers(mgStr, -1, 4));
				}else{
					ComponentManager.getInstance().setServers(LoginUtils.parseServers(mgStr, 3, 100));
				}
				ComponentManager.getInstance().init(context);
				//4. 开始进行相应的测速流程
				proxySpeedTest = new ProxySpeedTester(this);
				proxySpeedTest.init();
				proxySpeedTest.start(IpProvider.proxyList);
			}



		}
	}
	/**
	 * Only notifies the UI; timers, connection and caches stay as they are.
	 */
	public void LoginError(String msg){
		sendClientMsg("RtmptNotifyRTMPConnError", new Object[]{msg});
	}

	/**
	 * The Timer fires first twenty seconds after "connect". Because the task cancels its own
	 * Timer, the error is reported at most once per arming.
	 */
	public class LoginTimerTask extends TimerTask{
		public LoginTimerTask(){}
		public void run(){
			LoginError(KooData.getString(context, KooData.ResStrID.classnoexits));
			ClearnTimerTask(LoginTimer);
		}
	}

	/**
	 * Setting DISCONNECTED first makes resultReceived ignore anything that arrives during
	 * teardown. loginInfo is cleared but kept, so a later startConnectProxy sees no ClassID and
	 * errors until initDate runs again. The client is disconnected and nulled, while the speed
	 * testers are stopped but kept. System.gc is only a hint to the runtime.
	 */
	public void ReleaseAllSource(){
		Logger.log(LogLevel.notice, Logger.TAG, "清理所有缓存数据...");
		rtmptConnectStatus = DISCONNECTED;
		ClassConfig.flexReady = false;
		if(heartTimer != null)
			heartTimer.cancel();
		heartTimer = null;
		ClearnTimerTask(LoginTimer);
		ClassConfig.shareState = 0;
		userList.release();
		userList = SessionManager.getInstance();
		if(loginInfo != null)
			loginInfo.clear();
		if(rtmpClient != null){
			rtmpClient.disconnect();
			rtmpClient = null;
		}
		if(proxySpeedTest!=null){
			proxySpeedTest.stop();
		}
		if(mgSpeedTest!=null){
			mgSpeedTest.stop();
		}
		System.gc();
		Logger.log(LogLevel.verbose, Logger.TAG,  "清理完毕...");
	}
	public void SendDeviceInfo(){
		ServerAddressHolder addr = ServerAddressHolder.getInstance();
		Map DeviceInfo = new HashMap();
		DeviceInfo.put("sysVer", "android "+android.os.Build.VERSION.RELEASE);
		DeviceInfo.put("browserInfo", "");
		DeviceInfo.put("customer", ClassConfig.customer);
		DeviceInfo.put("localIp", addr.getLocalIp());
		DeviceInfo.put("appType", "app");
		DeviceInfo.put("userType", ClassConfig.userType);
		DeviceInfo.put("devInfo", android.os.Build.MODEL);
		sendRtmptMsg("SendDeviceInfo", new Object[]{DeviceInfo});
	}

	/**
	 * args[0] must be an ArrayList. The notice is sent whenever the shared list is non-empty
	 * afterwards, which also counts attachments added earlier.
	 */
	public void ServerInvokeAddFileAttachList(Object[] args){
		if(args!=null){
			ArrayList list = (ArrayList) args[0];
			for(Object object : list){
				FileAttach filAtt = FileAttachList.fromObject(object);
				FileAttachList.getInstance().addAttach(filAtt);
			}
			if(FileAttachList.getInstance().size()>0){
				sendClientMsg("RtmptNotifyAddFileAttachList", null);
			}
		}
	}

	/**
	 * Arguments arrive positionally as id, name, url and type; the raw args go on to the UI
	 * unchanged.
	 */
	public void ServerInvokeAddFileAttachRs(Object[] args){
		if(args!=null){
			FileAttach fileAttach = new FileAttach();
			fileAttach.setFileId(String.valueOf(args[0]));
			fileAttach.setFileName(String.valueOf(args[1]));
			fileAttach.setFileUrl(String.valueOf(args[2]));
			fileAttach.setFileType(String.valueOf(args[3]));
			FileAttachList.getInstance().addAttach(fileAttach);
			if(FileAttachList.getInstance().size()>0){
				sendClientMsg("RtmptNotifyAddFileAttach", args);
			}
		}
	}

	public void ServerInvokeAddPage(Object[] args){
		Object value = args[0];
		docslist.addPage(value);
	}

	/**
	 * Acts only when the kicked id matches the session's current user. It reports an error but
	 * leaves the connection open.
	 */
	public void ServerInvokeAdminKickOut(Object[] args){
		String userId = String.valueOf(args[0]);
		LocalUserInfo user = SessionManager.getInstance().getLocalUser();
		if(user!=null && user.getUserId().equals(userId)){
			LoginError(KooData.getString(context, KooData.ResStrID.loginother));
		}

	}

	public void ServerInvokeBarrageControlBC(Object[] args){
		sendClientMsg("RtmptNotifyBarrageControlBC", args);
	}

	public void ServerInvokeClassMediaTypeBC(Object[] args){
		sendClientMsg("RtmptNotifyClassMediaTypeBC", args);
	}

	public void ServerInvokeClassPauseStatusBC(Object[] args){
		sendClientMsg("RtmptNotifyClassStatusPauseBC", args);
	}

	/**
	 * args[0] must be a map holding PageID. Shapes are cleared at once, and the UI hears about it
	 * only after ClassConfig.delay.
	 */
	public void ServerInvokeClearShapesBC(Object[] args){
		@SuppressWarnings("unchecked")
		String pid = ((Map<String, String>)args[0]).get("PageID").toString();
		DocsList.getInstance().clearShapes(pid);
		delayInvoke("RtmptNotifyClearShapesBC", args);
	}

	/**
	 * Closing a desktop share resets mediaState to 0.
	 */
	public void ServerInvokeCloseDesktopShareBC(Object[] args){
		ClassConfig.mediaState = 0;
		sendClientMsg("RtmptNotifyCloseDesktopShareBC", args);
	}

	/**
	 * Replaces the whole page list with the one sent.
	 */
	public void ServerInvokeDeleteTextBookBC(Object[] args){
		if(args!=null){
			ArrayList list = (ArrayList) args[0];
			DocsList.getInstance().setPageList(LoginUtils.convertList(list));
		}
	}

	public void ServerInvokeDisableSendMsgRS(Object[] args){
		sendClientMsg("RtmptNotifyDisableSendMsgRS", args);
	}

	/**
	 * args[0] must be a Boolean; it is stored as 1 or 0, and the UI receives that int.
	 */
	public void ServerInvokeEnableChat(Object[] args){
		if((Boolean)args[0])
			ClassConfig.chatEnabled = 1;
		else
			ClassConfig.chatEnabled = 0;
		sendClientMsg("RtmptNotifyIsEnableChat", new Object[]{ClassConfig.chatEnabled});

	}

	public void ServerInvokeEnableDocPagedBC(Object[] args){
		sendClientMsg("RtmptNotifyEnableDocPagedBC", args);
	}

	public void ServerInvokeEndClassBC(Object[] args){
		sendClientMsg("RtmptNotifyClassStatusBC", args);
	}

	/**
	 * Stores every shape without notifying the UI.
	 */
	public void ServerInvokeGetAllShapes(Object[] args){
		ArrayList list = (ArrayList)args[0];
		for(Object value : list){
			Shape shape = docslist.parseShape(value);
			docslist.addShape(shape);
		}
	}

	public void ServerInvokeGetChat(Object[] args){
		sendClientMsg("RtmptNotifyGetChat", args);
	}

	public void ServerInvokeGetChatMsg(Object[] args){
		if(args!=null && args.length < 5){
		}

	}
	
	/**
	 * Entering class requests docs, chat history and room info. It restarts the heartbeat after
	 * cancelling any old one, so only one heartbeat timer runs. It then sends the UI the status
	 * and stores a speed summary, one "ip:port  speed" line per media server from Login's list.
	 * SendDeviceInfo follows last.
	 */
	public void ServerInvokeGetClassStatus(Object[] args){
		Map value = (Map) args[0];
		sendRtmptMsg("DocsAllRq", new Object[] {Double.parseDouble(localUser.getUserId())});
		sendRtmptMsg("GetChatMsgRq", null);
		sendRtmptMsg("GetRoomInfoRq", null);
		ClearnTimerTask(heartTimer);
		heartTimer = new Timer();
		heartTimer.schedule(new Task(), 1000, 10000);
		
		sendClientMsg("RtmptNotifyIsClassStatus", args);
		Logger.log(LogLevel.notice, Logger.TAG, "RtmptClient[ServerInvokeGetClassStatus] enter in class " + loginInfo.get("ClassID"));

		String info = "";
		for(Map<String,String> p : IpProvider.mediaList){
			String ip = p.get("ip");
			String port = p.get("port");
			String speed = p.get("averageSpeed");
			Logger.log(LogLevel.notice, Logger.TAG, "mg speed " + ip+":"+port + "  "+speed);
			info += ip+":"+port + "  "+speed+"\n ";
		}
		ServerAddressHolder.getInstance().setSpeedInfo(info);
		SendDeviceInfo();

	}

	public void ServerInvokeGetDocs(Object[] args){
		docslist.loadDocs(args);
	}

	/**
	 * The Flex-version reply shows that login progressed: the reconnect count resets, the login
	 * timeout stops and the user request goes out; its answer arrives in ServerInvokeGetUserRs.
	 */
	public void ServerInvokeGetFlexVersion(Object[] args){
		curProxyConnectNum = 0;
		ClearnTimerTask(LoginTimer);
		sendRtmptMsg("UserRq", null);
		ClassConfig.flexReady = true;
	}

	public void ServerInvokeGetHistoryChatMsgACK(Object[] args){
		sendClientMsg("RtmptNotifyGetHistoryChatMsg", args);
	}

	/**
	 * args[1] is echoed back as a double, along with the speed summary stored by
	 * ServerInvokeGetClassStatus.
	 */
	public void ServerInvokeGetMGTestSpeedInfoRs(Object[] args){
		ServerAddressHolder address = ServerAddressHolder.getInstance();
		String str = "";
		str = ServerAddressHolder.getInstance().getSpeedInfo();
		sendRtmptMsg("TransMsg", new Object[]{"GetMGTestSpeedInfoRq", Double.parseDouble(String.valueOf(args[1])), str});
	}

	public void ServerInvokeGetRoomInfoRs(Object[] result){
		sendClientMsg("RtmptNotifyGetRoomInfoRs", result);
	}

	/**
	 * All shapes are stored before the UI gets the page id, so the UI can read them straight from
	 * DocsList.
	 */
	public void ServerInvokeGetShapesRS(Object[] args){
		Map shapes = (Map) args[0];
		String pid = shapes.get("PageID").toString();
		ArrayList list = (ArrayList)shapes.get("ShapeArray");
		for(Object value : list){
			Shape shape = docslist.parseShape(value);
			docslist.addShape(shape);
		}
		sendClientMsg("RtmptNotifyGetShapesRS", new Object[]{pid});
	}

	/**
	 * Answers a diagnostics request with the proxy, media and local addresses plus device model
	 * and OS release; result[1] is echoed back as a double.
	 */
	public void ServerInvokeGetUserBaseInfoRs(Object[] result){
		ServerAddressHolder addr = ServerAddressHolder.getInstance();
		String str = "";
		str += "android v2016083001(v1.1.0)\n";
		str += "Proxy:"+addr.getProxyAddress()+"\n";
		str += "media:"+addr.getMediaAddress()+"\n";
		str += "localIp:"+addr.getLocalIp()+"\n";
		str += "phone type:"+android.os.Build.MODEL+"\n";
		str += "system type:"+android.os.Build.VERSION.RELEASE+"\n";
		sendRtmptMsg("TransMsg", new Object[]{"GetUserBaseInfoRq", Double.parseDouble(String.valueOf(result[1])), str});
	}

	/**
	 * The upstream address comes from ClassConfig. The downstream host and port are added only
	 * when ComponentManager has a stream source; otherwise the label stands alone.
	 */
	public void ServerInvokeGetUserConnectInfoRs(Object[] result){
		ServerAddressHolder addr = ServerAddressHolder.getInstance();
		String str = "";
		str += "上行:" + ClassConfig.mediaIp + ":" + ClassConfig.mediaPort + "\n";
		str += "下行" ;
		StreamSource source = ComponentManager.getInstance().getStreamSource();
		if(source!=null){
			str += source.getHost() + ":" + source.getPort();
		}

		sendRtmptMsg("TransMsg", new Object[]{"GetUserConnectInfoRq", Double.parseDouble(String.valueOf(result[1])), str});
	}

	/**
	 * info[0] is the user id and info[1] the client IP; both go into loginInfo and localUser. The
	 * local user joins the roster as current user, and UserEnterRq then announces the media server
	 * chosen by the speed test.
	 */
	public void ServerInvokeGetUserRs(Object[] info) {
		loginInfo.put("userId", info[0].toString());
		loginInfo.put("userIp", info[1].toString());
		localUser.setUserId(loginInfo.get("userId").toString());

        userList.add(localUser);
        userList.setCurrentUser(localUser);
		ServerAddressHolder.getInstance().setLocalIp(info[1].toString());
		sendClientMsg("RtmptNotifyGetUserInfo", info);
		Map params = new HashMap();
		params.put("ip", ClassConfig.mediaIp);
		params.put("port", (ClassConfig.mediaPort)+"");
		sendRtmptMsg("UserEnterRq", new Object[]{params});
	}

	public void ServerInvokeGrabLuckyMoneyBC(Object[] info){
		sendClientMsg("RtmptNotifyGrabLuckyMoneyBC", info);
	}

	public void ServerInvokeGrabLuckyMoneyRS(Object[] info){
		sendClientMsg("RtmptNotifyGrabLuckyMoneyRS", info);
	}

	public void ServerInvokeHandUpBC(Object[] info){
		sendClientMsg("RtmptNotifyHandUpBC", info);
	}

	public void ServerInvokeKickUserRs(Object[] args){
		sendClientMsg("RtmptNotifyKickUserRs", args);
	}

	/**
	 * A login block ends the timeout so only the block message reaches the UI.
	 */
	public void ServerInvokeLoginblock(Object[] args){
		ClearnTimerTask(LoginTimer);
		sendClientMsg("RtmptNotifyLoginBlock", args);
	}

	public void ServerInvokeLuckyMoneyBC(Object[] args){
		sendClientMsg("RtmptNotifyeLuckyMoneyBC", args);
	}

	/**
	 * result holds eight entries: user id, name, media index, audio status, video status, role and
	 * the audio and video device states. UpdateUserInfo matches entry 0 against user ids. An audio
	 * status of 1 records the media index as ClassConfig.speakIndex, and mediaState is reset
	 * before the UI is notified.
	 */
	public void ServerInvokeNotifySpeakStatus(Object[] result){
        String MediaName = String.valueOf(result[0]);
        String MsgIndex = String.valueOf(result[1]);
    	String MediaIndex = String.valueOf(result[2]);
    	int Audiostatus =  LoginUtils.toInt(String.valueOf(result[3]));
    	int Videostatus =  LoginUtils.toInt(String.valueOf(result[4]));
    	int RoleType = LoginUtils.toInt(String.valueOf(result[5]));
    	int AudioDevState =LoginUtils.toInt(String.valueOf(result[6]));
    	int VideoDevState =LoginUtils.toInt(String.valueOf(result[7]));
    	if(Audiostatus == 1)
    		ClassConfig.speakIndex = MediaIndex;
    	LoginUtils.logDebug("statuc:ServerInvokeNotifySpeakStatus:"+Audiostatus+" "+Videostatus+" index:"+MediaIndex);
    	Logger.log(LogLevel.verbose, Logger.TAG,  "ServerInvokeNotifySpeakStatus:"+result[3]);
    	UpdateUserInfo(MediaName, MsgIndex, MediaIndex, Audiostatus, Videostatus, RoleType, AudioDevState, VideoDevState);
    	ClassConfig.mediaState = 0;
    	sendClientMsg("RtmptNotifyAudiotatus", result);

	}
	
	/**
	 * Same eight-entry layout as the speak handler, keyed on video status. The roster is always
	 * updated, but for roles 0 and 2 neither mediaState nor the UI is touched.
	 */
	public void ServerInvokeNotifyVideoStatus(Object[] result){
    	String MediaName = String.valueOf(result[0]);
        String MsgIndex = String.valueOf(result[1]);
    	String MediaIndex = String.valueOf(result[2]);
    	int Audiostatus =  LoginUtils.toInt(String.valueOf(result[3]));
    	int Videostatus =  LoginUtils.toInt(String.valueOf(result[4]));
    	int RoleType = LoginUtils.toInt(String.valueOf(result[5]));
    	int AudioDevState =LoginUtils.toInt(String.valueOf(result[6]));
    	int VideoDevState =LoginUtils.toInt(String.valueOf(result[7]));
    	
    	if(Videostatus == 1)
    		ClassConfig.speakIndex = MediaIndex;

    	LoginUtils.logDebug("statuc:ServerInvokeNotifyVideoStatus:"+Audiostatus+" "+Videostatus+" index:"+MediaIndex);
    	Logger.log(LogLevel.verbose, Logger.TAG,  "ServerInvokeNotifyVideoStatus:"+result[4]);
    	UpdateUserInfo(MediaName, MsgIndex, MediaIndex, Audiostatus, Videostatus, RoleType, AudioDevState, VideoDevState);
    	if(RoleType == 0 || RoleType == 2)
    		return;
    	ClassConfig.mediaState = 0;
    	sendClientMsg("RtmptNotifyVideoStatus", result);
	}

	public void ServerInvokeOpenDesktopShareBC(Object[] result){
		ClassConfig.mediaState = 0;
		sendClientMsg("RtmptNotifyOpenDesktopShareBC", result);
	}

	public void ServerInvokeOpenMediaDocBC(Object[] result){
		sendClientMsg("RtmptNotifyUIInfo", new Object[]{KooData.getString(context, KooData.ResStrID.openMediaDocTip)});
	}
	/**
	 * Forwards the permit request only when entry 1 equals the local user's id.
	 */
	public void ServerInvokeOpenStudentMediaForPermitBC(Object[] result){
		String openMediaType = String.valueOf(result[0]);
		String dstUserID = String.valueOf(result[1]);
		String media = String.valueOf(result[2]);
		String userName = String.valueOf(result[3]);
		if(dstUserID.equals(localUser.getUserId()))
			sendClientMsg("RtmptNotifyOSMPermitBC", result);
	}
	
	public void ServerInvokePlayMusic(Object[] result){
		sendClientMsg("RtmptNotifyPlayMusic", result);
	}

	public void ServerInvokePraiseBc(Object[] result){
		sendClientMsg("RtmptNotifySendPraiseBc", result);
	}

	public void ServerInvokePublishNoticeBC(Object[] result){
		Map temp = (Map) result[0];
		sendClientMsg("RtmptPublishNoticeBC", result);
	}

	public void ServerInvokeSendGiftRs(Object[] result){
		sendClientMsg("RtmptNotifySendGiftRs", result);
	}
	
	public void ServerInvokeSetPraiseRs(Object[] result){
		sendClientMsg("RtmptNotifySendPraiseRs", result);
	}

	/**
	 * Shape updates are stored and announced only after ClassConfig.delay, through
	 * delayInvokeShapeChange.
	 */
	public void ServerInvokeShapesChange(Object[] result) {
		if(result!=null){
			delayInvokeShapeChange("RtmptNotifyWBShapeUpdate", result);
		}
	}

	/**
	 * The page list is read from the map key "shapesPageArray".
	 */
	public void ServerInvokeShapesPageAll(Object[] result){
		if(result!=null){
			Map value = (Map)result[0];
			ArrayList list = (ArrayList) value.get("shapesPageArray");
			DocsList.getInstance().setPageList(LoginUtils.convertList(list));
		}

	}

	/**
	 * The UI gets the page's index in docslist followed by its id, after the usual delay.
	 */
	public void ServerInvokeShowPage(Object[] index){
		String num = String.valueOf(index[0]);
		delayInvoke("RtmptNotifyShowPage", new Object[]{docslist.getPageIndex(num), num});
	}

	public void ServerInvokeStartClassBC(Object[] args){
		sendClientMsg("RtmptNotifyClassStatusBC", args);
	}

	/**
	 * Start and stop share one notification; the leading boolean tells them apart.
	 */
	public void ServerInvokeStartVoting(Object[] args){
		sendClientMsg("RtmptNotifyStartVoting", new Object[]{true, args[0]});
	}

	public void ServerInvokeStopVoting(Object[] args){
		sendClientMsg("RtmptNotifyStartVoting", new Object[]{false, args[0]});
	}

	/**
	 * Every roster user of type 1 with the matching uid gets the new media index. The notice
	 * reports that user's current state with the camera slot forced to 0.
	 */
	public void ServerInvokeSwitchMGBroadcast(Object[] result){
		Map t = (Map)result[0];
		String uid = (String) t.get("uid");
		String mi = (String) t.get("mediaIndex");

		for(LocalUserInfo user : userList){
			if(user!=null && user.getUserType() == 1 && user.getUserId().equals(uid)){
				user.setMediaIndex(mi);

				Object[] info = new Object[]{user.getUserId(), user.getUserName(), user.getMediaIndex(),
						user.getSpeakStatus(), user.getOpenCameraStatus(), user.getUserType(), user.getAudioDeviceStatus(), user.getVideoDeviceStatus()};
				sendClientMsg("RtmptNotifyAudiotatus", new Object[]{user.getUserId(), user.getUserName(), user.getMediaIndex(),
						user.getSpeakStatus(), 0, user.getUserType(), user.getAudioDeviceStatus(), user.getVideoDeviceStatus()});
			}
		}
	}

	public void ServerInvokeUpdateDoc(Object[] result){
		docslist.updateDoc(result);
	}

	/**
	 * Builds a roster entry from the server's map and sends three UI notices. The first is the
	 * arrival itself. Next comes a video status whose audio slot is "0". Last comes an audio
	 * status carrying the speak status as a string.
	 */
	public void ServerInvokeUserIn(Object[] result)
    {
        Map temp = (Map)result[0];
        // UserName must be present, since it is cast and dereferenced for the log line.
        Logger.log(LogLevel.verbose, Logger.TAG,  ((String) temp.get("UserName")).toString()+" enter class ");
        LocalUserInfo user = new LocalUserInfo();
        user.setMediaIndex(String.valueOf(temp.get("mediaIndex")));
        user.setUserId(String.valueOf(temp.get("UserID")));
        user.setUserName(String.valueOf(temp.get("UserName")));
        user.setUserDbId(String.valueOf(temp.get("UserDBID")));
        user.setAudioDeviceStatus(LoginUtils.toInt(String.valueOf(temp.get("AudioDeviceStatus"))));
        user.setOpenCameraStatus(LoginUtils.toInt(String.valueOf(temp.get("OpenCameraStatus"))));
        user.setVideoDeviceStatus(LoginUtils.toInt(String.valueOf(temp.get("VideoDeviceStatus"))));
        user.setUserType(LoginUtils.toInt(String.valueOf(temp.get("UserType"))));
        user.setSpeakStatus(LoginUtils.toInt(String.valueOf(temp.get("SpeakStatus"))));
        userList.add(user);
        sendClientMsg("RtmptNotifyUserIn", new Object[]{temp.get("UserID"), temp.get("UserName"), temp.get("mediaIndex"),temp.get("SpeakStatus"),temp.get("OpenCameraStatus"),
        			temp.get("UserType"),temp.get("AudioDeviceStatus"),temp.get("VideoDeviceStatus")});

		int speakStatus = user.getSpeakStatus();

        sendClientMsg("RtmptNotifyVideoStatus", new Object[]{temp.get("UserID"), temp.get("UserName"), temp.get("mediaIndex"),"0",temp.get("OpenCameraStatus"),
		temp.get("UserType"),temp.get("AudioDeviceStatus"),temp.get("VideoDeviceStatus")});
		sendClientMsg("RtmptNotifyAudiotatus", new Object[]{temp.get("UserID"), temp.get("UserName"), temp.get("mediaIndex"),speakStatus+"",temp.get("OpenCameraStatus"),
				temp.get("UserType"),temp.get("AudioDeviceStatus"),temp.get("VideoDeviceStatus")});

    }
	
	public void ServerInvokeUserNum(Object[] user){
		sendClientMsg("RtmptNotifyReportUserNum", user);
	}

	public void ServerInvokeUserNumBC(Object[] user){
		sendClientMsg("RtmptNotifyReportUserNumBC", user);
	}

	/**
	 * Only users already in the roster produce a notice, and their type is sent before removal.
	 */
	public void ServerInvokeUserOut(Object[] args) {
        String UserId = String.valueOf(args[0]);
        LocalUserInfo user = GetUserByUid(UserId);
        if(user != null){
        	sendClientMsg("RtmptNotifyUserOut", new Object[]{UserId,String.valueOf(user.getUserType())});
        	userList.removeUser(UserId);
        }
        
    }

	public void ServerInvokeVoteDecide(Object[] result){
		sendClientMsg("RtmptNotifyVoteDecide", result);
	}

	public void ServerInvokeWBAddPageBC(Object[] result){
		Map params = (Map) result[0];
		// total must parse as an int, or NumberFormatException reaches the dispatcher's catch.
		int total = Integer.parseInt(String.valueOf(params.get("total")));
		docslist.setTotalPages(total);
	}
	
	public void ServerInvokedelFileAttachRs(Object[] result){
		if(result!=null){
			String fileid = String.valueOf(result[0]);
			FileAttachList.getInstance().removeById(fileid);
			sendClientMsg("RtmptNotifydelFileAttach", result);
		}
	}

	/**
	 * Matches name against user ids and stores nameIndex as the user name. The loop has no break,
	 * so every matching entry is updated.
	 */
	public void UpdateUserInfo(String name, String nameIndex, String mediaIndex, int speakstatus, int camerastatus, int type, int audioStatus, int videoStatus){
    	for(LocalUserInfo user : userList){
    		if(user != null && name.equals(user.getUserId())){
    			user.setUserName(nameIndex);
    			user.setSpeakStatus(speakstatus);
    			user.setOpenCameraStatus(camerastatus);
    			user.setVideoDeviceStatus(videoStatus);
    			user.setMediaIndex(mediaIndex);
    			user.setAudioDeviceStatus(audioStatus);
    		}
    	}
		
	}

	/**
	 * True only with a live client object and the CONNECTED state; CONNECTING counts as not
	 * connected.
	 */
	public boolean checkRtmptConnect(){
		return rtmpClient != null && (rtmptConnectStatus == CONNECTED);
	}

	/**
	 * 测速任务执行完毕
	 */
	@Override
	public void execute(Object[] info) {
		// "proxyTestOver" connects to the proxy and then starts the media speed test on Login's
		// media list. "mediaTestOver" copies the chosen media server into ClassConfig and
		// ServerAddressHolder. Any other task name does nothing.
		String task = String.valueOf(info[0]);
		if(task.equals("proxyTestOver")){
			System.out.println(" --------------- 开始链接主proxy");
			startConnectProxy();
			mgSpeedTest = new MediaSpeedTester(this);
			mgSpeedTest.init();
			mgSpeedTest.start(IpProvider.mediaList);
		}else if(task.equals("mediaTestOver")){
			//设置主mg
			Map<String,String> mediaInfo = IpProvider.getMediaInfo();
			ClassConfig.mediaIp = String.valueOf(mediaInfo.get("ip"));
			ClassConfig.mediaPort = Integer.parseInt(String.valueOf(mediaInfo.get("port")));
			ServerAddressHolder.getInstance().setMediaAddress(ClassConfig.mediaIp+":"+ClassConfig.mediaPort);
		}
	}
	/**
	 * A fresh loginInfo is built on each call, with ClientType fixed at "3". UserInfoEx is added
	 * only when UserInfoHolder has one, and the url is sent as UserInfo only for the matching
	 * verify type. The local user becomes the session's current user, and the key, Context and UI
	 * handler are kept for Login.
	 */
	public void initDate(String classId, String userDbId,String userName,String userType, String key,
						 String url, AppRtmptHandlerServer appRtmptServer, Context context){
		loginInfo = new HashMap<String, String>();
		loginInfo.put("ClassID", classId);
		loginInfo.put("UserDBID",userDbId);
		loginInfo.put("UserName",userName);
		loginInfo.put("UserType",userType);
		loginInfo.put("ClientType","3");

		if(UserInfoHolder.userInfoEx!=null)
		loginInfo.put("UserInfoEx", UserInfoHolder.userInfoEx);
		if(ClassConfig.verifyType == "VERIFYTYPE_P"){
			loginInfo.put("UserInfo", url);
		}
		localUser.setUserDbId(loginInfo.get("UserDBID").toString());
		localUser.setUserType(LoginUtils.toInt(loginInfo.get("UserType").toString()));
		localUser.setUserName(loginInfo.get("UserName").toString());
		
		userList.setCurrentUser(localUser);
		classKey = key;
		this.context = context;
		this.appRtmptServer =appRtmptServer;
	}

	@Override
	public void resultReceived(org.c.c.c.d evt) {
		// Once DISCONNECTED, every event is dropped, including ones already queued during teardown
		// or reconnect.
		if(rtmptConnectStatus == DISCONNECTED){
			return ;
		}
		String methodName = evt.getServiceMethodName();
		Logger.log(LogLevel.verbose, Logger.TAG, "resultReceived  "+methodName);
		if ("connect".equals(methodName)){
			rtmptConnectStatus =  CONNECTED;
			System.out.println("GetFlexVerRq...");
			sendRtmptMsg("GetFlexVerRq", null);
			Logger.log(LogLevel.verbose, Logger.TAG,  "invoke GetFlexVerRq");
			ClearnTimerTask(LoginTimer);
			LoginTimer = new Timer();
			// First fires twenty seconds after connecting; the task cancels its Timer, so the
			// period never takes effect.
			LoginTimer.schedule(new LoginTimerTask(), 20000L, 20000L);
			return;
		}
		else if (ClassConfig.methodMap.containsKey(methodName)) {
			try {
				System.out.println("MethodName "+methodName);
				String methodRealName = ClassConfig.methodMap.get(methodName);
				// dispatch to the ServerInvoke* handler registered for this server method
				getClass().getMethod(methodRealName, Object[].class).invoke(this,
						new Object[] { evt.getArguments() });
			} catch (Exception e) {
				evt.getArguments();

				Logger.log(LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]"+methodName+":"+e.getMessage());
			}
		}  else {
			Logger.log(LogLevel.verbose, Logger.TAG, methodName+"【未处理】");
			// With no network, the client reports an error and releases everything before any
			// reconnect is tried.
			if (!LoginUtils.isNetworkAvailable(context)) {
				LoginError(KooData.getString(context, KooData.ResStrID.networkerror));
				ReleaseAllSource();
			} else if("Exception".equals(methodName) && evt.getArguments() == null
					&& rtmptConnectStatus != DISCONNECTED
					&& curProxyConnectNum <=ClassConfig.maxReconnect){
				Logger.log(LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]"+methodName+"【未处理】链接断开， 开始重连");
				preProxyReconnect();
			}else if("Exception".equals(methodName) && evt.getArguments() == null && rtmptConnectStatus == CONNECTED){
				Logger.log(LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]"+methodName+"【未处理】链接断开");
				rtmptConnectStatus =  DISCONNECTED;
				LoginError(KooData.getString(context, KooData.ResStrID.serverdisconnect));
				ReleaseAllSource();
			}

		}
	}
	/**
	 * Re-announces the current user's media after a line switch. Off line type 3, a user with
	 * camera open or audio device on first gets both cleared in slots 3 and 4. Then each allowed
	 * stream is restored: camera 1 and speak 1 yield video [0,0], then video [0,1], then audio
	 * [1,1]. handlerP is one array reused between sends. On line type 3, an active desktop share
	 * is announced again with the current stream name.
	 */
	public void switchLine(){
		LocalUserInfo user = userList.getCurrentUser();
		if(user==null){
			return ;
		}
		if(ClassConfig.lineType != 3){
			Object[] params = new Object[]{user.getUserId(), user.getUserName(), user.getMediaIndex(),
					user.getSpeakStatus(), user.getOpenCameraStatus(), user.getUserType(), user.getAudioDeviceStatus(), user.getVideoDeviceStatus()};
			if (user.getOpenCameraStatus() == 1 || user.getAudioDeviceStatus() == 1) {
				// 1. 切换主线路时，取消他的视频和音频
				Object[] cancelP = LoginUtils.copyArgs(params);
				cancelP[3] = 0; // 取消说话
				cancelP[4] = 0; // 取消观看视频
				sendClientMsg("RtmptNotifyVideoStatus", cancelP);
				// 2. 恢复他允许看/说话的线路
				Object[] handlerP = LoginUtils.copyArgs(params);
				if (user.getOpenCameraStatus() == 1) {
					// 允许看
					handlerP[3] = 0;
					handlerP[4] = 1;
					sendClientMsg("RtmptNotifyVideoStatus", handlerP);
				}
				if (user.getSpeakStatus() == 1 && user.getOpenCameraStatus() == 1) {
					handlerP[3] = 1;
					handlerP[4] = 1;
					sendClientMsg("RtmptNotifyAudiotatus", handlerP);
				} else if (user.getSpeakStatus() == 1 && user.getOpenCameraStatus() != 1) {
					handlerP[3] = 1;
					handlerP[4] = 0;
					sendClientMsg("RtmptNotifyAudiotatus", handlerP);
				}
				ClassConfig.mediaState = 1;
			}
		}else{
			if(ClassConfig.shareState!=0){
				Object[] info = new Object[1];
				Map temp = new HashMap();
				temp.put("streamname", ClassConfig.streamName);
				info[0] = temp;
				ClassConfig.streamName = (String) temp.get("streamname");
				ClassConfig.mediaState = 1;
				sendClientMsg("RtmptNotifyOpenDesktopShareBC", info);
			}

		}
	}
}
