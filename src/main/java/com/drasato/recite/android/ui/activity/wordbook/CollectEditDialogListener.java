/*
 * Handles the text from the edit-group dialog. It saves with the first flag false and passes the
 * dialog's boolean through, where the create path always passes false.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.util.Log;

import com.drasato.recite.android.ui.views.dialog.DialogEntity;

class CollectEditDialogListener implements DialogEntity.OnEditTextDataListener {
    final CollectActivity activity;
    CollectEditDialogListener(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDataEntered(String data, boolean data2) {
        Log.e("dev_user", " +++++++++++ data = " + data + " ---> data2 = " + data2);
        activity.saveCollectGroup(false, data, data2);
    }
}
