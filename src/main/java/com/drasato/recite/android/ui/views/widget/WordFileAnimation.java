/*
 * Ties a timed frame animation to the word view's word-file button, setting it back to the
 * back-to-begin icon each time a cycle completes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;

class WordFileAnimation extends TimedAnimationDrawable {
    final TestWordView wordView;

    WordFileAnimation(TestWordView testWordView, AnimationDrawable animation) {
        super(animation);
        this.wordView = testWordView;
    }

    @Override
    public void onCycleComplete() {
        this.wordView.wordFileBtn.setImageResource(R.drawable.back_to_begin_icon);
    }
}
