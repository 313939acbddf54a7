/*
 * Turns upload messages into UI changes on UploadRecordActivity. Message 10001 reports progress as
 * arg1 loaded out of arg2 total, and 10002 closes the loading dialog. Message 10003 restarts the
 * upload unless it was canceled, and 10004 shows the record_no_study_book_warn string and finishes
 * the activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.ToastUtils;

class UploadRecordHandler extends Handler{
    final UploadRecordActivity activity;

    UploadRecordHandler(UploadRecordActivity activity){
        this.activity=activity;
    }

    @Override public void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      switch (msg.what) {
        case 10001 :
          int loadSize = msg.arg1;
          int totalSize = msg.arg2;
          // A total of 0 skips the update rather than dividing by zero.
          if (totalSize == 0) {
            break;
          }
          // The product is taken in long and integer division truncates: 37 of 80 gives 3700 / 80 = 46.
          long percent = (long) loadSize * 100 / totalSize;
          activity.progressText.setText("上传中" + percent + "%");
          activity.progressBar.setProgress((int) percent);
          // Only exactly 100 switches to the success layout. Because of truncation, 799 of 800
          // still reads 99.
          if (percent == 100) {
            // loadingDialog is a static field of UploadRecordActivity, so it is checked for null
            // and for showing before it is dismissed.
            if (!activity.isFinishing() && UploadRecordActivity.loadingDialog != null && UploadRecordActivity.loadingDialog.isShowing()) {
              UploadRecordActivity.loadingDialog.dismiss();
            }
            activity.uploadingLayout.setVisibility(View.GONE);
            activity.successLayout.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.GONE);
            activity.statusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_upload_success));
            activity.statusImage.setTag("成功");
          }
          break;
        case 10002 :
          if (!activity.isFinishing() && UploadRecordActivity.loadingDialog != null && UploadRecordActivity.loadingDialog.isShowing()) {
            UploadRecordActivity.loadingDialog.dismiss();
          }
          break;
        case 10003 :
          // Once uploadCanceled is set, a late 10003 message no longer calls uploadRecord.
          if (!activity.uploadCanceled) {
            activity.uploadRecord();
          }
          break;
        case 10004 :
          String des = activity.getResources().getString(R.string.record_no_study_book_warn);
          ToastUtils.showToast(activity, des);
          activity.finish();
          break;
      }
    }
}
