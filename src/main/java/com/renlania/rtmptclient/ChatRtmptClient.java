/*
 * Keeps a connection to a chat server: it logs in, sends a periodic heartbeat, and turns server
 * results into UI notifications. Call init first to supply the login parameters, the context and
 * the LiveVerRtmptHandlerServer that receives notifications, then call login, which builds the
 * server list and connects. resultReceived handles each result. A "connect" reply marks the link
 * as connected, starts the heartbeat and sends UserInfo. Names found in rtmptMethohMap are
 * dispatched by reflection to public methods of this class. An "Exception" with null arguments
 * moves on to the next server while the attempt count allows. rtmptConnectStatus controls both
 * sending and result handling.
 */
package com.renlania.rtmptclient;

import android.content.Context;

import com.drasato.recite.util.Logger;
import com.util.NetUtilStatusNew;
import com.renlania.data.AppConfig;
import com.renlania.model.ClassConfig;
import com.renlania.model.LocalUserInfo;
import com.renlania.b.CommandListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.c.c.b.a.k;
import org.c.c.c.d;
import org.c.c.c.e;

public class ChatRtmptClient implements e{

	private Context context;  //Activity的context
	private Map<String,String> paramsMap;
	private List<Map<String, String>> chatServerList; //服务器列表  ip port
	private Map<String,Object> defParams = null;  //参数
	private k rtmpClient = null; //客户端
	private LiveVerRtmptHandlerServer appRtmptHandlerServer; //初识的调用服务端
	/**
	 * Each startConnect call increments this; resultReceived compares it with
	 * ClassConfig.MAX_RECONNECT before trying to reconnect.
	 */
	private int curProxyConnectNum = 0;
	private int curSelectIndex = 0;
	private int rtmptConnectStatus = 2;//连接状态：0已连接，1正在连接，2未连接
	private String chatServerUrl;
	private CommandListener handler;
	private Timer heartTimer = null;
	/**
	 * Values must name public methods of this class that take a single Object[]; resultReceived
	 * finds them by reflection, so renaming a handler only shows up as a logged error.
	 */
	public static Map<String, String> rtmptMethohMap = new HashMap<String, String>(); 
	
	//服务端回调方法映射
	static {
		rtmptMethohMap.put("ChatBCEx", "ServerInvokeChatBCEx"); //聊天消息广播
		rtmptMethohMap.put("ChatLoginRs", "ServerInvokeChatLoginRs"); //登录回复
		
	}
	
	public void init(Map<String,String> params,String chatServerUrl,Context context ,LiveVerRtmptHandlerServer appRtmptHandlerServer){
		this.paramsMap = params;
		this.chatServerUrl = chatServerUrl;
		this.context = context;
		this.appRtmptHandlerServer = appRtmptHandlerServer;
	}
	
	//聊天服务器
	//开始登录
	public void login(){
		// Builds a fresh two-entry list on every login and always starts from the first entry.
		chatServerList = new ArrayList<Map<String,String>>();
			Map<String ,String> rtmptIp = new HashMap<String ,String>();
			rtmptIp.put("ip", "10.155.41.211");
			rtmptIp.put("port","9000");
			chatServerList.add(rtmptIp);
		Map<String ,String> rtmptIp4 = new HashMap<String ,String>();
		rtmptIp4.put("ip", "10.155.41.211");
		rtmptIp4.put("port","9000");
		chatServerList.add(rtmptIp4);

		curSelectIndex = 0;
		startConnect();
	}
	
	//退出聊天服务器：停掉心跳并断开连接，之后的结果都不再处理
	public void logout(){
		ClearnTimerTask(heartTimer);
		rtmptConnectStatus = 2;
		if(rtmpClient != null){
			rtmpClient.disconnect();
			rtmpClient = null;
		}
	}
	
	/**
	 * 获取服务器地址
	 */
	private Map<String ,String> getChatServer()
	{
		Map<String ,String> server = null; 
		if(chatServerList != null || chatServerList.size() > 0)
		{
			// Wraps the index round: with two servers, the index becomes 2 after the second
			// reconnect and goes back to 0.
			if(curSelectIndex >= chatServerList.size())
			{
				curSelectIndex = 0;
			}
			server =  chatServerList.get(curSelectIndex);
		}
		return server;
	}
	
	/*
	 * 开始连接
	 */
	private void startConnect(){
		if(rtmpClient == null){
			rtmpClient = new k(); //建立对象
		}
		// Parameters are first made for the login host and then rebuilt for the chosen chat
		// server. The status is set to 1 before a server is looked up.
		defParams = rtmpClient.makeDefaultConnectionParams(ClassConfig.LOGIN_HOST,ClassConfig.LOGIN_PORT, ClassConfig.LOGIN_APP,AppConfig.getInstance().getDeviceInfo());
		curProxyConnectNum ++;
		Object[] params = new Object[]{paramsMap};
		rtmptConnectStatus = 1; //正在连接
		Map<String,String> server = getChatServer(); //地址列表
		if(server != null){
			String host = server.get("ip");
			// parseInt throws NumberFormatException if the port string is not numeric.
			int port =  Integer.parseInt(server.get("port"));
			defParams = rtmpClient.makeDefaultConnectionParams(host, port, ClassConfig.CHAT_APP, AppConfig.getInstance().getDeviceInfo());
			rtmpClient.connect(host, port, defParams, this, params);  //开始连接
			
		}
	}
	
	//rtmpt重新连接
	private void preProxyReconnect() { 
		//先停掉心跳
		ClearnTimerTask(heartTimer);
		Logger.log(Logger.LogLevel.notice, Logger.TAG, "聊天服务器 开始重连");
		// Disconnects but keeps the same rtmpClient object, which startConnect reuses because the
		// field is not null.
		rtmpClient.disconnect();
		rtmptConnectStatus = 2; //连接状态变为未连接
		curSelectIndex++; //切换到下一个地址
		startConnect(); //开始连接
	}
	
	
	/**
	 * 发客户端消息到前台
	 * @param methodName
	 * @param params
	 */
	private void sendClientMsg(String methodName,Object[] params){
		
		// Notifications are dropped if init was not given a handler.
		if(appRtmptHandlerServer != null){
			 appRtmptHandlerServer.NotifyActivity(params, methodName);
		}
	}
	
	/**
	 * Sends only while connected (status 0); heartbeats and chat messages sent during a reconnect
	 * are lost, not queued.
	 */
	private void sendRtmptMsg(String methodName,Object[] params){
		
		if(checkRtmptConnect()){
				rtmpClient.invoke(methodName, params, null);
		}
	}
	
	
	//发聊天消息
	public void ClientInvokeSendMsg(String chatMsg, LocalUserInfo localUser){
		// Nothing is sent for a null user. The map carries the id, the name, the type as a string,
		// the device marker and the text.
		if(localUser != null){
			Map<String,String> paramsMap = new HashMap<String,String>();
			paramsMap.put("userId", localUser.getUserId());
			paramsMap.put("userName", localUser.getUserName());
			paramsMap.put("userType", String.valueOf(localUser.getUserType()));
			paramsMap.put("dev", "android");
			paramsMap.put("chatMsg", chatMsg);
			Object[] params = new Object[]{paramsMap};
			
			sendRtmptMsg("SendChat",params);
		}
	}
	
	//聊天信息服务返回
	public void ServerInvokeChatBCEx(Object[] params){
					Object[] objParams = new Object[]{"ServerInvokeChatBCEx",params};
					// Passes the raw server arguments to the UI under the name RtmptNotifyGetChat.
					sendClientMsg("RtmptNotifyGetChat", params);
	}
	
	//服务通知客户端登陆成功
	public void ServerInvokeChatLoginRs(Object[] params){
		
	}
	
	@Override
	public void resultReceived(d result) {
		
		// After logout or a dropped link sets the status to 2, every later result is ignored,
		// including a late "connect".
		if(rtmptConnectStatus == 2){
			return;
		}
				String methodName = result.getServiceMethodName(); //方法名
				Logger.log(Logger.LogLevel.verbose, Logger.TAG, "resultReceived  " + methodName);
				if ("connect".equals(methodName)){     //第一次登陆
					//先停掉心跳
					ClearnTimerTask(heartTimer);
					// 开始心跳
					heartTimer = new Timer();
					// The heartbeat first fires after 1 s and then every 10 s. The previous timer
					// is cancelled first so that reconnects do not stack timers.
					heartTimer.schedule(new Task(),1000L,10000L);
					
					rtmptConnectStatus = 0; //已连接
					
					//发送用户信息
					Object[] params = new Object[]{paramsMap};
					
					sendRtmptMsg("UserInfo", params);
				}
				else {
					
					//操作状态
					
					if(rtmptMethohMap.containsKey(methodName)){
						try {
							System.out.println("MethodName "+methodName);
							String invokeName = rtmptMethohMap.get(methodName);//转换方法名
							// getMethod finds only public methods whose single parameter is
							// Object[]. The arguments are wrapped in a one-element array so the
							// whole argument array becomes that one parameter.
							java.lang.reflect.Method method = getClass().getMethod(invokeName, Object[].class);
							method.invoke(this, new Object[]{result.getArguments()});
						} catch (Exception e) {
							result.getArguments();
							Logger.log(Logger.LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]" + methodName +":" + e.getMessage());
						}
					}
					else{
						Logger.log(Logger.LogLevel.verbose, Logger.TAG, methodName + "【未处理】");
						if(NetUtilStatusNew.isNetworkAvailable(context)){
							// Reconnects only when the network is up, the "Exception" has null
							// arguments, the status is not 2 and the count is within the limit.
							// For example, with MAX_RECONNECT 3, a count of 3 still retries, while
							// at 4 control moves to the next branch, which stops the heartbeat
							// only when the status is 0.
							if(("Exception".equals(methodName)) && (result.getArguments() == null) && (rtmptConnectStatus != 2) && (curProxyConnectNum <= ClassConfig.MAX_RECONNECT))
							{
								Logger.log(Logger.LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]" + methodName +"聊天服务器" + " 【未处理】链接断开，" + " 开始重连");
								//尝试重连
								preProxyReconnect();
							}
							else if(("Exception".equals(methodName)) && (result.getArguments() == null) && (rtmptConnectStatus == 0)){
								Logger.log(Logger.LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]" + methodName +"【未处理】链接断开");
								//客户端时，不尝试重连了
								ClearnTimerTask(heartTimer);
								rtmptConnectStatus = 2;
							}
						}
					}
				}
					 
		
	}
	
	/**
	 * Counts as connected only when the client exists and the status is 0.
	 */
	public boolean checkRtmptConnect(){
		if(rtmpClient != null && rtmptConnectStatus == 0){
			return true;
		}
		return false;
	}
	
	public class Task extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread and sends an HB call with no arguments; it sends
			// nothing while not connected.
			sendRtmptMsg("HB" , null);
		}
	}
	/**
	 * cancel stops all future runs, and a cancelled Timer cannot be reused, so callers must create
	 * a new Timer to schedule again.
	 */
	public void ClearnTimerTask(Timer timer){
		if(timer != null){
			timer.cancel();
		}
	}
	
}
