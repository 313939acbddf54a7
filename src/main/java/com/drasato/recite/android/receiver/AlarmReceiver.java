/*
 * Shows a reminder notification with sound when the demo alarm action arrives while the app is in
 * the background. It stops early if the day count from the deck start time is negative, or if
 * DeckService reports a deck for today. Otherwise it records a push event and picks a random
 * message from a string array.
 */
package com.drasato.recite.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.UiHelper;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		Context ctx = context;
		Logger.debug("\"闹钟响了\"" + AppHelper.isAppInForeground());
		// Only this action is handled; any other action leaves the method without doing anything.
		if ("android.alarm.demo.action".equals(intent.getAction())) {
			if (!AppHelper.isAppInForeground()) {
				// 一般性提醒
				String deckStartTime = DeckService.getInstance()
						.getDeckStartTime();
				long time = System.currentTimeMillis();
				// The stored start time must parse as a long, since Long.valueOf throws
				// NumberFormatException on a null or non-numeric string.
				int day = DateUtils.daysBetween(time, Long.valueOf(deckStartTime),
						"yyyy-MM-dd");
				if (day < 0) {
					return;
				}
				boolean todayCompleted = DeckService.getInstance()
						.hasDeckToday();
				if (todayCompleted) {
					return;
				}
				// The push event is recorded before the notification is built, so an analytics
				// count can exist without a visible notification if a later step throws.
				AnalyticsTracker.getInstance().onEvent(ctx, "push");
				String title = ctx.getResources().getString(
						R.string.remind_push_title);
				String[] content = ctx.getResources().getStringArray(
						R.array.remind_senior);
				// The cast truncates: with 5 entries, Math.random() * 5 gives indices 0 to 4. The
				// array must not be empty, or content[0] throws.
				int contentIndex = (int) (Math.random() * content.length);
				String msg = content[contentIndex];
				Uri soundUrl = Uri.parse("android.resource://com.drasato.recite/2131558417");
				UiHelper.showNotificationWithSound(ctx,
						"go_app", title, msg, title,
						null, soundUrl);
			}
		}

	}

}
