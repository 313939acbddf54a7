/*
 * Turns a list of selected word ids into an int array and passes it, with a Handler, to a
 * WordDownloadManager. The manager is kept so that cancel can reach it.
 */
package com.drasato.recite.sync;

import android.content.Context;
import android.os.Handler;

import com.drasato.recite.download2.WordDownloadManager;

import java.util.List;

/**
 * 选中单词的详细内容同步
 * 
 * 
 */
public class WordSyncController {
	private WordDownloadManager task;
	private Context context;

	public WordSyncController(Context context) {
		this.context = context;
	}

	/**
	 * Each call replaces the stored manager, so cancel reaches only the latest one.
	 */
	public void start(List<Integer> wIds, Handler handler) {
		int[] wordIds = toIntArray(wIds);
		task = new WordDownloadManager(wordIds, handler,false);
	}

	private int[] toIntArray(List<Integer> wIds) {
		int size = wIds == null ? 0 : wIds.size();
		// A null or empty list gives null, not an empty array.
		if (size <= 0) {
			return null;
		}
		int[] wordIds = new int[size];
		for (int i = 0; i < size; i++) {
			wordIds[i] = wIds.get(i);
		}
		return wordIds;
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
		}
	}
}
