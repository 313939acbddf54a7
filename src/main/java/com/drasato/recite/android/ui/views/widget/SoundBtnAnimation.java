/*
 * Ties a timed frame animation to the word view's sound button, resetting it to a fixed play frame
 * each time a cycle completes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;

class SoundBtnAnimation extends TimedAnimationDrawable {
    final TestWordView wordView;

    SoundBtnAnimation(TestWordView testWordView, AnimationDrawable animation) {
        super(animation);
        this.wordView = testWordView;
    }

    @Override
    public void onCycleComplete() {
        this.wordView.soundBtn.setImageResource(R.drawable.english_play_00003);
    }
}
