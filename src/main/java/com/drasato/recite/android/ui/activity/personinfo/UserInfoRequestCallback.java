/*
 * Request callback for user info that acts only in onSuccess. It shows the returned user, copies
 * the new avatar into the cached login result, and saves that result back as the session JSON.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.models.model.CustemModel;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.vmodel.UserModel;
import com.drasato.recite.service.UserSession;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 个人信息页用户信息请求回调
 */
class UserInfoRequestCallback implements RequestCallback {
    final PersonalInfoActivity activity;

    UserInfoRequestCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListSuccess(List<Serializable> datas) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable data) {
        // The cast runs before the try block, so a response that is not a UserModel throws here
        // uncaught.
        UserModel m = (UserModel) data;
        activity.showUserInfo(m);
        // Any failure while updating the cache, such as a missing stored login result, is
        // swallowed after the screen has already shown the new info.
        try {
            LoginBackModel entity = AppDataFacade.getInstance().getLoginResult();
            CustemModel user = entity.getUser();
            user.setAvatar(m.getAvatar());
            entity.setUser(user);
            // The session is cleared first and then re-saved from the updated entity, so if saving
            // throws, the session stays cleared.
            AppDataFacade.getInstance().clearUserSession();
            UserSession.getInstance().saveUserJson(JsonUtils.toJson(entity));
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onJson(String json) {
    }
}
