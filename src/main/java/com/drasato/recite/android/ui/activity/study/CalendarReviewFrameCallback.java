/*
 * Wraps an AnimationDrawable. Each time onCycleComplete is invoked, it puts the bg_play drawable
 * back on the activity's animationImageView, so the finished animation is replaced by a still
 * image.
 */
package com.drasato.recite.android.ui.activity.study;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;

/**
 * @描述: 动画结束后重置图片
 */

class CalendarReviewFrameCallback extends TimedAnimationDrawable {
	final CalendarReviewActivity activity;

	CalendarReviewFrameCallback(CalendarReviewActivity activity, AnimationDrawable ad) {
		super(ad);
		this.activity = activity;
	}

	@Override
	public void onCycleComplete() {
		activity.animationImageView.setImageResource(R.drawable.bg_play);
	}
}
