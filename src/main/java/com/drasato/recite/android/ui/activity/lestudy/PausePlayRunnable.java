/*
 * Delayed task from VideoPreparedListener. It calls the play view's onPause only while the
 * activity's isResumed flag is set, and otherwise does nothing.
 */
package com.drasato.recite.android.ui.activity.lestudy;

class PausePlayRunnable implements Runnable {
    final VideoPreparedListener owner;

    PausePlayRunnable(VideoPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.isResumed) {
            owner.activity.playview.onPause();
        }
    }
}
