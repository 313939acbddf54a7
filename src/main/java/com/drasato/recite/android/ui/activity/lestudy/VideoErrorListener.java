/*
 * On a player error, lets the screen turn off again, undoing the keepScreenOn set when playback
 * was prepared. The what and extra codes are ignored.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;

import com.drasato.recite.dbsync.DensityUtils;

class VideoErrorListener implements SuperPlayer.OnErrorListener {
    final VideoPlayActivity activity;

    VideoErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int what, int extra) {
        DensityUtils.allowScreenOff(activity);
    }
}
