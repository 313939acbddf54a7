package com.drasato.recite.android.ui.activity.groups;

import com.drasato.recite.core.UploadStateListener;
import com.drasato.recite.login2.ScreenCallback;

/**
 * Passes StudyRecordSync's answer on to an UploadStateListener: onCancel after a successful
 * upload, onSubmit when the records were kept for later, onDismiss when an upload was already
 * running.
 */
class UploadStateCallback implements ScreenCallback {
    private final UploadStateListener listener;

    UploadStateCallback(UploadStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubmit() {
        listener.uploadFail();
    }

    @Override
    public void onCancel() {
        listener.uploadSuccess();
    }

    @Override
    public void onDismiss() {
        listener.uploadNoNeed();
    }
}
