/*
 * Toggles the activity's backOut view against the player's own controls: it is hidden whenever the
 * controls show, and when they hide it reappears only if the activity's showBackOut flag is set,
 * so the two never appear together.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;

class BackOutVisibilityListener implements SuperPlayer.OnControlShowListener {
    final VideoPlayActivity activity;

    BackOutVisibilityListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onControlShow(boolean isShow) {
        if (isShow) {
            activity.backOut.setVisibility(View.GONE);
        } else {
            if (activity.showBackOut) {
                activity.backOut.setVisibility(View.VISIBLE);
            } else {
                activity.backOut.setVisibility(View.GONE);
            }
        }
    }
}
