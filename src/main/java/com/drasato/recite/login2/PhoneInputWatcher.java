/*
 * Updates the phone login form after each edit of the phone field. The clear icon shows only for a
 * non-empty phone. The get-code button is enabled and colored only for a valid phone with no
 * countdown running. The login button needs a valid phone plus a four-character code. Countdown
 * state is read from the get-code button's tag, so that tag must hold a Boolean before the first
 * edit.
 */
package com.drasato.recite.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.dbsync.StringUtils;

public class PhoneInputWatcher implements TextWatcher {
    private EditText phoneInput;
    private EditText checkCodeInput;
    private ImageView deleteIcon;
    private TextView getCodeButton;
    private TextView loginButton;

    public PhoneInputWatcher(EditText phoneInput
            , EditText checkCodeInput
            , ImageView deleteIcon
            , TextView getCodeButton
            , TextView loginButton) {
        this.phoneInput = phoneInput;
        this.checkCodeInput = checkCodeInput;
        this.deleteIcon = deleteIcon;
        this.getCodeButton = getCodeButton;
        this.loginButton = loginButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneNum = phoneInput.getText().toString();
        // An empty phone hides the clear icon and disables both buttons, greying the get-code
        // button with color_dbdbdb.
        if (StringUtils.isEmpty(phoneNum)) {
            //清除按钮隐藏
            deleteIcon.setVisibility(View.GONE);
            //获取验证码-失效
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_dbdbdb));
            //登录-失效
            loginButton.setEnabled(false);
        } else {
            //清除按钮显示
            deleteIcon.setVisibility(View.VISIBLE);
            if (StringUtils.isValidPhone(phoneNum)) {
                //是否正在倒计时
                boolean isTick = (boolean) getCodeButton.getTag();
                if (isTick) {
                    getCodeButton.setTextColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_dbdbdb));
                } else {
                    getCodeButton.setTextColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_10bce2));
                }
                // While a countdown runs, the button stays grey and disabled even for a valid
                // phone.
                getCodeButton.setEnabled(!isTick);
                //登录按钮是否可用
                String checkCode = checkCodeInput.getText().toString();
                // Same rule as LoginButtonWatcher: "1234" enables login, while "123" or "12345"
                // disables it.
                if (StringUtils.isEmpty(checkCode) || checkCode.length() != 4) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            } else {
                //获取验证码-失效
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_dbdbdb));
                //登录-失效
                loginButton.setEnabled(false);
            }
        }
    }
}
