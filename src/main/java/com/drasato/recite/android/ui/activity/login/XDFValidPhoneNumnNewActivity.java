/*
 * The phone step of the offline-student login. It takes the student code and name, and a phone if
 * there is one, from the Intent and lets the user request a check code. Then it either signs in or
 * binds through ThirdPartyLogin.bindStudent with LoginResultCallback, or checks phone and code
 * through verifyPhoneCode with UnbindResultCallback. Both paths show the shared loading dialog
 * first. The static storeLoginInfo, also called by XDFUnbindPhoneActivity, writes the ticket to
 * SystemCache and the user JSON to UserSession, then messages a new StartupHandler.
 */
package com.drasato.recite.android.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.LoginHelpDialog;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.login2.StartupHandler;
import com.drasato.recite.models.model.NewLoginInfoPack;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.utils.view.SecurityCodeTimer;
import com.drasato.recite.view.DialogView;

import app.core.base.data.cache.SystemCache;

import java.util.HashMap;

/**
 * 合作账号手机验证: the phone of the validated student number gets a check code; then the
 * student signs in (or binds), or unbinds the phone when it is not theirs any more.
 */
public class XDFValidPhoneNumnNewActivity extends LoginBaseActivity implements DialogView {
    @BindView(R.id.gainCheckCode)
    TextView gainCheckCode;
    @BindView(R.id.checkCodeView)
    EditText checkCodeView;
    @BindView(R.id.nameView)
    EditText nameView;
    @BindView(R.id.phoneView)
    EditText phoneView;
    @BindView(R.id.unbindBtn)
    TextView unbindBtn;
    @BindView(R.id.loginBtn)
    TextView loginBtn;
    @BindView(R.id.tv_help)
    TextView mTvHelp;

    boolean bindMode;
    private String studentCode;
    private String studentName;
    private ThirdPartyLogin loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdf_valid_phone_new);
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        bindMode = getIntent().getBooleanExtra("isBind", false);
        studentCode = getIntent().getStringExtra("studentCode");
        studentName = getIntent().getStringExtra("studentName");
        String phoneNum = getIntent().getStringExtra("phoneNum");
        // Only a non-empty phone overwrites the field. Without the extra, the field keeps what the
        // layout gives it.
        if (!StringUtils.isEmpty(phoneNum)) {
            phoneView.setText(phoneNum);
        }
        nameView.setText(studentName);
        loginHelper = new ThirdPartyLogin(this, this);
        securityTimer = new SecurityCodeTimer(gainCheckCode);
    }

    @OnClick(R.id.gainCheckCode)
    public void gainCheckCode() {
        String phone = phoneView.getText().toString();
        loginHelper.requestValidCode(phone);
        // The countdown starts straight after the request, whatever its outcome.
        securityTimer.start();
    }

    @OnClick(R.id.loginBtn)
    public void xdfLogin() {
        showDialog();
        // The name and code sent are the ones from the Intent. Text typed into nameView is not
        // read.
        loginHelper.bindStudent(phoneView.getText().toString(), checkCodeView.getText().toString(),
                studentCode, studentName, new LoginResultCallback(this));
    }

    @OnClick(R.id.unbindBtn)
    public void xdfUnbind() {
        showDialog();
        // This path sends only phone and code, with no student fields.
        loginHelper.verifyPhoneCode(phoneView.getText().toString(), checkCodeView.getText().toString(),
                new UnbindResultCallback(this));
    }

    @OnClick(R.id.tv_help)
    public void showHelp() {
        LoginHelpDialog dialog = new LoginHelpDialog(this);
        // Login mode unless the screen was opened for binding, as in XDFLoginNewActivity.
        dialog.setLoginMode(!bindMode);
        dialog.show();
    }

    void saveLoginInfo(NewLoginInfoPack pack) {
        // An instance wrapper, so callers holding the activity can store a pack without passing a
        // Context.
        storeLoginInfo(this, pack);
    }

    /**
     * Keeps the ticket and the user as the other logins do (SystemCache "tiket" / "refreshToken",
     * the user JSON in ticket/user form), then starts the after-login steps.
     */
    static void storeLoginInfo(Context context, NewLoginInfoPack pack) {
        NewLoginInfoPack.Data data = pack.getData();
        // A pack without data stores nothing and does not start the after-login steps. The pack
        // itself must be non-null.
        if (data == null) {
            return;
        }
        // Without a ticket model the map stays empty but is still saved under "ticket". The JSON
        // then carries an empty ticket object and any user fields.
        HashMap<String, Object> ticket = new HashMap<>();
        if (data.getUserTicketModel() != null) {
            // putString takes the value first and the cache key second. Both values are also
            // copied into the map for the user JSON.
            SystemCache.getInstance().putString(data.getUserTicketModel().getTicket(), "tiket");
            SystemCache.getInstance().putString(data.getUserTicketModel().getRefreshToken(), "refreshToken");
            ticket.put("ticket", data.getUserTicketModel().getTicket());
            ticket.put("refreshToken", data.getUserTicketModel().getRefreshToken());
        }
        HashMap<String, Object> user = new HashMap<>();
        // Without a user model the "user" entry is an empty object.
        if (data.getUserModel() != null) {
            user.put("uid", data.getUserModel().getUid());
            user.put("nickname", data.getUserModel().getNickname());
            user.put("avatar", data.getUserModel().getAvatar());
        }
        HashMap<String, Object> login = new HashMap<>();
        login.put("ticket", ticket);
        login.put("user", user);
        // The session JSON is saved before the StartupHandler message is sent, so it is already in
        // UserSession when that message is handled.
        UserSession.getInstance().saveUserJson(JsonUtils.toJson(login));
        new StartupHandler(context).sendEmptyMessage(0);
    }
}
