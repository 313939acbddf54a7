/*
 * Lets the user type a comment on a video, or on a live session when the intent's "isLive" extra
 * is true, and send it. onCreate reads the target id, focuses the input, opens the soft keyboard,
 * creates the progress dialog and wires the cancel and send buttons. A send click passes the raw
 * text to sendComment, which rejects empty or emoji text with a toast and otherwise posts through
 * KooLiveManager or VideoApi. CommentCallback shows the dialog while the request runs. On success
 * it returns result code 1002, broadcasts an action and closes the screen. Any error gives one
 * generic toast.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.core.base.exception.ModelException;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.KooLiveManager;
import com.drasato.recite.service.VideoApi;
import com.drasato.recite.dbsync.EmojiUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class ActivityEditText extends BaseActivity {
    /**
     * Shared with CommentCallback, which shows and dismisses it around each request; it is null
     * until onCreate calls showProgressDialog.
     */
    private Dialog progressDialog;
    /**
     * Read by SendClickListener at click time; the text is not trimmed, so whitespace-only input
     * passes the emptiness check.
     */
    EditText contentEdit;
    private TextView cancelView;
    private TextView sendView;

    /**
     * Defaults to 0 when the intent has no "video_id" extra, and is used as the id for both the
     * live and the video request.
     */
    private int commentVideoId;

    private boolean isLive = false;

    private void showProgressDialog() {
        progressDialog = DialogFactory.getInstance().showDialog(new DialogEntity(DialogType.RoundProgressDialog), this);
    }

    /**
     * 发表评论
     */
    public void sendComment(String comment) {
        // Checks run in order, so containsEmoji only ever sees non-empty text; each rejection
        // shows a toast and sends nothing.
        if (TextUtils.isEmpty(comment)) {
            UiHelper.showToast("评论内容不能为空");
        } else if (EmojiUtils.containsEmoji(comment)) {
            UiHelper.showToast("评论内容不能有表情");
        } else {
            try {
                // Only an exception thrown while issuing the request lands in the catch below,
                // where it is logged without a toast; request failures reported later arrive in
                // onError instead.
                if (isLive) {
                    KooLiveManager.getInstance().addLiveComment(commentVideoId, comment, new CommentCallback());
                } else {
                    VideoApi.getInstance().createVideoComment(commentVideoId, comment, new CommentCallback());
                }
            } catch (Exception e) {
                Logger.error("video play create comment : ", e);
            }
        }
    }

    // 回调
    private class CommentCallback implements RequestCallback {

        @Override
        public void onStart2() {
            // Skips a dialog that is not yet created or already visible, so a second start does
            // not show it twice.
            if (progressDialog != null && !progressDialog.isShowing()) {
                VdsAgent.showDialog(progressDialog);
            }
        }

        @Override
        public void onFinish() {
            // Dismisses only while the dialog is visible and the activity is not finishing.
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(Serializable serializable) {
            UiHelper.showToast("评论成功");
            Intent intent = new Intent("com.drasato.recite.videocommentsucess");
            // The result is set before finish, because a result set after finish is not delivered
            // to the caller.
            ActivityEditText.this.setResult(1002);
            ActivityEditText.this.sendBroadcast(intent);
            finish();
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }

        @Override
        public void onJson(String msg) {

        }

        @Override
        public void onError(Exception ex) {
            if (ex instanceof ModelException) {
                ModelException libException = (ModelException) ex;
            }
            // Every failure, whatever the exception type, shows the same send-failure toast.
            UiHelper.showToast(R.string.send_info_fail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
        // The id defaults to 0 and "isLive" to false when the extras are missing.
        commentVideoId = getIntent().getIntExtra("video_id", 0);
        isLive = getIntent().getBooleanExtra("isLive", false);

        contentEdit = (EditText) findViewById(R.id.contentEd);
        cancelView = (TextView) findViewById(R.id.cancelTv);
        sendView = (TextView) findViewById(R.id.sendTv);

        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();

        // The dialog is created here, before any send is possible, so onStart2 always has a dialog
        // to show.
        showProgressDialog();

        InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);

        // CancelClickListener closes the screen, SendClickListener sends the comment.
        cancelView.setOnClickListener(new CancelClickListener(this));
        sendView.setOnClickListener(new SendClickListener(this));
    }

    /**
     * Static listener that holds the activity explicitly; the NBSEventTraceEngine enter and exit
     * calls bracket the click's work.
     */
    @NBSInstrumented
    static class CancelClickListener implements View.OnClickListener {
        final ActivityEditText activity;

        CancelClickListener(ActivityEditText activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            this.activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class SendClickListener implements View.OnClickListener {
        final ActivityEditText activity;

        SendClickListener(ActivityEditText activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            String str = this.activity.contentEdit.getText().toString();
            this.activity.sendComment(str);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
