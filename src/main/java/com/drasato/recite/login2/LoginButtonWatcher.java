/*
 * Enables the login button only when the phone field passes StringUtils.isValidPhone and the code
 * field holds exactly four characters. Both fields are checked again after every edit of whichever
 * EditText this watcher is attached to.
 */
package com.drasato.recite.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.dbsync.StringUtils;

public class LoginButtonWatcher implements TextWatcher {
    private EditText phoneInput;
    private EditText checkCodeInput;
    private TextView loginButton;

    public LoginButtonWatcher(EditText phoneInput, EditText checkCodeInput, TextView loginButton) {
        this.phoneInput = phoneInput;
        this.checkCodeInput = checkCodeInput;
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
        String phone = phoneInput.getText().toString();
        String checkCode = checkCodeInput.getText().toString();
        // Both fields are read fresh on each call, so one watcher can serve either input. For
        // example, code "123" has length 3 and disables the button even when the phone is valid.
        if (StringUtils.isEmpty(checkCode) || checkCode.length() != 4
                || StringUtils.isEmpty(phone) || !StringUtils.isValidPhone(phone)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }
}
