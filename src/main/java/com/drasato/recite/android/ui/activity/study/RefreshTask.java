package com.drasato.recite.android.ui.activity.study;

/**
 * Runs every 5 s while the tools screen is resumed: asks the screen's handler to turn the banner to
 * its next page, unless the user is dragging it.
 */
class RefreshTask implements Runnable {
    final ToolsActivity activity;

    RefreshTask(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.refreshing) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
