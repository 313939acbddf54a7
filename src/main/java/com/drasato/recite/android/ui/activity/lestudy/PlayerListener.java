/*
 * Passes SuperPlayer playback events to the activity. Progress is saved through VideoRecordManager
 * with the activity's video, course, lesson and course-type values, but only while playview
 * exists. Seek requests go to playFromPosition. For a new url the activity may intercept it first;
 * urls that UrlUtils does not class as network start playing at once, and network urls go to
 * handleNetworkPlay.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.service.VideoRecordManager;

import com.drasato.recite.dbsync.UrlUtils;

class PlayerListener implements SuperPlayer.OnPlayListener {
    final VideoPlayActivity activity;

    PlayerListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int position) {
        if (activity.playview != null) {
            VideoRecordManager.getInstance().saveProgress(activity.videoId, position,
                    activity.courseId, activity.lessonId, activity.courseType);
        }
    }

    @Override
    public void onPlayAt(String url, int position) {
        activity.playFromPosition(url, position);
    }

    @Override
    public void onPlayUrl(String url) {
        // When interceptPlay returns true, this listener does nothing more with the url.
        if (activity.interceptPlay(url)) {
            return;
        }
        if (!UrlUtils.isNetworkUrl(url)) {
            if (activity.playview != null) {
                // 自动播放
                activity.playview.play();
                activity.onPlayStarted();
            }
        } else {
            activity.handleNetworkPlay();
        }
    }
}
