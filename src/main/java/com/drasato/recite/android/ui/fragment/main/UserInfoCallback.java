package com.drasato.recite.android.ui.fragment.main;

import com.drasato.recite.logic.manager.UserInfoManager;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

/**
 * The plan page's profile refresh. A failed request clears the refresh time, so the next resume
 * asks again instead of waiting five minutes.
 */
class UserInfoCallback implements RequestCallback {

    final PlanDisplayFragment fragment;

    UserInfoCallback(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable result) {
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception exception) {
        UserInfoManager.lastRefreshTime = 0;
    }

    @Override
    public void onJson(String json) {
    }
}
