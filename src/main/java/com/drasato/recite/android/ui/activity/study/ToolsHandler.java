package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

/**
 * On the main thread: turns the tools banner to its next page (after the last, the first).
 */
class ToolsHandler extends Handler {
    final ToolsActivity activity;

    ToolsHandler(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = activity.pagerAdapter == null ? 0 : activity.pagerAdapter.getCount();
        if (count > 1 && !activity.isFinishing()) {
            activity.pageIndex = (activity.pageIndex + 1) % count;
            activity.viewPager.setCurrentItem(activity.pageIndex);
        }
    }
}
