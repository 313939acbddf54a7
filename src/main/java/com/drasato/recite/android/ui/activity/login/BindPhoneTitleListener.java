/*
 * Title-bar back handler that closes BindPhoneActivity with RESULT_OK. setResult runs before
 * finish so the caller receives that result instead of the default cancel.
 */
package com.drasato.recite.android.ui.activity.login;

import android.app.Activity;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class BindPhoneTitleListener implements MainTitleView.OnBackListener {
    final BindPhoneActivity activity;
    BindPhoneTitleListener(BindPhoneActivity activity){
        this.activity=activity;
    }

    @Override
    public void onBackClick() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
