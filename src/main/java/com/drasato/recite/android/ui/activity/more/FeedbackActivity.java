/*
 * Shows the user's feedback conversation in a ChatView and sends new feedback typed into the edit
 * field. onCreate builds both dialogs and loads the list through FeedbackManager; FeedListCallback
 * fills the ChatView and scrolls to the end. sendFeedback rejects empty text and otherwise sends
 * it, and SendCallback clears the field and reloads the list on success. Between onResume and
 * onPause, a FeedbackReceiver built with this activity listens for refreshAction, and the static
 * isForeground flag is true.
 */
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

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.ChatView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.FeedbackManager;
import com.drasato.recite.models.model.FeedBack;
import com.drasato.recite.models.vmodel.UserModel;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

	ScrollView scrollView;

	EditText contentEdit;

	UserModel user;

	Dialog progressDialog;

	Dialog sendDialog = null;

	ChatView chatView;


	public static String refreshAction = "com.drasato.reciteword.reshFeedList";

	/**
	 * Static and shared by all instances: it is true only from onResume until the next onPause.
	 */
	public static boolean isForeground = false;

	/**
	 * Shows the feedback_notnull toast and returns false when StringUtils.isEmpty holds for the
	 * text; otherwise it returns true.
	 */
	private boolean checkNotEmpty(String str){
		if (StringUtils.isEmpty(str)) {
			UiHelper.show(getResources().getString(R.string.feedback_notnull));
			return false;
		}
		return true;
	}

	/**
	 * Only builds the dialog; SendCallback shows it when sending starts and dismisses it when
	 * sending finishes.
	 */
	private void showSendDialog(){
		sendDialog = DialogFactory.getInstance().createDialog(new DialogEntity(DialogType.RoundProgressDialog), this);

	}

	void sendFeedback(){
		// The event is tracked before the empty check, so rejected empty sends are counted as
		// well.
		EventTracker.getInstance().track(this,"feedback");
		String fb_content = contentEdit.getText().toString();
		if (checkNotEmpty(fb_content)) {
			FeedbackManager.getInstance().send(new SendCallback(), fb_content, "qq");
		}
	}

	/**
	 * Registered in onResume and unregistered in onPause. The two calls must stay paired, since
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver refreshReceiver = new FeedbackReceiver(this);
	/**
	 * 加载反馈的列表
	 *
	 * @throws Exception
	 */
	public void loadFeedbackList() throws Exception {
		FeedbackManager.getInstance().loadFeedbacks(new FeedListCallback());
	}



	public void scrollToBottom() {
		// Posted to the view's queue so the scroll runs after the ChatView content just added has
		// been laid out; scrolling right away could stop short of the new bottom.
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
		// The caller may pass a UserModel as "model"; without one, the ChatView icon is simply not
		// set.
		user = (UserModel) getIntent().getSerializableExtra("model");
		DialogEntity builder = new DialogEntity();
		builder.setStyle(DialogType.RoundProgressDialog);
		progressDialog = DialogFactory.getInstance().createDialog(builder, this);
		chatView=(ChatView)findViewById(R.id.chatview);
		if(user!=null){
			chatView.setIcon(user.getAvatar());
		}
		scrollView = (ScrollView) findViewById(R.id.sv);

		contentEdit = (EditText) findViewById(R.id.content);
		contentEdit.setOnEditorActionListener(new FeedbackEditorActionListener(this));

		showSendDialog();
		try {
			// Any exception from starting the load is logged under "feedback", and the screen
			// stays open without a list.
			loadFeedbackList();
		} catch (Exception e) {
			Logger.error("feedback", e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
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

	private class FeedListCallback implements RequestCallback {

		@Override
		public void onStart2() {
			if (progressDialog != null) {
				progressDialog.show();
			}
		}

		@Override
		public void onFinish() {
			if (progressDialog != null && progressDialog.isShowing()&&!isFinishing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(Serializable model) {
			return;
		}

		@Override
		public void onListSuccess(List<Serializable> models) {
			// A null or empty result leaves the ChatView as it is. Otherwise every element is cast
			// to FeedBack, so an element of another type throws ClassCastException.
			if (models == null || models.size() == 0) {
				return;
			}
			List<FeedBack> data=new ArrayList<FeedBack>();
			for(Serializable temp:models){
				data.add((FeedBack) temp);
			}
			chatView.showFeedBacks(data);
			scrollToBottom();
		}

		@Override
		public void onError(Exception exception) {
			UiHelper.show(R.string.get_info_fail);
		}

		@Override
		public void onJson(String msg) {

		}
	}

	private class SendCallback implements RequestCallback {

		@Override
		public void onStart2() {
			if (sendDialog != null || !sendDialog.isShowing()) {
				sendDialog.show();
			}
		}

		@Override
		public void onFinish() {

			if (sendDialog != null && sendDialog.isShowing()&&!isFinishing()) {
				sendDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(Serializable model) {

			// After a successful send the field is cleared, a thank-you toast appears, and the
			// whole list is reloaded through loadFeedbackList, which shows progressDialog again
			// through FeedListCallback.
			contentEdit.setText("");
			UiHelper.show(getResources().getString(R.string.feedback_3q));
			try {
				loadFeedbackList();
			} catch (Exception e) {
				Logger.error("feedback", e);
			}

		}

		@Override
		public void onJson(String msg) {
		}

		@Override
		public void onError(Exception exception) {
			UiHelper.show(R.string.send_info_fail);
		}

		@Override
		public void onListSuccess(List<Serializable> models) {

		}
	}
}
