/*
 * Consumes the back key while the builder's keepOpen flag is set, which keeps the dialog open; any
 * other key, or back with keepOpen false, returns false and gets default handling.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GroupDialogKeyListener implements DialogInterface.OnKeyListener {
    final GroupCustomDialog.Builder builder;

    GroupDialogKeyListener(GroupCustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && this.builder.keepOpen;
    }
}
