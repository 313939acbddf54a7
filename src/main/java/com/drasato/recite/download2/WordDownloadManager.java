/*
 * Fans out one WordResourceDownloader per word id onto a TaskExecutor, all sharing one
 * FinishCallback and one cancelled flag. Each finished word enters the synchronized
 * onWordFinished, which decrements remainingCount and posts message 6 with arg1 = total and arg2 =
 * words done. It then sends 1 when none remain, or 2 if the network is gone; both end in cancel.
 * Without a handler, the first finish instead reports failure to the fragment and cancels.
 */
package com.drasato.recite.download2;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.android.ui.fragment.main.PlanDisplayFragment;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.login2.LoadCallback;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.task.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WordDownloadManager {

	private TaskExecutor executor;
	private int totalCount;
	private AtomicInteger remainingCount;
	private AtomicBoolean cancelled = new AtomicBoolean(false);

	private Handler handler;

	private PlanDisplayFragment fragment;
	private String imageDir;
	private String soundDir;

	public WordDownloadManager(PlanDisplayFragment fragment, final int[] wordIds, Handler handler, boolean isRelyCpu) {
		this.fragment = fragment;
		executor = new TaskExecutor(isRelyCpu);
		// A null id array gives a total of 0: nothing is queued, and the handler never hears
		// anything.
		totalCount = wordIds == null ? 0 : wordIds.length;
		remainingCount = new AtomicInteger(totalCount);
		this.handler = handler;
		int bookId = BookIdHolder.getBookId();
		// imageDir gets the voice cache path and soundDir the image cache path; enqueueWords
		// passes them in swapped order, so each downloader's imagePath ends up with the image
		// cache and soundPath with the voice cache.
		imageDir = FileUtils2.getVoiceCachePath(bookId);
		soundDir = FileUtils2.getImageCachePath(bookId);
		enqueueWords(wordIds);
	}

	/**
	 * Same as the first constructor but with no fragment, so a missing handler cancels without
	 * notifying anyone.
	 */
	public WordDownloadManager(final int[] wordIds, Handler handler, boolean isRelyCpu) {

		executor = new TaskExecutor(isRelyCpu);
		totalCount = wordIds == null ? 0 : wordIds.length;
		remainingCount = new AtomicInteger(totalCount);
		this.handler = handler;
		int bookId = BookIdHolder.getBookId();
		imageDir = FileUtils2.getVoiceCachePath(bookId);
		soundDir = FileUtils2.getImageCachePath(bookId);

		enqueueWords(wordIds);
	}

	private void enqueueWords(final int[] wordIds) {
		FinishCallback cb = new FinishCallback();
		for (int i = 0; i < totalCount; i++) {
			// 添加 下载Cache Task
			int wordId = wordIds[i];
			Thread thread = new WordResourceDownloader(wordId, cb, cancelled, soundDir, imageDir);
			executor.execute(thread);
		}
	}

	private synchronized void onWordFinished() {

		// no handler: notify the fragment and stop downloading
		if (handler == null) {
			if (fragment != null) {
				fragment.onDownloadFailed();
			}
			cancel();
			System.gc();
			return;
		}

		int cc = remainingCount.decrementAndGet();
		// Example: with totalCount 10, the third finish leaves cc at 7, so progress is 3.
		int progress = totalCount - cc;

		// 更新进度
		Message msg = handler.obtainMessage();
		msg.what = 6;
		msg.arg1 = totalCount;
		msg.arg2 = progress;
		handler.sendMessage(msg);

		// Downloaders only call finish while the shared flag is clear, so after this cancel no
		// further progress messages arrive.
		if (cc < 1) {
			handler.sendEmptyMessage(1);
			cancel();
			// 下载完成后立即回收下载
			System.gc();
		} else if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
			handler.sendEmptyMessage(2);
			cancel();
			System.gc();
		}
	}

	/**
	 * onJson and onError are ignored, so success and failure both count toward progress through
	 * finish alone.
	 */
	class FinishCallback implements LoadCallback {

		@Override
		public void onJson(String json) {

		}

		@Override
		public void onError(Exception e) {

		}

		@Override
		public void finish() {
			onWordFinished();
		}

	}

	/**
	 * Setting the shared flag first makes running downloaders stop between files and skip their
	 * callbacks. Nulling the executor makes a repeated cancel a no-op.
	 */
	public void cancel() {
		cancelled.set(true);
		TaskExecutor executor = this.executor;
		if (executor != null) {
			executor.destroy();
			this.executor = null;
		}
	}

}
