/*
 * Runs off the main thread. It resolves the local game database path and returns early if a file
 * exists and replace is false. Otherwise it posts a signed form with the device id, saves the
 * reply body as a zip next to the database, closes the database, unzips into its folder and
 * deletes the zip. Any exception or any status other than 200 gives false, and once created, the
 * HTTP client's connections are shut down in finally whatever the outcome.
 */
package com.drasato.recite.game.task;

import android.content.Context;
import android.os.AsyncTask;

import app.core.base.data.cache.SystemCache;
import app.core.base.data.db.manager.DbManager;
import core.common.lib.util.RequestSigner;

import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.db.GameDbNames;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.util.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads the game database stored for a device (User_download_GameDB, the counterpart of
 * GameDataULService's upload): the reply is the zipped game_<uid>.db, unzipped into the database
 * folder. With replace false an existing local game database is kept. The result says whether a
 * database was put in place.
 */
public class GameLoadTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private boolean replace;
	private String deviceId;

	public GameLoadTask(Context context, boolean replace, String deviceId) {
		this.context = context;
		this.replace = replace;
		this.deviceId = deviceId;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String dbPath = FileUtils2.getTypedFilePath(GameDbNames.getDbFileName(), ResourceType.DATABASE);
		// An existing file counts as success, so the caller sees true without any download.
		if (!replace && new File(dbPath).exists()) {
			return true;
		}
		// Cuts the last three characters, which are expected to be the .db extension; for example,
		// game_5.db becomes game_5.zip in the same folder.
		String zipPath = dbPath.substring(0, dbPath.length() - 3) + ".zip";
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			String path = ApiEndpoint.User_download_GameDB.getPath();
			HttpPost post = new HttpPost(DomainConfig.getInstance().getSecureAltUrl() + path);
			// The signature covers the form it sends, as the server checks it.
			HashMap<String, String> signed = new HashMap<String, String>();
			// A null device id is sent as an empty value, and the form below reads the same stored
			// value, so the signed value and the body agree.
			signed.put("deviceId", deviceId == null ? "" : deviceId);
			HashMap<String, String> headers = RequestSigner.sign(signed, path);
			for (String name : headers.keySet()) {
				post.addHeader(name, headers.get(name));
			}
			// The value cached under tiket is sent in Authorization, alongside the signature
			// headers.
			post.addHeader("Authorization", SystemCache.getInstance().getSyncedString("tiket"));
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("deviceId", signed.get("deviceId")));
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			HttpResponse response = client.execute(post);
			// A missing body fails just as a non-200 status does; nothing is written then, so any
			// local database stays as it was.
			if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
				return false;
			}
			FileUtils2.writeStreamToFile(response.getEntity().getContent(), zipPath);
			// The database is closed before the unzip writes over its file.
			DbManager.getInstance().closeDb(GameDbNames.getDbFileName());
			FileUtils2.unzipFile(zipPath, new File(dbPath).getParent());
			new File(zipPath).delete();
			// Success is judged by the database file being present after the unzip, so a zip that
			// holds no file with the expected name gives false.
			return new File(dbPath).exists();
		} catch (Exception e) {
			Logger.error(e);
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
