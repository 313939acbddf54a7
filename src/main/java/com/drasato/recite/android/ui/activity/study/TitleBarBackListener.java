/*
 * Forwards a tap on the title bar's back button to the alert screen's handleBack method.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class TitleBarBackListener implements MainTitleView.OnBackListener {

    final CustomAlertActivity activity;

    TitleBarBackListener(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.handleBack();
    }

}
