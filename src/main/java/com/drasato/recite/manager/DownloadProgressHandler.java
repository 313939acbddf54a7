/*
 * Turns integer codes posted from download and import threads into changes on a progress dialog
 * and into calls on an ActionCallback. The constructor builds a non-cancelable dialog whose
 * dismissal closes all database connections through DismissListener. Code 101 shows the dialog,
 * and 107 and 1000 set its size and progress. Codes 110 and 113 switch it to a spinning import
 * phase, and 111 dismisses it and reports finish. Codes 103, 109 and 112 dismiss it with a retry
 * toast and report an error, while 100 reports start without touching the dialog.
 */
package com.drasato.recite.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.login2.ActionCallback;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.dbsync.DialogUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.util.Logger;

import java.io.File;

public class DownloadProgressHandler extends Handler {

    private Context context;
    private ProgressBarDialog progressDialog;
    private ActionCallback listener;

    public DownloadProgressHandler(Context context, ActionCallback listener) {
        this.context = context;
        progressDialog = new ProgressBarDialog(context);
        progressDialog.setMessageText("正在下载");
        progressDialog.setOnDismissListener(new DismissListener(this));
        // Not cancelable, so back presses do not close it; the terminal codes 103, 109, 111 and
        // 112 dismiss it.
        progressDialog.setCancelable(false);
        this.listener = listener;
    }

    /** Reports to a DownloadListener: done (100, 111) as onSuccess, onComplete and onEnter, errors as onFailure, onError and onExit. */
    public DownloadProgressHandler(Context context, final DownloadListener downloadListener) {
        this(context, new ActionCallback() {
            @Override
            public void onStart() {
                downloadListener.onSuccess();
                downloadListener.onComplete();
                downloadListener.onEnter();
            }

            @Override
            public void onFinish() {
                downloadListener.onSuccess();
                downloadListener.onComplete();
                downloadListener.onEnter();
            }

            @Override
            public void error(int code, String message) {
                downloadListener.onFailure();
                downloadListener.onError();
                downloadListener.onExit();
            }
        });
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any callback or handleMessage attached to the message
        // executes before the code switch below.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 100:
                if (null != listener) {
                    // Code 100 is sent by loadBookWords when it returns early without querying, so
                    // no dialog has been shown for that run.
                    listener.onStart();
                }
                break;
            case 101:
                // Sent by ResultCallback.onStart2 and by VocabularyDownloadTask before any work
                // begins.
                DialogUtils.showDialog(context, progressDialog);
                break;
            // Three failure codes share this handling: 103 for a failed request or a thrown
            // import, 109 for a failed extraction and 112 for a failed table import.
            case 103:
                UiHelper.showLayoutToastById(R.string.download_failed_retry);
                DialogUtils.dismissDialog(context, progressDialog);
                if (null != listener) {
                    listener.error(0, null);
                }
                break;
            case 107:
                if (progressDialog != null && progressDialog.isShowing()) {
                    // The max is the book size in kilobytes from importVocabularyModel; it is
                    // applied only while the dialog is showing.
                    progressDialog.setMax(msg.arg1);
                }
                break;
            case 108:
                // Code 108 follows a successful extraction and needs no UI change; the 110 that
                // starts the table import updates the dialog.
                break;
            case 109:
                UiHelper.showLayoutToastById(R.string.download_failed_retry);
                DialogUtils.dismissDialog(context, progressDialog);
                if (null != listener) {
                    listener.error(0, null);
                }
                break;
            case 110:
                if (progressDialog != null && progressDialog.isShowing()) {//表示下载成功了
                    // Code 110 is sent at the start of both extraction and table import, so the
                    // dialog is reset to zero and switched to the spinner twice per download.
                    progressDialog.setMessageText("完成 , 正在导入词书");
                    progressDialog.updateProgress(0);
                    progressDialog.showCircleBar();
                }
                break;
            case 111:
                DialogUtils.dismissDialog(context, progressDialog);
                if (null != listener) {
                    listener.onFinish();
                }
                break;
            case 112:
                UiHelper.showLayoutToastById(R.string.download_failed_retry);
                DialogUtils.dismissDialog(context, progressDialog);
                if (null != listener) {
                    listener.error(0, null);
                }
                break;
            case 113:
                if (progressDialog != null && progressDialog.isShowing()) {//表示下载成功了
                    // These are the table index and table count from sendProgress; they are only
                    // logged, and the dialog stays in spinner mode.
                    int percent = msg.arg1;
                    int total = msg.arg2;
                    Logger.debug("--progress="+percent+"--max="+total);
                    progressDialog.showCircleBar();
                }
                break;
            case 1000:
                // Progress comes from the size of temp.dat on disk rather than from the message,
                // in kilobytes: a 2,097,152-byte file gives 2048, measured against the max taken
                // from arg2.
                int totalSize = msg.arg2;
                int progress = 0;
                File tempFile = new File(FileUtils2.getTypedFilePath("temp.dat",
                        ResourceType.DATABASE));
                long len = tempFile.length();
                progress = (int) (len / 1024);
                // A missing or empty file has length 0, so the dialog is left untouched until data
                // arrives.
                if (progressDialog != null && progress > 0) {
                    progressDialog.setMax( totalSize);
                    progressDialog.updateProgress(progress);
                }
                break;
            case 102:
            // Code 102 (request finished) and code 104 (list result) are accepted but cause no
            // change.
            case 104:
                //置空 不做任何操作
                break;
        }
    }
}
