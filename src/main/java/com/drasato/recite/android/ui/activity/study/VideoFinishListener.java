/*
 * Playback completion listener for the word video screen that closes that activity as soon as the
 * video ends.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;

class VideoFinishListener implements SuperPlayer.OnCompleteListener {

    final ActivityPlayWordVideo playWordVideoActivity;

    VideoFinishListener(ActivityPlayWordVideo playWordVideoActivity) {
        this.playWordVideoActivity = playWordVideoActivity;
    }

    @Override
    public void onComplete() {
        playWordVideoActivity.finish();
    }

}
