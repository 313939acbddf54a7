/*
 * Playback error callback for the error screen that does nothing and returns false for every
 * error.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.audio.AudioPlayer;

class WordVoiceErrorListener implements AudioPlayer.ErrorCallback {
    final WordErrorShowActivity activity;

    WordVoiceErrorListener(WordErrorShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(Object mediaPlayer, int what, int extra) {
        return false;
    }
}
