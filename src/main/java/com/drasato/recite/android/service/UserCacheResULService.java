/*
 * Uploads the user's offline cache database. On start, unless an upload is already running, a
 * worker thread zips the per-user .db file beside itself, builds a signed multipart POST and sends
 * it. On a response whose code is 0 it clears the local wrong-word records. The static running
 * flag spans service instances and is reset in the thread's finally block, so at most one upload
 * thread is started through onStart at a time.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.manager.WrongWordRecordManager;
import com.drasato.recite.network.HttpExecutor;
import com.drasato.recite.service.UserSession;

import app.core.base.data.cache.SystemCache;
import app.core.base.data.db.manager.DbManager;
import com.drasato.recite.util.Logger;
import core.common.lib.util.RequestSigner;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * 上传用户离线数据缓存服务
 *  
 */
public class UserCacheResULService extends Service {
	/** 上传中标志 */
	private static volatile boolean running;
	/**
	 * Written by the upload thread and read back when the request is built from it.
	 */
	String zipPath;
	Handler handler = new UserCacheHandler(this);

	@Override
	public void onStart(Intent intent, int startId) {
		VdsAgent.onServiceStart(this, intent, startId);
		super.onStart(intent, startId);
		// Because running is static, a start while any upload thread is active does nothing.
		if (!running) {
			running = true;
			new UploadCacheThread().start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Targets the secure alternate domain plus the upload endpoint path. With a non-empty path it
	 * adds the signed headers, the stored ticket as Authorization, the file's MD5 as singleCode
	 * and the file as the userCacheResDb part. With an empty path it returns a POST with an empty
	 * multipart body and no headers. Exceptions are printed, and whatever was built is returned,
	 * which is null if the HttpPost constructor failed.
	 */
	private HttpPost buildUploadRequest(String cacheFilePath) {
		FileBody fbCache = null;
		File fileDB = null;
		if (!StringUtils.isEmpty(cacheFilePath)) {
			fileDB = new File(cacheFilePath);
			AppLogger.logDebug("上传的用户离线db文件压缩包大小: " + fileDB.length());
			fbCache = new FileBody(fileDB);
		}

		String destUrl = DomainConfig.getInstance().getSecureAltUrl()
				+ ApiEndpoint.User_upload_UserCacheResDB.getPath();
		AppLogger.logDebug("上传的用户离线文件地址==" + destUrl);
		HttpPost hp = null;
		try {
			hp = new HttpPost(destUrl);
			MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			if (fbCache != null) {
				// The signature is computed over an empty parameter map and the endpoint path, and
				// each header is then copied from the returned map by name.
				HashMap<String, String> header = RequestSigner.sign(
						new HashMap<String, String>(), ApiEndpoint.User_upload_UserCacheResDB.getPath());
				String tiket = SystemCache.getInstance().getSyncedString("tiket");
				hp.addHeader("api-sign", header.get("api-sign"));
				hp.addHeader("User-Agent", header.get("User-Agent"));
				hp.addHeader("app-time", header.get("app-time"));
				hp.addHeader("device-id", header.get("device-id"));
				hp.addHeader("app-minorid", header.get("app-minorid"));
				hp.addHeader("app-id", header.get("app-id"));
				hp.addHeader("Authorization", tiket);			
				
				// The MD5 is taken from the same zip File that is attached as the multipart part.
				String md5Value = FileUtils2.getFileMd5(fileDB);
				hp.addHeader("singleCode", md5Value);
				
				multipartEntity.addPart("userCacheResDb", fbCache);
				Logger.debug("用户离线数据DB上传 MD5值：" + md5Value + " ,fb: " + fbCache);
			}

			hp.setEntity(multipartEntity);
		} catch (Exception qx) {
			qx.printStackTrace();
		}
		return hp;
	}

	@NBSInstrumented
	public class UploadCacheThread extends Thread {
		@Override
		public void run() {
			// Set again here, so a thread started directly rather than through onStart still marks
			// the upload as running.
			running = true;

			try {
				String dbPath = FileUtils2.getTypedFilePath(
						"userCacheRes_" + UserSession.getInstance().getUid2() + ".db", ResourceType.DATABASE);
				// Drops the last three characters, the ".db" suffix, so "userCacheRes_7.db"
				// becomes "userCacheRes_7" and then "userCacheRes_7.zip".
				String pathnew = dbPath.substring(0, dbPath.length() - 3);
				zipPath = pathnew + ".zip";
				File dbFile = new File(dbPath);
				// A missing or zero-length file skips zipping and upload entirely.
				if (dbFile.exists() && dbFile.length() > 0) {
					// All database connections are closed before the file is zipped.
					DbManager.getInstance().closeAll();
					
					FileUtils2.zipFile(dbFile, zipPath);
					Logger.debug("上传用户缓存的文件路径---" + zipPath);
					final HttpPost hp = buildUploadRequest(zipPath);
					// The timeout comes from the USER_UPDATE endpoint, not from the upload
					// endpoint used in the request.
					String result = HttpExecutor.execute(hp, ApiEndpoint.USER_UPDATE.getTimeout());
					Logger.debug("上传用户离线数据缓存的文件返回结果result====" + result);
					if (!StringUtils.isEmpty(result)) {
						JSONObject jb = NBSJSONObjectInstrumentation.init(result);
						if (jb != null) {
							int code = jb.optInt("code");
							// optInt returns 0 when "code" is absent, so a JSON body without a
							// code is also treated as success and clears the records.
							if (code == 0) {
								AppLogger.logDebug("==上传用户离线数据缓存的文件上传成功==");
								WrongWordRecordManager.getInstance().clearRecords();
							}
						}
					}
					// Message 0 is sent whether or not the upload succeeded, and also when an
					// exception is thrown.
					handler.sendEmptyMessage(0);
				} else {
					Logger.debug("用户缓存的文件大小为0,不需要上传");
					handler.sendEmptyMessage(0);
				}
			} catch (Exception qx) {
				// Failures in path lookup, zipping, the request or parsing end here, and only the
				// exception message is logged.
				Logger.info("上传用户离线数据时发成了错误： " + qx.getMessage());
				handler.sendEmptyMessage(0);
			} finally {
				// Runs on every exit, so a later onStart can launch a new upload even after a
				// failure.
				running = false;
			}
		}
	}
}
