/*
 * Worker thread that drains a shared queue of picture records, downloading each picture file from
 * the domain config's URL prefix into its typed local path. Each successful record is marked with
 * status 1 in PicStoryManager. Message 1 goes to the handler after each success and once more when
 * the queue is empty. Failed downloads are only logged, and the stopped flag is checked only
 * between items.
 */
package com.drasato.recite.download2;

import android.os.Handler;

import com.drasato.recite.util.Logger;

import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.manager.PicStoryManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.PicstoryModel;

import java.io.File;
import java.util.Queue;

/**
 * 下载图库的 Thread。
 */
public class PicstoryImageDownloader extends Thread {
	Handler handler;
	Queue<PicstoryModel> picQueue;
	boolean stopped = false;

	public PicstoryImageDownloader(Handler handler, Queue<PicstoryModel> picQueue) {
		this.handler = handler;
		this.picQueue = picQueue;
	}

	@Override
	public void run() {
		while (!stopped) {
			Logger.debug("---------before----------" + picQueue.size());
			// Size and poll are separate calls, so the queue can empty in between; the null check
			// after poll covers that case the same way.
			int size = picQueue.size();

			if (size == 0) {
				handler.sendEmptyMessage(1);
				break;
			}
			PicstoryModel picstoryDto = picQueue.poll();
			Logger.debug("---------after----------" + picQueue.size());
			if (picstoryDto == null) {
				handler.sendEmptyMessage(1);
				break;
			}

			// The remote URL is the prefix with the file name appended directly; the same name
			// picks the local path.
			String bigimagepath = DomainConfig.getInstance().getPrivacyUrl() + picstoryDto.getPicFile();
			File bigfile = FileDownloader.downloadFile(
					FileUtils2.getTypedFilePath(picstoryDto.getPicFile(), ResourceType.PicStory), bigimagepath, true);

			if (bigfile == null) {
				Logger.debug("下载失败");
				// A failed record is already removed by poll and is not queued again, so it stays
				// unmarked until a later run.
				continue;
			} else {
				PicStoryManager.getInstance().updateDownloadStatus(picstoryDto.getId(), 1);
				handler.sendEmptyMessage(1);
			}

		}
	}

}
