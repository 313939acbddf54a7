/*
 * Turns upload messages for the exam completion screen into dialog and toast updates, keyed by
 * msg.what. 10001 sets progress from arg1 out of arg2. 10002 closes the dialog, shows the success
 * toast and inserts an UploadDbUnCommplete record. 10003 closes the dialog and shows the
 * no-connection dialog unless the user closed the dialog first. 10004 closes the dialog and toasts
 * the exam_upload_failed string.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.AppLifecycleAction;

class ExamUploadHandler extends Handler {
    final ExamTestCompleteFragment fragment;
    final ProgressDialog dialog;

    ExamUploadHandler(ExamTestCompleteFragment examTestCompleteFragment, ProgressDialog progressDialog) {
        this.fragment = examTestCompleteFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super.dispatchMessage runs any message callback or handleMessage first; the switch below
        // then runs for every message.
        super.dispatchMessage(msg);

        switch (msg.what) {
            case 10001:
                int loadSize = msg.arg1;
                int totalSize = msg.arg2;
                // A zero total skips the update to avoid dividing by zero, and no update is made
                // once the dialog is gone.
                if(dialog.isShowing() && totalSize != 0) {
                    // Integer percent, truncated, with the product taken in long: 30 of 120 gives
                    // 3000 / 120 = 25, and 1 of 3 gives 33.
                    long percent = ((long) loadSize * 100) / totalSize;
                    dialog.updateProgress((int) percent);
                }
                break;
            case 10002:
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(fragment.getActivity(), "学习记录上传成功");
                com.drasato.recite.service.AppDataManager.getInstance().insertRecord(AppLifecycleAction.UploadDbUnCommplete);
                break;
            case 10003:
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
                // syncDone is set by ExamUploadDialogCallback when the user closes the dialog, so
                // a cancel made by the user does not bring up the no-connection dialog.
                if(!fragment.syncDone) {
                    fragment.showNoConnectDialog();
                }
                break;
            case 10004:
                if(dialog.isShowing()) {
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
