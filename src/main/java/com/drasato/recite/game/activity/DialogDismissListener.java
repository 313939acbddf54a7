/*
 * Closes the clicked dialog after reporting the click to VdsAgent; the button index is not used,
 * so every button has the same effect.
 */
package com.drasato.recite.game.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final GameLevelChoiceActivity activity;

    DialogDismissListener(GameLevelChoiceActivity gameLevelChoiceActivity) {
        activity = gameLevelChoiceActivity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
