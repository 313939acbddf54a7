/*
 * Handles the name typed into the create-group dialog: it logs both values and saves with the
 * first flag true and the third flag always false, whatever boolean the dialog reports.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.util.Log;

import com.drasato.recite.android.ui.views.dialog.DialogEntity;

class CollectCreateDialogListener implements DialogEntity.OnEditTextDataListener {
    final CollectActivity activity;
    CollectCreateDialogListener(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDataEntered(final String data, final boolean data2) {
        Log.e("dev_user", " +++++++++++ data = " + data + " ---> data2 = " + data2);
        activity.saveCollectGroup(true,data, false);
    }
}
