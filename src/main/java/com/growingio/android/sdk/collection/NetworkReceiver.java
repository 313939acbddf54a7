/*
 * Forwards every received broadcast to the shared AppState as a network state change, without
 * reading the intent.
 */
package com.growingio.android.sdk.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppState.getInstance().networkStateChanged();
    }
}
