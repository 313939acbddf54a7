/*
 * Uploads the current user's database file: each start launches a thread that closes all open
 * databases, zips the user's .db file beside itself, and posts the zip as a signed multipart
 * request. Events record the elapsed time and any failure. The worker then messages a Handler,
 * which stops the service on the main thread. On Android O and later the service first enters the
 * foreground with its own notification channel.
 */
package com.drasato.recite.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.cache.SystemCache;
import core.common.lib.util.RequestSigner;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.network.HttpExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * 上传服务
 * 
 */
public class ServiceDbUnload extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		// Foreground start with a channel is done only on O and later; older versions run as a
		// plain background service.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel("ileciUserDbUpload", "用户DB上传", NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
			Notification notification = new Notification.Builder(getApplicationContext(),"ileciUserDbUpload")
					.build();
			startForeground(1001, notification);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service is driven only by start calls.
		return null;
	}

	// 压缩文件的路径
	String zipPath;

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start call launches a separate thread, and every thread writes the same zipPath
		// field.
		super.onStart(intent, startId);

		// 开启数据上传数据线程
		new UploadThread().start();
	}

	public class UploadThread extends Thread {
		@Override
		public void run() {
			long start = System.currentTimeMillis();
			String path = FileUtils2.getStoragePath("user_" + UserSession.getInstance().getUid2() + ".db", ResourceType.DATABASE);

			Logger.error("path---" + path);
			final String suffix = ".zip";
			// Dropping the last three characters assumes the path ends in ".db", so "user_X.db"
			// becomes "user_X" and then "user_X.zip" in the same folder.
			String dBPath = path.substring(0, path.length() - 3);
			zipPath = dBPath + suffix;
			try {

				// 清除缓存到本地表
				DbManager.getInstance().closeAll();

				// 压缩
				FileUtils2.compressToZip(new File(path), zipPath);
				Logger.error("完成");

				// The response is only logged, and the service stops whatever the server returns.
				String result = HttpExecutor.execute(buildUploadRequest(zipPath), ApiEndpoint.USER_UPDATE.getTimeout());
				Logger.error("result====" + result);
				// 完成，就销毁当前服务
				stopHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				// 上报错误
				String error = e.getMessage();
				reportFailure(error);
				e.printStackTrace();
				// 失败也销毁当前服务
				stopHandler.sendEmptyMessage(0);
			} finally {
				// Runs on both success and failure, so the reported cost always covers closing,
				// zipping and uploading.
				reportCostTime(start);
			}
		}
	}
	
	private void reportCostTime(long start) {
		String cost = EventTracker.getInstance().formatCost(start);
		Map<String, String> att = new HashMap<String, String>();
		att.put("costTime", cost);
		EventTracker.getInstance().track2("uploadStudyRecordCostTime", att);
	}

	private void reportFailure(String msg) {
		Map<String, String> att = new HashMap<String, String>();
		att.put("message", msg);
		EventTracker.getInstance().track2("uploadStudyRecordFailed", att);
	}

	/**
	 * 构建上传请求
	 */
	private HttpPost buildUploadRequest(String filePath) {
		FileBody fb = null;
		// An empty path leaves fb null; the request is then still built, but with an empty body
		// and none of the signed or Authorization headers.
		if (!StringUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			fb = new FileBody(file);
		}

		// The "/v1" plus endpoint path here must match the path passed to the signer below, or the
		// signature covers a different path than the one requested.
		String url = DomainConfig.getInstance().getMapiBaseUrl() + "/v1" + ApiEndpoint.User_uploadDB.getPath();
		Logger.error("url==" + url);
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (fb != null) {
			// 添加header
			HashMap<String, String> params = RequestSigner.sign(new HashMap<String, String>(), "/v1" + ApiEndpoint.User_uploadDB.getPath());

			// The stored ticket is sent unchanged as the Authorization header.
			String tiket = SystemCache.getInstance().getSyncedString("tiket");
			httpPost.addHeader("api-sign", params.get("api-sign"));
			httpPost.addHeader("User-Agent", params.get("User-Agent"));
			httpPost.addHeader("app-time", params.get("app-time"));
			httpPost.addHeader("device-id", params.get("device-id"));
			httpPost.addHeader("app-minorid", params.get("app-minorid"));
			httpPost.addHeader("app-id", params.get("app-id"));
			httpPost.addHeader("Authorization", tiket);
			entity.addPart("userDb", fb);
		}

		httpPost.setEntity(entity);
		return httpPost;
	}

	/**
	 * The Handler is created while the service is constructed, so it is bound to the main looper
	 * and stopSelf runs there rather than on the upload thread.
	 */
	Handler stopHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Any message, whatever its what value, stops the service.
			super.dispatchMessage(msg);
			// 直接停止服务
			ServiceDbUnload.this.stopSelf();
		}
	};

}
