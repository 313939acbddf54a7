/*
 * Runs one download on its own thread and reports failures to the handler as message 109. Failures
 * are a missing url or savePath, a download that yields no existing file, or a storeResult that
 * returns false. With no handler, the thread does nothing at all. Subclasses decide which cache
 * file marks a result to store, and how to store it.
 */
package com.drasato.recite.utils.download;

import android.os.Handler;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.FileDownloader;

import java.io.File;

/**
 * Downloads url to savePath. When a cache file exists, storeResult runs; if it succeeds, that file
 * and its "-journal" companion are deleted.
 */
public abstract class AbstractDownloadTask extends Thread {
	String url;
	String savePath;
	Handler handler;

	public AbstractDownloadTask(Handler handler, String url, String savePath) {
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
			Logger.warn("下载文件时，参数出现错误");
			return;
		}
		Logger.debug("开始下载 url=" + url.toString());
		// The handler goes to FileDownloader as well.
		File tmpFile = FileDownloader.download(savePath.toString(),
				url.toString(), handler);
		// If the download succeeded but getCacheFile is null or absent, run ends without sending
		// any message from this class.
		if (tmpFile != null && tmpFile.exists()) {
			File cacheFile = getCacheFile();
			if (cacheFile != null && cacheFile.exists()) {
				if (!storeResult()) {
					handler.sendEmptyMessage(109);
					return;
				}
				cacheFile.delete();
				File journalFile = new File(cacheFile.getAbsoluteFile()
						+ "-journal");
				if (journalFile.exists()) {
					journalFile.delete();
				}
			}
		} else {
			handler.sendEmptyMessage(109);
		}
		Logger.error("下载完成=" + url.toString());
	}

	public abstract File getCacheFile();

	public abstract boolean storeResult();
}
