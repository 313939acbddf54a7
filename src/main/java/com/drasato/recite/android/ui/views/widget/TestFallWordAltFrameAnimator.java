/*
 * Wraps an AnimationDrawable in TimedAnimationDrawable. Its onCycleComplete hook sets the owner's
 * sound button image to icon_play_animated02.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;

class TestFallWordAltFrameAnimator extends TimedAnimationDrawable {
	
    final TestFallWordView owner;

    TestFallWordAltFrameAnimator(final TestFallWordView owner, final AnimationDrawable drawable) {
        super(drawable);
        this.owner = owner;
    }

    @Override
    public void onCycleComplete() {
        this.owner.soundBtn.setImageResource(R.drawable.icon_play_animated02);
    }
}
