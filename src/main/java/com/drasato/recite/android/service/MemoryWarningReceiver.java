/*
 * A broadcast receiver for the video download service. For the memory action it shows a toast
 * asking the user to free space before caching, and every other action it receives is ignored
 * after the analytics hook runs.
 */
package com.drasato.recite.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.views.widget.ToastUtils;

/**
 * 内存空间预警提示
 * 
 */
class MemoryWarningReceiver extends BroadcastReceiver {
	final DownloadVideoService service;

	MemoryWarningReceiver(DownloadVideoService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The analytics hook runs for every broadcast, before the action is checked.
		VdsAgent.onBroadcastReceiver(this, context, intent);
		if ("com.drasato.recite.android.service.action.memory".equals(intent.getAction())) {
			Log.e("ocean", " ++++++++++++++++++++  DownloadVideoService.ACTION_MEMORY --- ");
			ToastUtils
					.showToast(
							ApplicationRecite.getInstance()
									.getApplicationContext(), "内存空间不足，请清理空间后进行缓存");
		}
	}
}
