/*
 * Turns progress and result codes from an upload into dialog and activity updates for the clock-in
 * screen. Code 10001 carries the done count in arg1 and the total in arg2, and it moves the shared
 * progress dialog. Codes 10002, 10003 and 10004 each close that dialog if it is showing and report
 * the outcome. Each of those three then calls onUploadFinished on the activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.android.ui.views.widget.ToastUtils;

class ClockInHandler extends Handler {
    final ClockInActivity activity;
    final ProgressDialog dialog;

    ClockInHandler(ClockInActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are dropped whole, so no toast,
        // dialog or callback runs on a closing screen.
        if (this.activity.isFinishing()) {
            return;
        }
        // The base dispatch runs first, so a callback on the message or a handleMessage override
        // sees it before the switch below.
        super.dispatchMessage(msg);
        long l;
        switch (msg.what) {
            case 10001://进度百分比
                int mDownloadSize = msg.arg1;//条目数目
                int mRemoteRecordSize = msg.arg2;//条目总数
                if (!this.activity.isFinishing()) {
                    if (this.dialog.isShowing() && mRemoteRecordSize != 0) {
                        // Whole percent of done over total, the product taken in long: for example,
                        // 37 of 150 gives 3700 / 150 = 24. A zero total is skipped.
                        l = (long) mDownloadSize * 100 / mRemoteRecordSize;
                        this.dialog.updateProgress((int) l);
                    }
                }
                break;
            case 10002://上传成功
                if (!this.activity.isFinishing()) {
                    if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                }
                ToastUtils.showToast(this.activity, "学习记录上传成功");
                this.activity.onUploadFinished();
                break;
            case 10003:
                if (!this.activity.isFinishing()) {
                    if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                }
                // The retry dialog appears only while the activity's syncCompleted flag is false,
                // and onUploadFinished runs in both cases.
                if (!this.activity.syncCompleted) {
                    this.activity.showRetryDialog();
                }
                this.activity.onUploadFinished();
                break;
            case 10004:
                if (!this.activity.isFinishing()) {

                    if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                }
                String mes = activity.getResources().getString(R.string.dialog_message_network_not_avaiable);
                ToastUtils.showToast(this.activity, mes);
                this.activity.onUploadFinished();
                break;
        }
    }
}
