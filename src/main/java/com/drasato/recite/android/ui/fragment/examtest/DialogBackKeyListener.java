/*
 * Intercepts the back key on an exam completion dialog. It calls putString with "true" and
 * "is_upload_local_db", dismisses the dialog and consumes the event.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.core.base.data.cache.SystemCache;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final ExamTestCompleteFragment fragment;

    DialogBackKeyListener(ExamTestCompleteFragment examTestCompleteFragment) {
        this.fragment = examTestCompleteFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            SystemCache.getInstance().putString("true", "is_upload_local_db");
            dialog.dismiss();
            return true;
        }
        // Any other key returns false, so the dialog handles it normally.
        return false;
    }
}
