/*
 * Dismisses the dialog it was built with when any view it is attached to is clicked.
 */
package com.drasato.recite.dbsync;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
