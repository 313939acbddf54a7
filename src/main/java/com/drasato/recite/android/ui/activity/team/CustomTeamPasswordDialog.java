/*
 * A dialog with the transparent style that holds a password EditText and a submit TextView. The
 * constructor inflates the layout and finds both views, so callers can then attach a submit
 * listener, change the submit text or read the input. The dialog itself never reads or checks the
 * password.
 */
package com.drasato.recite.android.ui.activity.team;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;

public class CustomTeamPasswordDialog extends Dialog {
	
	Activity activity;
	private TextView submitView;
	private EditText passwordInput;

	/**
	 * 自定义Dialog构造
	 * 
	 * @param pContext
	 *            上下文
	 */
	public CustomTeamPasswordDialog(Activity pContext) {
		super(pContext, R.style.transparent);
		setContentView(R.layout.dialog_custom_team_password);
		initViews();
		// activity is assigned after initViews has run, so nothing in initViews may use it.
		this.activity = pContext;
	}

	private void initViews() {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		onWindowAttributesChanged(wl);

		setCanceledOnTouchOutside(true);

		passwordInput = (EditText) findViewById(R.id.dialog_tv_password);
		submitView = (TextView) findViewById(R.id.dialog_tv_submit);
	}

	/**
	 * 确定按钮监听事件注册
	 * 
	 * @param listen
	 *            监听事件
	 */
	public void setSubmitListener(View.OnClickListener listen) {
		submitView.setOnClickListener(listen);
	}
	
	/**
	 * 设置按钮文字
	 */
	public void setMessage(String text){
		submitView.setText(text);
	}
	
	public EditText getPasswordInput() {
		return passwordInput;
	}
}
