/*
 * Handles the first-login check after a third-party sign-in, reading the loginView, activity and
 * thirdUserModel fields of the ThirdPartyLogin it was built with. A reply type of 1 closes the
 * dialog, opens the first-login screen with the platform user and its source, and finishes the
 * current activity. Any other type binds the same platform user through AppDataFacade.
 */
package com.drasato.recite.login;

import com.drasato.recite.util.Logger;

import com.drasato.recite.R;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.login2.LoginInfoCallback;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.FirstLoginModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

class FirstLoginCallback implements RequestCallback {

    final ThirdPartyLogin outer;

    FirstLoginCallback(ThirdPartyLogin thirdpartylogin) {
        outer = thirdpartylogin;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess(Serializable result) {
        FirstLoginModel model = (FirstLoginModel) result;
        if (model.getData().getType() == 1) {
            outer.loginView.dismissDialog();
            ActivityNavigator.openFirstLogin(outer.activity, outer.thirdUserModel,
                    outer.thirdUserModel.getSource());
            outer.activity.finish();

        } else {
            try {
                // The dialog is not closed here; it is handed to LoginInfoCallback instead.
                // Exceptions from the bind call are only logged.
                AppDataFacade.getInstance().bindThirdParty(
                        outer.thirdUserModel.getSource(), outer.thirdUserModel.getNickName(),
                        outer.thirdUserModel.getOpenId(), outer.thirdUserModel.getUnionid(),
                        outer.thirdUserModel.getToken(), outer.thirdUserModel.getAvatar(),
                        new LoginInfoCallback(outer.activity, outer.loginView.getDialog()));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> result) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        // Errors close the dialog before the failure toast is shown.
        outer.loginView.dismissDialog();
        UiHelper.showLayoutToastById(R.string.pr_login_fail);
    }

    @Override
    public void onJson(String json) {

    }

}
