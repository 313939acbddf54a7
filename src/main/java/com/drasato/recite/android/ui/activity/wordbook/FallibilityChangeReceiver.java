/*
 * Broadcast receiver for FallibilityActivity. It drops null intents and intents without an action,
 * then branches on the action string. On MainActivity's status change action it rebuilds the deck
 * list adapter, so the list takes the theme ThemeManager currently reports.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.dbsync.StringUtils;

import java.util.List;

class FallibilityChangeReceiver extends BroadcastReceiver {
    final FallibilityActivity activity;

    FallibilityChangeReceiver(FallibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }
        if ("fallibility_data_change_action".equals(action)) {
            int wordId = intent.getIntExtra("wordId", -1);
            int fallibility = intent.getIntExtra("fallibility", -1);
        }  else if (MainActivity.STATUS_CHANGE_ACTION.equals(action)) {
            // rebuild the deck adapter with the current theme
            if (activity.deckAdapter !=null) {
                // The existing deck list is handed to a new DeckAdapter built with the current
                // theme, and the recycler is pointed at it. activity.deckAdapter is replaced too,
                // so later code that reads it sees the new instance.
                List<UserDeck> deckModels = activity.deckAdapter.getDecks();
                activity.deckAdapter = new DeckAdapter(activity, deckModels, ThemeManager.getInstance().getTheme());
                activity.deckRecycler.setAdapter(activity.deckAdapter);
            }
        }
    }
}
