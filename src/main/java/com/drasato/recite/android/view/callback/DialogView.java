package com.drasato.recite.android.view.callback;

import android.app.Dialog;

/**
 * Exposes an Android Dialog together with methods that show and dismiss it.
 */
public interface DialogView {
    Dialog getDialog();

    void show();

    void dismiss();
}
