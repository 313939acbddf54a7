/*
 * Stores the bound DownloadWordService in the activity's downloadService field on connect and sets
 * it back to null on disconnect.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drasato.recite.android.service.DownloadWordService;

/** Keeps the offline download screen's handle on the running DownloadWordService. */
class DownloadServiceConnection implements ServiceConnection {

    final OfflineDownloadActivity activity;

    DownloadServiceConnection(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for a LocalBinder from DownloadWordService in this process; any
        // other binder throws ClassCastException.
        activity.downloadService = ((DownloadWordService.LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // downloadService is null before the connection and after it is lost, so users of the
        // field must check it.
        activity.downloadService = null;
    }
}
