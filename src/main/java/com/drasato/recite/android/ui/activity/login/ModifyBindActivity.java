/*
 * Lets the user change the phone number bound to the account in two steps: request a security code
 * for the new number, then submit the number and code together. Both clicks share onClick, which
 * reads the text fields, validates them through UserAccountManager and sends the request. The
 * submit result comes back through the inner listener, which shows a toast and, on success, closes
 * the screen with RESULT_OK. The countdown timer is tied to the request-code view and is started
 * only after a code request is sent.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.data.manager.UserAccountManager;
import com.drasato.recite.models.model.PhoneResultModel;
import com.drasato.recite.utils.view.SecurityCodeTimer;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 更换手机
 */
public class ModifyBindActivity extends BaseActivity implements View.OnClickListener {

    private TextView gainSecurityView;
    private TextView submitButton;

    private EditText phoneEditText;
    private EditText securityEditText;

    /**
     * Created in initViews around gainSecurityView, so initViews must run before any click can
     * start it.
     */
    private SecurityCodeTimer securityTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifybound);
        initViews();
    }

    private void initViews() {
        phoneEditText = (EditText) findViewById(R.id.modifyBound_PhoneEt);
        securityEditText = (EditText) findViewById(R.id.modifyBound_SecurityEt);
        gainSecurityView = (TextView) findViewById(R.id.gainSecurity);
        submitButton = (TextView) findViewById(R.id.modifyBoundMainBt);
        gainSecurityView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        securityTimer = new SecurityCodeTimer(gainSecurityView);
    }

    @Override
    public void onClick(View v) {
        // Both locals start as null and are filled only inside the case that needs them; a click
        // on any other view matches no case and does nothing.
        String phoneString = null;
        String codeString = null;
        switch (v.getId()){
            case R.id.gainSecurity:
                phoneString = phoneEditText.getText().toString();
                // An invalid number ends the click here with no request sent and no countdown
                // started.
                if(UserAccountManager.getInstance().checkPhone(phoneString)){
                    try {
                        // The countdown starts only after the request call returns, so it does not
                        // run if requestSecurityCode throws.
                        UserAccountManager.getInstance().requestSecurityCode(phoneString);
                        securityTimer.start();
                    } catch (Exception e) {
                        UiHelper.show(getResources().getString(R.string.request_message_security_code_fail));
                    }
                }
                break;
            case R.id.modifyBoundMainBt:
                phoneString = phoneEditText.getText().toString();
                codeString = securityEditText.getText().toString();
                // The && stops at the first false: the code is checked only if the phone passes,
                // and checkNetwork runs only when both pass. A failed check of any kind sends
                // nothing.
                if(UserAccountManager.getInstance().checkPhone(phoneString)&&UserAccountManager.getInstance().checkSecurityCode(codeString)){
                    if(UserAccountManager.getInstance().checkNetwork()){
                        try {
                            // The result arrives later through ModifyBindResultListener; the catch
                            // covers only an exception thrown while sending, and it shows the same
                            // failure text as an empty result.
                            UserAccountManager.getInstance().modifyBindPhone(phoneString, codeString , new ModifyBindResultListener());
                        } catch (Exception e) {
                            UiHelper.show(getResources().getString(R.string.modifyBound_fail));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 绑定
     */
    private class ModifyBindResultListener implements RequestCallback{

        @Override
        public void onStart2() {
        }

        @Override
        public void onJson(String message) {
        }

        @Override
        public void onSuccess(Serializable obj) {
            // A null obj passes the cast and falls to the modifyBound_fail branch below, as does a
            // model whose getData() is null.
            PhoneResultModel resultModel = (PhoneResultModel) obj;
            if(resultModel != null && resultModel.getData() != null){
                if(resultModel.getData().isSuccess()){
                    UiHelper.show(getResources().getString(R.string.bindPhone_modify_sucess));
                    // RESULT_OK tells the activity that started this screen that the binding
                    // changed; no other path calls finish, so the screen stays open for another
                    // try.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // Error codes 0, 1 and 2 pick bindPhone_securityoverdue,
                    // bindPhone_securitywrong and bindPhone_phonewrong; for example, errorCode 1
                    // shows bindPhone_securitywrong.
                    switch (resultModel.getData().getErrorCode()){
                        case 0:
                            UiHelper.show(getResources().getString(R.string.bindPhone_securityoverdue));
                            break;
                        case 1:
                            UiHelper.show(getResources().getString(R.string.bindPhone_securitywrong));
                            break;
                        case 2:
                            UiHelper.show(getResources().getString(R.string.bindPhone_phonewrong));
                            break;
                        // Any other code, for example 5, shows no message and leaves the screen as
                        // it is.
                        default:
                            break;
                    }
                }
            }else{
                UiHelper.show(getResources().getString(R.string.modifyBound_fail));
            }
        }

        @Override
        public void onError(Exception e) {
            // Any reported exception shows the same modifyBound_fail text as an empty result.
            UiHelper.show(getResources().getString(R.string.modifyBound_fail));
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }

    }

}
