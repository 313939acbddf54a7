/*
 * When the dialog is shown, logs the event and makes the same system cache putString call with
 * "true" and "is_upload_local_db" that the back-key and upload click handlers make. The dialog
 * itself is left untouched.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.DialogInterface;
import android.util.Log;

import app.core.base.data.cache.SystemCache;

class ClockInDialogShowListener implements DialogInterface.OnShowListener {

    final ClockInActivity activity;

    ClockInDialogShowListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.e("dev_user", " ++++++++  onShow --- ");
        SystemCache.getInstance().putString("true", "is_upload_local_db");
    }
}
