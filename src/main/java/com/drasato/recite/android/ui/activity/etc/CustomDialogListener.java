/*
 * Dialog button callback for the deck list whose onClick body is empty, so a click on that
 * dialog's button triggers no action here.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.app.Dialog;
import android.view.View;

import com.drasato.recite.android.ui.views.dialog.GroupCustomDialog;

// 点击dialog按钮
class CustomDialogListener implements GroupCustomDialog.ViewClickListener {

    final DeckListActivity activity;

    CustomDialogListener(DeckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
    }

}
