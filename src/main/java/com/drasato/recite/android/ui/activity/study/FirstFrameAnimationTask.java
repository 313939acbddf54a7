/*
 * Animation wrapper for the calendar review screen. When a cycle of the wrapped frame animation
 * completes, it sets a fixed drawable on the first frame image view.
 */
package com.drasato.recite.android.ui.activity.study;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;

class FirstFrameAnimationTask extends TimedAnimationDrawable {

    final CollectCalendarReviewActivity activity;

    FirstFrameAnimationTask(CollectCalendarReviewActivity activity, AnimationDrawable animationDrawable) {
        super(animationDrawable);
        this.activity = activity;
    }

    @Override
    public void onCycleComplete() {
        activity.firstFrameImage.setImageResource(R.drawable.first_frame_animation_task_first_frame_image);
    }

}
