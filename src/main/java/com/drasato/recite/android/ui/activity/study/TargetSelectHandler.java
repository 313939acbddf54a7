/*
 * Treats any message as the end of background work: it dismisses the activity's loading dialog and
 * opens the main screen through ActivityNavigator.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * @描述: 关闭加载框后跳转
 */

class TargetSelectHandler extends Handler {
	final TargetSelectActivity activity;

	TargetSelectHandler(TargetSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dissDialog();
		ActivityNavigator.openMain(activity);
	}
}
