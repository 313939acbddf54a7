/*
 * A dialog click callback whose onClick does nothing, so no action runs here when the dialog is
 * clicked; it only holds the adapter that created it.
 */
package com.drasato.recite.adapter;

import android.app.Dialog;
import android.view.View;

import com.drasato.recite.android.ui.views.dialog.GroupCustomDialog;

class EmptyDialogCallback implements GroupCustomDialog.ViewClickListener {

    final VocabularyListAdapter adapter;

    EmptyDialogCallback(VocabularyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view, Dialog dialog) {
    }
}
