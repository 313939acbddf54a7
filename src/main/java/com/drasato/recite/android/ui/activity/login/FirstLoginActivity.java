/*
 * Lets a user coming from a third-party sign-in either bind that account to a phone number or go
 * on as a new user. onCreate reads the serialized third-party model and the platform from the
 * Intent and attaches the countdown to the get-code button. It also keeps the new-user button
 * disabled and posts an empty message to EnableNewUserHandler, delayed by NEW_USER_DELAY_MILLIS.
 * The check code goes out through PhoneAuthManager. The new-user path hands the account fields to
 * AppDataFacade, and the bind path hands phone, code, platform and model to
 * ThirdPartyLoginPresenter.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.login.ThirdPartyLoginPresenter;
import com.drasato.recite.login2.LoginInfoCallback;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.PhoneAuthManager;
import com.drasato.recite.models.vmodel.UserThridModel;
import com.drasato.recite.util.Logger;
import com.drasato.recite.utils.view.SecurityCodeTimer;

/**
 * 第三方帐号首次登录: bind the third-party account (extra "model", platform "plat") to a phone
 * with its check code, or go on as a new user.
 */
public class FirstLoginActivity extends LoginBaseActivity {
    /** The "new user" button is enabled a moment after the screen opens. */
    private static final long NEW_USER_DELAY_MILLIS = 3000;

    @BindView(R.id.bind_phone)
    EditText phoneView;
    @BindView(R.id.bind_check_code)
    EditText checkCodeView;
    @BindView(R.id.delete_phone)
    ImageView deleteView;
    @BindView(R.id.txtview_gain_check_code)
    TextView gainCheckCode;
    @BindView(R.id.btn_new_user)
    TextView newUserBtn;
    @BindView(R.id.btn_bind_phone)
    TextView bindBtn;

    private UserThridModel thirdUserModel;
    private String plat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        // ButterKnife.bind has to follow setContentView, because it looks the views up in the
        // layout just set; until then every @BindView field is null.
        ButterKnife.bind(this);
        thirdUserModel = (UserThridModel) getIntent().getSerializableExtra("model");
        plat = getIntent().getStringExtra("plat");
        // securityTimer is the field in LoginBaseActivity, so its onDestroy cancels this countdown
        // when the screen closes.
        securityTimer = new SecurityCodeTimer(gainCheckCode);
        newUserBtn.setEnabled(false);
        // The handler gets this activity. The message is sent once, 3000 ms after onCreate, and it
        // is empty (what 0).
        new EnableNewUserHandler(this).sendEmptyMessageDelayed(0, NEW_USER_DELAY_MILLIS);
    }

    @OnClick(R.id.delete_phone)
    public void clearPhone() {
        phoneView.setText("");
    }

    @OnClick(R.id.txtview_gain_check_code)
    public void gainCheckCode() {
        String phone = phoneView.getText().toString();
        // An invalid number returns quietly here. No code is sent, no toast is shown and the
        // countdown does not start.
        if (!PhoneAuthManager.getInstance().isValidPhone(phone)) {
            return;
        }
        try {
            // sendCode runs before the countdown starts. If it throws, the countdown is skipped
            // and the exception is only logged.
            PhoneAuthManager.getInstance().sendCode(phone);
            securityTimer.start();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 新用户: the third-party account becomes an account of its own.
     */
    @OnClick(R.id.btn_new_user)
    public void newUser() {
        // showDialog builds the loading dialog on first use, so loadingDialog is non-null when it
        // is passed to LoginInfoCallback below.
        showDialog();
        try {
            // Every account field comes from thirdUserModel, the "model" extra. Any exception
            // thrown while building or sending the request is only logged.
            AppDataFacade.getInstance().bindThirdParty(plat, thirdUserModel.getNickName(),
                    thirdUserModel.getOpenId(), thirdUserModel.getUnionid(), thirdUserModel.getToken(),
                    thirdUserModel.getAvatar(), new LoginInfoCallback(this, loadingDialog));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 绑定已有手机帐号: BOUNDOLDPHONENUM answers a RegistBackModel, which ThirdPartyLoginPresenter's
     * callback reads (LoginInfoCallback reads a LoginInfoPack).
     */
    @OnClick(R.id.btn_bind_phone)
    public void bindPhone() {
        // A new presenter is made on each click. Phone and code are passed exactly as typed, with
        // no check in this class.
        new ThirdPartyLoginPresenter(this).bindThirdPartyPhone(phoneView.getText().toString(),
                checkCodeView.getText().toString(), plat, thirdUserModel);
    }
}
