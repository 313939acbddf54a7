/*
 * ActionCallback given to the startup download loader. Both start and finish mark the main screen
 * as shown in AdsState and open the guide screen, while errors are ignored.
 */
package com.drasato.recite.login2;

import android.content.Context;

import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.service.AdsState;

class LogoutActionCallback implements ActionCallback {
    final StartupHandler owner;
    final Context context;

    LogoutActionCallback(StartupHandler owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onStart() {
        AdsState.getInstance().setMainShown(true);
        ActivityNavigator.openGuide(context);
    }

    @Override
    public void onFinish() {
        AdsState.getInstance().setMainShown(true);
        ActivityNavigator.openGuide(context);
    }

    @Override
    public void error(int code, String message) {
    }
}
