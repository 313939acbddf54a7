/*
 * Runs when a video ends. It stores the finished URL, marks playback stopped, resets progress to
 * zero and saves it with the duration, book and unit. It sets isCompleted when playMode is 0, then
 * moves on with playNext.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.service.VideoRecordManager;

class VideoCompleteListener implements SuperPlayer.OnCompleteListener {

    final VideoPlayActivity activity;

    VideoCompleteListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.currentUrl = activity.playview.getUrl();
        activity.isPlaying = false;
        // Zero is what gets saved, so a finished video is not stored with its end position.
        activity.currentProgress = 0;
        VideoRecordManager.getInstance().saveProgress(activity.videoId, activity.currentProgress, activity.duration, activity.bookId, activity.unitId);
        // In any other playMode, isCompleted is left as it was.
        if (activity.playMode == 0) {
            activity.isCompleted = true;
        }
        activity.playNext();
    }
}
