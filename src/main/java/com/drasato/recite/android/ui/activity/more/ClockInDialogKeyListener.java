/*
 * Consumes the back key on a dialog. It makes the system cache putString call with "true" and
 * "is_upload_local_db", dismisses the dialog and returns true. Every other key returns false, so
 * the dialog handles it as usual.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.core.base.data.cache.SystemCache;

class ClockInDialogKeyListener implements DialogInterface.OnKeyListener {

    final ClockInActivity activity;

    ClockInDialogKeyListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            SystemCache.getInstance().putString("true", "is_upload_local_db");
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
