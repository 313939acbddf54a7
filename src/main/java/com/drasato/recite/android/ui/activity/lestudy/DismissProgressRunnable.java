/*
 * Runs on the UI thread after DeleteAllVideosThread finishes. It calls dissDialog on the activity
 * held by that thread.
 */
package com.drasato.recite.android.ui.activity.lestudy;

class DismissProgressRunnable implements Runnable {
    final DeleteAllVideosThread owner;

    DismissProgressRunnable(DeleteAllVideosThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();
    }
}
