/*
 * Signs in an online partner student in up to two steps through ThirdPartyLogin, which gets this
 * activity both as context and as its ErrorCodeView. The first step sends phone and name, together
 * with the isBind extra. When showErrorCode is called, its value is kept in loginValidCode and the
 * screen switches to the check-code field. From then on the login button sends the typed code with
 * that stored value instead.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.LoginHelpDialog;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.view.ErrorCodeView;

/**
 * 合作账号(在线学员)登录: phone and name first; when the server asks for a check code
 * (showErrorCode) the check-code step follows.
 */
public class XDFLoginActivity extends LoginBaseActivity implements ErrorCodeView {
    @BindView(R.id.gainCheckCode)
    TextView gainCheckCode;
    @BindView(R.id.checkCodeView)
    EditText checkCodeView;
    @BindView(R.id.nameView)
    EditText nameView;
    @BindView(R.id.phoneView)
    EditText phoneView;
    @BindView(R.id.nameLayout)
    View nameLayout;
    @BindView(R.id.phoneLayout)
    View phoneLayout;
    @BindView(R.id.checkCodeLayout)
    View checkCodeLayout;
    @BindView(R.id.loginBtn)
    TextView loginBtn;

    private ThirdPartyLogin loginHelper;
    private boolean isBind;
    /** 0 until the server asks for a check code; then the code it returned. */
    private int loginValidCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdf_login);
        ButterKnife.bind(this);
        // The screen is added to ActivityStack along with the other partner-login screens.
        ActivityStack.getInstance().addActivity(this);
        isBind = getIntent().getBooleanExtra("isBind", false);
        loginHelper = new ThirdPartyLogin(this, this);
        // Only the name and phone step is visible at first; showErrorCode is what brings up the
        // check-code field.
        checkCodeLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.gainCheckCode)
    public void gainCheckCode() {
        // Sends the same phone-and-name request as the login button's first step, but with true as
        // the third argument instead of false.
        loginHelper.loginByPhoneName(phoneView.getText().toString(), nameView.getText().toString(), true, isBind);
    }

    @OnClick(R.id.loginBtn)
    public void xdfLogin() {
        // loginValidCode stays 0 until showErrorCode stores a value, so a 0 keeps the button on
        // the phone-and-name request. A 0 passed to showErrorCode would do the same.
        if (loginValidCode != 0) {
            loginHelper.loginByCheckCode(checkCodeView.getText().toString(), loginValidCode, true);
        } else {
            loginHelper.loginByPhoneName(phoneView.getText().toString(), nameView.getText().toString(), false, isBind);
        }
    }

    @OnClick(R.id.tv_help)
    public void showHelp() {
        LoginHelpDialog dialog = new LoginHelpDialog(this);
        dialog.setLoginMode(true);
        dialog.show();
    }

    @Override
    public void showErrorCode(int errorCode) {
        // The name and phone fields are hidden from here on, and nothing in this class shows them
        // again.
        loginValidCode = errorCode;
        nameLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        checkCodeLayout.setVisibility(View.VISIBLE);
    }
}
