/*
 * Moves a partner account, named by the uid extra, to a new phone number. The get-code button asks
 * ThirdPartyLogin for a code for the typed phone and starts the countdown. The login button shows
 * the loading dialog and sends uid, phone and code to bindPhoneAccount with an
 * UnbindPhoneCallback. handleLoginInfo stores a NewLoginInfoPack through
 * XDFValidPhoneNumnNewActivity.storeLoginInfo, so this sign-in is saved the same way as that
 * screen's.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.LoginHelpDialog;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.models.model.NewLoginInfoPack;
import com.drasato.recite.utils.view.SecurityCodeTimer;
import com.drasato.recite.view.DialogView;

/**
 * 合作账号换绑手机: the account (extra "uid") gets a new phone after its check code, and is
 * signed in.
 */
public class XDFUnbindPhoneActivity extends LoginBaseActivity implements DialogView {
    @BindView(R.id.gainCheckCode)
    TextView gainCheckCode;
    @BindView(R.id.checkCodeView)
    EditText checkCodeView;
    @BindView(R.id.phoneView)
    EditText phoneView;
    @BindView(R.id.loginBtn)
    TextView loginBtn;

    private String uid;
    private ThirdPartyLogin loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdf_unbind_phone);
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        uid = getIntent().getStringExtra("uid");
        loginHelper = new ThirdPartyLogin(this, this);
        // Held in the base-class field, so the countdown is cancelled in
        // LoginBaseActivity.onDestroy.
        securityTimer = new SecurityCodeTimer(gainCheckCode);
    }

    @OnClick(R.id.gainCheckCode)
    public void gainCheckCode() {
        loginHelper.requestValidCode(phoneView.getText().toString());
        // The countdown starts right after the request is made, without waiting for any reply.
        securityTimer.start();
    }

    @OnClick(R.id.loginBtn)
    public void xdfLogin() {
        showDialog();
        // Phone and code are sent as typed. uid is null if the extra was absent.
        loginHelper.bindPhoneAccount(uid, phoneView.getText().toString(), checkCodeView.getText().toString(),
                new UnbindPhoneCallback(this));
    }

    @OnClick(R.id.tv_help)
    public void showHelp() {
        LoginHelpDialog dialog = new LoginHelpDialog(this);
        dialog.setLoginMode(true);
        dialog.show();
    }

    void handleLoginInfo(NewLoginInfoPack pack) {
        // storeLoginInfo is static and takes a Context, so this screen uses it without that
        // activity running.
        XDFValidPhoneNumnNewActivity.storeLoginInfo(this, pack);
    }
}
