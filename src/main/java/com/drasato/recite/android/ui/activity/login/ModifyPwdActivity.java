/*
 * Lets the user change their password: the old and new password fields are read when the modify
 * button is pressed and both texts go to ModifyPwdPresenter.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.presenter.ModifyPwdPresenter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;

public class ModifyPwdActivity extends BaseActivity {


    /**
     * Created when the activity object is constructed, before onCreate, so it already exists when
     * the first click arrives.
     */
    private ModifyPwdPresenter presenter = new ModifyPwdPresenter(this);
    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;

    @OnClick(R.id.btn_modify)
    public void modifyPwd() {
        String oldStr = oldPwd.getText().toString();
        String newStr = newPwd.getText().toString();
        // The texts are passed as typed, empty ones included; this activity does no checking.
        presenter.modifyPassword(oldStr, newStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
    }


}
