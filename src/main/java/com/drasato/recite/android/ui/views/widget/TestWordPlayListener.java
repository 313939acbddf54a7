/*
 * Counts completed plays on the TestWordView and calls autoPlayIfEnabled again while the count is
 * below maxPlayCount and playback isn't stopped; from 0 with maxPlayCount 3, that allows at most
 * three plays.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

class TestWordPlayListener implements AudioPlayer.CompletionCallback {

    final TestWordView view;

    TestWordPlayListener(TestWordView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(Object mMediaPlayer) {
        this.view.playCount++;
        if (this.view.playCount < view.maxPlayCount && !this.view.playStopped) {
            this.view.autoPlayIfEnabled();
        }
    }
}
