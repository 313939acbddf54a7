/*
 * Registers a new account from a phone number, a password and a security code. Two clicks share
 * onClick: the request-code view sends a code request to the entered number and starts the
 * countdown, and the register button validates all three fields and sends the registration with a
 * RegisterPresenter built on this activity. Each click logs an analytics event before any
 * validation, so the events count taps, not valid attempts.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RegisterPresenter;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.data.manager.UserAccountManager;
import com.drasato.recite.utils.view.SecurityCodeTimer;
import com.drasato.recite.dbsync.UiHelper;

/**
 * RegistActivity用来注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private SecurityCodeTimer securityTimer;
	private MainTitleView titleView;
	EditText phoneEditText;
	EditText passwordEditText;
	EditText securityEditText;
	TextView registerButton;
	TextView gainSecurityView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initViews();
	}

	// 初始化Views - start
	private void initViews() {

		titleView = (MainTitleView) findViewById(R.id.mainTitle);
		// The title view reports its clicks to the same onClick; a view id with no case below
		// passes through the switch and does nothing.
		titleView.setClickListener(this);
		passwordEditText = (EditText) findViewById(R.id.regist_passWord);
		phoneEditText = (EditText) findViewById(R.id.regist_phoneEt);
		securityEditText = (EditText) findViewById(R.id.regist_security);
		gainSecurityView = (TextView) findViewById(R.id.gainSecurity);
		registerButton = (TextView) findViewById(R.id.mainBt_regist);
		registerButton.setOnClickListener(this);
		gainSecurityView.setOnClickListener(this);
		// The timer is bound to the request-code view and is started only from onClick.
		securityTimer = new SecurityCodeTimer(gainSecurityView);
	}

	// 初始化Views - end

	@Override
	public void onClick(View v) {
		String phoneString = null;
		String passwordString = null;
		String securityString = null;
		switch (v.getId()) {
		case R.id.gainSecurity:
			AnalyticsTracker.getInstance().onEvent(this, "registerCheckCode",null);
			phoneString = phoneEditText.getText().toString();
			if (UserAccountManager.getInstance().checkPhone(phoneString)) {
				try {
					// The countdown starts only after the request returns; a failure is logged and
					// shown, and the countdown does not start.
					UserAccountManager.getInstance().requestSecurityCode(phoneEditText.getText().toString());
					securityTimer.start();
				} catch (Exception e) {
					// The exception message goes only to the debug log; the user sees a fixed
					// toast.
					Logger.debug(e.getMessage());
					UiHelper.showLayoutToastById(R.string.request_message_security_code_fail);
				}
			}

			break;
		case R.id.mainBt_regist:
			AnalyticsTracker.getInstance().onEvent(this, "buttonRegister",null);
			phoneString = phoneEditText.getText().toString();
			passwordString = passwordEditText.getText().toString();
			securityString = securityEditText.getText().toString();
			// The && stops at the first failed check, in the order phone, password, code; no
			// network check is made before registering.
			if (UserAccountManager.getInstance().checkPhone(phoneString) && UserAccountManager.getInstance().checkPassword(passwordString)
					&& UserAccountManager.getInstance().checkSecurityCode(securityString)) {
				try {
					// Arguments go as phone, code, password; the outcome is handled by
					// RegisterCallback, not here, unless sending throws.
					UserAccountManager.getInstance().register(phoneString, securityString, passwordString, new RegisterPresenter(this));
				} catch (Exception e) {
					// Reached only when sending throws; how a completed request is reported is
					// left to the presenter.
					UiHelper.showLayoutToastById(R.string.toast_regist_fail);
				}
			}
			break;

		}
	}
}
