/*
 * Request callback that fills MeActivity's name field from a profile answer. Only onSuccess acts,
 * and only when the payload is a UserModel and the screen is not finishing. Every other callback
 * is empty, so errors, list answers and raw JSON leave the name as it was.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.UserModel;

import java.io.Serializable;
import java.util.List;

/** MeActivity's profile from the server (AccountService.getProfile answers a UserModel): shows the nickname. */
class UserInfoCallback implements RequestCallback {

    final MeActivity activity;

    UserInfoCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // instanceof also rejects null, so a null payload returns here. The isFinishing check
        // stops a write into a screen that is already closing.
        if (!(serializable instanceof UserModel) || activity.isFinishing()) {
            return;
        }
        activity.nameText.setText(((UserModel) serializable).getNickname()); // the profile's "nickname", as MeFragment reads it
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
