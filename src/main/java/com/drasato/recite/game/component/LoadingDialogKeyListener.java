/*
 * Blocks key input on a loading dialog unless its builder marked it dismissable.
 */
package com.drasato.recite.game.component;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class LoadingDialogKeyListener implements OnKeyListener {
    final GameLoadingDialog.Builder owner;

    LoadingDialogKeyListener(GameLoadingDialog.Builder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key event, including back, so a dialog that is not
        // dismissable cannot be closed by keys. Returning false lets normal handling run.
        return !owner.dismissable;
    }
}
