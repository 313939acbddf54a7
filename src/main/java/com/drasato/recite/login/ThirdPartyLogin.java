/*
 * Runs the login flows for one activity. Phone, verification-code and student-number logins pass
 * their input to the PhoneAuthManager singleton together with a presenter or the caller's
 * RequestCallback, which receives the result. QQ, WeChat and Weibo logins go through UMShareAPI
 * OAuth with this object as the listener, in two callbacks: the one with action 0 stores token,
 * expiry and source in a new thirdUserModel and asks for platform info, and the one with action 2
 * adds profile fields, records the source and submits to checkFirstLogin. loginView's dialog is
 * shown before most requests and dismissed here only on error, cancel or null data.
 */
package com.drasato.recite.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.login.RegistActivity;
import com.drasato.recite.android.ui.activity.login.ResetPwdActivity;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.device.huawei.HuaweiDeviceHelper;
import com.drasato.recite.login2.LoginInfoCallback;
import com.drasato.recite.login2.LoginPresenter;
import com.drasato.recite.login2.LoginPresenter2;
import com.drasato.recite.login2.RegisterPresenter;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.PhoneAuthManager;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.view.DialogView;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;

import com.drasato.recite.models.vmodel.UserThridModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录处理类
 *
 */
public class ThirdPartyLogin implements UMAuthListener {

    /**
     * Source labels written into thirdUserModel and recorded by recordLoginSource for cache and
     * analytics.
     */
    public static String weixinSource = "Weixin"; //微信
    public static String qqSource = "QQ"; //QQ
    public static String weiboSource = "Weibo"; //微博
    public static String phoneSource = "Phone"; //手机号码
    public static String xdfSource = "XDF"; //新东方通行证
    public static String visitorSource = "Visitor"; //游客模式


    /**
     * Serves as context for presenters, intents, UMShareAPI calls and analytics events.
     */
    Activity activity;
    /**
     * Created when the OAuth token arrives and read when the profile arrives and on submit, so it
     * carries state between the two callbacks.
     */
    UserThridModel thirdUserModel;

    /**
     * 适配化dialog dependency
     */
    DialogView loginView;

    /**
     * 友盟第三服务api
     */
    private UMShareAPI shareApi;

    /**
     * Leaves shareApi null, so platform login via loginWithPlatform needs the three-argument
     * constructor with a UMShareAPI instance.
     */
    public ThirdPartyLogin(Activity context, DialogView loginView){
        this(context,loginView,null);
    }

    public ThirdPartyLogin(Activity context, DialogView loginView, UMShareAPI shareAPI){
        this.activity = context;
        this.loginView = loginView;
        this.shareApi = shareAPI;
    }

    public void loginVisitor(){
        try {
            // The visitor source is recorded before the call, and any exception is logged rather
            // than thrown.
            recordLoginSource(visitorSource);
            // A LoginInfoCallback built from the activity and loginView's dialog is handed to the
            // unregister call.
            AppDataFacade.getInstance().unregisterUserListener(new LoginInfoCallback(activity ,loginView.getDialog()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 通过手机验证码登录
     *
     * @param phoneNum 手机号码
     * @param validCode 验证码
     */
    public void loginByPhoneCode(String phoneNum, String validCode)
    {
        // The dialog is shown before the request, and RegisterPresenter receives loginView along
        // with the activity.
        loginView.showDialog();
        try {
            PhoneAuthManager.getInstance().loginByPhoneCode(phoneNum,validCode,
                new RegisterPresenter(activity,loginView));
        } catch (Exception e) {
            Logger.error("login by phone",e);
        }
    }

    /**
     * 通过验证码登录
     * @param phoneNum 手机号码
     * @param name 名称
     * @param isCheckUser 是否检查输入的用户信息
     * @param isBind 是否绑定登录
     */
    public void loginByPhoneName(String phoneNum, String name, boolean isCheckUser, boolean isBind)
    {
        // Input is checked before the dialog appears: an empty name shows a toast, and an invalid
        // phone number returns with no dialog.
        if(StringUtils.isEmpty(name)){
            UiHelper.showLayoutToastById(R.string.dialog_register_valid_code_empty);
            return;
        }
        if(!PhoneAuthManager.getInstance().isValidPhone(phoneNum))
        {
            return;
        }
        loginView.showDialog();
        try {
            // isCheckUser goes to LoginPresenter rather than to the request, while isBind goes to
            // the request.
            PhoneAuthManager.getInstance().loginXdf(phoneNum,name,
                    isBind,new LoginPresenter(activity,loginView,isCheckUser));
        } catch (Exception e) {
            Logger.error("login by phone",e);
        }

    }

    public void loginByAuthCode(String authCode,boolean isBind) {
        loginView.showDialog();
        try {
            // Unlike the other methods, an exception here goes to printStackTrace instead of
            // Logger.
            PhoneAuthManager.getInstance().loginIxleRia(authCode, isBind ,new LoginPresenter2(activity, loginView, isBind));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生号码验证登录
     * @param name
     * @param studentNo
     * @param listener
     */
    public void loginByNameStudentNo(String name ,String studentNo , RequestCallback listener)
    {

        // No dialog or validation here; the caller's listener receives the result directly.
        try {
            PhoneAuthManager.getInstance().loginXdfNew(name,studentNo,listener);
        } catch (Exception e) {
            Logger.error("login by phone",e);
        }

    }




    /**
     * 通过校验码登录
     * @param checkCode
     * @param isCheckUser 是否检查输入的用户信息
     * @param loginValidCode
     */
    public void loginByCheckCode(String checkCode , int loginValidCode ,boolean isCheckUser )
    {
        // An empty check code stops here with a toast, before the dialog or any request;
        // loginValidCode is passed through unchanged.
        if(StringUtils.isEmpty(checkCode)){
            UiHelper.showLayoutToastById(R.string.dialog_register_bind_code_empty);
            return;
        }
        loginView.showDialog();
        try {
            PhoneAuthManager.getInstance().verifyXdfLogin(checkCode,loginValidCode,
                    new LoginPresenter(activity,loginView,isCheckUser));
        } catch (Exception e) {
            Logger.error("login by phone",e);
        }

    }

    /**
     * 走绑定手机号的流程
     * @param phoneNum
     * @param verificationCode
     * @param studentCode
     */
    public void bindStudent(String phoneNum, String verificationCode, String studentCode, String studentName,
                            RequestCallback listener) {
        // Like verifyPhoneCode and bindPhoneAccount below, this only forwards its arguments and
        // the caller's RequestCallback, showing no dialog and doing no validation.
        try {
            PhoneAuthManager.getInstance().verifyXdfNewLogin(phoneNum, verificationCode, studentCode, studentName, listener);
        } catch (Exception e) {
            Logger.error("login by phone", e);
        }

    }

    /**
     * 验证手机号码是否可以登录
     * @param phoneNum
     * @param listener
     */
    public void verifyPhoneCode(String phoneNum, String verificationCode, RequestCallback listener) {
        try {
            PhoneAuthManager.getInstance().unbindXdfPhone(phoneNum, verificationCode, listener);
        } catch (Exception e) {
            Logger.error("login by phone", e);
        }
    }

    /**
     * 绑定手机号码
     * @param uid
     * @param phoneNum
     * @param listener
     */
    public void bindPhoneAccount(String uid, String phoneNum, String verificationCode, RequestCallback listener) {
        try {
            PhoneAuthManager.getInstance().bindXdfNew(uid, phoneNum, verificationCode, listener);
        } catch (Exception e) {
            Logger.error("login by phone", e);
        }
    }

    /**
     * 打开注册页面
     */
    public void register() {
        activity.startActivity(new Intent(activity, RegistActivity.class));
    }

    /**
     * 打开找回密码页面
     */
    public void resetPassword() {
        activity.startActivity(new Intent(activity, ResetPwdActivity.class));
    }

    /**
     * 发送短信验证码
     * @param phoneNum
     */
    public void requestValidCode(String phoneNum)
    {
        try {
            // Network is checked before the phone number, and both failures return from here
            // without sending; any exception is logged.
            if(!PhoneAuthManager.getInstance().isNetworkAvailable()){
                return;
            }
            if(!PhoneAuthManager.getInstance().isValidPhone(phoneNum))
            {
                return;
            }
            PhoneAuthManager.getInstance().sendCode(phoneNum);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void loginWithPlatform(SHARE_MEDIA platform){
        // Only QQ, WEIXIN and SINA start a login; any other platform does nothing.
        switch (platform) {
            case QQ:
                loginQq();
                break;
            case WEIXIN:
                loginWeixin();
                break;
            case SINA:
                loginWeibo();
                break;
            default:
                break;
        }
    }

    /**
     * 获取绑定登录方式
     */
    public void fetchLoginState(boolean isBind)
    {
        // 没有网络直接过
        if(!PhoneAuthManager.getInstance().isNetworkAvailable()){
            return;
        }


        // No dialog is shown; BindLoginCallback gets this object, the application context,
        // loginView and isBind to handle the response.
        HuaweiDeviceHelper.getInstance().requestLogin(true , isBind ,
         new BindLoginCallback(this, ApplicationRecite.getInstance().getApplicationContext(), loginView, isBind));

    }


    /**
     * QQ登录
     */
    private void loginQq() {
        // 没有网络直接过
        if(!PhoneAuthManager.getInstance().isNetworkAvailable()){
            return;
        }
        // QQ has no install check, unlike WeChat; the dialog is shown before the OAuth request.
        loginView.showDialog();
        shareApi.doOauthVerify(activity, SHARE_MEDIA.QQ,this);
    }

    /**
     * 微信登录
     */
    private void loginWeixin() {
        // 没有网络直接过
        if(!PhoneAuthManager.getInstance().isNetworkAvailable()){
            return;
        }

        // When WeChat is not installed the method returns with no dialog and no request.
        if (shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            loginView.showDialog();
            shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, this);
        }
    }

    /**
     * 微博登录
     */
    private void loginWeibo() {
        // 没有网络直接过
        if(!PhoneAuthManager.getInstance().isNetworkAvailable()){
            return;
        }
        loginView.showDialog();
        shareApi.doOauthVerify(activity, SHARE_MEDIA.SINA,this);
    }

    /**
     * Nothing to do on start, since each login method has already shown the dialog.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Null data ends the flow by dismissing the dialog, for either callback.
        if (data == null) {
            loginView.dismissDialog();
            return;
        }
        Logger.debug("action=" + action);
        // Action 0 carries the OAuth token data and action 2 the platform info requested in that
        // branch; other actions are ignored.
        switch (action) {
            case 0:
                // A new model is created on every token callback, discarding profile data from any
                // earlier attempt.
                thirdUserModel = new UserThridModel();
                // 设置token过期时间
                switch (platform)
                {
                    case QQ:
                        thirdUserModel.setSource(qqSource);
                        thirdUserModel.setExpiresTime(data.get("expires_in"));
                        thirdUserModel.setToken(data.get("access_token"));
                        // Requesting platform info leads back here with action 2, using this same
                        // listener.
                        shareApi.getPlatformInfo(activity, platform, this);
                        break;
                    case WEIXIN:
                        // QQ and WeChat take expiry and token straight from the map, so a missing
                        // key passes null to the setter.
                        thirdUserModel.setExpiresTime(data.get("expires_in"));
                        thirdUserModel.setToken(data.get("access_token"));
                        thirdUserModel.setSource(weixinSource);
                        shareApi.getPlatformInfo(activity, platform, this);
                        break;
                    case SINA:
                        // Weibo uses uid as both openId and unionid, and only non-empty values are
                        // set, so missing keys leave those fields unset.
                        String access_token = data.get("access_token");
                        String uid = data.get("uid");
                        String expires_in = data.get("expires_in");
                        String userName = data.get("userName");
                        if (!TextUtils.isEmpty(access_token))
                            thirdUserModel.setToken(access_token);
                        if (!TextUtils.isEmpty(userName))
                            thirdUserModel.setNickName(userName);
                        if (!TextUtils.isEmpty(uid)) {
                            thirdUserModel.setOpenId(uid);
                            thirdUserModel.setUnionid(uid);
                        }
                        if (!TextUtils.isEmpty(expires_in))
                            thirdUserModel.setExpiresTime(expires_in);
                        thirdUserModel.setSource(weiboSource);
                        shareApi.getPlatformInfo(activity, platform, this);
                        break;
                }

                break;
            case 2:
                // Profile data arriving without a preceding token callback is dropped without
                // submitting.
                if(thirdUserModel == null)
                {
                    return;
                }
                switch (platform) {
                    case QQ:
                        // Profile keys are read without empty checks, unlike the Weibo token
                        // branch.
                        thirdUserModel.setNickName(data.get("name"));
                        thirdUserModel.setAvatar(data.get("iconurl"));
                        thirdUserModel.setOpenId(data.get("openid"));
                        recordLoginSource(qqSource);
                        break;
                    case WEIXIN:
                        thirdUserModel.setNickName(data.get("name"));
                        thirdUserModel.setAvatar(data.get("iconurl"));
                        thirdUserModel.setOpenId(data.get("openid"));
                        thirdUserModel.setUnionid(data.get("unionid"));
                        recordLoginSource(weixinSource);
                        break;
                    // Weibo sets no openId here; the one from the token step is kept.
                    case SINA:
                        String iconurl = data.get("iconurl");
                        String userName = data.get("name");
                        thirdUserModel.setNickName(userName);
                        thirdUserModel.setAvatar(iconurl);
                        recordLoginSource(weiboSource);
                        break;
                }

                // 提交用户信息
                submitThirdPartyLogin();
                break;

        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Error and cancel only dismiss the dialog; thirdUserModel is kept as is.
        loginView.dismissDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        loginView.dismissDialog();
    }


    /**
     * 提交第三方登录信息
     */
    private void submitThirdPartyLogin(){
        try {
            // FirstLoginCallback gets this object; for QQ no unionid is ever set in this class, so
            // it is passed as UserThridModel leaves it.
            PhoneAuthManager.getInstance().checkFirstLogin(thirdUserModel.getSource(),
                    thirdUserModel.getOpenId(),
                    thirdUserModel.getUnionid(),
                    thirdUserModel.getToken(),new FirstLoginCallback(this));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 记录登录渠道
     * @param loginPlatform
     */
    public void recordLoginSource(String loginPlatform){
        // The platform name is written to SystemCache with the login_platform string, then sent as
        // the type of a login analytics event.
        SystemCache.getInstance().putString(loginPlatform,"login_platform");
        HashMap<String ,String> map = new HashMap<String ,String>();
        map.put("type",loginPlatform);
        AnalyticsTracker.getInstance().onEventWithParams(activity,"login",map);
    }


}
