/*
 * Resets the account password from a phone number, a security code and the new password. onClick
 * routes three views: the request-code view sends a code and starts the countdown, the finish
 * button runs resetPassword, and the back view closes the screen. resetPassword validates the
 * fields and hands the request to a ResetPwdCallback that carries this activity, the phone and the
 * new password.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.data.manager.UserAccountManager;
import com.drasato.recite.utils.view.SecurityCodeTimer;

/**
 * 重置密码界面
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
	
	/** 获取验证码 */
    private TextView gainSecurityView;
    /** MainTitleView */
    private MainTitleView titleView;
    /** 返回键 */
    private ImageView backView;
    /**提交*/
    private TextView finishButton;
    /** 电话 */
    private EditText phoneEditText;
    /** 验证码EditText */
    private EditText securityEditText;
    /** 密码 */
    private EditText pwdEditText;
    /** 验证码倒计时 */
    private SecurityCodeTimer securityTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		initViews();
	}

	/** 初始化View控件 */
	private void initViews() {
		titleView=(MainTitleView)findViewById(R.id.mainTitle);
		titleView.setClickListener(this);
		phoneEditText=(EditText)findViewById(R.id.resetPwd_phone);
		securityEditText=(EditText)findViewById(R.id.resetPwd_security);
		pwdEditText=(EditText)findViewById(R.id.resetPwd_pwd);
		gainSecurityView=(TextView)findViewById(R.id.gainSecurity);
		finishButton=(TextView)findViewById(R.id.mainBt_finish);
		backView=(ImageView)findViewById(R.id.back);
		finishButton.setOnClickListener(this);
		gainSecurityView.setOnClickListener(this);
		backView.setOnClickListener(this);
		// The timer is bound to the request-code view; initViews must run before it can be started
		// from onClick.
		securityTimer=new SecurityCodeTimer(gainSecurityView);
	}
	
	/** 重置密码 */
	private void resetPassword(){
		String pwdString = pwdEditText.getText().toString();
		String phoneString=phoneEditText.getText().toString();
		String securityString=securityEditText.getText().toString();
		// The network check comes first, and && stops at the first false, so with no network no
		// field is validated. After that, phone, password and code are checked in that order.
		if(UserAccountManager.getInstance().checkNetwork()
				&&UserAccountManager.getInstance().checkPhone(phoneString)
				&&UserAccountManager.getInstance().checkPassword(pwdString)
				&&UserAccountManager.getInstance().checkSecurityCode(securityString)){
			try {
				// Arguments go as phone, password, code; the callback also receives the phone and
				// password to use after the reply.
				UserAccountManager.getInstance().resetPassword(
						phoneString,
                        pwdString,
                        securityString, new ResetPwdCallback(ResetPwdActivity.this, phoneString, pwdString));
			} catch (Exception e) {
				// Only an exception thrown while sending shows this fixed-text toast; results of a
				// completed request are left to the callback.
				Toast.makeText(ResetPwdActivity.this, "重置密码失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		String phoneString;
		switch (v.getId()){
		case R.id.gainSecurity:
			phoneString=phoneEditText.getText().toString();
			if(UserAccountManager.getInstance().checkPhone(phoneString)){
				// The countdown starts only after the request has been sent without throwing.
				try {
					UserAccountManager.getInstance().requestSecurityCode(phoneString);
					// The countdown starts only if requestSecurityCode returns without throwing.
					securityTimer.start();
				} catch (Exception e) {
					Toast.makeText(ResetPwdActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
            
		case R.id.mainBt_finish:
			 resetPassword();
			 break;
			 
		case R.id.back:
			// The back view closes the screen without setting a result.
			finish();
			break;			
		}
	}
}
