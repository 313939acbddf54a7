package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

/**
 * When a TestWordEtcView clip finishes, asks delayHandler (message 1) to empty the progress ring.
 * The null check covers a playback that ends after releaseHandler cleared the handler.
 */
class SoundCompletionListener implements AudioPlayer.CompletionCallback {
    final TestWordEtcView etcView;

    SoundCompletionListener(TestWordEtcView etcView) {
        this.etcView = etcView;
    }

    @Override
    public void onCompletion(Object mediaPlayer) {
        if (etcView.delayHandler != null) {
            etcView.delayHandler.sendEmptyMessageDelayed(1, 100);
        }
    }
}
