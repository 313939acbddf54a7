/*
 * Handles a login-info response. On a zero code it caches the ticket and refresh token in
 * SystemCache, saves the login data as JSON in UserSession and posts message 0 to a new
 * StartupHandler to continue startup. Nonzero codes and errors show a toast instead. The loading
 * dialog is dismissed on finish, on success and on error, but only while the context is an
 * Activity that is not finishing.
 */
package com.drasato.recite.login2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.model.LoginInfoPack;
import com.drasato.recite.service.UserSession;

import app.core.base.data.cache.SystemCache;
import app.core.base.exception.ModelException;

import java.io.Serializable;
import java.util.List;

/**
 * 登录信息回调
 *
 */

public class LoginInfoCallback implements RequestCallback {

    private Context context;
    private Dialog loadingDialog;

    public LoginInfoCallback(Context context, Dialog dialog) {
        this.context = context;
        this.loadingDialog = dialog;
    }

    @Override
    public void onFinish() {
        dismissLoading();
    }

    @Override
    public void onStart2() {
    }

    private void dismissLoading() {
        // Dismissing needs a live window, so a non-Activity context or a finishing Activity leaves
        // the dialog alone.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onSuccess(Serializable response) {
        LoginInfoPack indexModel = (LoginInfoPack) response;
        int code = indexModel.getCode();
        if (code == 0) {
            // A zero code is taken to carry data with a ticket, and both tokens are cached before
            // the user JSON is written.
            SystemCache.getInstance().putString(indexModel.getData().getTicket().getTicket(), "tiket");
            SystemCache.getInstance().putString(indexModel.getData().getTicket().getRefreshToken(), "refreshToken");
            dismissLoading();
            // A serialization failure is only printed, and startup still proceeds with the tokens
            // already cached.
            try {
                LoginBackModel loginModel = indexModel.getData();
                String jsonData = JsonUtils.toJson(loginModel);
                UserSession.getInstance().saveUserJson(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StartupHandler handler = new StartupHandler(context);
            handler.sendEmptyMessage(0);
        } else {
            String errorMessage = indexModel.getMessage();
            // The server's message is preferred, with the generic load-exception string used when
            // it is null or empty.
            if (!TextUtils.isEmpty(errorMessage)) {
                UiHelper.showLayoutToast(errorMessage);
            } else {
                UiHelper.showLayoutToastById(R.string.load_exception);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {

    }

    @Override
    public void onError(Exception exception) {
        dismissLoading();

        // A ModelException carries a server error model whose default message is shown; any other
        // exception gets the generic string.
        if(exception instanceof ModelException) {
            ModelException in = (ModelException)exception;
            UiHelper.showLayoutToast(in.getErrorModel().getDefaultMessage());
        }else {
            UiHelper.showLayoutToastById(R.string.load_exception);
        }
    }

    @Override
    public void onJson(String json) {
        // Only the length of the raw JSON is logged; it is never parsed.
        Log.e("river"," ++++++++++++++++++ json length = "+ (json == null ? 0 : json.length()));

    }

}
