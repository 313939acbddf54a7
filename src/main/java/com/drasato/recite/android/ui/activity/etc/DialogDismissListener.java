/*
 * Dialog button handler that closes the dialog when there is one and the activity is not
 * finishing.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

// 关闭dialog
class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final DeckListActivity activity;

    DialogDismissListener(DeckListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Skipping dismiss while the activity is finishing avoids touching a dialog whose window
        // is being torn down.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

}
