/*
 * Handles the outcome of a registration request as a RequestCallback. Finishing, failing and
 * succeeding all hide the loading dialog. Errors show the ModelException's default message, or a
 * generic failure toast for any other exception. On success, the error code in the data chooses
 * what happens: codes 0, 1 and 2 only show a toast. Any other code with a ticket saves the
 * registered user, messages StartupHandler and reports the phone login source to analytics.
 */
package com.drasato.recite.login2;

import android.content.Context;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.view.DialogView;

import app.core.base.exception.ModelException;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RegisterPresenter implements RequestCallback {
    private Context context;
    private DialogView loginView;

    public RegisterPresenter(Context context, DialogView loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {
        dismissLoading();
    }

    @Override
    public void onError(Exception error) {
        dismissLoading();
        // Only a ModelException carries a server message; any other exception falls back to the
        // string resource toast_regist_fail.
        if (error instanceof ModelException) {
            ModelException in = (ModelException) error;
            UiHelper.showToast(in.getErrorModel().getDefaultMessage());
        } else {
            UiHelper.showLayoutToastById(R.string.toast_regist_fail);
        }
    }

    @Override
    public void onSuccess(Serializable response) {
        dismissLoading();
        RegistBackModel model = (RegistBackModel) response;
        if (model != null && model.getData() != null) {
            int errorCode = model.getData().getErrorCode();
            // Codes 0, 1 and 2 show a toast and save nothing; for example, code 1 shows
            // toast_regist_repeat. Every other code is treated as a completed registration.
            switch (errorCode) {
                case 0:
                    UiHelper.showLayoutToastById(R.string.toast_regist_success);
                    break;
                case 1:
                    UiHelper.showLayoutToastById(R.string.toast_regist_repeat);
                    break;
                case 2:
                    UiHelper.showLayoutToastById(R.string.toast_regist_error);
                    break;
                default:
                    // A missing ticket is logged, and nothing is saved.
                    if (model.getData().getTicket() == null) {
                        Logger.debug("ticket is null");
                        break;
                    }
                    // The user is saved before StartupHandler is messaged, and the login source is
                    // tracked last as ThirdPartyLogin.phoneSource.
                    UserSession.getInstance().saveRegistUser(model);
                    new StartupHandler(context).sendEmptyMessage(0);
                    trackLoginSource(ThirdPartyLogin.phoneSource);
                    break;
            }
        } else {
            // A null model or null data also counts as failure and shows the generic toast.
            UiHelper.showLayoutToastById(R.string.toast_regist_fail);
            Logger.debug("data is null");
        }
    }

    @Override
    public void onListSuccess(List<Serializable> response) {

    }

    @Override
    public void onJson(String returnjson) {

    }

    private void dismissLoading() {
        if (loginView != null)
            loginView.dismissDialog();
    }

    /**
     * 账号登录渠道监测
     */
    public void trackLoginSource(String source) {
        // Builds a "login" analytics event whose single "type" parameter is the given source.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", source);
        AnalyticsTracker.getInstance().onEventWithParams(context, "login", hashMap);
    }

    /** For screens without a loading dialog. */
    public RegisterPresenter(Context context) {
        // Passes a null DialogView, so dismissLoading does nothing for this presenter.
        this(context, null);
    }
}
