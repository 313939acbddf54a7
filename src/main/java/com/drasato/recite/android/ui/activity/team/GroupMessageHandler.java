/*
 * Handler that turns numbered messages into updates of the activity's download dialog: close it,
 * step its progress, or close it and show the load-error dialog. Any other message number shows a
 * network-failure toast.
 */
package com.drasato.recite.android.ui.activity.team;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.dbsync.UiHelper;

class GroupMessageHandler extends Handler {

	final GroupActivity activity;

	GroupMessageHandler(GroupActivity groupActivity){ activity=groupActivity; }

	@Override
	public void dispatchMessage(Message msg) {
		// The base dispatch runs first, so any posted Runnable or handleMessage override runs
		// before this switch sees the message.
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 1:
				//刷新完成
				if (null != activity.downloadResDialog && activity.downloadResDialog.isShowing()) {
					activity.downloadResDialog.dismiss();
				}
				break;
			case 6:
				//更新数量
				if (null != activity.downloadResDialog && activity.downloadResDialog.isShowing()) {
					// Each message adds exactly one, e.g. progress 4 becomes 5; progress is only
					// stepped while the dialog is showing.
					activity.downloadResDialog.updateProgress(activity.downloadResDialog.getProgress() + 1);
				}
				break;
			case 9:
				if (null != activity.downloadResDialog && activity.downloadResDialog.isShowing()){
					activity.downloadResDialog.dismiss();
				}
				activity.showLearnLoadErrorDialog();
				break;
			default:
				UiHelper.showToast(activity.getResources().getString(R.string.toast_network_failure));
				break;
		}
	}
}
