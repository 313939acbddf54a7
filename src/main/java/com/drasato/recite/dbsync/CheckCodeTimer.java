/*
 * Counts down 60 seconds on a verification-code view: each tick disables it and shows the seconds
 * left, and at the end its label and color come back. The view's tag holds a Boolean that is true
 * while ticks run and false before and after. When a phone view is given, the code view is
 * re-enabled at the end only if the typed number passes StringUtils' checks. Construction does not
 * start the countdown; the caller has to call start().
 */
package com.drasato.recite.dbsync;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;


public class CheckCodeTimer extends CountDownTimer {
    private TextView checkCodeView;
    private TextView phoneView;

    public CheckCodeTimer(TextView checkCodeView) {
        // 60000 ms in total, with onTick called about every 1000 ms.
        super(60000, 1000);
        this.checkCodeView = checkCodeView;
        this.checkCodeView.setTag(false);
    }

    public CheckCodeTimer(TextView phoneView,TextView checkCodeView) {
        super(60000, 1000);
        this.phoneView =  phoneView;
        this.checkCodeView = checkCodeView;
        this.checkCodeView.setTag(false);
    }

    @Override
    public void onFinish() {
        checkCodeView.setTextColor(ApplicationRecite.getInstance()
                .getResources().getColor(R.color.color_ff9933));
        checkCodeView.setText("重新获取");
        if (phoneView == null){
            checkCodeView.setEnabled(true);
        }else {
           String phoneNum = phoneView.getText().toString();
            // If the number is empty or invalid, the view stays disabled after the countdown, even
            // though its text reads "重新获取".
            if (!StringUtils.isEmpty(phoneNum) && StringUtils.isValidPhone(phoneNum)
                    ){
                checkCodeView.setEnabled(true);
            }
        }
        checkCodeView.setTag(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        checkCodeView.setEnabled(false);
        checkCodeView.setTag(true);
        checkCodeView.setTextColor(ApplicationRecite.getInstance()
                .getResources().getColor(R.color.color_999999));
        // Integer division truncates the remainder, e.g. 45300 ms left shows "45秒重发".
        checkCodeView.setText(millisUntilFinished / 1000 + "秒重发");
    }
}
