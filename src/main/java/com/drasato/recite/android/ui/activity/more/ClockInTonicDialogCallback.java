/*
 * Stores the reported tonic card count on the activity. It dismisses the loading dialog first and
 * only then refreshes the view for the given date and the tonic view. A sync error does the same
 * with a count of 0, and error code 0 also shows a failure toast.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.ToastUtils;

class ClockInTonicDialogCallback implements ClockInManager.ClockInSyncListener {

    final ClockInActivity activity;
    final String dateStr;

    ClockInTonicDialogCallback(ClockInActivity activity, String dateStr) {
        this.activity = activity;
        this.dateStr = dateStr;
    }

    /**
     * 获取汤药卡数量成功回调
     */
    @Override
    public void onTonicCard(int count) {
        activity.setTonicCard(count);
        activity.dissDialog();
        activity.refreshView(dateStr);
        activity.refreshTonicView();
    }

    @Override
    public void onSyncError(int errorCode) {
        activity.setTonicCard(0);
        activity.dissDialog();
        activity.refreshView(dateStr);
        activity.refreshTonicView();
        if (errorCode == 0) {
            ToastUtils.showToast(activity, "加载失败");
        }
    }
}
