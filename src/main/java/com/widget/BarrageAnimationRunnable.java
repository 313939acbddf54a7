/*
 * Moves one barrage TextView sideways across the barrage layout over eight seconds. It starts one
 * layout-width to the right and ends one layout-width to the left.
 */
package com.widget;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

	class BarrageAnimationRunnable implements Runnable {
		final KooLiveVerMainActivity activity;
		final TextView barrageText;

		BarrageAnimationRunnable(KooLiveVerMainActivity activity, TextView barrageText) {
			this.activity = activity;
			this.barrageText = barrageText;
		}

		@Override
		public void run() {
			AnimationSet animationSet = new AnimationSet(true);

			// The vertical position is read once and used as both the start and end Y, so the text
			// moves in a straight horizontal line.
			int top = activity.getBarrageTop();
			TranslateAnimation translateAnimation = new TranslateAnimation(
					activity.barrage_layout.getWidth(), -activity.barrage_layout.getWidth(),
					top, top);
			translateAnimation.setDuration(8000);

			animationSet.addAnimation(translateAnimation);

			barrageText.startAnimation(animationSet);
		}
	}
