/*
 * Runnable that TimedAnimationDrawable.start posts with a delay of one full cycle's frame
 * durations; running it calls the owner's onCycleComplete.
 */
package com.drasato.recite.android.ui.views.widget;

class FrameLoopRunnable implements Runnable {
    final TimedAnimationDrawable owner;

    FrameLoopRunnable(TimedAnimationDrawable timedAnimationDrawable) {
        owner = timedAnimationDrawable;
    }

    @Override
    public void run() {
        this.owner.onCycleComplete();
    }
}
