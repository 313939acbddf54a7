/*
 * Changes the account password. A single submit click reads the old and new password fields,
 * validates them through UserAccountManager and sends the change, and the inner listener turns the
 * reply into a toast. Only a successful reply closes the screen; every failure leaves it open with
 * the fields as typed.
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
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 更换密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    TextView submitButton;

    EditText oldPwdEditText;
    EditText newPwdEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initViews();
    }

    /** 初始化views 和 控件*/

    private void initViews() {
        submitButton = (TextView) findViewById(R.id.modifypwd_mainBt);
        oldPwdEditText = (EditText) findViewById(R.id.modifypwd_oldPwd);
        newPwdEditText = (EditText) findViewById(R.id.modifypwd_newdPwd);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPwdString = oldPwdEditText.getText().toString();
        String newPwdString = newPwdEditText.getText().toString();
        // Checks run in this order: old password, new password, not-equal, network. Each runs only
        // if the one before it passes, so an old and a new value that are equal send nothing, even
        // when both are valid.
        if(UserAccountManager.getInstance().checkPassword(oldPwdString) && UserAccountManager.getInstance().checkNewPassword(newPwdString)) {
            if (!UserAccountManager.getInstance().isSamePassword(oldPwdString, newPwdString)) {
                if (UserAccountManager.getInstance().checkNetwork()) {
                    try {
                        UserAccountManager.getInstance().modifyPassword(
                                oldPwdString, newPwdString, new ModifyPasswordResultListener()
                        );
                    } catch (Exception e) {
                        // Only an exception thrown while sending lands here; a reply that reports
                        // failure goes to the listener instead.
                        UiHelper.show(getResources().getString(R.string.modifyPwd_fail));
                    }
                }
            }
        }
    }

    /**修改密码*/
    private class ModifyPasswordResultListener implements RequestCallback{

        @Override
        public void onStart2() {
        }

        @Override
        public void onJson(String message) {
        }

        @Override
        public void onSuccess(Serializable obj) {
            // A null obj passes the cast and reaches the modifyPwd_fail branch below.
            PhoneResultModel resultModel = (PhoneResultModel) obj;
            if(resultModel != null && resultModel.getData() != null){
                if(resultModel.getData().isSuccess()){
                    UiHelper.show(getResources().getString(R.string.modifyPwd_success));
                    // setResult is not called, so the caller sees the default RESULT_CANCELED even
                    // on success.
                    finish();
                }else{
                    // Any unsuccessful reply is shown as a wrong old password; no error code from
                    // the model is read here.
                    UiHelper.show(getResources().getString(R.string.modifyPwd_oldpwd_error));
                }
            }else{
                UiHelper.show(getResources().getString(R.string.modifyPwd_fail));
            }
        }

        @Override
        public void onError(Exception e) {
            // Any reported exception shows the same text as an empty reply.
            UiHelper.show(getResources().getString(R.string.modifyPwd_fail));
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }

    }

}
