/*
 * Closes all DbManager database connections whenever the download progress dialog is dismissed,
 * whatever caused the dismissal.
 */
package com.drasato.recite.manager;

import android.content.DialogInterface;

import app.core.base.data.db.manager.DbManager;

class DismissListener implements DialogInterface.OnDismissListener {

    final DownloadProgressHandler owner;
    DismissListener(DownloadProgressHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DbManager.getInstance().closeAll();
    }
}
