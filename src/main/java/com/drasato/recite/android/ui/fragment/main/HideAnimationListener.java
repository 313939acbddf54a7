/*
 * Runs when a hide animation finishes: the fragment's button theme is reapplied, then the right
 * theme button is made invisible.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final PlanDisplayFragment fragment;

    HideAnimationListener(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.applyThemeToButtons();
        // INVISIBLE keeps the button's layout space, unlike GONE used by the icon animation
        // listener.
        fragment.themeRightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
