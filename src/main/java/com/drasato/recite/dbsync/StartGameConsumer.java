/*
 * Receives a deck id from an RxJava stream, records a "startGame" analytics event with the stored
 * context, then starts a GameStartTask for that one deck.
 */
package com.drasato.recite.dbsync;

import android.content.Context;

import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.game.task.GameStartTask;

import io.reactivex.functions.Consumer;

final class StartGameConsumer implements Consumer<Integer>{
    final Context context;
    StartGameConsumer(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Integer deckId) throws Exception {
        // The event is logged before the task is built, so it is recorded even if building or
        // starting the task throws.
        AnalyticsTracker.getInstance().onEvent(context, "startGame");
        new GameStartTask(context, new Integer[]{deckId}, true, null).execute();
    }
}
