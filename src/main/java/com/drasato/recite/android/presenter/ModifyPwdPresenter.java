/*
 * Checks the old and new passwords through UserAccountManager, sends the change with this
 * presenter as the callback, and turns the server reply into a toast through UiHelper. Only a
 * reply whose data reports success finishes the activity; every other outcome leaves the screen
 * open for another try.
 */
package com.drasato.recite.android.presenter;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.login.ModifyPwdActivity;
import com.drasato.recite.data.manager.UserAccountManager;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.PhoneResultModel;

import java.io.Serializable;
import java.util.List;

/**
 * Changes the password for ModifyPwdActivity (PASSWORDUPDATE): checks both passwords as the other
 * change-password screen does, sends them, and closes the screen once the server accepts.
 */
public class ModifyPwdPresenter implements RequestCallback {
    private final ModifyPwdActivity activity;

    public ModifyPwdPresenter(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    public void modifyPassword(String oldPwd, String newPwd) {
        UserAccountManager manager = UserAccountManager.getInstance();
        // && stops at the first failing check, so the checks run in this order and the network is
        // checked only when both passwords pass and differ; if any check fails, no request is
        // sent.
        if (manager.checkPassword(oldPwd) && manager.checkNewPassword(newPwd)
                && !manager.isSamePassword(oldPwd, newPwd) && manager.checkNetwork()) {
            try {
                manager.modifyPassword(oldPwd, newPwd, this);
            } catch (Exception e) {
                // Covers only errors thrown while starting the request; failures after that arrive
                // through onError.
                UiHelper.show(activity.getString(R.string.modifyPwd_fail));
            }
        }
    }

    @Override
    public void onSuccess(Serializable result) {
        PhoneResultModel resultModel = (PhoneResultModel) result;
        if (resultModel != null && resultModel.getData() != null && resultModel.getData().isSuccess()) {
            UiHelper.show(activity.getString(R.string.modifyPwd_success));
            activity.finish();
        } else if (resultModel != null && resultModel.getData() != null) {
            // Data that is present but not successful is read as a wrong old password; a missing
            // model or missing data gives the generic failure message.
            UiHelper.show(activity.getString(R.string.modifyPwd_oldpwd_error));
        } else {
            UiHelper.show(activity.getString(R.string.modifyPwd_fail));
        }
    }

    @Override
    public void onError(Exception e) {
        UiHelper.show(activity.getString(R.string.modifyPwd_fail));
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onJson(String json) {
    }
}
