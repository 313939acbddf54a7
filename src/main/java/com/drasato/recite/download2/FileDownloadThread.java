/*
 * Background thread that downloads url to savePath through FileDownloader, passing it the handler.
 * Message 109 is sent when url or savePath is null or no file results; a null handler makes run do
 * nothing. After a download, the subclass supplies an old database file; if it exists, the
 * subclass cache is cleared, then the file and its "-journal" companion are deleted.
 */
package com.drasato.recite.download2;

import android.os.Handler;

import com.drasato.recite.util.Logger;

import com.drasato.recite.dbsync.FileDownloader;

import java.io.File;

public abstract class FileDownloadThread extends Thread {
	
	
	Handler handler;
	String url;
	String savePath;
	
	public FileDownloadThread(Handler handler, String url, String savePath) {
		super();
		this.handler = handler;
		this.url = url;
		this.savePath = savePath;
	}
	
	@Override
	public void run() {
		if (handler == null) {
			return;
		}

		if (url == null || savePath == null) {
			handler.sendEmptyMessage(109);
			Logger.error("下载文件时，参数出现错误");
			return;
		}

		Logger.info("开始下载 url=" + url);
		File tempfile = FileDownloader.downloadWithHandler(savePath, url, handler);

		if (tempfile == null || !tempfile.exists()) {
			handler.sendEmptyMessage(109);
		} else {

			File oldfile = getDatabaseFile();
			if (oldfile != null && oldfile.exists()) {
				clearCache();
				oldfile.delete();
				// The companion name is the absolute path plus "-journal", e.g. /d/words.db
				// becomes /d/words.db-journal.
				File journal = new File(oldfile.getAbsoluteFile() + "-journal");
				if (journal.exists()) {
					journal.delete();
				}
			}
		}

		Logger.debug("下载完成=" + url.toString());
	}

	
	public abstract boolean clearCache();
	public abstract File getDatabaseFile();
}
