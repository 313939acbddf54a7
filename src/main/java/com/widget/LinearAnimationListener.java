/*
 * Hides the activity's LinearAnim view when the animation it listens to ends. Start and repeat
 * events do nothing, so the view stays visible while the animation runs.
 */
package com.widget;

import android.view.View;
import android.view.animation.Animation;

	class LinearAnimationListener implements Animation.AnimationListener {
		final KooLiveVerMainActivity activity;

		LinearAnimationListener(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			activity.LinearAnim.setVisibility(View.INVISIBLE);
		}
	}
