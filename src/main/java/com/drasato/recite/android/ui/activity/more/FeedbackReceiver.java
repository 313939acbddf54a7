/*
 * Broadcast receiver that reloads the feedback activity's list when an intent with the activity's
 * refresh action arrives, and ignores intents with other actions.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.util.Logger;

class FeedbackReceiver extends BroadcastReceiver {
    final FeedbackActivity activity;

    FeedbackReceiver(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equals(FeedbackActivity.refreshAction))
            try {
                activity.loadFeedbackList();
            } catch (Exception e) {
                // An exception from the reload is logged at debug level and swallowed, so it does
                // not leave onReceive.
                Logger.debug("feedback", e);
            }
    }
}
