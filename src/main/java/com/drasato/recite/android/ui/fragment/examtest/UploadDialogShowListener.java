/*
 * Dialog show listener that logs the event and stores the strings "true" and "is_upload_local_db"
 * through SystemCache when the dialog it is attached to is shown.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.content.DialogInterface;
import android.util.Log;

import app.core.base.data.cache.SystemCache;

class UploadDialogShowListener implements DialogInterface.OnShowListener {

    final ExamTestCompleteFragment fragment;

    UploadDialogShowListener(ExamTestCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.e("harbor", " ++++++++  onShow --- ");
        SystemCache.getInstance().putString("true", "is_upload_local_db");
    }

}
