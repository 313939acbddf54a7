/*
 * Uploads the user's read-aloud records. From Android O it runs in the foreground with a silent,
 * minimum-importance notification channel. Each start, unless the static uploading flag is set,
 * launches a WordSpeakTask. The helpers here load the records into wordList, turn them into JSON,
 * list their word ids and post the JSON to the upload endpoint. stopUpload resets the flag and
 * stops the service.
 */
package com.drasato.recite.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.speech.WordSpeakManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.model.wordSpeak.WordSpeakModel;

import app.core.base.exception.MessageException;
import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传用户跟读数据
 *  
 */
@NBSInstrumented
public class WordSpeakULService extends Service {
	/**
	 * Static, so it spans service instances; within this class only stopUpload resets it.
	 */
	static boolean uploading;
	/**
	 * Replaced on each getUploadJson call, so getWordIds reflects the records only after
	 * getUploadJson has run.
	 */
	ArrayList<WordSpeakModel> wordList;
	RequestCallback uploadListener = new WordSpeakCallback(this);
	@Override
	public void onCreate() {
		super.onCreate();
		// Android 8.0 起以前台服务运行
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);
			String CHANNEL_ID_STRING = "ileciUserDataUpload"; // 通道渠道id
			String CHANNEL_NAME_STRING = "用户跟读数据上传";
			// Minimum importance with lights, vibration and sound turned off keeps the required
			// notification as quiet as the platform allows.
			int importance = NotificationManager.IMPORTANCE_MIN;
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_NAME_STRING, importance);
			// 关闭指示灯
			mChannel.enableLights(false);
			//禁止震动
			mChannel.enableVibration(false);
			mChannel.setVibrationPattern(new long[]{0});
			//禁止声音
			mChannel.setSound(null, null);
			notificationManager.createNotificationChannel(mChannel);
			Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING)
									.build();
			// 1002 is this service's notification id, and onDestroy removes the notification
			// through stopForeground(true) on the same versions.
			startForeground(1002, notification);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		VdsAgent.onServiceStart(this, intent, startId);
		super.onStart(intent, startId);
		// A start during an upload is ignored; if starting throws, stopUpload resets the flag and
		// stops the service.
		if (!uploading) {
			try {
				uploading = true;
				startUpload();
			} catch (Exception qx) {
				stopUpload();
				qx.printStackTrace();
			}
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			stopForeground(true);
		}
	}

	final void stopUpload() {
		uploading = false;
		stopSelf();
	}

	private void startUpload() {
		// The task is given this service so it can call the helpers below.
		WordSpeakTask ttt = new WordSpeakTask(this);
		ttt.execute();
	}

	/**
	 * Returns an empty string when the user has no records, whether the list is null or empty, and
	 * otherwise the JSON of the whole list.
	 */
	final String getUploadJson() throws MessageException {
		int uId = UserSession.getInstance().getUid2();
		wordList = WordSpeakManager.getInstance().getWordSpeakModels(uId);
		int size = wordList == null ? 0 : wordList.size();
		if (size <= 0) {
			return "";
		}
		String json = JsonUtils.toJson(wordList);
		return json;
	}
	/**
	 * Returns null rather than an empty array when there are no records; otherwise it returns the
	 * word ids in list order, so three records give an int[3].
	 */
	final int[] getWordIds() {
		int size = wordList == null ? 0 : wordList.size();
		if (size <= 0) {
			return null;
		}
		int[] wIds = new int[size];
		for(int i = 0; i < size; i++){
			WordSpeakModel wsm = wordList.get(i);
			wIds[i] = wsm.getWordId();
		}
		return wIds;
	}
	/**
	 * Logs the full JSON, then posts it as the jsonData parameter to the word-speak upload
	 * endpoint, with the response parsed as BaseModel and passed to listener.
	 */
	final void uploadJson(String jsonData, RequestCallback listener)
			throws Exception {
		Logger.debug("mylog", "要上传的json数据 jsonData: " + jsonData);
		ApiEndpoint ae = ApiEndpoint.UPLOAD_WORD_SPEAK_DATA;
		ParamMap<String, Object> params = new ParamMap<String, Object>();
		params.put("jsonData", jsonData);
		Map<String, Object> p = params.toMap();
		NetRequestDispatcher.dispatchRequest(ae, (HashMap)p, listener,
				BaseModel.class);
	}
}
