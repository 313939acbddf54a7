/*
 * Handles a login response. A valid response with login code zero stores the ticket, the refresh
 * token and a normalized user JSON, starts the StartupHandler flow with message 0 and records a
 * login analytics event. Outside checkMode, code 1 with a nonzero valid code goes to an
 * ErrorCodeView, and any other code shows the server message. In checkMode every nonzero code just
 * shows the message. The DialogView's loading dialog is dismissed on finish, success and error.
 */
package com.drasato.recite.login2;

import android.content.Context;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.model.CustemModel;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.model.TiketModel;
import com.drasato.recite.models.model.XDFLoginModel;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.view.DialogView;
import com.drasato.recite.view.ErrorCodeView;

import app.core.base.data.cache.SystemCache;
import app.core.base.exception.MessageException;
import app.core.base.exception.ModelException;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 登录结果回调
 *
 */

public class LoginPresenter implements RequestCallback {

    private Context context;
    private DialogView loginView;
    /**
     * When true, the result can only be a saved login or a message toast; the ErrorCodeView branch
     * is skipped.
     */
    private boolean checkMode;

    public LoginPresenter(Context context, DialogView loginView, boolean checkMode) {
        this.context = context;
        this.loginView = loginView;
        this.checkMode = checkMode;
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onStart2() {
    }

    private void dismissLoadingDialog() {
        if (loginView != null) {
            loginView.dismissDialog();
        }
    }

    @Override
    public void onSuccess(Serializable response) {
        dismissLoadingDialog();
        XDFLoginModel indexModel = (XDFLoginModel) response;
        // A null response, a nonzero outer code or missing data each end with the generic toast
        // before the login code is read.
        if (indexModel == null || indexModel.getCode() != 0 || indexModel.getData() == null) {
            UiHelper.showLayoutToastById(R.string.load_exception);
            Logger.warn("data is null");
            return;
        }
        Logger.debug("loginCode=" + indexModel.getData().getLoginCode());
        if (this.checkMode) {
            if (indexModel.getData().getLoginCode() == 0) {
                saveLoginInfo(indexModel.getData());
            } else {
                UiHelper.showLayoutToast(indexModel.getData().getMessage());
            }
            return;
        }
        int loginCode = indexModel.getData().getLoginCode();
        if (loginCode == 0) {
            saveLoginInfo(indexModel.getData());
        } else if (loginCode == 1) {
            // A zero valid code in this branch does nothing, and the view must be an ErrorCodeView
            // to show a nonzero one.
            if(indexModel.getData().getLoginValidCode() != 0){
                if(loginView != null && loginView instanceof ErrorCodeView){
                    ((ErrorCodeView)loginView).showErrorCode(indexModel.getData().getLoginValidCode());
                }
            }
        } else {
            Logger.error(indexModel.getData().getMessage());
            UiHelper.showLayoutToast(indexModel.getData().getMessage());
        }
        return;
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }



    @Override
    public void onError(Exception exception) {
        dismissLoadingDialog();
        // Server-side errors arrive as ModelException and show their default message; other
        // exceptions show the generic load-exception text.
        if(exception instanceof ModelException) {
            ModelException in = (ModelException)exception;
            UiHelper.showLayoutToast(in.getErrorModel().getDefaultMessage());
        }else {
            UiHelper.showLayoutToastById(R.string.load_exception);
        }
    }

    @Override
    public void onJson(String json) {

    }

    private void saveLoginInfo(XDFLoginModel.XDFModel model){
        // Without a ticket nothing is cached, and neither startup nor tracking runs.
        if (model.getTicket() == null) {
            Logger.warn("ticket is null");
            return;
        }
        SystemCache.getInstance().putString(model.getTicket().getTicket(), "tiket");
        SystemCache.getInstance().putString(model.getTicket().getRefreshToken(), "refreshToken");
        String jsonData = null;
        try {
            TiketModel ticketMode = model.getTicket();
            CustemModel custemModel = model.getUser();
            LoginBackModel loginModel = new LoginBackModel();
            loginModel.setTicket(ticketMode);
            loginModel.setUser(custemModel);

            // 手机号登录和其他登录方式，server端返回的json不一致，固这里需转成一致的json格式存储
            jsonData = JsonUtils.toJson(loginModel);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // If JSON conversion failed, the saved user JSON is left as it was, but startup and
        // tracking still run.
        if (!StringUtils.isEmpty(jsonData)) {
            UserSession.getInstance().saveUserJson(jsonData);
        }
        StartupHandler handler = new StartupHandler(context);
        handler.sendEmptyMessage(0);
        trackLoginSource(ThirdPartyLogin.xdfSource);
    }

	/**
	 * Reports a "login" event through AnalyticsTracker with a one-entry map whose type key holds
	 * the source.
	 */
	public void trackLoginSource(String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", source);
		AnalyticsTracker.getInstance().onEventWithParams(this.context,
                "login", map);
	}
}
