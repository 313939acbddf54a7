/*
 * Wraps an AnimationDrawable in TimedAnimationDrawable. Its onCycleComplete hook sets the owner's
 * word file button image to icon_list_playing.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;

class TestFallWordDefaultFrameAnimator extends TimedAnimationDrawable {
    final TestFallWordView owner;

    TestFallWordDefaultFrameAnimator(final TestFallWordView owner, final AnimationDrawable drawable) {
        super(drawable);
        this.owner = owner;
    }

    @Override
    public void onCycleComplete() {
        this.owner.wordFileBtn.setImageResource(R.drawable.icon_list_playing);
    }
}
