/*
 * On playback completion, refreshes the owner SoundBtnView and then notifies its completeListener,
 * which is optional and skipped when null.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

class SoundBtnCompletionListener
        implements AudioPlayer.CompletionCallback {
    final SoundBtnView owner;

    SoundBtnCompletionListener(SoundBtnView soundbtnview) {
        owner = soundbtnview;
    }

    @Override
    public void onCompletion(Object mediaPlayer) {
        owner.refresh();
        if (owner.completeListener != null) {
            owner.completeListener.onComplete();
        }
    }
}
