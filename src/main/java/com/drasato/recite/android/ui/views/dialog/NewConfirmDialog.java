/*
 * A Dialog subclass with a protected constructor that passes a null context to Dialog, and a
 * focus-change override that returns without further action in either case.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;

public class NewConfirmDialog extends Dialog {
    private static NewConfirmDialog instance = null;

    @Override // android.app.Dialog, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
    }

    protected NewConfirmDialog() {
        super(null);
    }
}
