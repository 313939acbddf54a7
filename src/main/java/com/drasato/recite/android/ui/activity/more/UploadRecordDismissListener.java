/*
 * Dismiss listener whose onDismiss has an empty body, so closing the dialog triggers nothing in
 * the activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.DialogInterface;

/**
 * Description: 上传记录页弹窗消失监听
 */
class UploadRecordDismissListener implements DialogInterface.OnDismissListener {
    final UploadRecordActivity activity;

    UploadRecordDismissListener(UploadRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
