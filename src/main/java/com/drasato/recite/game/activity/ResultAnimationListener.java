/*
 * Animation listener tied to one view on the result screen. When the animation ends, it asks the
 * screen's resultAnimator to show the result in that view.
 */
package com.drasato.recite.game.activity;

import android.view.View;
import android.view.animation.Animation;

class ResultAnimationListener implements Animation.AnimationListener {

	final GameResultActivity activity;
	final View view;
	
	ResultAnimationListener(GameResultActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation a) {
		activity.resultAnimator.showResult(view);
	}
	
	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
	}

}
