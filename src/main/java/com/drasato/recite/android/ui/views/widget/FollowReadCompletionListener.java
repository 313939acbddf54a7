/*
 * When the MediaPlayer reaches the end of its media, calls stopPlayBack on the FollowReadView
 * given at construction.
 */
package com.drasato.recite.android.ui.views.widget;

import android.media.MediaPlayer;

/**
 * Listens for a done event from the active [MediaPlayer].
 */
class FollowReadCompletionListener implements MediaPlayer.OnCompletionListener {
    final FollowReadView followReadView;

    FollowReadCompletionListener(FollowReadView followReadView) {
        this.followReadView = followReadView;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        followReadView.stopPlayBack();
    }
}
