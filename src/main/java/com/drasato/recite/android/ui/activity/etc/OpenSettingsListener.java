/*
 * Dialog button handler that closes the dialog, then opens the settings screen through
 * ActivityNavigator.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.dbsync.ActivityNavigator;

class OpenSettingsListener implements android.content.DialogInterface.OnClickListener {

    final DeckListActivity activity;

    OpenSettingsListener(DeckListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The dismiss is guarded against a null dialog or a finishing activity, but openSettings
        // runs in every case, even when the dialog is left open.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        ActivityNavigator.openSettings(activity);
    }

}
