/*
 * Animation wrapper for the calendar review screen. When a cycle of the wrapped frame animation
 * completes, it sets a fixed drawable on the second frame image view, mirroring the first frame
 * task.
 */
package com.drasato.recite.android.ui.activity.study;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;

class SecondFrameAnimationTask extends TimedAnimationDrawable {

    final CollectCalendarReviewActivity activity;

    SecondFrameAnimationTask(CollectCalendarReviewActivity activity, AnimationDrawable animationDrawable) {
        super(animationDrawable);
        this.activity = activity;
    }

    @Override
    public void onCycleComplete() {
        activity.secondFrameImage.setImageResource(R.drawable.second_frame_animation_task_second_frame_image);
    }

}
