/*
 * Shows a view only while its animation runs. The view becomes visible at the start, and at the
 * end the animation is cleared and the view is hidden again.
 */
package com.drasato.recite.game.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ShineAnimationListener implements AnimationListener {
  final GamePerfectShineLayer shine;
  final View view;

  ShineAnimationListener(GamePerfectShineLayer shine, View view) {
    this.shine = shine;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    this.view.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    this.view.clearAnimation();
    // INVISIBLE keeps the view's layout space, so surrounding views do not shift when the shine
    // ends.
    this.view.setVisibility(View.INVISIBLE);
  }
}
