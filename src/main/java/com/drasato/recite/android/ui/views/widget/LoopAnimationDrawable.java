/*
 * Copies each frame and duration of a given AnimationDrawable and, on every start(), posts
 * onLoopFinished() to the constructing thread's Looper after one full cycle's time. Subclasses
 * supply the callback, and stop() does not cancel a callback already posted.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * 循环动画，播放完一轮后回调
 */
public abstract class LoopAnimationDrawable extends AnimationDrawable {
    private Handler handler = new Handler();

    public LoopAnimationDrawable(AnimationDrawable animationDrawable) {
        int numFrames = animationDrawable.getNumberOfFrames();
        for (int i = 0;i < numFrames;i++){
            this.addFrame(animationDrawable.getFrame(i),animationDrawable.getDuration(i));
        }
    }

    @Override
    public void start() {
        super.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoopFinished();
            }
        }, getCycleDuration());
    }

    /**
     * Sums all frame durations in milliseconds: frames of 100, 100 and 200 ms give a 400 ms delay
     * before onLoopFinished().
     */
    private int getCycleDuration() {
        int totalDuration = 0;
        for(int i = 0,numberOfFrames = getNumberOfFrames();i < numberOfFrames;i++){
            totalDuration += getDuration(i);
        }
        return totalDuration;
    }

    public abstract void onLoopFinished();
}
