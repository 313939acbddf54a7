/*
 * When the sound button reports that playback has completed, passes this on to the
 * FollowReadView's playWordListener as onPlayWordStop, and does nothing if none is set.
 */
package com.drasato.recite.android.ui.views.widget;

class FollowReadSoundListener implements SoundBtnView.CompleteListener {

    final FollowReadView view;

    FollowReadSoundListener(FollowReadView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        if (view.playWordListener != null) {
            view.playWordListener.onPlayWordStop();
        }
    }
}
