/*
 * Handles a tapped notification by its body extra. It opens the update screen with the sent URL,
 * or opens the welcome screen when the app is in the background, or passes any other tag to
 * NotificationClickHandler. Afterwards it cancels the notification when a positive id was sent,
 * then broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to close the notification panel.
 */
package com.drasato.recite.android.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.manager.NotificationClickHandler;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.AppHelper;

public class NotificationClickReceiver extends BroadcastReceiver {

	private String logTag = "NotificationClickReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		String tag = intent.getStringExtra("body");
		// A missing id defaults to 0, which skips the cancel step below.
		int notifyId = intent.getIntExtra("id", 0);
		Logger.debug(logTag, "message=" + tag);
		if ("app_update".equals(tag)) {
			String url = intent
					.getStringExtra("updateUrl");
			AppHelper.startUpdateActivity(context, url);
		}else if ("go_app".equals(tag)) {
			if (!AppHelper.isAppInForeground()) {
				ActivityNavigator.openWelcome(context);
			}
		} else {
			// A null body also lands here, because both equals checks return false for null.
			NotificationClickHandler.handleNotificationClick(context, tag);
		}
		if (notifyId > 0) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notifyId);
		}
		Intent closeConversationIntent = new Intent(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.sendBroadcast(closeConversationIntent);
	}
}
