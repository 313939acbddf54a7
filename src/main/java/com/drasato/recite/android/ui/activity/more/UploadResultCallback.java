/*
 * Turns the upload request's callbacks into messages for UploadMethodActivity's handler. onStart2
 * shows the upload dialog. onSuccess sends MSG_UPLOADED when the BaseModel reports success and
 * MSG_FAILED otherwise, and onError sends MSG_FAILED with no text. The handler does the dialog
 * closing and the screen updates.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Message;
import android.text.TextUtils;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** UploadMethodActivity's upload: shows the upload dialog, then hands the outcome to its UploadHandler. */
class UploadResultCallback implements RequestCallback {

    final UploadMethodActivity activity;

    UploadResultCallback(UploadMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
        // The dialog is shown only if it exists and the activity is not finishing, the same guard
        // the handler checks before dismissing it.
        if (activity.uploadDialog != null && !activity.isFinishing()) {
            activity.uploadDialog.show();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // A reply that is not a BaseModel makes this cast throw before any message is sent.
        BaseModel model = (BaseModel) serializable;
        if (model != null && model.isSuccess()) {
            activity.handler.sendEmptyMessage(UploadHandler.MSG_UPLOADED);
        } else {
            Message msg = activity.handler.obtainMessage(UploadHandler.MSG_FAILED);
            // The server message is attached only when it is non-empty; otherwise obj stays null
            // and the handler falls back to its default failure text.
            if (model != null && !TextUtils.isEmpty(model.getMessage())) {
                msg.obj = model.getMessage();
            }
            msg.sendToTarget();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
        activity.handler.sendEmptyMessage(UploadHandler.MSG_FAILED);
    }

    @Override
    public void onJson(String json) {
    }
}
