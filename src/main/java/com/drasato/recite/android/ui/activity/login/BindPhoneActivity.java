/*
 * Screen for binding a phone number, driven by BindPhonePresenter. onCreate reads the type extra,
 * shows either the bound number or the entry form, and asks the presenter for the tip matching
 * requestType. Clicks pass the current type, phone and code to the presenter. The presenter
 * answers through the BindPhoneView methods, which close the loading dialog and then either finish
 * with RESULT_OK or show a toast. The type can change later: choosing to change the bound phone
 * sets it to 4, so any later code request or submit uses that mode.
 */
package com.drasato.recite.android.ui.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login.BindPhonePresenter;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.utils.view.SecurityCodeTimer;
import com.drasato.recite.view.BindPhoneView;

/**
 * 绑定手机号. Extra "type": 1 a visitor binds a phone (the account may switch to the phone's),
 * 2 bind a phone, 4 change the bound phone; extra "requestType": which tip the server shows.
 * A bound phone is shown first, with the choice to change it.
 */
public class BindPhoneActivity extends LoginBaseActivity implements BindPhoneView {
    @BindView(R.id.title_bar)
    MainTitleView titleView;
    @BindView(R.id.not_bind_lay)
    LinearLayout notBindLay;
    @BindView(R.id.rr_bind_phone)
    RelativeLayout bindLayout;
    @BindView(R.id.bind_phone)
    EditText phoneView;
    @BindView(R.id.bind_check_code)
    EditText checkCodeView;
    @BindView(R.id.delete_phone)
    ImageView deleteView;
    @BindView(R.id.txtview_gain_check_code)
    TextView gainCheckCode;
    @BindView(R.id.bindPhoneNum)
    TextView bindPhoneNum;
    @BindView(R.id.btn_bind)
    TextView bindBtn;
    @BindView(R.id.btn_xdf_login)
    TextView xdfLoginBtn;
    @BindView(R.id.txtview_xdf_online_bind_phone_hint)
    TextView txtviewXdfOnlineBindPhoneHint;
    @BindView(R.id.ll_regist_tip)
    LinearLayout ll_regist_tip;
    @BindView(R.id.tv_rigist_tip)
    TextView tv_rigist_tip;

    private int type;
    private BindPhonePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // A missing extra falls back to 2, plain binding.
        type = getIntent().getIntExtra("type", 2);
        presenter = new BindPhonePresenter(this, this);
        // The countdown runs on the get-code label itself.
        securityTimer = new SecurityCodeTimer(gainCheckCode);
        titleView.setBackListener(new BindPhoneTitleListener(this));
        String phoneNum = UserSession.getInstance().getPhoneNum();
        // Type 4 always opens the entry form, even when a number is stored; for other types a
        // stored number shows the bound view.
        if (type != 4 && !StringUtils.isEmpty(phoneNum)) {
            bindPhoneNum.setText(phoneNum);
            bindLayout.setVisibility(View.VISIBLE);
            notBindLay.setVisibility(View.GONE);
        } else {
            bindLayout.setVisibility(View.GONE);
            notBindLay.setVisibility(View.VISIBLE);
        }
        presenter.loadTips(getIntent().getStringExtra("requestType"));
    }

    @OnClick(R.id.delete_phone)
    public void clearPhone() {
        phoneView.setText("");
    }

    @OnClick(R.id.txtview_gain_check_code)
    public void gainCheckCode() {
        String phone = phoneView.getText().toString();
        // The presenter gets the phone even when it is empty, but the countdown starts only for a
        // non-empty number.
        presenter.sendCheckCode(type, phone);
        if (!StringUtils.isEmpty(phone)) {
            securityTimer.start();
        }
    }

    @OnClick(R.id.btn_bind)
    public void bindPhone() {
        // Raw field texts go to the presenter; no checking happens here.
        presenter.submit(type, phoneView.getText().toString(), checkCodeView.getText().toString());
    }

    /**
     * 合作账号学员绑定
     */
    @OnClick(R.id.btn_xdf_login)
    public void xdfLogin() {
        ActivityNavigator.openLoginForBind(this, true);
    }

    /**
     * 更换绑定的手机号
     */
    @OnClick(R.id.modify_bind_phone)
    public void clickModifyPhone() {
        // Setting type to 4 before showing the form makes later code requests and submits run in
        // change-phone mode.
        type = 4;
        bindLayout.setVisibility(View.GONE);
        notBindLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onSuccess() {
        // Unlike onBindSuccess, this path also shows a success toast before finishing.
        dismissDialog();
        UiHelper.showIconToast(getString(R.string.bind_phone_ok));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBindSuccess() {
        dismissDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailed() {
        dismissDialog();
        UiHelper.showLayoutToast(getString(R.string.bind_phone_fail));
    }

    @Override
    public void showTip(String tip) {
        ll_regist_tip.setVisibility(View.VISIBLE);
        tv_rigist_tip.setText(tip);
    }

    @Override
    public void showDefaultTip() {
        ll_regist_tip.setVisibility(View.VISIBLE);
        tv_rigist_tip.setText(R.string.bind_phone_default_tip);
    }

    @Override
    public void showBindError(int errorCode) {
        dismissDialog();
        // The server's code is appended in parentheses, e.g. "(3)", after the failure text.
        UiHelper.showLayoutToast(getString(R.string.bind_phone_fail) + "(" + errorCode + ")");
    }

    @Override
    public void showRegisterError(int errorCode) {
        // The dialog closes before the toast so the message is not hidden behind it.
        dismissDialog();
        // errorCode 2: the SMS code was wrong.
        UiHelper.showLayoutToast(errorCode == 2 ? getString(R.string.bindPhone_securitywrong) : getString(R.string.phone_register_error) + "(" + errorCode + ")");
    }
}
