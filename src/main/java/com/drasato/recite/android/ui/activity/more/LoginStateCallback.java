package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.drasato.recite.data.service.LoginManager;

/** MeActivity waiting for a sign-in: shows the signed-in mark and loads the user's data. */
class LoginStateCallback implements LoginManager.Callback {

    final MeActivity activity;

    LoginStateCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        activity.loginStateView.setVisibility(View.VISIBLE);
        activity.loadData();
    }
}
