/*
 * On any MediaPlayer error, calls stopPlayBack on the FollowReadView given at construction.
 */
package com.drasato.recite.android.ui.views.widget;

import android.media.MediaPlayer;

class FollowReadErrorListener implements MediaPlayer.OnErrorListener {
    final FollowReadView followReadView;

    FollowReadErrorListener(FollowReadView followReadView) {
        this.followReadView = followReadView;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        followReadView.stopPlayBack();
        // Returning false marks the error unhandled, so MediaPlayer also calls its completion
        // listener, if one is set.
        return false;
    }
}
