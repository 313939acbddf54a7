/*
 * Drains a queue of picture-story entries on one thread. For each entry it fetches the full
 * picture, then the small picture, from the server's picture-story URL into local storage. Message
 * 0 goes to the handler after each entry whose full picture arrived, and message 1 goes once the
 * queue is empty. The cancelled field is checked again before each entry.
 */
package com.drasato.recite.utils.download;

import android.os.Handler;

import com.drasato.recite.util.Logger;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.PicStoryManager;
import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FileDownloader;

import java.io.File;
import java.util.Queue;

public class PicStoryDownloadTask extends Thread {
	boolean cancelled = false;
	Handler handler;
	Queue<PicstoryModel> pending;

	public PicStoryDownloadTask(Handler handler, Queue<PicstoryModel> pending) {
		this.handler = handler;
		this.pending = pending;
	}

	@Override
	public void run() {
		while (!cancelled) {
			Logger.error("---------before----------"+pending.size());
			if (pending.size() == 0) {
				handler.sendEmptyMessage(1);
				break;
			}
			PicstoryModel model = pending.poll();
			Logger.error("---------after----------"+pending.size());
			if (model == null) {
				handler.sendEmptyMessage(1);
				break;
			}
			String url = DomainConfig.getInstance().getSeverPicstoryUrl()
					+ model.getPicFile();
			File file = FileDownloader
					.getFile(FileUtils2.getStoragePath(model.getPicFile(), ResourceType.PicStory), url);
			// If the full picture fails, the small one is skipped and no message is sent. The
			// entry is already polled, so it is not retried. Progress is saved as 1 only when the
			// small picture arrives.
			if (file != null) {
				String smallUrl = DomainConfig.getInstance().getSeverPicstoryUrl()
						+ model.getPicSmallFile();
				File smallFile = FileDownloader
						.getFile(FileUtils2.getStoragePath(model.getPicSmallFile(), ResourceType.PicStory), smallUrl);

				if (smallFile == null) {
					Logger.error("小图片下载失败");
				} else {
					Logger.error("小图片下载成功");
					PicStoryManager.getInstance().savePicStoryProgress(model.getId(),1);
				}
				handler.sendEmptyMessage(0);
			}else{
				Logger.error("下载失败");
			}
		}
	}
}
