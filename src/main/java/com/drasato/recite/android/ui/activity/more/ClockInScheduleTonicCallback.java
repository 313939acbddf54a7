/*
 * Receives the tonic card count from the clock-in manager and stores it on the activity. It then
 * refreshes the view for the given date and the schedule view, and dismisses the loading dialog
 * last. On a sync error it stores 0 and runs the same steps; only error code 0 also shows a
 * failure toast.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.ToastUtils;

class ClockInScheduleTonicCallback implements ClockInManager.ClockInSyncListener {

    final ClockInActivity activity;
    final String dateStr;

    ClockInScheduleTonicCallback(ClockInActivity activity, String dateStr) {
        this.activity = activity;
        this.dateStr = dateStr;
    }

    /**
     * 获取汤药卡数量成功回调
     */
    @Override
    public void onTonicCard(int count) {
        activity.setTonicCard(count);
        activity.refreshView(dateStr);
        activity.refreshScheduleView();
        activity.dissDialog();
    }

    @Override
    public void onSyncError(int errorCode) {
        activity.setTonicCard(0);
        activity.refreshView(dateStr);
        activity.refreshScheduleView();
        activity.dissDialog();
        if (errorCode == 0) {
            ToastUtils.showToast(activity, "加载失败");
        }
    }
}
