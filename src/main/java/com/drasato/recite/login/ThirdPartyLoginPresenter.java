/*
 * Completes third-party sign-in. It logs in with a platform user model, requests verification
 * codes, and links a platform account to a phone number through PhoneAuthManager. Only the
 * phone-binding path uses ThirdPartyLoginCallback, which turns server error codes into toasts. On
 * success with a ticket, that callback saves the returned user in UserSession and posts message 0
 * to a StartupHandler. Each public method catches exceptions from the managers and only logs them,
 * so a thrown failure shows the user no message.
 */
package com.drasato.recite.login;

import android.content.Context;

import app.core.base.exception.ModelException;
import com.drasato.recite.util.Logger;

import com.drasato.recite.R;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.PhoneAuthManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.login2.LoginInfoCallback;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.login2.StartupHandler;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.models.vmodel.UserThridModel;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class ThirdPartyLoginPresenter {

    private Context context;

    public ThirdPartyLoginPresenter(Context context) {
        this.context = context;
    }

    public void loginThirdParty(String loginPlatform, UserThridModel data) {
        try {
            // LoginInfoCallback gets the stored context and null as its dialog. A null data throws
            // inside the try and is only logged.
            AppDataFacade.getInstance().bindThirdParty(loginPlatform, data.getNickName(), data.getOpenId(), data.getUnionid(), data.getToken(), data.getAvatar(), new LoginInfoCallback(context, null));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void requestCheckCode(String phone) {
        try {
            // Sends a code only when the network is up and the phone passes validation; otherwise
            // it returns silently.
            if (PhoneAuthManager.getInstance().isNetworkAvailable()) {
                if (PhoneAuthManager.getInstance().isValidPhone(phone)) {
                    PhoneAuthManager.getInstance().sendCode(phone);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void bindThirdPartyPhone(String phone, String checkCode, String source, UserThridModel userThridModel) {
        // Only the phone is checked here. The network is not checked, and checkCode is passed to
        // bindOldPhone as is.
        if (!PhoneAuthManager.getInstance().isValidPhone(phone))
            return;
        try {
            // source comes from the parameter; every other platform field comes from
            // userThridModel.
            PhoneAuthManager.getInstance().bindOldPhone(phone, checkCode, source, userThridModel.getNickName(), userThridModel.getOpenId(),
                    userThridModel.getUnionid(), userThridModel.getToken(), userThridModel.getAvatar(), new ThirdPartyLoginCallback());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public class ThirdPartyLoginCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            RegistBackModel model = (RegistBackModel) result;
            if (model != null && model.getData() != null) {
                if (!model.getData().isSuccess()) {
                    int errorCode = model.getData().getErrorCode();
                    // Codes 0 to 3 each have their own toast. Any other code shows
                    // phone_register_error, the same toast as a null model or null data.
                    switch (errorCode) {
                        case 0:
                            UiHelper.showLayoutToastById(R.string.phone_register_bind_verify_max);
                            break;
                        case 1:
                            UiHelper.showLayoutToastById(R.string.third_login_failed);
                            break;
                        case 2:
                            UiHelper.showLayoutToastById(R.string.third_login_denied);
                            break;
                        case 3:
                            UiHelper.showLayoutToastById(R.string.third_login_cancelled);
                            break;
                        default:
                            UiHelper.showLayoutToastById(R.string.phone_register_error);
                            break;
                    }
                } else {
                    // A missing ticket is logged, and nothing is saved or started.
                    if (model.getData().getTicket() == null) {
                        Logger.warn("ticket is null");
                        return;
                    }
                    // The user is saved before message 0 is posted to a StartupHandler built from
                    // the presenter's context.
                    UserSession.getInstance().saveRegistUser(model);
                    new StartupHandler(context).sendEmptyMessage(0);
                }
            } else {
                UiHelper.showLayoutToastById(R.string.phone_register_error);
                Logger.warn("data is null");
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
            // A ModelException's error model supplies the text shown. getErrorModel() must not be
            // null here, or this line throws.
            if (e instanceof ModelException) {
                ModelException modelException = (ModelException) e;
                UiHelper.showLayoutToast(modelException.getErrorModel().getDefaultMessage());
            } else {
                UiHelper.showLayoutToastById(R.string.phone_register_error);
            }
        }

        @Override
        public void onJson(String json) {
        }
    }
}
