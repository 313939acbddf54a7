/*
 * Wraps an AppLifecycleAction in a Runnable that hands it to AppDataFacade.dispatchAction when
 * run, so the dispatch happens on whichever thread executes it; the activity field is only stored.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.model.AppLifecycleAction;
import com.drasato.recite.manager.AppDataFacade;

/** Dispatches an app lifecycle action off the calling thread */
class MainTaskRunnable implements Runnable {
    final MainActivity activity;
    final AppLifecycleAction task;

    MainTaskRunnable(MainActivity activity, AppLifecycleAction task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        AppDataFacade.getInstance().dispatchAction(task);
    }
}
