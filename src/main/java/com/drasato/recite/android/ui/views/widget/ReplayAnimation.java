/*
 * Ties a timed frame animation to the etc view's replay image, setting it back to the
 * back-to-begin icon whenever a cycle completes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;

class ReplayAnimation extends TimedAnimationDrawable {
    final TestWordEtcView etcView;

    ReplayAnimation(TestWordEtcView testWordEtcView, AnimationDrawable animation) {
        super(animation);
        this.etcView = testWordEtcView;
    }

    @Override
    public void onCycleComplete() {
        this.etcView.replayImage.setImageResource(R.drawable.back_to_begin_icon);
    }
}
