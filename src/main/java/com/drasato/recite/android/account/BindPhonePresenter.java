/*
 * Drives a phone-number screen through three flows chosen by an integer type: registering with a
 * phone and verification code (1), binding a phone (2) and changing the bound phone (4). It also
 * sends verification codes, opens the bind screen for a result and loads a tip for a number. Each
 * flow first checks that the network is available, the phone is valid and the code is valid. If
 * any check fails, the flow returns without a request. Otherwise it hands the request to
 * PhoneAuthManager with an inner callback, and only those callbacks report outcomes. The activity
 * and view given to the constructor are shared by every callback, so both must stay usable until
 * replies arrive.
 */
package com.drasato.recite.android.account;

import android.app.Activity;
import android.text.TextUtils;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.view.callback.BindPhoneView;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.manager.PhoneAuthManager;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.PhoneResultModel;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.models.vmodel.TipsInfoModel;
import com.drasato.recite.presenter.BindPhoneHandler;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class BindPhonePresenter {

    /**
     * Host activity, used for event tracking, for BindPhoneHandler after registration, and for
     * setting the result and finishing in the modify flow.
     */
    private Activity activity;
    private BindPhoneView view;

    public BindPhonePresenter(Activity activity, BindPhoneView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Type 1 registers, type 2 logs a bindPhone event and then binds, and type 4 starts the modify
     * flow. Any other value, such as 3, does nothing.
     */
    public void submitBinding(int type, String phoneNumber, String verificationCode) {
        switch (type) {
            case 1:
                submitRegistration(phoneNumber, verificationCode);
                break;
            case 2:
                EventTracker.getInstance().trackEvent(activity, "bindPhone");
                bindPhoneNumber(type, phoneNumber, verificationCode);
                break;
            case 4:
                requestModifyBind(phoneNumber, verificationCode);
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void submitRegistration(String phoneNumber, String verificationCode) {
        // All three checks must pass. If one fails, the method returns without reaching any
        // callback, so the view hears nothing back.
        if (PhoneAuthManager.getInstance().isNetworkAvailable() && PhoneAuthManager.getInstance().isPhoneValid(phoneNumber) &&
                PhoneAuthManager.getInstance().isSecurityCodeValid(verificationCode)) {
            // A throw while issuing the request is only logged here, and the view is not told.
            try {
                // The phone is kept in the callback so that a reply that is not a new registration
                // can record it as a phone login.
                PhoneAuthManager.getInstance().requestCheck(phoneNumber, verificationCode, new RegisterCallback(phoneNumber));
            } catch (Exception e) {
                Logger.warn(e);
            }
        }
    }

    /**
     * 绑定
     */
    private void bindPhoneNumber(int type, String phoneNumber, String securityCode) {
        if (PhoneAuthManager.getInstance().isNetworkAvailable() && PhoneAuthManager.getInstance().isPhoneValid(phoneNumber) &&
                PhoneAuthManager.getInstance().isSecurityCodeValid(securityCode)) {
            try {
                // Binding goes through requestUpdate. On success, BindPhoneCallback records the
                // phone login before calling onSuccess.
                PhoneAuthManager.getInstance().requestUpdate(phoneNumber, securityCode, new BindPhoneCallback(type, phoneNumber));
            } catch (Exception e) {
                Logger.warn(e);
            }
        }
    }

    /**
     * 修改绑定
     */
    private void requestModifyBind(String phoneNumber, String securityCode) {
        if (PhoneAuthManager.getInstance().isNetworkAvailable() && PhoneAuthManager.getInstance().isPhoneValid(phoneNumber) &&
                PhoneAuthManager.getInstance().isSecurityCodeValid(securityCode)) {
            try {
                // The modify flow goes through requestCode. Its callback reports mostly with
                // toasts and the activity result rather than through the view.
                PhoneAuthManager.getInstance().requestCode(phoneNumber, securityCode, new ModifyBoundCallback(phoneNumber));
            } catch (Exception e) {
                Logger.warn(e);
            }
        }
    }

    /**
     * Requests a verification code for the number. Only type 1 is tracked. The send needs the
     * network and a valid phone but no code, and a throw is only logged.
     */
    public void checkRegisterCode(int type, String phoneNumber) {
        if (type == 1) {
            EventTracker.getInstance().trackEvent(activity, "registerCheckCode");
        }

        try {
            if (PhoneAuthManager.getInstance().isNetworkAvailable() && PhoneAuthManager.getInstance().isPhoneValid(phoneNumber)) {
                PhoneAuthManager.getInstance().sendIdentifyCode(phoneNumber);
            }
        } catch (Exception e) {
            Logger.warn(e);
        }
    }

    /**
     * Uses the activity passed in, not the presenter's field, both for tracking and to start the
     * bind screen for a result. It passes type 4, which submitBinding maps to the modify flow,
     * along with TipsManager.typeSix and requestCode.
     */
    public void startBindPhone(Activity activity, int requestCode) {
        EventTracker.getInstance().trackEvent(activity, "bindPhone");
        ActivityNavigator.startBindPhoneWithTypeForResult(activity, 4,
                TipsManager.typeSix, requestCode);
    }

    /**
     * 获取tips
     */
    public void fetchTips(String phoneNumber) {
        // A null or empty number skips the request and shows the default tip at once. Otherwise
        // the tip arrives on TipsCallback.
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                TipsManager.getInstance().getTipsInfo(phoneNumber, new TipsCallback());
            } catch (Exception e) {
                // A throw only prints the stack trace, so neither the fetched tip nor the default
                // one is shown.
                e.printStackTrace();
            }
        } else {
            view.showDefaultTip();
        }
    }

    /**
     * Handles the register-check reply. Only onError and onSuccess act; the other methods are
     * empty.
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
        public void onFinish() {

        }

        @Override
        public void onError(Exception error) {
            view.onRequestFailed();
        }

        @Override
        public void onSuccess(Serializable bean) {
            // The cast expects a RegistBackModel. A null bean or null data counts as a failed
            // request and is also logged.
            RegistBackModel registModelBean = (RegistBackModel) bean;
            if (registModelBean == null || registModelBean.getData() == null) {
                view.onRequestFailed();
                Logger.error("data is null");
            } else {
                if (!registModelBean.getData().isSuccess()) {
                    // A server-side failure passes its error code to the view unchanged.
                    view.onErrorCode(registModelBean.getData().getErrorCode());
                } else {
                    // A getChange() of 1 marks a new registration: the user is saved,
                    // exitAllExcept runs with BindPhoneActivity, the view gets onRegistered and
                    // BindPhoneHandler gets message 0. Any other value, for example 0, only
                    // records the phone login and calls onSuccess.
                    if (registModelBean.getData().getChange() == 1) {
                        UserSession.getInstance().saveRegistUser(registModelBean);
                        ActivityNavigator.exitAllExcept(
                                BindPhoneActivity.class);
                        view.onRegistered();
                        // 注册成功
                        new BindPhoneHandler(activity).sendEmptyMessage(0);
                    } else {
                        UserSession.getInstance().addPhoneLogin(phone);
                        view.onSuccess();
                    }
                }
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }

    /**
     * Handles the bind reply. A null bean or null data goes to onRequestFailed, a server failure
     * goes to onVerifyError with its code, and success records the login and then calls onSuccess.
     */
    private class BindPhoneCallback implements RequestCallback {
        private int type;
        String phone;

        private BindPhoneCallback(int type, String phone) {
            this.type = type;
            this.phone = phone;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception error) {
            view.onRequestFailed();
        }

        @Override
        public void onSuccess(Serializable bean) {
            PhoneResultModel phoneBean = (PhoneResultModel) bean;
            if (phoneBean == null || phoneBean.getData() == null) {
                view.onRequestFailed();
            } else {
                if (phoneBean.getData().isSuccess()) { // 请求成功
                    UserSession.getInstance().addPhoneLogin(phone);
                    view.onSuccess();
                } else {
                    view.onVerifyError(phoneBean.getData().getErrorCode());
                }
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }

    /**
     * Unlike the other reply handlers, this one reports failures and success with toasts, and on
     * success it closes the host activity.
     */
    private class ModifyBoundCallback implements RequestCallback {
        String phone;

        public ModifyBoundCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {
            // onCodeSent is tied to onFinish, not to success, so it runs whenever the manager
            // calls onFinish, whatever the reply was.
            view.onCodeSent();
        }

        @Override
        public void onError(Exception error) {
            UiHelper.showLayoutToastRes(R.string.modifyBound_fail);
        }

        @Override
        public void onSuccess(Serializable bean) {
            PhoneResultModel phoneBean = (PhoneResultModel) bean;
            if (phoneBean == null || phoneBean.getData() == null) {
                UiHelper.showLayoutToastRes(R.string.modifyBound_fail);
            } else {
                if (phoneBean.getData().isSuccess()) { // 请求成功
                    UserSession.getInstance().addPhoneLogin(phone);
                    UiHelper.showSuccessToastRes(R.string.modifyBound_success);
                    // Setting RESULT_OK before finishing lets the screen that started this one for
                    // a result, such as through startBindPhone, see success. On any failure the
                    // activity stays open.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    // Error codes 0, 1 and 2 each show their own bindPhone_ message. Any other
                    // code shows no toast.
                    switch (phoneBean.getData().getErrorCode()) {
                        case 0:
                            UiHelper.showLayoutToastRes(R.string.bindPhone_securityoverdue);
                            break;
                        case 1:
                            UiHelper.showLayoutToastRes(R.string.bindPhone_securitywrong);
                            break;
                        case 2:
                            UiHelper.showLayoutToastRes(R.string.bindPhone_phonewrong);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }

    /**
     * Loads the tip text. Its onError is empty, so after a failed request no tip of either kind
     * appears.
     */
    private class TipsCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception error) {

        }

        @Override
        public void onSuccess(Serializable bean) {
            TipsInfoModel tipModelBean = (TipsInfoModel) bean;
            // Falls back to the default tip when the bean, its data or its tip text is null or
            // empty. For example, data whose tip is "" shows the default tip.
            if (tipModelBean != null) {
                if (tipModelBean.getData() != null
                        && !TextUtils.isEmpty(tipModelBean.getData().getTip())) {
                    String tip = tipModelBean.getData().getTip();
                    view.showTip(tip);
                } else {
                    view.showDefaultTip();
                }
            } else {
                view.showDefaultTip();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }

}
