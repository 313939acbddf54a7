package com.drasato.recite.utils.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时: the button stays disabled for 60 seconds after a code is requested and
 * shows the seconds left, then gets its own text back.
 */
public class SecurityCodeTimer extends CountDownTimer {
    private static final long TOTAL_MILLIS = 60 * 1000;
    private final TextView codeView;
    private final CharSequence normalText;

    public SecurityCodeTimer(TextView codeView) {
        super(TOTAL_MILLIS, 1000);
        this.codeView = codeView;
        this.normalText = codeView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeView.setEnabled(false);
        codeView.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        codeView.setEnabled(true);
        codeView.setText(normalText);
    }
}
