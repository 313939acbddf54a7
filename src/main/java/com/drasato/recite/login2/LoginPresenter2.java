/*
 * Handles the result of a phone login or bind request as a RequestCallback. A response with code 0
 * stores the ticket, refresh token, user auths and one unified user JSON, closes every activity in
 * ActivityStack, then fires the dialog's action click if the view is a DialogController. A failure
 * hides the loading dialog and shows a toast. The isBind flag fixed at construction decides
 * whether a bind toast appears and whether StartupHandler is messaged after saving.
 */
package com.drasato.recite.login2;

import android.content.Context;
import android.text.TextUtils;

import com.drasato.recite.android.ui.activity.login.ActivityStack;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.model.LoginBackNewModel;
import com.drasato.recite.models.model.NewLoginInfoPack;
import com.drasato.recite.models.model.UserAuth;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.view.DialogController;
import com.drasato.recite.view.DialogView;

import app.core.base.data.cache.SystemCache;
import app.core.base.exception.MessageException;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

public class LoginPresenter2 implements RequestCallback {
    private Context context;
    private DialogView loginView;
    /**
     * True for a bind request: a bind toast is shown and saveLoginInfo does not message
     * StartupHandler.
     */
    private boolean isBind;

    public LoginPresenter2(Context loginActivity, DialogView loginView, boolean isBind) {
        this.context = loginActivity;
        this.loginView = loginView;
        this.isBind = isBind;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception error) {
        // Every failure gets the same generic toast; the exception itself is not inspected.
        dismissLoading();
        UiHelper.showLayoutToast("请求失败");
    }

    @Override
    public void onSuccess(Serializable response) {
        dismissLoading();
        NewLoginInfoPack mXDFNewLoginInfoPack = (NewLoginInfoPack) response;
        // Code 0 is success. Any other code shows the server message, but only if it is non-empty.
        if (mXDFNewLoginInfoPack.getCode() == 0) {
            if (isBind) {
                UiHelper.showIconToast("绑定成功");
                // Saving runs before finishAll, so the tokens and user JSON are stored before the
                // activities close.
                saveLoginInfo(mXDFNewLoginInfoPack);
                ActivityStack.getInstance().finishAll();
            } else {
                saveLoginInfo(mXDFNewLoginInfoPack);
                ActivityStack.getInstance().finishAll();
            }
            // Runs after the activities are finished, and acts only when loginView is a
            // DialogController.
            onLoginDone();
        } else {
            String message = mXDFNewLoginInfoPack.getMessage();
            if (!TextUtils.isEmpty(message)) {
                UiHelper.showLayoutToast(message);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> response) {

    }

    @Override
    public void onJson(String returnjson) {

    }

    /**
     * Requires the pack, its data, user model and ticket model to be non-null. If any is missing,
     * only a user-info error toast is shown and nothing is stored.
     */
    private void saveLoginInfo(NewLoginInfoPack mXDFNewLoginInfoPack) {

        if (mXDFNewLoginInfoPack != null
                && mXDFNewLoginInfoPack.getData() != null
                && mXDFNewLoginInfoPack.getData().getUserModel() != null
                && mXDFNewLoginInfoPack.getData().getUserTicketModel() != null) {
            NewLoginInfoPack.Data model = mXDFNewLoginInfoPack.getData();
            // Ticket and refresh token are cached before the JSON conversion, so they stay stored
            // even if the conversion below fails.
            SystemCache.getInstance().putString(model.getUserTicketModel().getTicket(), "tiket");
            SystemCache.getInstance().putString(model.getUserTicketModel().getRefreshToken(), "refreshToken");

            String json = null;
            try {
                NewLoginInfoPack.Data.UserTicketModel ticketMode = model.getUserTicketModel();
                NewLoginInfoPack.Data.UserModel custemModel = model.getUserModel();
                if (custemModel != null) {
                    List<UserAuth> userAuths = custemModel.getUserAuth();
                    // A null auth list skips setUserAuths, so whatever UserSession already held is
                    // left as it was.
                    if (userAuths != null) {
                        UserSession.getInstance().setUserAuths(userAuths);
                    }
                }
                LoginBackNewModel loginModel = new LoginBackNewModel();
                loginModel.setTicket(ticketMode);
                loginModel.setUser(custemModel);
                //这里是因为手机号登录和其他登录方式，server端返回的json不一样，所以在这里需要转成一致的json格式存储
                json = JsonUtils.toJson(loginModel);
                Logger.info("手机号登录和其他登录方式，server端返回的json不一致，固这里需转成一致的json格式存储，转换之后的json为: ");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(json)) {
                UserSession.getInstance().saveUserJson(json);
            }
            // Only a login, not a bind, sends message 0 to a new StartupHandler built on the
            // stored context.
            if (!isBind)
                new StartupHandler(context).sendEmptyMessage(0);
        } else {
            UiHelper.showLayoutToast("用户信息异常");
        }
    }

    /**
     * A null loginView is allowed; nothing is dismissed then.
     */
    public void dismissLoading() {
        if (loginView != null)
            loginView.dismissDialog();
    }

    private void onLoginDone() {
        if (loginView != null && loginView instanceof DialogController)
            ((DialogController) loginView).onActionClick();
    }
}
