/*
 * An unbound service that makes sure the dictionary database is in place when it is created. A
 * background thread merges the bundled dictionary assets into the database path, then sends
 * message 0 to the handler. The copy runs when the file is missing, when the picture-story data is
 * not marked downloaded, or when that data is downloaded but the picture-story flag is set. Only
 * an existing file with downloaded data and no flag skips the copy.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.service.PicStoryManager;

import com.drasato.recite.util.Logger;

import java.io.File;

public class ServiceQuaryWordDbExcuse extends Service {
	/**
	 * QueryWordDbHandler receives the empty message 0 that the copy thread sends after the merge
	 * call returns.
	 */
	Handler handler = new QueryWordDbHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		VdsAgent.onServiceStart(this, intent, startId);
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		File dick = new File(
				FileUtils2.getTypedFilePath(AppConfig.dictDbName,
						ResourceType.DATABASE));
		if (!dick.exists()) {			
			new CopyDbThread().start();
		}else if (com.drasato.recite.manager.PicStoryManager.getInstance().isDownloaded()) {
			Logger.info("------deck 表存在--");
			if (PicStoryManager.getInstance().isPicStoryFlagSetOnce()) {
				Logger.info("存在但是需要覆盖");
				new CopyDbThread().start();
			}else{
				Logger.info("存在但是不需要覆盖");
			}
		} else {
			Logger.info("------deck 表不存在--");
			new CopyDbThread().start();
		}		
	}
	
	private class CopyDbThread extends Thread{
		@Override
		public void run() {
			FileUtils2.mergeDictAssets(
					ServiceQuaryWordDbExcuse.this,
					FileUtils2.getTypedFilePath(
							AppConfig.dictDbName,
							ResourceType.DATABASE));
			handler.sendEmptyMessage(0);
			Logger.info("复制完毕 dick");
		}
	}
}
