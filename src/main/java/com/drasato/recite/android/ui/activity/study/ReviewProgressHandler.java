/*
 * Estimates playback progress by polling. Each message adds 30 to playProgress, sets the bar and
 * reposts itself after 30 ms until playback seems over, then fills the bar and sends code 1 to
 * reviewHandler after 80 ms.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.audio.AudioPlayer;

/**
 * @描述: 播放进度处理
 */

class ReviewProgressHandler extends Handler {
	final CollectCalendarReviewActivity activity;

	ReviewProgressHandler(CollectCalendarReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		long duration = AudioPlayer.getInstance().getDuration();
		activity.playProgress += 30;
		// After a reset both history fields are -1, so the stall test cannot fire until two more
		// ticks have been recorded.
		long curProgress = activity.playProgress;
		//每30ms监测一次，进度与前两次相同或超过duration，表示播放完成
		if ((curProgress == activity.lastProgress && activity.lastProgress == activity.prevProgress && activity.lastProgress != -1
				&& activity.prevProgress != -1) || (activity.playProgress > duration)) {
			//播放结束，等待下一个单词
			activity.lastProgress = -1;
			activity.prevProgress = -1;
			activity.playProgress = 0;
			try {
				//设置进度条满格
				activity.progressBar.setProgress(100);
				activity.reviewHandler.sendEmptyMessageDelayed(1, 80);
			} catch (Exception pE) {
				pE.printStackTrace();
			}
			//播放未结束
		} else {
			activity.prevProgress = activity.lastProgress;
			activity.lastProgress = curProgress;
			// With duration 1000, the bar advances 3% per tick and reaches 87 at 870. The tick at
			// 900 takes the else branch below, so playback counts as done 120 ms before duration.
			if (curProgress < (duration - 120)) {
				int progress = (int) (curProgress * 100 / duration);
				//设置进度条
				activity.progressBar.setProgress(progress);
				//继续进行查询
				activity.progressHandler.sendEmptyMessageDelayed(0, 30);
			}
			//播放未结束 并且快要到最后了
			else {
				try {
					//播放结束，等待下一个单词
					activity.lastProgress = -1;
					activity.prevProgress = -1;
					activity.playProgress = 0;
					//设置进度条满格
					activity.progressBar.setProgress(100);
					activity.reviewHandler.sendEmptyMessageDelayed(1, 80);
				} catch (Exception pE) {
					pE.printStackTrace();
				}
			}
		}
	}
}
