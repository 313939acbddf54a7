/*
 * Binds the download service for the deck list: on connect it unwraps the local binder and stores
 * the service on the activity, and on disconnect it clears that field.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drasato.recite.android.service.DownloadWordService;

// 离线下载服务连接
class DeckServiceConnection implements ServiceConnection {

    final DeckListActivity activity;

    DeckServiceConnection(DeckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field keeps the activity from holding a service the system has
        // disconnected.
        activity.downloadService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder localBinder) {
        // The cast requires the binder to be the service's LocalBinder; any other binder throws
        // ClassCastException.
        activity.downloadService = ((DownloadWordService.LocalBinder) localBinder).getService();
    }
}
