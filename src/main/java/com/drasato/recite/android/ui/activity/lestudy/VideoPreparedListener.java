/*
 * Runs once the player is prepared. It keeps the screen on, logs an analytics event, marks
 * playback as running, and reads the duration and the stored progress for the video id. It seeks
 * to that progress, with a toast naming the time, or to 0 when none is stored. 500 ms later it
 * posts PausePlayRunnable.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.os.Handler;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.service.VideoRecordManager;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;

class VideoPreparedListener implements SuperPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    VideoPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        DensityUtils.keepScreenOn(activity);
        AnalyticsTracker.getInstance().onVideoEvent(activity, "lexue");
        activity.isPlaying = true;
        activity.duration = activity.playview.getDuration();
        // Duration is read before the seek, from the prepared player.
        activity.currentProgress = VideoRecordManager.getInstance().getVideoProgress(activity.videoId);
        Logger.debug("totalProgress" + activity.duration+"currentProgress=======" + activity.currentProgress);
        //初始化支持记录进度
        if (activity.currentProgress != 0) { //系统记住位置，直接跳转
            UiHelper.showToast("系统发现播放到" + StringUtils.formatTime(activity.currentProgress) + ",自动从当前位置开始");
            activity.playview.seekTo(activity.currentProgress, true);
        } else {
            activity.playview.seekTo(0, true);
        }

        // new Handler binds to the calling thread's looper, so the pause check runs on that thread
        // 500 ms after the seek is issued.
        new Handler().postDelayed(new PausePlayRunnable(this), 500);
    }
}
