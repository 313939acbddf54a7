package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;

/**
 * Replay-icon animation of a TestWordEtcView: after one cycle the icon shows the animation's first
 * frame again.
 */
class FileBtnAnimationDrawable extends TimedAnimationDrawable {
    final TestWordEtcView etcView;

    FileBtnAnimationDrawable(TestWordEtcView etcView, AnimationDrawable animation) {
        super(animation);
        this.etcView = etcView;
    }

    @Override
    public void onCycleComplete() {
        this.etcView.replayImage.setImageDrawable(getFrame(0));
    }
}
