/*
 * Dialog button listener that dismisses the dialog whichever button was pressed, ignoring the
 * which index.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final Context context;

    DismissOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The context is only null-checked and not otherwise used. A null context leaves the
        // dialog open.
        if (context != null && dialog != null) dialog.dismiss();
    }
}
