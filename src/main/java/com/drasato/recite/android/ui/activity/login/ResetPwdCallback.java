/*
 * Answers the reset-password request through the RequestCallback interface. Only onSuccess and
 * onError act; the other four callbacks are empty. Each answer ends in exactly one toast, and only
 * a reply whose data reports success closes the calling activity.
 */
package com.drasato.recite.android.ui.activity.login;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.PhoneResultModel;

import java.io.Serializable;
import java.util.List;

/**
 * Handles the reset-password reply for ResetPwdActivity and ResetPasswordActivity: a successful reset closes the screen, a refusal
 * shows why (errorCode 1 unknown phone, 2 wrong code).
 */
class ResetPwdCallback implements RequestCallback {
    final BaseActivity activity;
    final String phone;
    final String password;

    ResetPwdCallback(BaseActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable result) {
        // The cast expects the request to return a PhoneResultModel. A null result falls through
        // every branch to the generic failure toast.
        PhoneResultModel resultModel = (PhoneResultModel) result;
        // Each branch repeats the null checks, so a null model or null data always lands in the
        // last else. For example, data with isSuccess false and errorCode 2 gives the wrong-code
        // toast.
        if (resultModel != null && resultModel.getData() != null && resultModel.getData().isSuccess()) {
            UiHelper.showLayoutToastById(R.string.resetPwd_success);
            // The screen closes only on success. A refusal leaves it open so the input can be
            // corrected.
            activity.finish();
        } else if (resultModel != null && resultModel.getData() != null && resultModel.getData().getErrorCode() == 1) {
            UiHelper.showLayoutToastById(R.string.resetPwd_phone_unknown);
        } else if (resultModel != null && resultModel.getData() != null && resultModel.getData().getErrorCode() == 2) {
            UiHelper.showLayoutToastById(R.string.resetPwd_code_error);
        } else {
            UiHelper.showLayoutToastById(R.string.resetPwd_fail);
        }
    }

    @Override
    public void onError(Exception e) {
        // A failed request shows the same toast as an unrecognised refusal.
        UiHelper.showLayoutToastById(R.string.resetPwd_fail);
    }

    @Override
    public void onListSuccess(List<Serializable> lists) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onJson(String json) {
    }
}
