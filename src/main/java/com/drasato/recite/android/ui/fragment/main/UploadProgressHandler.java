/*
 * Turns upload messages for the plan screen into dialog and toast updates, keyed by msg.what.
 * 10001 sets progress from arg1 out of arg2. 10002 closes the dialog, shows the success toast and
 * refreshes the upload-local button. 10003 closes the dialog and shows the failure toast only
 * while isUploading is false. 10004 closes the dialog and toasts the exam_upload_failed string.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.android.ui.views.widget.ToastUtils;

class UploadProgressHandler extends Handler {
    final PlanDisplayFragment fragment;
    final ProgressDialog dialog;

    UploadProgressHandler(PlanDisplayFragment planDisplayFragment, ProgressDialog progressDialog) {
        this.fragment = planDisplayFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super.dispatchMessage handles any callback or handleMessage first; the switch below then
        // sees every message.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 10001:
                int loadSize = msg.arg1;
                int totalSize = msg.arg2;
                // A zero total skips the update rather than dividing by zero.
                if (dialog.isShowing() && totalSize != 0) {
                    // Integer percent, truncated, with the product taken in long: 45 of 60 gives
                    // 4500 / 60 = 75.
                    long percent = ((long) loadSize * 100) / totalSize;
                    dialog.updateProgress((int) percent);
                }
                break;
            case 10002:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(fragment.getActivity(), "学习记录上传成功");
                fragment.refreshUploadLocalButton();
                break;
            case 10003:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // isUploading is set true by UploadDismissListener and UploadProgressCallback when
                // the dialog is dismissed or closed, which suppresses this toast.
                if (!fragment.isUploading) {
                    ToastUtils.showToast(fragment.getActivity(), "学习记录上传失败");
                }
                break;
            case 10004:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                String mes = fragment.getResources().getString(R.string.exam_upload_failed);
                ToastUtils.showToast(fragment.getActivity(), mes);
                break;
            default:
                break;
        }
    }
}
