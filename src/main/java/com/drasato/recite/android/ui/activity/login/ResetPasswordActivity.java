/*
 * Lets the user reset a password with a phone number, an SMS code and a new password, all through
 * the PhoneAuthManager singleton. onCreate inflates the layout and then calls initViews, which
 * looks up the views and sends clicks from the title, back, send-code and submit controls to
 * onClick. The send-code button asks for an SMS code and starts a countdown on that same button.
 * Submit runs a chain of checks, and only when all of them pass does it call resetPassword with a
 * ResetPwdCallback that carries the phone and password.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.manager.PhoneAuthManager;
import com.drasato.recite.utils.view.SecurityCodeTimer;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
    private MainTitleView titleView;
    private EditText phoneEdit;
    private EditText newPasswordEdit;
    private EditText codeEdit;
    private TextView sendCodeButton;
    private TextView submitButton;
    private ImageView backButton;
    /**
     * Built in initViews around sendCodeButton, so the tvCode branch of onClick depends on
     * initViews having run first.
     */
    private SecurityCodeTimer countdownTimer;

    private void initViews(){
        titleView = (MainTitleView)findViewById(R.id.mtvMember);
        titleView.setClickListener(this);
        phoneEdit = (EditText)findViewById(R.id.etPhone);
        newPasswordEdit = (EditText)findViewById(R.id.etPassword);
        codeEdit = (EditText)findViewById(R.id.etCode);
        sendCodeButton = (TextView)findViewById(R.id.tvCode);
        submitButton = (TextView)findViewById(R.id.tvSubmit);
        backButton = (ImageView)findViewById(R.id.ivBack);

        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Created after sendCodeButton is looked up, because the timer is given that view.
        countdownTimer = new SecurityCodeTimer(sendCodeButton);
    }

    private void submit(){
        String code = codeEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String password = newPasswordEdit.getText().toString();
        // The checks run in this order: network, phone, code, then password. The first one that
        // fails ends the chain, so resetPassword is reached only when all four pass.
        if(!PhoneAuthManager.getInstance().isNetworkReady()) {

        } else if(!PhoneAuthManager.getInstance().isPhoneValid(phone)){

        } else if(!PhoneAuthManager.getInstance().isCodeValid(code)){

        } else if(!PhoneAuthManager.getInstance().isPasswordValid(password)){

        } else{
            try {
                // The outcome comes back through ResetPwdCallback, which holds this activity plus
                // the phone and password. Only an exception thrown while starting the request
                // lands in the catch below.
                PhoneAuthManager.getInstance().resetPassword(phone, code, password, new ResetPwdCallback(this, phone, password));
            } catch (Exception e) {
                Toast.makeText(this, R.string.resetPwd_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click whose view id matches none of these cases falls to default and is ignored.
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                submit();
                break;
            case R.id.tvCode:
                String phone = phoneEdit.getText().toString();
                // The countdown starts only for a valid phone, and after the send request, so it
                // does not run if sendSmsCode throws.
                if(PhoneAuthManager.getInstance().isPhoneValid(phone)) {
                    try {
                        PhoneAuthManager.getInstance().sendSmsCode(phone);
                        countdownTimer.start();
                    }catch(Exception e){
                        Toast.makeText(this, R.string.request_message_security_code_fail, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById call there
        // looks inside it.
        setContentView(R.layout.activity_resetpassword);

        initViews();
        ApplicationRecite.getInstance().register(this);
    }
}
