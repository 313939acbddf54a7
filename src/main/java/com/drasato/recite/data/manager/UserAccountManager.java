package com.drasato.recite.data.manager;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.PhoneAuthManager;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.PhoneResultModel;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

/**
 * Register, reset and change password. Phone, code and network checks and the security code
 * request are PhoneAuthManager's; this class adds the password checks and the three requests.
 */
public class UserAccountManager {

    /** Shortest password the screens accept. */
    private static final int MIN_PASSWORD_LENGTH = 6;

    public static UserAccountManager instance;

    private UserAccountManager() {
    }

    public static UserAccountManager getInstance() {
        if (instance == null) {
            instance = new UserAccountManager();
        }
        return instance;
    }

    public boolean checkNetwork() {
        return PhoneAuthManager.getInstance().isNetworkAvailable();
    }

    public boolean checkPhone(String phoneNum) {
        return PhoneAuthManager.getInstance().isValidPhone(phoneNum);
    }

    public boolean checkSecurityCode(String checkCode) {
        return PhoneAuthManager.getInstance().isValidSecurityCode(checkCode);
    }

    /** Empty or shorter than six characters shows a toast and returns false. */
    public boolean checkPassword(String password) {
        if (StringUtils.isEmpty(password)) {
            UiHelper.showLayoutToastById(R.string.request_message_password_empty);
            return false;
        } else if (password.length() < MIN_PASSWORD_LENGTH) {
            UiHelper.showLayoutToastById(R.string.request_message_password_short);
            return false;
        }
        return true;
    }

    public boolean checkNewPassword(String password) {
        if (StringUtils.isEmpty(password)) {
            UiHelper.showLayoutToastById(R.string.request_message_new_password_empty);
            return false;
        }
        return checkPassword(password);
    }

    /** True (with a toast) when the new password is the old one. */
    public boolean isSamePassword(String oldPassword, String newPassword) {
        if (oldPassword.equals(newPassword)) {
            UiHelper.showLayoutToastById(R.string.request_message_password_same);
            return true;
        }
        return false;
    }

    public void requestSecurityCode(String phoneNum) throws Exception {
        PhoneAuthManager.getInstance().sendCode(phoneNum);
    }

    public void modifyBindPhone(String phoneNum, String checkCode, RequestCallback listener) throws Exception {
        PhoneAuthManager.getInstance().updatePhone(phoneNum, checkCode, listener);
    }

    /** 注册: the code is the one sent to the phone; the reply is RegistBackModel. */
    public void register(String phoneNum, String checkCode, String password, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.REGIST;
        ParamMap param = new ParamMap();
        param.put("phoneNum", phoneNum);
        param.put("verificationCode", checkCode);
        param.put("passWord", password);
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, RegistBackModel.class);
    }

    /** 重置密码 by the code sent to the phone; the reply is PhoneResultModel. */
    public void resetPassword(String phoneNum, String password, String checkCode, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.REGIST_RESETPASSWORD;
        ParamMap param = new ParamMap();
        param.put("phoneNum", phoneNum);
        param.put("verificationCode", checkCode);
        param.put("passWord", password);
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, PhoneResultModel.class);
    }

    /** 修改密码 of the logged-in user; the reply is PhoneResultModel, success false for a wrong old password. */
    public void modifyPassword(String oldPassword, String newPassword, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.PASSWORDUPDATE;
        ParamMap param = new ParamMap();
        param.put("oldPassWord", oldPassword);
        param.put("newPassWord", newPassword);
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, PhoneResultModel.class);
    }
}
