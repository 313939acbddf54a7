/*
 * Wraps DbManager.closeAll in a Runnable so it can be handed to a thread or handler; run never
 * reads the stored activity.
 */
package com.drasato.recite.android.ui.activity.load;

import app.core.base.data.db.manager.DbManager;

/** Closes all database connections */
class MainDbCloseRunnable implements Runnable {
    final MainActivity activity;

    MainDbCloseRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DbManager.getInstance().closeAll();
    }
}
