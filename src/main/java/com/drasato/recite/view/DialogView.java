package com.drasato.recite.view;

import android.app.Dialog;

/**
 * Lets presenters show, dismiss and reach a screen's dialog.
 */
public interface DialogView {
    public void showDialog() ;
    public void dismissDialog();
    public Dialog getDialog();
}
