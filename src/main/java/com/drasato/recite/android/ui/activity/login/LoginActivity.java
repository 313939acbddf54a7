/*
 * Runs the login screen: phone number plus SMS code login, registration, password reset,
 * third-party platform login, Huawei account login, partner account login and a visitor option
 * behind a notice dialog. Most button handlers hand their work to one ThirdPartyLogin built in
 * onCreate. This activity is passed to it and, as DialogView, shows and hides a single shared
 * loading dialog. Three intent extras shape the screen: isFromBind hides the visitor button,
 * isPhoneRegist turns on extra tracking events, and phoneNum prefills the phone field. Activity
 * results are forwarded to UMShareAPI so that platform logins can finish.
 */
package com.drasato.recite.android.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drasato.recite.R;
import com.drasato.recite.view.DialogView;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.NoticeDialog;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.device.huawei.HuaweiDeviceHelper;
import com.drasato.recite.login2.LoginPresenter2;

/**
 *  登录页面
 */
public class LoginActivity extends BaseActivity implements DialogView {

    @BindView(R.id.bind_phone)
    public EditText phoneView;
    @BindView(R.id.bind_check_code)
    public EditText checkCodeView;
    @BindView(R.id.btn_visitor_login)
    public LinearLayout visitorsBtn;
    @BindView(R.id.layer_login_options)
    public View layerLoginOptions;
    @BindView(R.id.txtview_third_login_hint)
    public TextView txtviewThirdLoginHint;
    @BindView(R.id.delete_phone)
    public ImageView deleteView;
    @BindView(R.id.txtview_gain_check_code)
    public TextView gainBtn;
    @BindView(R.id.btn_login)
    public TextView loginBtn;
    @BindView(R.id.btn_huawei_login)
    public View btnHuaweiLogin;

    /**
     * Built in onCreate from this activity (passed twice) and the shared UMShareAPI; it stays null
     * until then.
     */
    ThirdPartyLogin loginHelper;

    private UMShareAPI shareApi;

    /**
     * Only decides whether login, regist, resetPwd and thirdLogin send their tracking events; it
     * changes no other behaviour.
     */
    private boolean isPhoneRegist = false;
    /**
     * Created on the first showDialog call and reused after that; onDestroy dismisses it and sets
     * it back to null.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);

        // Obtained before loginHelper is built, because the helper takes it and onActivityResult
        // forwards results to it.
        shareApi = UMShareAPI.get(LoginActivity.this);

        loginHelper = new ThirdPartyLogin(this, this, shareApi);

        boolean isFromBind = getIntent().getBooleanExtra("isFromBind", false);//从绑定设备界面进入时不显示游客登录
        isPhoneRegist = getIntent().getBooleanExtra("isPhoneRegist", false);
        String phoneNum = getIntent().getStringExtra("phoneNum");
        // Prefill happens only for a non-empty number; setSelection moves the cursor to the end,
        // e.g. position 11 for an 11-digit number.
        if (!com.drasato.recite.dbsync.StringUtils.isEmpty(phoneNum)) {
            phoneView.setText(phoneNum);
            phoneView.setSelection(phoneNum.length());
        }

        // The visitor option is hidden when the screen is opened from device binding.
        visitorsBtn.setVisibility(isFromBind ? View.GONE : View.VISIBLE);

        EventTracker.getInstance().onEvent(this, "loginPage");
    }

    /**
     * 显示游客登录提示窗口
     */
    private void showNoticeDialog() {
        // A new dialog is built on each tap; the right button gets NoticeConfirmClickListener and
        // the left gets NoticeDismissClickListener, and both receive this activity and the dialog.
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleText(getString(R.string.login_notice));
        noticeDialog.setContentText(getString(R.string.visitor_notice));
        noticeDialog.setRightButtonText(getString(R.string.already_custem_login));
        noticeDialog.setLeftButtonText(getString(R.string.other_login));
        noticeDialog.setRightClickListener(new NoticeConfirmClickListener(this, noticeDialog));
        noticeDialog.setLeftClickListener(new NoticeDismissClickListener(this, noticeDialog));
        noticeDialog.show();
    }

    @OnClick
    public void clearPhone() {
        phoneView.setText("");
    }

    /**
     * 点击进行QQ登入
     */
    @OnClick
    public void clickQQ() {
        loginHelper.loginWithPlatform(SHARE_MEDIA.QQ);
    }

    @OnClick
    public void clickRenren() {
        loginHelper.loginWithPlatform(SHARE_MEDIA.RENREN);
    }

    @OnClick
    public void clickWeibo() {
        loginHelper.loginWithPlatform(SHARE_MEDIA.SINA);
    }

    @OnClick
    public void clickWeixin() {
        loginHelper.loginWithPlatform(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 点击主动登录事件
     */
    @OnClick
    public void login() {
        if (isPhoneRegist) {
            EventTracker.getInstance().onEvent(this, "goLoginLogin");
        }
        // Both texts are passed exactly as typed, empty strings included; this method checks
        // nothing before handing them on.
        String phoneEx = phoneView.getText().toString();
        String pwdEx = checkCodeView.getText().toString();
        loginHelper.loginByPhoneCode(phoneEx, pwdEx);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed so UMShare can complete an authorization started by
        // loginWithPlatform; without it the platform result would not reach the login flow.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed leaks its window, so it is closed
        // here; nulling the field makes a later showDialog build a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Failures from stopSDK are printed and swallowed, so removePageData below still runs.
        try {
            ShareSDK.stopSDK(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventTracker.getInstance().removePageData(getClass().getSimpleName());
    }

    /**
     * 点击注册事件
     */
    @OnClick
    public void regist() {
        if (isPhoneRegist) {
            EventTracker.getInstance().onEvent(this, "goLoginReg");
        }
        loginHelper.register();
    }

    @OnClick
    public void resetPwd() {
        if (isPhoneRegist) {
            EventTracker.getInstance().onEvent(this, "goLoginForgetPwd");
        }
        loginHelper.resetPassword();
    }

    /**
     * 选择第三方登入
     */
    @OnClick
    public void thirdLogin() {
        if (isPhoneRegist) {
            EventTracker.getInstance().onEvent(this, "goLoginThirdParty");
        }
        // Swaps the hint for the option panel; nothing in this class hides the panel again.
        txtviewThirdLoginHint.setVisibility(View.GONE);
        layerLoginOptions.setVisibility(View.VISIBLE);
    }

    /**
     * 点击游客登入事件
     */
    @OnClick
    public void visitorLogin() {
        showNoticeDialog();
    }

    /**
     * 获取短信验证码
     */
    @OnClick
    public void gainCheckCode() {
        // The phone text is sent as typed; any check on it belongs to the helper.
        loginHelper.requestValidCode(phoneView.getText().toString());
    }

    /**
     * 华为帐号登录
     */
    @OnClick
    public void clickHuawei() {
        // Each tap creates a new LoginPresenter2 from this activity (passed twice) and hands it to
        // the Huawei helper, which receives the flags true and false.
        HuaweiDeviceHelper.getInstance().requestLogin(true, false, new LoginPresenter2(this, this, false));
    }

    /**
     * 合作账号登录
     */
    @OnClick
    public void xdfLogin() {
        ActivityNavigator.openLoginChoice(this);
    }

    @Override
    public Dialog getDialog() {
        return loadingDialog;
    }

    @Override
    public void showDialog() {
        // The dialog is built only once, as a round progress dialog with the loading message.
        if (loadingDialog == null) {
            DialogEntity progressBuilder = new DialogEntity();
            progressBuilder.setStyle(DialogType.RoundProgressDialog);
            progressBuilder.setMessage(getString(R.string.data_loading));
            loadingDialog = DialogFactory.getInstance().createDialog(progressBuilder, this);
        }
        VdsAgent.showDialog(loadingDialog);
    }

    @Override
    public void dismissDialog() {
        // The dismiss is skipped while the activity is finishing or when the dialog was never
        // shown.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

}
