/*
 * Receives upload outcomes on the main thread and updates UploadMethodActivity. Each message first
 * closes the upload dialog, if it is showing and the activity is not finishing. MSG_UPLOADED then
 * shows a success toast, clears the input box and reloads the method list, while MSG_FAILED shows
 * a toast with the reason.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;

/**
 * UploadMethodActivity's upload outcome (from UploadResultCallback): closes the upload dialog;
 * MSG_UPLOADED empties the method box and reloads the list, MSG_FAILED shows why.
 */
class UploadHandler extends Handler {

    static final int MSG_UPLOADED = 1;
    static final int MSG_FAILED = 2;

    final UploadMethodActivity activity;

    UploadHandler(UploadMethodActivity activity) {
        // The handler is bound to the main looper, so callbacks may send from any thread and the
        // views are still touched on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.uploadDialog != null && activity.uploadDialog.isShowing() && !activity.isFinishing()) {
            activity.uploadDialog.dismiss();
        }
        // Any other what value only closes the dialog.
        switch (msg.what) {
            case MSG_UPLOADED:
                UiHelper.show(R.string.method_uploaded);
                activity.contentEdit.setText("");
                activity.loadMethods();
                break;
            case MSG_FAILED:
                // msg.obj is used only when it is a String; otherwise, as after an onError,
                // method_upload_failed is shown.
                UiHelper.show(msg.obj instanceof String ? (String) msg.obj
                        : activity.getString(R.string.method_upload_failed));
                break;
        }
    }
}
