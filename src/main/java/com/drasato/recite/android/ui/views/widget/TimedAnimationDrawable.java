package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * 逐帧动画,调用{@link #start()}后,在播放完一轮时回调{@link #onCycleComplete()}<br/>
 *
 */
public abstract class TimedAnimationDrawable extends AnimationDrawable {

    /**
     * Created on the constructing thread, which must have a Looper, or the constructor throws.
     */
    private Handler handler = new Handler();

    /**
     * Constructor
     */
    public TimedAnimationDrawable(AnimationDrawable aniDrawable) {

        /** Add each frame to our animation drawable */
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            // Frames and their durations are copied in order. The source drawable's oneshot
            // setting is not copied.
            this.addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
    }

    @Override
    public void start() {
        super.start();

        /** Call cycle complete when one cycle of the animation is complete. */
        handler.postDelayed(new FrameLoopRunnable(this), this.getCycleDuration());
    }

    /**
     * 动画播放完成之后回调
     */
    public abstract void onCycleComplete();

    private int getCycleDuration() {
        int iDuration = 0;

        for (int i = 0; i < this.getNumberOfFrames(); i++) {
            iDuration += this.getDuration(i);
        }

        return iDuration;
    }
}
