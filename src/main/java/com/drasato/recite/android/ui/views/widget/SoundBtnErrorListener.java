/*
 * On a playback error, refreshes the owner SoundBtnView and returns false, leaving the error
 * reported as not handled by this callback.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

class SoundBtnErrorListener
        implements AudioPlayer.ErrorCallback {
    final SoundBtnView owner;

    SoundBtnErrorListener(SoundBtnView soundbtnview) {
        owner = soundbtnview;
    }

    @Override
    public boolean onError(Object mediaPlayer, int errorCode, int extraCode) {
        owner.refresh();
        return false;
    }
}
