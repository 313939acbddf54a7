/*
 * Zips the signed-in user's database off the main thread and uploads it through an UploadTask,
 * showing progress and the outcome on this screen. The task reports back through two Handlers:
 * progressHandler gets the percentage in Message.what and switches to the success view at 100,
 * while resultHandler shows a retry dialog for what 0 and dismisses the shared progress dialog for
 * what 1. Pausing, resuming and cancelling work only by setting the task's paused and running
 * flags, from the cancel dialog, cancelUpload and the back key. successImage's tag is the state
 * these handlers read: "成功" is set at 100%, and a tag of "上传" leads to the cancel dialog.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.lib.resource.cache.manager.ResourceCache;
import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.game.service.GameDataULService;
import com.drasato.recite.utils.net.upload.task.UploadTask;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.io.File;

public class UploadRecordActivity extends BaseActivity implements View.OnClickListener {
    MainTitleView titleView;// 自定义头组件
    LinearLayout progressLayout; //上传中的
    LinearLayout successLayout;
    ProgressBar uploadProgressBar;
    TextView startUploadButton; //开始上传按钮
    TextView uploadTextView; //显示上传进度
    ImageView successImage;
    UploadTask uploadTask;

    /**
     * Both handlers are created in initViews and handed to every new UploadTask; built with no
     * Looper argument on the main thread, they run handleMessage there, so they may update views.
     */
    Handler resultHandler;
    Handler progressHandler;
    /**
     * Last percentage received by progressHandler.
     */
    int uploadProgress;
    /**
     * Static, so the reference is shared across instances; initViews replaces it with a new Dialog
     * on each creation, and both dismiss calls below first check isFinishing and isShowing.
     */
    static Dialog progressDialog;

    private void startGameDataService() {
        startService(new Intent(this, GameDataULService.class));
    }

    /**
     * 压缩结果文件
     */
    public String zipDatabase() {
        // Per-user database name built from the session's user id, e.g. "user_42.db" for id 42,
        // resolved by FileUtils2 for the DATABASE resource type.
        String filePath = FileUtils2.getFilePath("user_"+UserSession.getInstance().getUserId()+".db", ResourceType.DATABASE);
        // Drops the last three characters, the ".db" suffix, and appends ".zip", so
        // ".../user_42.db" becomes ".../user_42.zip" next to the database.
        String zipFilePath = filePath.substring(0, filePath.length() - 3) + ".zip";
        try {
            ResourceCache.getInstance().clear();
            FileUtils2.zipFile(new File(filePath), zipFilePath);
            Logger.debug("完成");
        } catch (Exception e) {
        }
        return zipFilePath;
    }


    /**
     * 初始化视图
     */
    public void initViews() {
        progressDialog = new Dialog(this);
        titleView = (MainTitleView) findViewById(R.id.titleView);
        progressLayout = (LinearLayout) findViewById(R.id.progressll);
        successLayout = (LinearLayout) findViewById(R.id.tvll);
        uploadProgressBar = (ProgressBar) findViewById(R.id.uploadprogress);
        startUploadButton = (TextView) findViewById(R.id.startUploadbt);
        startUploadButton.setTextColor(getResources().getColor(R.color.night_white));
        uploadTextView = (TextView) findViewById(R.id.uploadTV);
        successImage = (ImageView) findViewById(R.id.uploadsuccess);
        startUploadButton.setOnClickListener(this);
        titleView.setBackListener(new MainTitleView.OnBackListener() {
            @Override
            public void onBackClick() {

                // With no task yet, back opens the move-record screen; with a task, a tag of "上传"
                // asks before cancelling and any other tag goes to the main screen.
                if (uploadTask != null) {
                    if (successImage.getTag().equals("上传")) {
                        showCancelDialog();
                    } else {
                        ActivityNavigator.openMain(UploadRecordActivity.this);
                    }
                } else {
                    ActivityNavigator.openMoveRecord(UploadRecordActivity.this);
                }
            }
        });
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 is the failure signal; the retry dialog lets the user choose between
                // retrying and leaving instead of closing the screen at once.
                if (msg.what == 0) {
                    showRetryDialog();
                }
                if (msg.what == 1) {
                    if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        };
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The task sends the percentage as Message.what, so what 57 displays "上传中57%".
                uploadProgress = msg.what;
                uploadTextView.setText("上传中" + uploadProgress + "%");
                // At exactly 100 the screen switches to the success state, and the "成功" tag makes
                // the back handlers go to the main screen instead of offering cancellation.
                if (uploadProgress == 100) {
                    if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    startUploadButton.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    successImage.setImageDrawable(getResources().getDrawable(R.drawable.move_record_success));
                    successImage.setTag("成功");
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 显示失败对话框
     */
    public void showRetryDialog() {
        final ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText(getResources().getString(R.string.Uploadfail));

        dialog.setCancelText("取消");
        dialog.setSubmitText("重试");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the retry dialog closes this screen without starting another upload.
                finish();
            }
        });
        dialog.setSubmitListener(new UploadRecordConfirmListener(this, dialog));
        // show() is skipped while the activity is finishing, since a dialog needs a live window to
        // attach to.
        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示取消对话框
     */
    public void showCancelDialog() {

        // The task is paused before asking, so it makes no progress while the question is open.
        if (uploadTask != null) {
            uploadTask.setPaused(true);
            uploadTask.setRunning(false);
        }

        final ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText(getResources().getString(R.string.CancelUpload));
        dialog.setCancelText("取消");
        dialog.setSubmitText("确定");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the task's flags and closes the screen through cancelUpload.
                cancelUpload();
            }
        });
        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Set after show(). Any dismissal, including the negative button, restores the old task's
        // flags while it has not finished. Once it has ended without success (the question
        // stopped it), startUpload replaces uploadTask with a new task.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (uploadTask != null && uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
                    uploadTask.setRunning(true);
                    uploadTask.setPaused(false);
                } else if (successImage.getTag().equals("上传")) {
                    startUpload();
                }
            }
        });
    }

    /**
     * 上传
     */
    public void startUpload() {
        // A new task on each call: an AsyncTask can be executed only once, so a restart needs a
        // fresh instance.
        final UploadTask task = new UploadTask(uploadProgressBar, progressHandler, resultHandler);
        uploadTask = task;
        // Flags are set before zipping ends, so showCancelDialog can already pause this task while
        // the zip is still being written.
        uploadTask.setPaused(false);
        uploadTask.setRunning(true);
        // zipDatabase runs in the background; the task is executed with the zip once it is done.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return zipDatabase();
            }

            @Override
            protected void onPostExecute(String zipFilePath) {
                // onPostExecute runs on the main thread, where AsyncTask.execute has to be called.
                task.execute(zipFilePath);
            }
        }.execute();
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        if (uploadTask != null) {
            // Unlike the pause in showCancelDialog, both flags are cleared here before finish()
            // closes the screen.
            uploadTask.setPaused(false);
            uploadTask.setRunning(false);
        }
        finish();
    }

    /**
     * 监听实现
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startUploadbt: //开始上传按钮
                // The upload is already started in onCreate. This button only opens the cancel
                // dialog, and dismissing it goes on with the upload.
                showCancelDialog();
                break;
        }
    }

    /**
     * 创建Acitivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadrecord);
        // initViews must run first: startUpload passes the progress bar and both handlers it
        // creates to the task.
        initViews();
        startGameDataService();
        startUpload();
    }

    /**
     * 按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until a task exists, every key goes straight to the default handling.
        if (uploadTask != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (successImage.getTag().equals("上传")) {
                    showCancelDialog();
                    return true;
                } else if (progressDialog != null && progressDialog.isShowing()) {
                    uploadTask.setRunning(true);
                    uploadTask.setPaused(false);
                    return true;
                } else {
                    // In the remaining case the main screen is opened and this one finished, and
                    // the event still reaches super.onKeyDown.
                    ActivityNavigator.openMain(this);
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
