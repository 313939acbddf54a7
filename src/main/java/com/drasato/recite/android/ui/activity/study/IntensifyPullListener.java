/*
 * Load listener for the intensify word list's pull widget; onLoad ignores every state, so a pull
 * triggers no loading.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.pull.PullRecycler;

class IntensifyPullListener implements PullRecycler.OnLoadListener {
    final IntensifyTestActivity activity;

    IntensifyPullListener(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(int state) {
    }
}
