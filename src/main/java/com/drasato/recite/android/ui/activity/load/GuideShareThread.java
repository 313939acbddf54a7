/*
 * Saves the share image off the main thread, then posts a runnable carrying the returned path back
 * to the UI thread.
 */
package com.drasato.recite.android.ui.activity.load;

class GuideShareThread extends Thread {

    final GuideActivity activity;

    GuideShareThread(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String path = activity.saveShareImage();
        activity.runOnUiThread(new GuideShareRunnable(this, path));
    }
}
