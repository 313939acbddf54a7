package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * MeActivity's backup of the study database (DbSyncManager.fetchUploadBucket): the backup row's
 * sync mark turns while it goes up (10001 progress) and hides when it ends (10002 done, 10003 or
 * 10004 failed).
 */
class BackupCallback extends Handler {

    final MeActivity activity;

    BackupCallback(MeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                activity.syncIcon.setVisibility(View.VISIBLE);
                break;
            case 10002:
            case 10003:
            case 10004:
                activity.syncIcon.setVisibility(View.GONE);
                break;
        }
    }
}
