/*
 * Single access point for phone-number sign-in, binding and verification-code requests from the
 * account screens. Most methods forward their arguments unchanged to AccountService or LoginApi,
 * and the caller's RequestCallback receives the result. The input checks instead show a toast and
 * return false on bad input. Several public methods are plain aliases of others, so the same
 * request can be reached by different names. sendCode is the one request whose result is handled
 * here, through a SendCodeCallback that shows its own toasts.
 */
package com.drasato.recite.manager;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.service.AccountService;
import com.drasato.recite.service.LoginApi;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.data.manager.UserAccountManager;

public class PhoneAuthManager {

    /**
     * Created lazily by getInstance on first use. The class holds no other state.
     */
    public static PhoneAuthManager instance;

    private PhoneAuthManager() {

    }

    public static PhoneAuthManager getInstance() {

        if (instance == null) {
            instance = new PhoneAuthManager();
        }
        return instance;
    }


    public void sendCode(String phone) throws Exception {

        // The callback keeps the phone number so a failure event can record it. The caller gets no
        // callback of its own and learns the outcome only through the toasts.
        LoginApi.getInstance().requestSecurityCode(phone, new SendCodeCallback(this, phone));
    }


    public void loginXdf(String phoneNum, String name, boolean isBind, RequestCallback listener) throws Exception {

        AccountService.getInstance().loginXdf(phoneNum, name, isBind, listener);
    }

    public void loginIxleRia(String code, boolean isBind, RequestCallback listener) throws Exception {

        AccountService.getInstance().loginIxleRia(code, isBind, listener);
    }

    public void loginXdfNew(String name, String studentNo, RequestCallback listener) throws Exception {

        AccountService.getInstance().loginXdfNew(name, studentNo, listener);
    }

    public void verifyXdfLogin(String checkCode, int loginValidCode, RequestCallback listener) throws Exception {

        AccountService.getInstance().verifyXdfLogin(checkCode, loginValidCode, listener);
    }

    public void verifyXdfNewLogin(String phoneNum, String verificationCode, String studentCode, String studentName, RequestCallback listener) throws Exception {

        AccountService.getInstance().verifyXdfNewLogin(phoneNum, verificationCode, studentCode, studentName, listener);
    }

    public void unbindXdfPhone(String phoneNum, String verificationCode, RequestCallback listener) throws Exception {

        AccountService.getInstance().unbindXdfPhone(phoneNum, verificationCode, listener);
    }

    public void bindXdfNew(String uid, String phoneNum, String verificationCode, RequestCallback listener) throws Exception {

        AccountService.getInstance().bindXdfNew(uid, phoneNum, verificationCode, listener);
    }

    public void checkFirstLogin(String platform, String openid, String unionid, String token, RequestCallback listener) throws Exception {

        LoginApi.getInstance().checkFirstLogin(platform, openid, unionid, token, listener);
    }

    public void updatePhone(String phoneNum, String security, RequestCallback listener) throws Exception {

        LoginApi.getInstance().updatePhone(phoneNum, security, listener);
    }

    public void bindVisitorPhone(String phoneNum, String checkCode, RequestCallback listener) throws Exception {

        LoginApi.getInstance().bindVisitorPhone(phoneNum, checkCode, listener);
    }

    public void bindPhone(String phoneNum, String checkCode, RequestCallback listener) throws Exception {

        LoginApi.getInstance().bindPhone(phoneNum, checkCode, listener);
    }

    public void bindOldPhone(String phoneNum, String checkCode, String platform, String nickname, String openid,
                             String unionid, String token, String avatar, RequestCallback listener) throws Exception {

        LoginApi.getInstance().bindOldPhone(phoneNum, checkCode, platform, nickname, openid, unionid, token, avatar, listener);

    }

    public void loginByPhoneCode(String account, String validCode, RequestCallback listener) throws Exception {
        AccountService.getInstance().loginByPhoneCode(account, validCode, listener);
    }

    /**
     * Empty numbers and malformed numbers get different toasts. What counts as a mobile number is
     * decided by StringUtils.isMobileNumber.
     */
    public boolean isValidPhone(String phoneNum) {
        if (StringUtils.isEmpty(phoneNum)) {
            UiHelper.showLayoutToastById(R.string.request_message_account_empty);
            return false;
        } else if (!StringUtils.isMobileNumber(phoneNum)) {
            UiHelper.showLayoutToastById(R.string.request_message_account_error);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the length is checked, and it must be exactly 4 characters. So 123 and 12345 fail,
     * while abcd passes.
     */
    public boolean isValidSecurityCode(String checkCode) {
        if (StringUtils.isEmpty(checkCode)) {
            UiHelper.showLayoutToastById(R.string.request_message_security_code_null);
            return false;
        } else if (checkCode.length() != 4) {
            UiHelper.showLayoutToastById(R.string.request_message_security_code_check);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fails only when the current network type reports the NO_CONNECT status. Every other type
     * counts as available.
     */
    public boolean isNetworkAvailable() {
        if (NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.NO_CONNECT.getStatus()) {
            UiHelper.showLayoutToastById(R.string.network_error_info);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Alias of isValidPhone, with the same toasts and result.
     */
    public boolean isPhoneValid(String phoneNum) {
        return isValidPhone(phoneNum);
    }

    public boolean isSecurityCodeValid(String checkCode) {
        return isValidSecurityCode(checkCode);
    }

    /** 游客注册: binds the phone to the visitor account. */
    public void requestCheck(String phoneNum, String checkCode, RequestCallback listener) throws Exception {
        bindVisitorPhone(phoneNum, checkCode, listener);
    }

    /**
     * Alias of bindPhone, as requestCheck is of bindVisitorPhone and requestCode is of
     * updatePhone.
     */
    public void requestUpdate(String phoneNum, String checkCode, RequestCallback listener) throws Exception {
        bindPhone(phoneNum, checkCode, listener);
    }

    /** 换绑手机号 */
    public void requestCode(String phoneNum, String security, RequestCallback listener) throws Exception {
        updatePhone(phoneNum, security, listener);
    }

    /**
     * sendIdentifyCode and sendSmsCode both start the same request as sendCode, with its toast
     * handling.
     */
    public void sendIdentifyCode(String phone) throws Exception {
        sendCode(phone);
    }

    public boolean isNetworkReady() {
        return isNetworkAvailable();
    }

    public boolean isCodeValid(String checkCode) {
        return isValidSecurityCode(checkCode);
    }

    /**
     * The password rule lives in UserAccountManager.checkPassword, not in this class.
     */
    public boolean isPasswordValid(String password) {
        return UserAccountManager.getInstance().checkPassword(password);
    }

    public void sendSmsCode(String phone) throws Exception {
        sendCode(phone);
    }

    /** 重置密码 by the code sent to the phone. */
    public void resetPassword(String phoneNum, String checkCode, String password, RequestCallback listener) throws Exception {
        // UserAccountManager takes the password before the check code, the reverse of this
        // method's parameter order. Keep that order when editing.
        UserAccountManager.getInstance().resetPassword(phoneNum, password, checkCode, listener);
    }
}
