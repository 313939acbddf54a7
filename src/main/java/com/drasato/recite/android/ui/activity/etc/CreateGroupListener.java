/*
 * Receives the text typed into the group dialog and forwards it, with the add flag, to the
 * activity's createGroup.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.util.Log;

import com.drasato.recite.android.ui.views.dialog.DialogEntity;

class CreateGroupListener implements DialogEntity.OnEditTextDataListener {

    final WordBookDetailActivity activity;

    CreateGroupListener(WordBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataEntered(String data, boolean isAdd) {
        // Logs at error level under the wordbook tag before the call, whatever the input.
        Log.e("wordbook", " +++++++++++ data = "+ data +" ---> data2 = "+  isAdd);
        activity.createGroup(data, isAdd);
    }

}
