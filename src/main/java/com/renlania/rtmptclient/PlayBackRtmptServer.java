/*
 * A bound Android service that fronts a playback client. onBind rebuilds the shared map from
 * incoming invoke names to handler names, then returns a binder through which same-process callers
 * reach this instance. Callers use login to store session parameters and drive playback through
 * methods that forward to client. Results go out as local broadcasts on one action, carrying
 * either a text message or a method name with its parameter array. ClientInvokeLogOut, also run
 * from onDestroy, releases client's resources and clears the reference.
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
import com.renlania.data.InvokeNameMap;
import com.renlania.model.LocalUserInfo;

import java.util.HashMap;

public class PlayBackRtmptServer extends Service {
	/**
	 * Defaults that stay in effect until login overwrites them.
	 */
	private String classid = "1000";
	private String dbid = "1234565";
	private String name = "android";
	private String type = "0";
	private String classKey;
	PlayBackRtmptclient client = null;
	private String userInfoStr;
	private Context context;
	/**
	 * Hands bound callers the enclosing service itself, so they call its methods directly.
	 */
	public class LocalBinder extends Binder {
		public PlayBackRtmptServer getService() {
			return PlayBackRtmptServer.this;
		}
	}

	public PlayBackRtmptServer() {
	}

	private final IBinder binder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		// The static map is replaced on every bind, so entries from an earlier bind are dropped;
		// each key is an invoke name and its value the handler name.
		Logger.log(Logger.LogLevel.verbose, Logger.TAG, "初始化系统参数");
		// Methods/Invoke mapping
		InvokeNameMap.invokeNames = new HashMap<String, String>();
		InvokeNameMap.invokeNames.put("initRecord", "ServerInvokeInitRecord");
		InvokeNameMap.invokeNames.put("sendRoomInfo",
				"ServerInvokeSendRoomInfo");
		InvokeNameMap.invokeNames.put("docsAll",
				"ServerInvokeDocsAll");
		InvokeNameMap.invokeNames.put("shapesAll",
				"ServerInvokeShapesAll");
		InvokeNameMap.invokeNames.put("addFileAttachList",
				"ServerInvokeAddFileAttachList");
		InvokeNameMap.invokeNames.put("playBackData", "ServerInvokePlayBackData");
		InvokeNameMap.invokeNames.put("playError", "ServerInvokePlayError");
		InvokeNameMap.invokeNames.put("shapeIndex",
				"ServerInvokeShapeIndex");
		InvokeNameMap.invokeNames.put("shapesRs",
				"ServerInvokeShapesRs");
		InvokeNameMap.invokeNames.put("kickoutNotify",
				"ServerInvokeKickoutNotify");
		InvokeNameMap.invokeNames.put("playBackInfo", "ServerInvokePlayBackInfo");
		InvokeNameMap.invokeNames.put("playbackCutData",
				"ServerInvokePlaybackCutData");
		return binder;
	}

	/**
	 * Only stores the parameters and starts MyThread; no connection to client is made here.
	 */
	public void login(String classid, String dbid, String name,String type,String classKey,String userInfoStr,
			Context context) {
		this.classid = classid;
		this.dbid = dbid;
		this.name = name;
		this.type=type;
		this.context = context;
		this.classKey = classKey;
		this.userInfoStr = userInfoStr;
		MyThread myThread=new MyThread();
		myThread.start();
	}
	
	public class MyThread extends Thread
	{
		public void run()
		{
			// Gives this thread its own message queue; run returns without Looper.loop, so the
			// thread then ends.
			Looper.prepare();
		}
	}

	/**
	 * These playback controls require client to be non-null and forward straight to it.
	 */
	public void pauseBackPlay() {
		client.pauseBackPlay();
	}

	public void goOnBackPlay(int nposition) {
		client.goOnBackPlay(nposition);
	}

	public void beginBackPlayWB() {
		client.beginBackPlayWB();
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		// Logs out before the superclass teardown so client's resources are released while the
		// service still exists.
		ClientInvokeLogOut();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Rebroadcasts the starting intent system-wide with extra i=100 and its action replaced.
		intent.putExtra("i", 100);
		intent.setAction("android.intent.action.test");
		sendBroadcast(intent);
	}

	public void receiverMsgtoActivity(String msg) {
		// For example, msg "abc" is sent as "\n receiverMsgtoActivity:abc"; sendMsgtoServer routes
		// here too.
		sendMsgtoActivty("\n receiverMsgtoActivity:" + msg);
	}

	public void sendMsgtoServer(String msg) {
		receiverMsgtoActivity(msg);
	}

	private void sendMsgtoActivty(String msg) {
		Intent intent = new Intent("com.koo.appservercallback_vod");
		intent.putExtra("msg", msg);
		// A local broadcast stays inside this process; receivers must register for this action.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Uses the same action as text messages, so receivers tell the two apart by whether method and
	 * param extras are present.
	 */
	public void NotifyActivity(Object[] param, String method) {
		Intent intent = new Intent("com.koo.appservercallback_vod");
		intent.putExtra("method", method);
		intent.putExtra("param", param);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	public LocalUserInfo GetLocalUser() {
		return client.GetLocalUser();
	}

	public void stopSeekTime() {
		client.stopSeekTime();
	}

	public void SeekPlay(final int position) {
		// Seeking goes through client's PreSeekPlay step rather than a direct seek.
		client.PreSeekPlay(position);

	}

	public void ClientInvokeGetShapesRQFun(String shapeIndex) {
		if (client != null) {
			client.getShapeByPage(shapeIndex);
		}
	}

	public void ClientInvokeLogOut() {
		if (client != null) {
			client.ReleaseAllSource();
		}
		// Cleared even when already null, so repeated logouts do nothing further.
		client = null;
	}
}
