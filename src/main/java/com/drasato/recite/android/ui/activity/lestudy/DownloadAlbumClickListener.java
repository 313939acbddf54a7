/*
 * Handles the buttons of DownloadAlbumActivity's delete dialog. The help button closes the dialog
 * and starts deleting the selected albums, and the cancel button only closes the dialog.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
class DownloadAlbumClickListener implements View.OnClickListener {
    final DownloadAlbumActivity activity;

    DownloadAlbumClickListener(DownloadAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_menu_dialog_confirm) {
        } else if (v.getId() == R.id.dialog_help_btn) {
            // The dialog is cancelled first, so it is already gone when startDeleteAlbums begins.
            activity.dialog.cancel();
            activity.startDeleteAlbums();
        } else if (v.getId() == R.id.btn_menu_dialog_cancel) {
            activity.dialog.cancel();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
