/*
 * Runnable that calls refresh on the result activity's tabLayout field; the field is read when the
 * task runs, so it must still be bound then.
 */
package com.drasato.recite.android.ui.activity.exam;

class TabLayoutRefreshTask implements Runnable {

    final EvaluateResultActivity activity;

    TabLayoutRefreshTask(EvaluateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabLayout.refresh();
    }
}
