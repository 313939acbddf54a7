package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c.a.e.Logger;
import com.c.a.e.TextUtil;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogManager;
import com.drasato.recite.android.ui.views.dialog.ProgressDialogBuilder;
import com.drasato.recite.android.ui.views.widget.ChatView;
import com.drasato.recite.c.ResultCallback;
import com.drasato.recite.config.a.DialogStyle;
import com.drasato.recite.d.b.EventTracker;
import com.drasato.recite.d.b.FeedbackManager;
import com.drasato.recite.models.model.FeedBack;
import com.drasato.recite.models.model.Usermodel;
import com.drasato.recite.utils.i.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Feedback chat screen. It loads the history into ChatView, sends the editor text on the IME send
 * action, and reloads whenever refreshAction is broadcast while the screen is resumed.
 */
public class FeedbackActivity extends BaseActivity {

	ScrollView scrollView;

	EditText contentEdit;

	Usermodel user;

	Dialog progressDialog;

	Dialog sendDialog = null;

	ChatView chatView;


	/**
	 * Senders must use exactly this action. The receiver is registered only between onResume and
	 * onPause.
	 */
	public static String refreshAction = "com.drasato.reciteword.reshFeedList";

	/**
	 * Static, and true only between onResume and onPause.
	 */
	public static boolean isForeground = false;

	/**
	 * Empty input shows a toast and blocks the send.
	 */
	private boolean checkNotEmpty(String str){
		if (TextUtil.isEmpty(str)) {
			ToastUtils.show(getResources().getString(R.string.feedback_notnull));
			return false;
		}
		return true;
	}

	/**
	 * Only creates the dialog. SendCallback shows and hides it, and it dereferences sendDialog, so
	 * this must run in onCreate before any send.
	 */
	private void showSendDialog(){
		sendDialog = DialogManager.getInstance().createDialog(new ProgressDialogBuilder(DialogStyle.RoundProgressDialog), this);

	}

	private void sendFeedback(){
		// Tracked before the empty check, so blank attempts are counted too.
		EventTracker.getInstance().track(this,"feedback");
		String fb_content = contentEdit.getText().toString();
		if (checkNotEmpty(fb_content)) {
			FeedbackManager.getInstance().send(new SendCallback(), fb_content, "qq");
		}
	}

	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(refreshAction)) {
				try {
					loadFeedbackList();
				} catch (Exception e) {
					Logger.error("feedback", e);
				}
			}
		}
	};
	/**
	 * 加载反馈的列表
	 *
	 * @throws Exception
	 */
	public void loadFeedbackList() throws Exception {
		FeedbackManager.getInstance().loadFeedbacks(new FeedListCallback());
	}



	public void scrollToBottom() {
		// Posting lets ChatView lay out the new items first. Scrolling right away would use the
		// old content height.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTranslucentStatus(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// The extra may be absent, so the avatar is set only when a user was passed.
		user = (Usermodel) getIntent().getSerializableExtra("model");
		ProgressDialogBuilder builder = new ProgressDialogBuilder();
		builder.setStyle(DialogStyle.RoundProgressDialog);
		progressDialog = DialogManager.getInstance().createDialog(builder, this);
		chatView=(ChatView)findViewById(R.id.chatview);
		if(user!=null){
			chatView.setIcon(user.getAvatar());
		}
		scrollView = (ScrollView) findViewById(R.id.sv);

		contentEdit = (EditText) findViewById(R.id.content);
		contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendFeedback();
					return true;
				}
				return false;
			}
		});

		showSendDialog();
		try {
			loadFeedbackList();
		} catch (Exception e) {
			Logger.error("feedback", e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		// Paired with the registration in onResume. Unregistering a receiver that is not
		// registered throws IllegalArgumentException, so the two must stay balanced.
		unregisterReceiver(refreshReceiver);

	}

	@Override
	protected void onResume() {
		super.onResume();

		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction(refreshAction);
		registerReceiver(refreshReceiver, refreshFilter);
		isForeground = true;

	}

	private class FeedListCallback implements ResultCallback {

		@Override
		public void showProgress() {
			if (progressDialog != null) {
				progressDialog.show();
			}
		}

		@Override
		public void hideProgress() {
			if (progressDialog != null && progressDialog.isShowing()&&!isFinishing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(Serializable model) {
			return;
		}

		@Override
		public void onListLoaded(List<Serializable> models) {
			// A null or empty result leaves the chat view as it was.
			if (models == null || models.size() == 0) {
				return;
			}
			List<FeedBack> data=new ArrayList<FeedBack>();
			for(Serializable temp:models){
				// Every item must be a FeedBack, otherwise the cast throws.
				data.add((FeedBack) temp);
			}
			chatView.setFeedbacks(data);
			scrollToBottom();
		}

		@Override
		public void onFailure(Exception exception) {
			ToastUtils.show(R.string.get_info_fail);
		}

		@Override
		public void onMessage(String msg) {

		}
	}

	private class SendCallback implements ResultCallback {

		@Override
		public void showProgress() {
			if (sendDialog != null || !sendDialog.isShowing()) {
				sendDialog.show();
			}
		}

		@Override
		public void hideProgress() {

			if (sendDialog != null && sendDialog.isShowing()&&!isFinishing()) {
				sendDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(Serializable model) {

			// The input is cleared only after a successful send. The list is then reloaded so the
			// new message appears.
			contentEdit.setText("");
			ToastUtils.show(getResources().getString(R.string.feedback_3q));
			try {
				loadFeedbackList();
			} catch (Exception e) {
				Logger.error("feedback", e);
			}

		}

		@Override
		public void onMessage(String msg) {
		}

		@Override
		public void onFailure(Exception exception) {
			ToastUtils.show(R.string.send_info_fail);
		}

		@Override
		public void onListLoaded(List<Serializable> models) {

		}
	}
}
