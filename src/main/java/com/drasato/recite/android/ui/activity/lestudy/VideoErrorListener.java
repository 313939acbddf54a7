package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;

import base.common.app.util.ScreenUtils;

/**
 * Undoes the keepScreenOn set in onPrepared. what and extra are ignored.
 */
class VideoErrorListener implements SuperPlayer.OnErrorListener {
    final VideoPlayActivity activity;

    VideoErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int what, int extra) {
        ScreenUtils.allowScreenOff(activity);
    }
}
