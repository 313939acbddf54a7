/*
 * Keeps a FollowReadView and handles the wave-finish event with an empty method, so the event
 * triggers nothing here.
 */
package com.drasato.recite.android.ui.views.widget;

class FollowReadCallback implements VoiceRectView.OnWaveFinishListener {

    final FollowReadView followReadView;

    FollowReadCallback(FollowReadView followReadView) {
        this.followReadView = followReadView;
    }

    @Override
    public void onWaveFinished() {
    }
}
