/*
 * Ties a timed frame animation to the etc view's sound button, resetting the button to a fixed
 * play frame each time a cycle completes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;

class EtcSoundAnimation extends TimedAnimationDrawable {
    final TestWordEtcView etcView;

    EtcSoundAnimation(TestWordEtcView testWordEtcView, AnimationDrawable animation) {
        super(animation);
        this.etcView = testWordEtcView;
    }

    @Override
    public void onCycleComplete() {
        this.etcView.soundButton.setImageResource(R.drawable.english_play_00003);
    }
}
