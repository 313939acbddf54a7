/*
 * Stores the tonic card count reported by the clock-in manager on the activity. It refreshes the
 * view for the given date and then the tonic view, and dismisses the loading dialog last. A sync
 * error stores 0 and runs the same steps, adding a failure toast only when the error code is 0.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.ToastUtils;

class ClockInTonicCallback implements ClockInManager.ClockInSyncListener {

    final ClockInActivity activity;
    final String dateStr;

    ClockInTonicCallback(ClockInActivity activity, String dateStr) {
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
        activity.refreshTonicView();
        activity.dissDialog();
    }

    @Override
    public void onSyncError(int errorCode) {
        activity.setTonicCard(0);
        activity.refreshView(dateStr);
        activity.refreshTonicView();
        activity.dissDialog();
        if (errorCode == 0) {
            ToastUtils.showToast(activity, "加载失败");
        }
    }
}
