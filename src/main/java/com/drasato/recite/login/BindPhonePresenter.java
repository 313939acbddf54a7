/*
 * Drives the phone screens. It checks input, sends register, bind or phone-change requests and
 * verification codes through PhoneAuthManager, and turns each reply into BindPhoneView calls,
 * toasts or an activity result. submit picks one flow by its type number. Each flow hands the
 * request a private callback that keeps the phone string, so that number is written to UserSession
 * only after the server reports success. Callbacks use the activity and view the presenter was
 * built with.
 */
package com.drasato.recite.login;

import android.app.Activity;
import android.text.TextUtils;

import com.drasato.recite.util.Logger;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.PhoneAuthManager;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.login2.StartupHandler;
import com.drasato.recite.models.model.PhoneResultModel;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.models.vmodel.TipsInfoModel;
import com.drasato.recite.view.BindPhoneView;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class BindPhonePresenter {
    private Activity activity;
    private BindPhoneView view;

    public BindPhonePresenter(Activity activity, BindPhoneView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 提交注册
     */
    public void submit(int type, String phone, String code) {
        // Only types 1, 2 and 4 send a request; 3 and any other value return without calling the
        // view. Type 2 records the bindPhone event before any checks run, so an invalid number is
        // still counted.
        switch (type) {
            case 1:
                // 注册
                registerPhone(phone, code);
                break;
            case 2:
                // 绑定手机号
                AnalyticsTracker.getInstance().onEvent(activity, "bindPhone");
                bindPhone(type, phone, code);
                break;
            case 3:
                break;
            case 4:
                verifyPhone(phone, code);
                break;
            default:

                break;
        }
    }


    /**
     * The checks run in order: network, phone, then code. The first failure returns without a
     * request or any view call. A request that passes goes to bindVisitorPhone with a
     * RegisterCallback that carries the phone for the local record.
     */
    private void registerPhone(String phone, String code) {
        if (!PhoneAuthManager.getInstance().isNetworkAvailable())
            return;

        if (!PhoneAuthManager.getInstance().isValidPhone(phone))
            return;

        if (!PhoneAuthManager.getInstance().isValidSecurityCode(code))
            return;

        // An exception from the manager is only logged, so the view gets no failure call for it.
        try {
            PhoneAuthManager.getInstance().bindVisitorPhone(phone, code, new RegisterCallback(phone));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Uses the same three checks as registerPhone. On success, BindCallback records the phone and
     * calls view.onSuccess.
     */
    private void bindPhone(int type, String phone, String code) {
        if (!PhoneAuthManager.getInstance().isNetworkAvailable())
            return;

        if (!PhoneAuthManager.getInstance().isValidPhone(phone))
            return;

        if (!PhoneAuthManager.getInstance().isValidSecurityCode(code))
            return;

        try {
            PhoneAuthManager.getInstance().bindPhone(phone, code, new BindCallback(type, phone));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Uses the same checks, then calls updatePhone. BindPhoneCallback handles the reply with
     * toasts and the activity result rather than through the view's result methods.
     */
    private void verifyPhone(String phone, String code) {
        if (!PhoneAuthManager.getInstance().isNetworkAvailable())
            return;

        if (!PhoneAuthManager.getInstance().isValidPhone(phone))
            return;

        if (!PhoneAuthManager.getInstance().isValidSecurityCode(code))
            return;

        try {
            PhoneAuthManager.getInstance().updatePhone(phone, code, new BindPhoneCallback(phone));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 发送验证码
     */
    public void sendCheckCode(int type, String phone) {
        // The event is tracked for type 1 only, but a code is sent for any type once the network
        // and phone checks pass. No security-code check applies here, and check failures return
        // silently.
        if (type == 1) {
            AnalyticsTracker.getInstance().onEvent(activity, "registerCheckCode");
        }
        try {
            if (PhoneAuthManager.getInstance().isNetworkAvailable()) {
                if (PhoneAuthManager.getInstance().isValidPhone(phone)) {
                    PhoneAuthManager.getInstance().sendCode(phone);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 打开绑定手机号页面
     */
    public void startBindPhone(Activity activity, int requestCode) {
        // Tracks the event against the passed activity, not the one the presenter holds. It then
        // opens the bind screen for a result with type 4 and TipsManager.TYPE_6.
        AnalyticsTracker.getInstance().onEvent(activity, "bindPhone");
        ActivityNavigator.startBindPhoneWithTypeForResult(activity, 4, TipsManager.TYPE_6, requestCode);
    }

    /**
     * 获取提示语
     */
    public void loadTips(String tipsType) {
        // TextUtils.isEmpty is true for both null and "", so either shows the default tip without
        // a request. An exception from the request is only printed.
        if (!TextUtils.isEmpty(tipsType)) {
            try {
                TipsManager.getInstance().requestTipsInfo(tipsType, new TipsCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.showDefaultTip();
        }
    }

    /**
     * Handles the register reply. A null model or null data leads to onRequestFailed, and an
     * unsuccessful data passes its error code to showRegisterError.
     */
    private class RegisterCallback implements RequestCallback {

        String phone;

        private RegisterCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {

            // Casting null is allowed, so a null result reaches the else branch below. A result of
            // another type throws ClassCastException.
            RegistBackModel model = (RegistBackModel) result;

            if (model != null && model.getData() != null) {
                if (!model.getData().isSuccess()) {
                    view.showRegisterError(model.getData().getErrorCode());
                } else {
                    // When getChange() is 1, the returned model is saved as the session user,
                    // every activity except BindPhoneActivity is closed, the view gets
                    // onBindSuccess, and message 0 is posted last. Any other value only records
                    // the phone on the current session and calls onSuccess.
                    if (model.getData().getChange() == 1) {
                        UserSession.getInstance().saveRegistUser(model);
                        ActivityNavigator.exitAllExcept(BindPhoneActivity.class);
                        view.onBindSuccess();
                        new StartupHandler(activity).sendEmptyMessage(0);
                    } else {
                        UserSession.getInstance().bindPhone(phone);
                        view.onSuccess();
                    }
                }
            } else {
                view.onRequestFailed();
                Logger.warn("data is null");
            }
        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {

        }

        /**
         * Request errors and null replies both end in onRequestFailed. onFinish does nothing, so
         * any loading state is left to the view.
         */
        @Override
        public void onError(Exception e) {
            view.onRequestFailed();
        }

        @Override
        public void onJson(String json) {

        }

    }

    // 绑定手机号回调
    private class BindCallback implements RequestCallback {
        private int type;

        String phone;

        private BindCallback(int type, String phone) {
            this.type = type;
            this.phone = phone;
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            // There is no change flag here: success always records the phone and calls onSuccess,
            // and a failure passes its error code to showBindError.
            PhoneResultModel model = (PhoneResultModel) result;
            if (model != null && model.getData() != null) {
                if (model.getData().isSuccess()) {
                    UserSession.getInstance().bindPhone(phone);
                    view.onSuccess();
                } else {
                    view.showBindError(model.getData().getErrorCode());
                }
            } else {
                view.onRequestFailed();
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
            view.onRequestFailed();
        }

        @Override
        public void onJson(String json) {

        }

    }

    /**
     * Falls back to showDefaultTip when the model, its data or the tip text is null or empty.
     * Errors are ignored, so the view keeps whatever tip it already shows.
     */
    private class TipsCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            TipsInfoModel tipsInfoModel = (TipsInfoModel) result;
            if (tipsInfoModel != null) {
                if (tipsInfoModel.getData() != null && !TextUtils.isEmpty(tipsInfoModel.getData().getTip())) {
                    String tip = tipsInfoModel.getData().getTip();
                    view.showTip(tip);
                } else {
                    view.showDefaultTip();
                }
            } else {
                view.showDefaultTip();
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

        }

        @Override
        public void onJson(String json) {

        }
    }

    /**
     * Used for type 4 verify. It shows loading on start and dismisses it at the answer (onFinish),
     * and on success it records the phone, returns RESULT_OK and finishes the activity.
     */
    private class BindPhoneCallback implements RequestCallback {
        String phone;

        public BindPhoneCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onStart2() {
            view.showLoading();
        }

        @Override
        public void onSuccess(Serializable result) {


            PhoneResultModel phoneResultModel = (PhoneResultModel) result;
            if (phoneResultModel != null && phoneResultModel.getData() != null) {
                if (phoneResultModel.getData().isSuccess()) {
                    UserSession.getInstance().bindPhone(phone);
                    UiHelper.showIconToastById(R.string.phone_result_modify_ok);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();

                } else {
                    // Only error codes 0, 1 and 2 show a toast; any other code shows no message.
                    int errorCode = phoneResultModel.getData().getErrorCode();
                    switch (errorCode) {
                        case 0:
                            UiHelper.showLayoutToastById(R.string.third_login_denied);
                            break;
                        case 1:
                            UiHelper.showLayoutToastById(R.string.third_login_failed);
                            break;
                        case 2:
                            UiHelper.showLayoutToastById(R.string.verifyphone_input_bind_phone);
                            break;
                        default:
                            break;
                    }
                }
            } else
                UiHelper.showLayoutToastById(R.string.phone_result_modify_error);
        }

        @Override
        public void onListSuccess(List<Serializable> result) {
        }

        @Override
        public void onFinish() {
            ((BindPhoneActivity) activity).dismissDialog();
        }

        @Override
        public void onError(Exception e) {
            // Request errors show the same toast as a null reply and make no view call.
            UiHelper.showLayoutToastById(R.string.phone_result_modify_error);
        }

        @Override
        public void onJson(String json) {

        }
    }

}
