package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.view.View;

import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;

import java.io.Serializable;
import java.util.List;

/**
 * MeActivity's sign out: the account is handed back to a device passport (AppDataFacade.logout),
 * then the app starts again from the welcome screen.
 */
class LogoutClickListener implements View.OnClickListener, RequestCallback {

    final MeActivity activity;

    LogoutClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppDataFacade.getInstance().logout(this);
    }

    @Override
    public void onStart2() {
        activity.logoutText.setEnabled(false);
    }

    @Override
    public void onFinish() {
        activity.logoutText.setEnabled(true);
        ActivityNavigator.logout(activity); // the session and the user's data cleared, as the profile page's sign out does
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }

    @Override
    public void onSuccess(Serializable serializable) {
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onJson(String json) {
    }
}
