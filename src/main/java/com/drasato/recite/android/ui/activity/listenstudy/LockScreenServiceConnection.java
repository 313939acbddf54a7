/*
 * Connection to the listening service for the lock-screen activity. On connect it stores the
 * service and shows the word currently playing. On disconnect it clears the stored service.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drasato.recite.android.service.ListenStudyService;

class LockScreenServiceConnection implements ServiceConnection {

    final ListenScreenLockActivity activity;

    LockScreenServiceConnection(ListenScreenLockActivity ListenScreenLockActivity) {
        this.activity = ListenScreenLockActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Click handlers check this field for null, so clearing it stops them from calling the
        // service while unbound.
        activity.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.service = ((ListenStudyService.LocalBinder) iBinder).getService();
        // Guards against getService returning null, in which case no word is shown yet.
        if (activity.service != null) {
            activity.showWord(activity.service.getCurrentWord());
        }
    }
}
