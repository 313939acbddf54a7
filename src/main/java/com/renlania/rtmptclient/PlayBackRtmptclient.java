/*
 * Plays back a recorded class from timed data fetched over an RTMP-style connection. Login
 * verifies the class key, fetches and speed-tests a proxy list, and then connects. Server replies
 * reach resultReceived, which calls the matching ServerInvoke* method by reflection; those methods
 * load documents, shapes, cut ranges and a per-second timetable keyed by the second as a decimal
 * string. A one-second Timer advances videoCurrentTime, runs each second's entries and reports to
 * the UI through appRtmptServer. Seeking rebuilds the whiteboard from second zero and then finds
 * the media segment that covers or follows the target. Shape pages are requested ahead of time,
 * and playback starts once the pages it waits for have arrived.
 */
package com.renlania.rtmptclient;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.d.a.MediaCut;
import com.d.a.PageRef;
import com.d.a.PenInfo;
import com.d.a.PlayBackCache;
import com.d.a.PlayBackEntry;
import com.d.a.ShapeClear;
import com.d.a.ShapeRef;
import com.d.a.VideoInfo;
import com.h.CacheManager;
import com.h.CutDataParser;
import com.drasato.recite.util.Logger;
import com.drasato.recite.util.AppLogger.LogLevel;
import com.helper.LoginUtils;
import com.h.ProxyListParser;
import com.renlania.data.AppConfig;
import com.renlania.model.ClassConfig;
import com.renlania.data.InvokeNameMap;
import com.renlania.a.IpProvider;
import com.renlania.a.LiveInfo;
import com.renlania.model.LocalUserInfo;
import com.renlania.a.ServerAddressHolder;
import com.renlania.core.UserInfoHolder;
import com.renlania.b.CommandListener;
import com.renlania.b.ProxySpeedTest;
import com.renlania.docs.DocsList;
import com.renlania.docs.Shape;
import com.widget.KooData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.c.c.b.a.k;
import org.c.c.c.d;
import org.c.c.c.e;

/**
 * Implements CommandListener so the proxy speed test can report back through execute, and e so the
 * connection can deliver server results to resultReceived.
 */
public class PlayBackRtmptclient implements CommandListener,e
{
	/**
	 * Counts connect attempts; resultReceived reconnects only while this is below
	 * ClassConfig.maxConnectRetry. Only the constructor resets it.
	 */
	private int curProxyConnectNum = 0;
	//回放时间表
	private HashMap<String, ArrayList<PlayBackEntry>> playBackDicData;
	
	public LocalUserInfo localUser;		
	public DocsList docslist;
	public PlayBackRtmptHandlerServer appRtmptServer=null;
		
	private Timer LoginTimer = null;
	private static Map<String,Object> defParams = null;
	/**
	 * Recording length in seconds, taken from args[2] in ServerInvokeInitRecord; it is the upper
	 * bound for every seek and for the ticker.
	 */
	private long totalTime = 0;
	private long nextSeekTime = 0;
	/**
	 * Only a base for formatting offsets into display times; ServerInvokeInitRecord sets it to the
	 * same fixed value again.
	 */
	private String beginTime = "2015-08-25 00:00:00";//默认起始时间
	private String endTime = null;
	public Map<String,String> loginInfo;
	private k rtmpClient;
	private ArrayList<Object> liveUserInofList;
	private Timer heartTimer = null;  
	private Timer playBackTimer;
	/**
	 * Playhead in seconds. The Timer thread and the public seek and pause methods both read and
	 * write it.
	 */
	private long videoCurrentTime = 0;
	/**
	 * 1 means a connect is in progress, STATUS_CONNECTED is set after the "connect" result, and 2
	 * is set after a disconnect or release.
	 */
	private int rtmptConnectStatus = InvokeNameMap.STATUS_IDLE; 
	private KooData app = KooData.getInstance();
	/**
	 * Step in seconds for playBackNext and playBackPrevious.
	 */
	private int nextInterval = 60;         //下一分钟
	private boolean isPlayVideo = false;
    /**
     * Gates the one-time load handlers. startPlayData clears it, and ServerInvokePlayError sets it
     * again so a reconnect reloads everything.
     */
    private boolean isFirstLogin = true;   //第一次登录
    /**
     * Static, so all instances share it. Holds the page IDs whose shapes can be requested;
     * getShapeByPage removes each entry once requested.
     */
    private static Map<Object, Object> shapePageIndexDict = new HashMap<Object, Object>();  //板索引表
    private String playUid;
	/**
	 * Pages already marked as loading by LoginUtils.markLoading. ReleaseAllSource empties it.
	 */
	private HashMap<String,String> loadShapePageMap = new HashMap<String,String>();
	private HashMap<String, String> testMap;
	boolean isNeedReconnect = true;
    private String classKey;
    private ProxySpeedTest proxySpeedTest;
    //音画
    private List<MediaCut> mediaCutVoList = null;
	/**
	 * Media segment now playing. Its startTime + totalTime - beginTime gives the second at which
	 * it ends.
	 */
	private VideoInfo currentVideoStreamOperationVo;
	private long videoDurTime = 0;
	private boolean currentVideoIsPlayEnd;
	private int checkResult = InvokeNameMap.RESULT_NONE;
	/**
	 * One-shot timer that runs stopCurAndSeekNext when the current media segment ends.
	 */
	private Timer currentVideoPlayEndFlag;
	/**
	 * Pages that must arrive before playback starts again when it is not running.
	 * ServerInvokeShapesRs removes each page as it arrives.
	 */
	HashMap<String,String> curShapePageMap = new HashMap<String, String>();
    
	private LiveInfo liveInfoVo;
	private Context context;
	
	final boolean isPlaying(){
		// Needs both the global flag and a live ticker, so every place that cancels playBackTimer
		// also nulls it.
		return ClassConfig.playing && playBackTimer != null;
	}
	
	private void startPlayBackTime(long time){
		// The old timer is cancelled before a new one is made, so only one ticker runs. The first
		// tick comes after one second, then one per second.
		videoCurrentTime = time;
		ClearnTimerTask(playBackTimer);
		playBackTimer = null;
		playBackTimer = new Timer();
		playBackTimer.schedule(new playBackTimerFun(), 1000, 1000); 	
	}
	
	/**
	 * On each tick, a playhead inside a cut ends the current media and jumps ahead. Otherwise the
	 * tick runs that second's entries, advances one second and preloads pages. Once past totalTime
	 * it stops the ticker and reports the end. It runs on the Timer's own thread.
	 */
	public class playBackTimerFun extends TimerTask {
		public void run() {
			if(videoCurrentTime <= totalTime)
			{				
				if(!isAvaiableTime(videoCurrentTime))
				{
					stopCurAndSeekNext();
				}
				else
				{
					playBackData(videoCurrentTime);
					videoCurrentTime += 1;	
					startPreLoadShape();	
					if(videoCurrentTime % 10 == 0) Log.d("AVTag", "playBackTimerFun " + videoCurrentTime);
				}
			}
			else
			{
				ClearnTimerTask(playBackTimer);
				playBackTimer = null;
				stopTeacherVideo(false);
				sendClientMsg("RtmptNotifyPlayBackOver", null);
			}
		}
	} 
	
	
	public class currentVideoPlayEndFun extends TimerTask {
		public void run() {
			// Fires when the current segment's time runs out and moves to the next media.
			stopCurAndSeekNext();
		 }
	}
		

	public class Task extends TimerTask {  
	    public void run() {  
	   	 	System.out.println("heart HB");
	   	 	// Heartbeat scheduled by resultReceived every 10 seconds after connecting;
	   	 	// sendRtmptMsg drops it when not connected.
	   	 	sendRtmptMsg("HB",null);
	    }
	}
		
	public PlayBackRtmptclient()
	{
		localUser = new LocalUserInfo();
		docslist = DocsList.getInstance();
		curProxyConnectNum=0;		
	}
	
	public LocalUserInfo GetLocalUser()
	{
		return localUser;
	}
	
	/**
	 * 登录：校验课程，获取代理列表并开始代理测速
	 */
	public void Login()
	{
		// initDate must run first, because loginInfo, context and classKey are read here. The key
		// check is skipped when the verify flag is "0".
		isNeedReconnect = true;
		rtmpClient = new k();
		String host = ClassConfig.mainHost;
		LoginUtils.initHost(ClassConfig.useBackupHost ? ClassConfig.backupHost : host, context);
		CacheManager.getInstance().init();
		if(!"0".equals(AppConfig.getInstance().getVerifyFlag())
				&& !LoginUtils.verifyUrl(AppConfig.getInstance().getWebUrl()+"/entry/keyVerif?k="+classKey+"&random="+System.currentTimeMillis()))
		{
			LoginError(KooData.getString(context,KooData.ResStrID.checkusererr));
			return;
		}
		System.out.println("vod proxyUrl="+AppConfig.getInstance().getProxyUrl()+"?roomid="+loginInfo.get("ClassID"));
		String proxyData = LoginUtils.httpGet(AppConfig.getInstance().getProxyUrl()+"?roomid="+loginInfo.get("ClassID"), 0);
		System.out.println("vod proxy="+proxyData);
		if(proxyData==null)
		{
			LoginError(KooData.getString(context,KooData.ResStrID.proxymgnull));
			return;
		}
		IpProvider.proxyList = ProxyListParser.parse(proxyData);
		if(IpProvider.proxyList==null||IpProvider.proxyList.size()==0)
		{
			LoginError(KooData.getString(context,KooData.ResStrID.mediamgnull));
			return;
		}
		// A single proxy entry that has an "info" key means the class can't be played: "0", "1"
		// and "2" pick a message, and any other value sends a null message.
		if(IpProvider.proxyList.size()==1)
		{
			Map<String, String> proxy = IpProvider.proxyList.get(0);
			if(proxy.containsKey("info"))
			{
				String info = proxy.get("info");
				LoginError("0".equals(info) ? KooData.getString(context,KooData.ResStrID.recodernostart)
						: "1".equals(info) ? KooData.getString(context,KooData.ResStrID.classoverdue)
						: "2".equals(info) ? KooData.getString(context,KooData.ResStrID.classrecoding) : null);
				return;
			}
		}
		// Allows two attempts per proxy, so three proxies give 6 attempts. The speed test reports
		// back through execute, which then connects.
		ClassConfig.maxConnectRetry = IpProvider.proxyList.size()*2;
		proxySpeedTest = new ProxySpeedTest(this);
		proxySpeedTest.init();
		proxySpeedTest.start(IpProvider.proxyList);
	}
	
	/**
	 * 根据Proxy列表连接服务器。
	 */
	@SuppressWarnings("unchecked")
	final void startConnectProxy()
	{
		// Stops a second connect while one is in progress; status 1 is set further down.
		if(rtmptConnectStatus==1) return;
		if(IpProvider.proxyList==null||IpProvider.proxyList.size()==0)
		{
			LoginError(KooData.getString(context,KooData.ResStrID.proxymgnull));
			ReleaseAllSource();
			return;
		}
		Map<String, String> proxy = null;
		// The first login, or a release that cleared serverIp, picks a proxy afresh; later
		// reconnects reuse the last server address.
		if(isFirstLogin||ClassConfig.serverIp==null){
			proxy = IpProvider.pickProxy();
		}else{
			proxy = new HashMap<String,String>();
			proxy.put("ip", ClassConfig.serverIp);
			proxy.put("port", String.valueOf(ClassConfig.serverPort));
		}
		
		// When proxyHost is set, the address is resolved from that host and the picked proxy is
		// ignored.
		if(ClassConfig.proxyHost==null) {        //单代理
			ClassConfig.serverIp=String.valueOf(proxy.get("ip"));
			ClassConfig.serverPort=Integer.parseInt(String.valueOf(proxy.get("port")));
		}else{                                            //多代理
			ClassConfig.serverIp=String.valueOf(LoginUtils.resolveHost(ClassConfig.proxyHost));
			ClassConfig.serverPort=LoginUtils.resolvePort(ClassConfig.proxyHost);
		}
		//备份代理服务器地址
		ClassConfig.proxyIp = ClassConfig.serverIp;
		ClassConfig.proxyPort = ClassConfig.serverPort;
		ServerAddressHolder.getInstance().setProxyAddress(ClassConfig.serverIp+":"+ClassConfig.serverPort);
		ServerAddressHolder.getInstance().setProxyAddress(ClassConfig.proxyIp+":"+ClassConfig.proxyPort);
		//开始连接
		if(rtmpClient==null) rtmpClient = new k();
		defParams = rtmpClient.makeDefaultConnectionParams(ClassConfig.serverIp, ClassConfig.serverPort, "vod", AppConfig.getInstance().getAppKey());
		
		// ReleaseAllSource clears loginInfo, so a connect after a release stops here with an
		// error.
		if(loginInfo==null||!loginInfo.containsKey("ClassID")){
			LoginError(KooData.getString(context,KooData.ResStrID.mainconnecterr));
			Logger.log(LogLevel.notice,Logger.TAG,KooData.getString(context,KooData.ResStrID.mainconnecterr));
			return;
		}
		// Counted before connecting; resultReceived compares it when a failure comes back.
		curProxyConnectNum++;
		
		Object[] args = new Object []{loginInfo};
		// Set before connect so that later triggers, such as the speed-test callback or the
		// reconnect timer, return at the top guard.
		rtmptConnectStatus = 1;
		rtmpClient.a(false);
		rtmpClient.connect(ClassConfig.serverIp, ClassConfig.serverPort,defParams, PlayBackRtmptclient.this, args);
		System.out.println("ip :"+ClassConfig.serverIp+":"+ClassConfig.serverPort);
		// Cancels the one-shot reconnect Timer, whose task may be this very call, and so ends its
		// thread.
		ClearnTimerTask(LoginTimer);
	}
	
	public boolean checkRtmptConnect(){
		// True only after the "connect" result; until then sendRtmptMsg silently drops messages.
		if(rtmpClient==null||rtmptConnectStatus!=InvokeNameMap.STATUS_CONNECTED) return false;
		else return true;
	}
	
	final void startPlayData(){
		// The first call announces that data is ready and ends first-login mode. In the background
		// no seek happens, so playback waits until a later call.
		if(isFirstLogin)
		{
			isFirstLogin = false;
			sendClientMsg("RtmptNotifyPlayBaclDataReady", null); 
		}
		if(LoginUtils.isBackground(context)){
			Log.v("AVTag", "在后台");
		}else{
			Log.v("AVTag", "在前台");
			SeekPlay(videoCurrentTime);
		}
	}
	
	/**
	 * 加载用户输入的房间信息
	 * @param classID
	 * @param userDBID
	 * @param userName
	 * @param userType
	 * @param classKey
	 * @param userInfo
	 * @param iHandler
	 * @param context
	 */
	public void initDate(String classID,String userDBID, String userName,String userType,String classKey,String userInfo,PlayBackRtmptHandlerServer iHandler,Context context)
	{
		// Builds the map passed as the connect argument. classID may be null, but userDBID,
		// userName and userType must not be, because toString is called on them below.
		loginInfo = new HashMap<String,String>();
		loginInfo.put("ClassID", classID);
		loginInfo.put("UserDBID", userDBID);
		loginInfo.put("UserName", userName);
		loginInfo.put("userType", userType);
		loginInfo.put("ClientType", "3");
		loginInfo.put("SysInfo", "android");
		if(ClassConfig.verifyType=="VERIFYTYPE_P") {
			loginInfo.put("UserInfo", userInfo);
		}
		String sysInfo = "android "+android.os.Build.VERSION.RELEASE;
		loginInfo.put("sysVer", sysInfo);     //设备系统版本
		loginInfo.put("browserInfo", "");
		loginInfo.put("customer", ClassConfig.customer);
		loginInfo.put("localIp", "");  
		loginInfo.put("appType", "app"); //渠道类型--app
		loginInfo.put("devInfo", android.os.Build.MODEL); //手机品牌，型号
		
		localUser.setUserDbid(loginInfo.get("UserDBID").toString());
		localUser.setUserType(LoginUtils.parseUserType(loginInfo.get("userType").toString()));
		localUser.setUserName(loginInfo.get("UserName").toString());
		if(UserInfoHolder.extraInfo!=null){
			loginInfo.put("UserInfoEx", UserInfoHolder.extraInfo);
		}
		this.classKey=classKey;
		this.context=context;
		this.appRtmptServer=iHandler;
	}
	 
	public void SendDeviceInfo(){
		ServerAddressHolder.getInstance();
		String sysVersion = "android "+android.os.Build.VERSION.RELEASE;
		Map devInfo = new HashMap();
		devInfo.put("sysVersion", sysVersion);
		devInfo.put("browerInfo", "");
		devInfo.put("customer", ClassConfig.customer);
		devInfo.put("localIp", "127.0.0.1");
		devInfo.put("accessMethod", "app");
		devInfo.put("devInfo", android.os.Build.MODEL);
		Object[] args = new Object []{devInfo};
	}

	/**
	 * 向客户端发信息
	 * @param name
	 * @param data
	 */
	private void sendClientMsg(String name,Object[] data)
	{
		// Notifications are dropped while no handler is set.
		if(appRtmptServer!=null) appRtmptServer.NotifyActivity(data, name);	
	}
	
	/**
	 * 向服务器发信息
	 * @param name
	 * @param args
	 */
	private void sendRtmptMsg(String name,Object[] args)
	{
		if(!checkRtmptConnect()) return;
		rtmpClient.invoke(name, args,null);
	}
	
	/**
	 * 连接失败等错误提示
	 * @param message 错误信息
	 */
	
	
	@SuppressWarnings("unchecked")
	public void LoginError(String message)
	{	
		// message can be null when Login meets an unknown info code.
		sendClientMsg("RtmptNotifyRTMPConnError", new Object[]{message});	
	}

	public void ClearnTimerTask(Timer timer){     //清除定时器
		// Only cancels; callers must null the field as well so that isPlaying sees the ticker as
		// stopped.
		if (timer != null){
		   timer.cancel();
		}
	}


	////////////////////////////////////// PLAYBACK //////////////////////////////////////

	/**
	 * 开始执行播放的数据列表信息
	 * @param videoCurrentTime
	 */
	
	private void playBackData(long videoCurrentTime)
	{
		// Reports the time first, then runs that second's entries in list order; second 42 is
		// looked up under the key "42".
		sendClientMsg("RtmptNotifyPlayTime", new Object[]{LoginUtils.formatTime(beginTime,videoCurrentTime), endTime, videoCurrentTime});
		ArrayList<PlayBackEntry> playBackList = playBackDicData.get(String.valueOf(videoCurrentTime));
		if(playBackList != null && playBackList.size() > 0)
		{
			for(int i=0;i<playBackList.size();i++)
			{	
				final PlayBackEntry data = playBackList.get(i); 
				executionOpertionByData(data, false);				
			}
		}
	}
	
	/**
	 * 根据消息体里面的类型参数值，进入不同的逻辑处理函数
	 * @param data 消息体数据
	 */
	@SuppressWarnings("unchecked")
	private void executionOpertionByData(PlayBackEntry data, Boolean isSeek)
	{
		// Type 1 shows a page, 2 adds a shape, 3, 4 and 8 start media, 5 is the laser pen, 9
		// clears a page, and any other type is ignored. When isSeek is true, docslist is still
		// updated, but UI page and shape notices go out only when no page is cached for the
		// current second or the entry's page matches it; media entries are skipped.
		Object[] params = null;
		switch(data.getType())
		{
			case 2:     //创建白板图形
				ShapeRef shapeData = (ShapeRef) data.getData();
				Shape shape = docslist.createShape(shapeData.getShapeId());
				docslist.addShape(shape);
				params = new Object[]{shape.getId(), shape.getData(), shape.getPageId()};
				// Looks up the page by the field videoCurrentTime, not by the second the entry
				// came from.
				String shapePageId = PlayBackCache.getPageForTime(String.valueOf(videoCurrentTime));
				if(shape.getPageId() != null && (!isSeek || shapePageId == null || shape.getPageId().equals(shapePageId)))
				{
					sendClientMsg("RtmptNotifyWBShapeUpdate", params);
				}
				break;
			case 3:     //播放本地音视频
				if(!isSeek)
				{
					VideoInfo audioInfo = (VideoInfo) data.getData();
					// Only type 1 media with a positive length is started, and its beginTime is
					// passed as the start offset.
					if(audioInfo.getType() == 1 && Double.parseDouble(audioInfo.getTotalTime()) > 0)
					{
						playTeacherVideo(audioInfo, Long.parseLong(audioInfo.getBeginTime()), false);
					}
				}
				break;
			case 9:   //删除全部图形
				ShapeClear clearData = (ShapeClear) data.getData();
				Map<String, String> clearParams = (Map<String, String>)clearData.getParams();
				String pageId = clearParams.get("PageID").toString();
				DocsList.getInstance().clearShapes(pageId);
				params = new Object[]{clearData.getParams()};
				String shapeClearPageId = PlayBackCache.getPageForTime(String.valueOf(videoCurrentTime));
				if(!isSeek || shapeClearPageId == null || pageId.equals(shapeClearPageId))
				{
					sendClientMsg("RtmptNotifyClearShapesBC", params);
				}
				break;
			case 1:    //显示板中内容
				PageRef pageRef = (PageRef) data.getData();
				pageId = pageRef.getPageId();

				int pageNum = docslist.getPageIndex(pageId);
				
				params = new Object[]{pageNum, pageId};
	
				System.out.println("show page "+pageId);
				String pageshapePageId = PlayBackCache.getPageForTime(String.valueOf(videoCurrentTime));
				if(!isSeek || pageshapePageId == null || pageId.equals(pageshapePageId))
				{
					sendClientMsg("RtmptNotifyShowPage", params);
				}
				break;
			case 4:    //播放网络视频
				if(!isSeek)
				{
					VideoInfo videoInfo = (VideoInfo) data.getData();
					if(videoInfo.getType() == 1 && Double.parseDouble(videoInfo.getTotalTime()) > 0){
						playTeacherVideo(videoInfo, Long.parseLong(videoInfo.getBeginTime()), false);
					}
				}
				break;
			case 8:	//播放延时视频
				if(!isSeek)
				{
					VideoInfo videoInfo = (VideoInfo) data.getData();
					if(videoInfo.getType() == 1 && Float.parseFloat(videoInfo.getTotalTime()) > 0){
						playTeacherVideo(videoInfo, Long.parseLong(videoInfo.getBeginTime()), false);
					}
				}
				break;
			case 5:    //激光笔
				PenInfo penInfo = (PenInfo) data.getData();
				// Sent whether or not a seek is running.
				params = new Object[]{null, penInfo.getPenData()};
				sendClientMsg("RtmptNotifyOnLaserPenInfo", params);
				break;
		}			
	}
	/**
	 * 若时间点落在剪切的时间段内，返回该时间段之后的时间值
	 * @param videoCurrentTime
	 * @return
	 */
	private long getAvailableTime(long videoCurrentTime)
	{
		// Each cut checked in list order moves the time to its end + 1, in a single pass. With
		// cuts (10,20) then (20,30), 15 becomes 21 and then 31. In the reverse order 15 ends at
		// 21, which lies inside (20,30).
		if(mediaCutVoList != null && mediaCutVoList.size() != 0){
			for(MediaCut mediaCutVo : mediaCutVoList){
				if(mediaCutVo == null) continue;
				if(videoCurrentTime < mediaCutVo.getEnd() && videoCurrentTime > mediaCutVo.getStart()){
					videoCurrentTime = mediaCutVo.getEnd() + 1;
				}
			}
		}
		return videoCurrentTime;
	}
	
	private boolean isAvaiableTime(long videoCurrentTime){
		// Uses the same open-interval test as getAvailableTime, so a time equal to a cut's start
		// or end counts as playable.
		if(mediaCutVoList == null || mediaCutVoList.size() == 0) return true;
		for(MediaCut mediaCutVo : mediaCutVoList){
			if(mediaCutVo == null) continue;
			if(videoCurrentTime < mediaCutVo.getEnd() && videoCurrentTime > mediaCutVo.getStart()){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 强制播放中某一个时间点开始播放
	 * @param time 播放时间
	 */
	public void SeekPlay(long time)
	{
		// Any target in the last 5 seconds is clamped to the end; with totalTime 600, a seek to
		// 597 becomes 600. The ticker stays stopped after this method; it only resumes through
		// startPlayBackTime, reached from beginBackPlayWB or goOnBackPlay.
		if(time > totalTime - 5)  //最后播放的5秒内
		{	
			time = totalTime;
			sendClientMsg("RtmptNotifyPlayBackOver", new Object[]{""});
		}
		stopSeekTime();
		currentVideoIsPlayEnd = true;
		checkResult = checkSeek(time);
		// EXACT and LEFT keep the target. RIGHT has already moved the playhead to the next media
		// second + 1, so it is only reported. Any other result jumps to the end and redraws the
		// whole board.
		if(checkResult == InvokeNameMap.RESULT_EXACT)
		{
			videoCurrentTime = time;
		}
		else if(checkResult == InvokeNameMap.RESULT_LEFT)
		{
			videoCurrentTime = time;
		}
		else if(checkResult == InvokeNameMap.RESULT_RIGHT)
		{
			sendClientMsg("RtmptNotifyPlayTime", new Object[]{LoginUtils.formatTime(beginTime,videoCurrentTime), endTime, videoCurrentTime});
		}
		else
		{
			videoCurrentTime = totalTime;
			sendClientMsg("RtmptNotifyPlayTime", new Object[]{LoginUtils.formatTime(beginTime,videoCurrentTime), endTime, videoCurrentTime});
			ClearnTimerTask(playBackTimer);
			playBackTimer = null;
			stopTeacherVideo(false);
			sendClientMsg("RtmptNotifyPlayBackOver", null);
			playWhiteBoard(totalTime, true);
			// True only when a seek to 0 found no media at all, for example when totalTime is 0.
			if(time == 0 && videoCurrentTime == totalTime)
			{
				InvokeNameMap.backPlayActive = false;
			}	
			return;
		}
		// A playhead inside a cut goes through PreSeekPlay; otherwise the board is rebuilt up to
		// the playhead.
		if(!isAvaiableTime(videoCurrentTime))
			PreSeekPlay(videoCurrentTime);
		else
			playWhiteBoard(videoCurrentTime, true);
	}
	
	public void PreSeekPlay(long time)
	{
		boolean isedu = false;
		// Skips cuts and clamps. With totalTime 600, 596 counts as the end: isedu is true and the
		// time becomes 600.
		time = getAvailableTime(time);
		if(time >= totalTime - 5)
		{
			isedu = true;
			time = totalTime;
		}
		if(time > totalTime)
			time = totalTime;
		videoCurrentTime = time;
		// Saves the position per ClassID; ServerInvokePlayBackInfo restores it on the next first
		// login.
		if(loginInfo!=null&&loginInfo.containsKey("ClassID")) CacheManager.getInstance().saveVideoTime(loginInfo.get("ClassID"), videoCurrentTime);
		stopSeekTime();
		sendClientMsg("RtmptInvokeStopPlayMediaForWaitNextPlay", new Object[]{isedu ? "1" : "0"});
		// Except at the end, preloading follows. With the ticker stopped, startPreLoadShape
		// restarts playback once no pages are pending.
		if(!isedu)
		{
			startPreLoadShape();
		}
	}
	
	private int checkSeek(long time)
	{
		// Exactly at the end gives END. Otherwise the search looks left, and only NOT_FOUND sends
		// it on to look right.
		if(time == totalTime)
		{
			return InvokeNameMap.RESULT_END;
		}
		int result = findLeftSeekInfoMedia(time);//向左寻找
		if(result == InvokeNameMap.RESULT_EXACT || result == InvokeNameMap.RESULT_LEFT)
		{
			return result;
		}
		else
			if(result == InvokeNameMap.RESULT_NOT_FOUND)
			{
				result = findRightSeekInfoMedia(time);//向右寻找
				return result;
			}
		return result;
	}
	
	private void getCheckStreamTime(long time)
	{
		// Maps the same results as SeekPlay onto the playhead, with no notices or board redraw.
		checkResult = checkSeek(time);
		if(checkResult == InvokeNameMap.RESULT_EXACT)
		{
			videoCurrentTime = time;
		}
		else
			if(checkResult == InvokeNameMap.RESULT_LEFT)
			{
				videoCurrentTime = time;
			}
			else
				if(checkResult != InvokeNameMap.RESULT_RIGHT)
				{
					videoCurrentTime = totalTime;		
				}
	}
	
	/**
	 * 从时间点开始向左寻找视频时间节，找到第一个时间节，并设定时间和播放音视频
	 * @param time 时间点
	 * @return
	 */
	private int findLeftSeekInfoMedia(long time)
	{
		// The first second found while scanning down that has a media entry decides the result,
		// and only that second's first media entry is tested. An earlier segment is never reached.
		// Start 100, begin 5 and total 60 cover 106..164, so a seek to 150 gives LEFT and the
		// media resumes 45 seconds in.
		int result = InvokeNameMap.RESULT_NOT_FOUND;
		for(long i=time; i>=0; i--)
		{
			ArrayList<PlayBackEntry> playBackList = playBackDicData.get(String.valueOf(i));
			if(playBackList != null && playBackList != null && playBackList.size() > 0)
			{
				for(int j=0;j<playBackList.size();j++)
				{
					final PlayBackEntry data = playBackList.get(j);
					if(4 == data.getType() 		//网络音视频
							|| 3 == data.getType() //本地音视频
							|| 8 == data.getType()) //延时视频
					{
						VideoInfo videoInfo = (VideoInfo) data.getData();
						if(time < Integer.parseInt(videoInfo.getStartTime()) + Integer.parseInt(videoInfo.getBeginTime()) + Integer.parseInt(videoInfo.getTotalTime())
								&& time > Integer.parseInt(videoInfo.getStartTime()) + Integer.parseInt(videoInfo.getBeginTime()))
						{
							long position = time - (Long.parseLong(videoInfo.getStartTime()) + Long.parseLong(videoInfo.getBeginTime()));
							videoCurrentTime = time;
							stopTeacherVideo(false);
							executionOpertionByData(data, false);
							result = InvokeNameMap.RESULT_LEFT;
						}
						else
						{
							result = InvokeNameMap.RESULT_NOT_FOUND;
						}
						return result;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 从时间点向右寻找视频时间节，找到第一个时间节，并设定时间和播放音视频
	 * @param time
	 * @return
	 */
	private int findRightSeekInfoMedia(long time)
	{
		// Starts the first media entry found at or after time. The playhead is left one second
		// past that entry so ticking does not run it again. END means no media remains.
		for(long i=time; i<=totalTime; i++)
		{
			ArrayList<PlayBackEntry> playBackList = playBackDicData.get(String.valueOf(i));
			if(playBackList != null && playBackList != null && playBackList.size() > 0)
			{
				for(int j=0;j<playBackList.size();j++)
				{
					final PlayBackEntry data = playBackList.get(j);
					if(4 == data.getType() 
							|| 3 == data.getType() 
							|| 8 == data.getType())
					{
						videoCurrentTime = i;
						stopTeacherVideo(false);
						executionOpertionByData(data, false);
						videoCurrentTime = i + 1;
						return InvokeNameMap.RESULT_RIGHT;
					}
				}
			}
		}					
		return InvokeNameMap.RESULT_END;
	}
	
	public void stopSeekTime()
	{
		// Stops the ticker and the end-of-media timer; the heartbeat keeps running.
		ClearnTimerTask(playBackTimer);
		playBackTimer = null;
		ClearnTimerTask(currentVideoPlayEndFlag);
		currentVideoPlayEndFlag = null;
		checkResult = InvokeNameMap.RESULT_NONE;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 处理返回数据的异步程序
	 * @param result 接受的数据消息体
	 */
	@Override
	public void resultReceived(final d result) {
		 // "connect" marks the link as up, sends "playNew" and starts the heartbeat. Names found
		 // in InvokeNameMap.names call the public method of that name that takes one Object[],
		 // since getMethod finds only public methods; lookup or handler errors are only printed.
		 final String retName=result.getServiceMethodName();
		 System.out.println(retName);
        	if("connect".equals(retName))
        	{
        	 	rtmptConnectStatus = InvokeNameMap.STATUS_CONNECTED;
        	 	sendRtmptMsg("playNew", new Object[]{});
        	 	heartTimer = new Timer(); 
        	 	heartTimer.schedule(new Task(), 1000 , 10000); 
        	}
        	else if(InvokeNameMap.names.containsKey(retName))
        	{
        	  try
        	  {
				String methodName=InvokeNameMap.names.get(retName);
				Class[] argTypes=new Class[] {Object[].class};
				Method method = getClass().getMethod(methodName, argTypes);			
				method.invoke(this,new Object[]{result.getArguments()});
			}
			catch(Exception ne)
			{
				result.getArguments();
				System.out.println(ne.toString());
			}	
        	}
        	else
        	{
        		Logger.log(LogLevel.verbose, Logger.TAG, retName+"【未处理】");
        		// Unhandled names are checked in order: no network reports an error; a bare
        		// "Exception" with retries left reconnects; once retries are used up, it reports a
        		// login error, but only during first login.
        		if(!LoginUtils.isNetworkAvailable(context)){
        			LoginError(KooData.getString(context,KooData.ResStrID.networkerror));
        		}else if("Exception".equals(retName)&&result.getArguments()==null&&curProxyConnectNum<ClassConfig.maxConnectRetry){
					// After ReleaseAllSource both of these are false, so a released client does
					// not reconnect.
					if(isNeedReconnect||rtmpClient!=null)//非手动中断
					{
						Logger.log(LogLevel.error,Logger.TAG,"RtmptClient[ resultReceived]"+retName+"【未处理】链接断开");
						preProxyReconnect();
					}
				}else if("Exception".equals(retName)&&result.getArguments()==null&&isFirstLogin){//达到最大尝试次数，不再尝试
					LoginError(KooData.getString(context,KooData.ResStrID.loginerr3));
				}
        	}
	 }
	
	@Override
	public void execute(final Object[] args)//通过继承CommandListener接口，来实现execute方法,获取代理检测结果
	{
		// Only "proxyTestOver" is handled, and args must hold at least one element.
		if(String.valueOf(args[0]).equals("proxyTestOver")){
			IpProvider.fastestProxy=IpProvider.proxyList;//检测后的结果
			Map<String, String> proxy=IpProvider.getFastestProxy();
			ClassConfig.proxyIp=String.valueOf(proxy.get("ip"));
			ClassConfig.proxyPort=Integer.parseInt(String.valueOf(proxy.get("port")));
			startConnectProxy();
		}
	}
	
	/**
	 * 请求指定页面的图形数据
	 * @param pageID
	 */
	public void  getShapeByPage(String pageID)
	{
		// Only pages in the index with a non-null value are requested. Removing the entry stops a
		// repeat request, and unknown pages are silently ignored.
		if(shapePageIndexDict != null && shapePageIndexDict.containsKey(pageID) && shapePageIndexDict.get(pageID) != null)
		{
			sendRtmptMsg("shapesRq", new Object[]{pageID});
			shapePageIndexDict.remove(pageID);
		}
	}
	
	/**
	 * 下一版
	 * 60s
	 */
	public void playBackNext()
	{
		// Clamped to totalTime: at 570 with totalTime 600 the target is 600, which SeekPlay
		// handles as the end.
		int times = (int)(videoCurrentTime + nextInterval < totalTime ? videoCurrentTime + nextInterval : totalTime);
		SeekPlay(times);
	}
	
	/**
	 * 上一版
	 * 60s
	 */
	public void playBackPrevious()
	{
		// Clamped at zero: from 30 the target is 0.
		int times = (int)(videoCurrentTime - nextInterval >= 0 ? videoCurrentTime - nextInterval : 0);
		SeekPlay(times);
	}
	
	//开始回放
	public void beginBackPlayWB()
	{
		// Restarts the ticker from the playhead and schedules the end timer for the current media.
		ClearnTimerTask(playBackTimer);
		playBackTimer = null;
		startPlayBackTime(videoCurrentTime);
		startVideoTime();
	}
	
	public void pauseBackPlay()
	{
		stopSeekTime();
		// playUid names the media the client should pause.
		sendClientMsg("RtmptInvokePausePlayMedia", new Object[]{playUid});
	}
	
	public void goOnBackPlay(int position)
	{
		 // Resumes the client media first, then the ticker, from the kept playhead.
		 stopSeekTime();
		 sendClientMsg("RtmptInvokeResumePlayMedia", null);
		 startPlayBackTime(videoCurrentTime);
		 // Remaining whole seconds of the current media minus one, in milliseconds. For example,
		 // startTime 100, totalTime 50, beginTime 0 and current 120 give 29, so 29000 ms.
		 // Without current media, or with a negative remaining time, no end timer is scheduled.
		 if(currentVideoStreamOperationVo == null) return;
		 long time = Integer.parseInt(currentVideoStreamOperationVo.getStartTime()) + Integer.parseInt(currentVideoStreamOperationVo.getTotalTime()) - Integer.parseInt(currentVideoStreamOperationVo.getBeginTime()) - videoCurrentTime - 1;
		 if(time < 0) return;
		 currentVideoPlayEndFlag = new Timer();
		 currentVideoPlayEndFlag.schedule(new currentVideoPlayEndFun(), time * 1000);
	}
	 
	private void startVideoTime()
	{
		// Milliseconds left in the segment: start 100, total 50, begin 0 and current 120 give
		// 30000. The value is reset to 0 once scheduled.
		if(currentVideoStreamOperationVo != null)
		{
			videoDurTime = (Integer.parseInt(currentVideoStreamOperationVo.getStartTime()) + Integer.parseInt(currentVideoStreamOperationVo.getTotalTime()) - Integer.parseInt(currentVideoStreamOperationVo.getBeginTime()) - videoCurrentTime) * 1000;
			if(videoDurTime > 0)
			{
				currentVideoPlayEndFlag = new Timer();
				currentVideoPlayEndFlag.schedule(new currentVideoPlayEndFun(), videoDurTime);
				videoDurTime = 0;
			}
		}
	}
	
	/**
	 * 加载所有文档
	 * @param args
	 */
	public void ServerInvokeDocsAll(Object[] args)
	{
		// Gated by first login, so a reconnect does not load the documents twice.
		if(isFirstLogin)
		{
			docslist.loadDocs(args, 1);
			System.out.println("ServerInvokeDocsAll:"+args);
		}
	}
	
	/**
	 * 初始化录制信息，并把起止时间和时长发送到客户端
	 * @param args
	 */
	public void ServerInvokeInitRecord(Object[] args)
	{
		// args[2] holds the length in seconds; endTime is that length formatted from the fixed
		// base.
		if(isFirstLogin)
		{
			InvokeNameMap.recordReady = true;
			System.out.println("ServerInvokeInitRecord:"+args);
			this.beginTime="2015-08-25 00:00:00";
			this.totalTime=Long.parseLong(String.valueOf(args[2]));
			this.endTime=LoginUtils.formatTime(beginTime,totalTime);
			Object[] argsInit = new Object[]{null,beginTime,String.valueOf(args[2]),endTime};
			System.out.println("beginTime:"+beginTime+"  totalTime:"+totalTime);
			sendClientMsg("RtmptNotifyInitRecodData",argsInit);
		}
	}
	
	/**
	 * 处理被迫下线返回的方法,直接调用LoginError,传入错误提示
	 * @param args
	 */
	public void ServerInvokeKickoutNotify(Object[] args){
		LoginError(KooData.getString(context,KooData.ResStrID.loginvodother));
	}
	
	/**
	 * 回放播放的时间表。根据时间表中的时间点动态加载页面和音视频信息
	 * @param args
	 */
	@SuppressWarnings("unchecked")
	public void ServerInvokePlayBackData(Object[] args)
	{
		// Replaces the timetable and is not gated by first login. setDuration takes totalTime as
		// set by ServerInvokeInitRecord, or 0 if that has not arrived yet. In the foreground,
		// playback seeks to 0.
		ClassConfig.playBackDataReady = true;
		PlayBackCache.clearCache();
		ArrayList<String> playBackData = (ArrayList<String>) args[1];
		playBackDicData = LoginUtils.parsePlayBackData(playBackData);
		PlayBackCache.setDuration(totalTime);
		System.out.println("ServerInvokePlayBackData:"+args);
		sendClientMsg("RtmptNotifyPlayBaclDataReady", null);
		loginInfo.put("RC", "RC");
		if(LoginUtils.isBackground(context)){
			Log.v("AVTag", "在后台");
		}else{
			Log.v("AVTag", "在前台");
			SeekPlay(0);
		}
	}
	
	/**
	 * 回放时间表，从上次保存的播放位置开始预加载页面
	 * @param args
	 */
	@SuppressWarnings("unchecked")
	public void ServerInvokePlayBackInfo(Object[] args)
	{
		// Restores the saved position for this ClassID and preloads pages; startPlayData runs once
		// the needed pages arrive or when none are needed.
		if(isFirstLogin)
		{
			ClassConfig.playBackDataReady = true;
			PlayBackCache.clearCache();
			ArrayList<String> playBackData = (ArrayList<String>) args[1];
			playBackDicData = LoginUtils.parsePlayBackData(playBackData);
			PlayBackCache.setDuration(totalTime);
			System.out.println("ServerInvokePlayBackData:"+args);
			loginInfo.put("RC", "RC");
			if(loginInfo!=null&&loginInfo.containsKey("ClassID")){
				videoCurrentTime = CacheManager.getInstance().getVideoTime(loginInfo.get("ClassID"));
			}
			startPreLoadShape();
		}
	}
	
	/**
	 * 视频播放报错处理方法
	 * @param args
	 */
	public void ServerInvokePlayError(Object[] args){
		// Returns to first-login state so that every load handler accepts data again, then drops
		// the connection and schedules a reconnect.
		isNeedReconnect = true;
		isFirstLogin = true;
		System.out.println("ServerInvokePlayBackData:"+args);
		Logger.log(LogLevel.notice,Logger.TAG,"清理所有缓存数据...");
		rtmptConnectStatus=2;
		stopSeekTime();//销毁定时器
		if(rtmpClient!=null){
			rtmpClient.disconnect();
			rtmpClient=null;
		}
		preProxyReconnect();
	}
	
	/**
	 * 解析剪切的音视频时间节
	 * @param args
	 */
	public void ServerInvokePlaybackCutData(Object[] args){
		// args[1] is the cut-list text; the new list replaces the previous one.
		mediaCutVoList = CutDataParser.parse((String)args[1]);
	}
	
	/**
	 * 加载房间信息
	 * @param args
	 */
	public void ServerInvokeSendRoomInfo(Object[] args){
		if(isFirstLogin) {
			// Forwards the room info to the client once, on first login.
			sendClientMsg("RtmptNotifyRoomInfo",args);
			System.out.println("ServerInvokeSendRoomInfo:"+args);
		}
	}
	/**
	 * 接收附件列表
	 * @param args
	 */
	public void ServerInvokeAddFileAttachList(Object[] args)
	{
		if(isFirstLogin)
		{
			// Only logs the attachment list.
			System.out.println("ServerInvokeAddFileAttachList:"+args);
		}
	}
	
	/**
	 * 加载所有形状，包括图形、文字等信息
	 * @param args
	 */
	public void ServerInvokeShapesAll(Object[] args)
	{
		if(isFirstLogin)
		{
			// args[1] lists shape records; each is built and added to docslist.
			ArrayList<String> shapesData = (ArrayList<String>) args[1];
			Shape shapes = null; 
			for(Object shapeData : shapesData)
			{
				shapes = docslist.createShape(shapeData);
				docslist.addShape(shapes);
			}
			System.out.println("ServerInvokeShapesAll:"+args);
		}
	}
	
	/**
	 * 加载页面图形索引
	 * @param args
	 */
	public void ServerInvokeShapeIndex(Object[] args)
	{
		// Replaces the shared page index with the list under "pageId" in args[1].
		if(!isFirstLogin || args == null) return;
		
		@SuppressWarnings("unchecked")
		Map<String,Object> shapeIndexData = (Map<String,Object>)args[1];
		ArrayList<Object> shapeIndexDataList = (ArrayList<Object>)shapeIndexData.get("pageId");
		shapePageIndexDict = LoginUtils.parseShapeIndex(shapeIndexDataList);
	}	
	
	/**
	 * 加载页面的播放时间节数据，并合并到回放时间表
	 * @param args
	 */
	@SuppressWarnings("unchecked")
	public void ServerInvokeShapesRs(Object[] args)
	{	
		// args[1] is the page ID and args[2] its per-second entries, merged into the timetable. A
		// null parse leaves the page pending. Playback starts once no awaited page is left and the
		// ticker is off.
		String shapePageId = (String) args[1];
		System.out.println("getShapeInfo loadRs:"+shapePageId);
		HashMap<String, ArrayList<PlayBackEntry>> bcData = LoginUtils.parsePlayBackData((ArrayList<String>) args[2]);
		System.out.println("getShapeInfo loadRs:Over");
		if(bcData != null)
		{
			playBackDicData = LoginUtils.mergePlayBackData(playBackDicData, bcData);
			if(curShapePageMap != null && curShapePageMap.containsKey(shapePageId))
			{
				curShapePageMap.remove(shapePageId);
			}
			if((curShapePageMap == null || curShapePageMap.size() == 0) && playBackTimer == null)
				startPlayData();
		}
	}
		
	/**
	 * 预加载当前时间起10秒内的页面。若无需加载且未在播放，则开始播放。
	 */
	private void startPreLoadShape()
	{		
		// The window runs from the playhead to 10 seconds later, capped at the end: 595 with
		// totalTime 600 gives 595..600. While playing, pages are requested without waiting. When
		// stopped, they become the awaited set, and if that set is empty and the ticker is off,
		// playback starts at once.
		long startTime=videoCurrentTime;
		long endTime = startTime + 10;
		endTime = endTime > totalTime ? totalTime : endTime;  //若大于播放时长
		if(isPlaying()){
			HashMap<String, String> pagemap = LoginUtils.collectPreloadPages(loadShapePageMap, playBackDicData, shapePageIndexDict, startTime, endTime);
			LoginUtils.markLoading(loadShapePageMap, pagemap);		
			if(pagemap!=null&&!pagemap.isEmpty()){       //请求需要加载的页面
				for(String key:pagemap.keySet()){
					System.out.println("getShapeInfo preload ing:"+key);
					getShapeByPage(key);
				}
			}
		}else{
			curShapePageMap = LoginUtils.collectPreloadPages(loadShapePageMap, playBackDicData, shapePageIndexDict, startTime, endTime);
			LoginUtils.markLoading(loadShapePageMap, curShapePageMap);
			if(curShapePageMap!=null&&!curShapePageMap.isEmpty()){		//请求需要加载的页面
				for(String key:curShapePageMap.keySet()){
					System.out.println("getShapeInfo preload:"+key);
					getShapeByPage(key);
				}
			}else if(playBackTimer == null){
				startPlayData();
			}
		}
	}
	
	private void stopTeacherVideo(Boolean isSeek)
	{
		// Acts only when isSeek is false; it then marks no video playing and sends an empty video
		// status.
		if(!isSeek)
		{
			isPlayVideo = false;
			sendClientMsg("RtmptNotifyVideoStatus", new Object[]{"", "", "", 0, 0, 1, 1, 1,0});
			Log.d("AVTag", "stopTeacherVideo");
		}
	}
	
	private void playTeacherVideo(VideoInfo videoInfo, Long videoTime, Boolean isSeek)
	{
		// playUid is the URL text before its first dot, so "abc.mp4" gives "abc". The position is
		// the playhead minus start and begin: 150 - (100 + 5) = 45. The end timer is cancelled
		// here; startVideoTime schedules a new one.
		if(!isSeek){
			isPlayVideo = true;
			currentVideoStreamOperationVo = videoInfo;
			playUid = String.valueOf(videoInfo.getUrl().split("\\.")[0]);
			String title = String.valueOf(videoInfo.getTitle());
			int position = (int)(videoCurrentTime - (Integer.parseInt(currentVideoStreamOperationVo.getStartTime()) + Integer.parseInt(currentVideoStreamOperationVo.getBeginTime())));
			sendClientMsg("RtmptNotifyVideoStatus", new Object[]{playUid, title,"",1,1,1,1,1,position});
		}
		currentVideoIsPlayEnd = false;
		ClearnTimerTask(currentVideoPlayEndFlag);
		videoDurTime = (Integer.parseInt(currentVideoStreamOperationVo.getStartTime()) + Integer.parseInt(currentVideoStreamOperationVo.getTotalTime()) - Integer.parseInt(currentVideoStreamOperationVo.getBeginTime()) - videoCurrentTime) * 1000;
		Log.d("AVTag", "playTeacherVideo " + videoDurTime + "  startTime:" + currentVideoStreamOperationVo.getStartTime() + "  totalTime:" + currentVideoStreamOperationVo.getTotalTime() + " beginTime:" + currentVideoStreamOperationVo.getBeginTime()+"  curTime:"+videoCurrentTime);
	}
	
	private void playWhiteBoard(long videoCurrentTime, boolean isSeek)
	{
		// Clears the board and replays every non-media entry from second 0 to the given second in
		// order, so the board shows its state at that time. Page filtering inside
		// executionOpertionByData reads the field videoCurrentTime, not this parameter.
		docslist.clearAll();
		sendClientMsg("RtmptNotifyClearShapesBC", null);
		for(long i=0; i<=videoCurrentTime; i++)
		{
			ArrayList<PlayBackEntry> playBackList = playBackDicData.get(String.valueOf(i));
			if(playBackList != null)
			{
				if(playBackList != null)
				{
					if(playBackList.size() > 0)
					{
						for(int j=0;j<playBackList.size();j++)
						{	
							final PlayBackEntry data = playBackList.get(j); 
							if(4 != data.getType() 
									&& 3 != data.getType() 
									&& 8 != data.getType())
							{
								executionOpertionByData(data, isSeek);
							}
						}
					}
				}
			}
		}
	}
	
	private void seekNextVideoOrAudioPlay()
	{
		// Moves the playhead to the first second at or after it that has a media entry, and leaves
		// it unchanged when none remains.
		for(int i=(int)videoCurrentTime; i<totalTime; i++)
		{
			ArrayList<PlayBackEntry> playBackList = playBackDicData.get(String.valueOf(i));
			if(playBackList != null)
			{
				if(playBackList != null)
				{
					if(playBackList.size() > 0)
					{
						for(int j=0;j<playBackList.size();j++)
						{	
							final PlayBackEntry data = playBackList.get(j); 
							if(data.getType() == 3 || data.getType() == 4 || data.getType() == 8)
							{
								videoCurrentTime = i;
								return;
							}
						}
					}
				}
			}
		}
	}
	
	public void stopCurAndSeekNext()
	{
		// Ends the current media. In the last 5 seconds it only reports the end; otherwise it
		// jumps one second past the next media entry, so a playhead at 200 with media at 250 calls
		// PreSeekPlay(251).
		currentVideoStreamOperationVo = null;
		currentVideoIsPlayEnd = true;
		stopTeacherVideo(false);
		stopSeekTime();
		if(videoCurrentTime > totalTime - 5)  //最后播放的5秒内
		{
			sendClientMsg("RtmptNotifyPlayBackOver", new Object[]{""});
		}
		else
		{
			seekNextVideoOrAudioPlay();
			videoCurrentTime += 1;
			PreSeekPlay(videoCurrentTime);
		}
	}
	
	/**
	 * 强制退出的处理方法。
	 * 释放所有缓存，关闭连接
	 */
	public void ReleaseAllSource()
	{
		// Clearing isNeedReconnect and nulling rtmpClient stops resultReceived from reconnecting.
		// Clearing serverIp makes the next connect pick a proxy afresh.
		isNeedReconnect = false;
		ClassConfig.playBackDataReady = false;
		stopTeacherVideo(false);
		checkResult = InvokeNameMap.RESULT_NONE;
		loadShapePageMap.clear();
		Logger.log(LogLevel.notice,Logger.TAG,"清理所有缓存数据...");
		rtmptConnectStatus=2;
		InvokeNameMap.recordReady = false;
		ClassConfig.serverIp=null;
		stopSeekTime();//销毁定时器
		ClearnTimerTask(heartTimer);
		IpProvider.clear();
		if(loginInfo!=null){
			loginInfo.clear();
		}
		if(rtmpClient!=null){
			rtmpClient.disconnect();
			rtmpClient = null;
		}
		if(proxySpeedTest!=null){
			proxySpeedTest.stop();
		}
		System.gc();
		Logger.log(LogLevel.verbose,Logger.TAG,"清理完毕...");
	}
	
	/**
	 * 在重连前，释放所有缓存。
	 */
	@SuppressWarnings("unchecked")
	private void preProxyReconnect(){
		// Drops the connection and its timers and keeps the pending pages in loadShapePageMap. The
		// ticker stops only during first login, so playback already running goes on. A new connect
		// follows after 1500 ms unless stopReconnect is set.
		if(rtmpClient!=null) {
			rtmpClient.disconnect();
			rtmpClient = null;
		}
		ClearnTimerTask(LoginTimer);
		ClearnTimerTask(heartTimer);
		loadShapePageMap = LoginUtils.mergeMaps(loadShapePageMap, curShapePageMap);
		if(isFirstLogin){
			stopSeekTime();
		}
		Logger.log(LogLevel.notice,Logger.TAG,"proxy 开始重连");
		rtmptConnectStatus=2;
		if(!InvokeNameMap.stopReconnect)
		{
			LoginTimer = new Timer();
			LoginTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					startConnectProxy();
				}
			}, 1500);
		}
	}
	
}
