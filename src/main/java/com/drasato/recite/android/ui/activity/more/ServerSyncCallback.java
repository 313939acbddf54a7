package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.drasato.recite.login2.ScreenCallback;

/** MeActivity's upload of the study records: the sync mark shows until the upload has ended. */
class ServerSyncCallback implements ScreenCallback {

    final MeActivity activity;

    ServerSyncCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {
        activity.syncIcon.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        activity.syncIcon.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
        activity.syncIcon.setVisibility(View.GONE);
    }
}
