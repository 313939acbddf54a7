/*
 * Downloads image and voice files for a batch of word ids on a thread pool and reports progress to
 * a handler. The constructor resolves the current book's cache directories and submits one
 * WordResourceTask per id straight away. All tasks share one listener and one cancel flag. Each
 * success or error callback counts one item down and sends message 6 with the total and finished
 * counts. The last one also sends message 1 and shuts the pool down.
 */
package com.drasato.recite.utils.download;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.util.Logger;
import com.drasato.recite.presenter.ErrorCallback;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.utils.task.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 批量下载单词图片及语音
 * 
 */
public class DownloadBatch {
	private ThreadPool downloader;
	private int total;
	private AtomicInteger remaining;
	private Handler handler;
	private AtomicBoolean cancelled = new AtomicBoolean(false);
	
	private String imageDir;
	private String voiceDir;
	
	public DownloadBatch(int[] ids, Handler handler, boolean cpuIndensitive) {
		super();
		this.downloader = new ThreadPool(cpuIndensitive);
		// A null ids array gives a total of 0, so nothing is submitted and message 1 is never
		// sent.
		this.total = ids == null ? 0 : ids.length;
		this.remaining = new AtomicInteger(this.total);
		this.handler = handler;
		
		int id = BookIdHolder.getBookId();
		this.voiceDir = FileUtils2.getVoiceCacheDir(id);
		this.imageDir = FileUtils2.getImageCacheDir(id);
		
		this.startDownloads(ids);
	}

	private void startDownloads(int[] ids) {
		DownloadListener listener = new DownloadListener();
		for (int i = 0; i < this.total; i++) {
			int wordId = ids[i];
			WordResourceTask task = new WordResourceTask(wordId, listener, cancelled,
					imageDir, voiceDir);
			this.downloader.submit(task);
		}
		
	}
	
	class DownloadListener implements ErrorCallback {

		@Override
		public void onError(Exception e) {
			onItemFinished();
		}

		@Override
		public void onMessage(String message) {
			onItemFinished();
		}
	}

	/**
	 * Synchronized so that decrements and their progress messages stay in order across worker
	 * threads. For example, with a total of 5, the third callback leaves counter at 2, so arg2 is
	 * 3.
	 */
	private synchronized void onItemFinished() {
		int counter = remaining.decrementAndGet();
		if (handler != null) {
			int finished = this.total - counter;
			Message msg = handler.obtainMessage();
			msg.what = 6;
			msg.arg1 = this.total;
			msg.arg2 = finished;
			handler.sendMessage(msg);
		}
		Logger.debug("mylog","=========listener=======下载进度========"+remaining);
		if (counter < 1) {
			Logger.debug("---finish-----");
			Logger.debug("mylog","=========listener=======下载完毕========");
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
			this.cancel();
			System.gc();
		}
	}
	
	public void cancel() {
		this.cancelled.set(true);
		if (downloader != null) {
			downloader.shutdown();
			downloader = null;
		}
	}
}
