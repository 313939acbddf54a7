/*
 * Shows a notification with sound when the today-not-complete alarm action arrives while the app
 * is in the background. The current book id from BookIdHolder selects the deck. A missing deck or
 * an empty remind time ends the handler silently. Only a logged-in user gets a push, titled with a
 * random number and a percent sign appended, and the push is recorded in analytics just before it
 * is shown.
 */
package com.drasato.recite.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

public class AlarmTodayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		Context ctx = context;
		Logger.debug("\"闹钟响了\"" + !AppHelper.isAppInForeground());
		if ("android.alarm.today.nocomplete.action".equals(intent.getAction())) {
			if (!AppHelper.isAppInForeground()) {
				Logger.debug("\"闹钟响了\"");
				// shouldPush, title, message and sound are filled only by the login branch below,
				// so nothing is posted for a logged-out user.
				boolean shouldPush = false;
				String title = "";
				String msg = "";
				Uri soundUrl = null;
				boolean remainedNotification = false;
				int bookId = BookIdHolder.getBookId();
				DeckDto deckDto = DeckService.getInstance().getDeckDto(bookId);
				if (null == deckDto) {
					return;
				}
				String remindTime = deckDto.getRemindTime();
				if (StringUtils.isEmpty(remindTime)) {
					return;
				}
				if (!remainedNotification && AppDataFacade.getInstance().isLoggedIn()) {
					shouldPush = true;
					title = ctx.getResources().getString(
							R.string.notification_not_complete);
					int percent = ReviewScheduler.randomBetween(70, 50);
					title = title + percent + "%";
					msg = ctx.getResources().getString(
							R.string.notification_finished);
					soundUrl = Uri.parse("android.resource://com.drasato.recite/2131558417");
				}
				// Posting with the empty defaults is avoided because this guard depends on the
				// same branch that fills them.
				if (shouldPush) {
					AnalyticsTracker.getInstance().onEvent(ctx, "push");
					UiHelper.showNotificationWithSound(ctx,
							"go_app", title, msg, title,
							null, soundUrl);
				}
			}
		}

	}

}
