/*
 * Collects an offline student's name and student number and checks that both are non-empty after
 * trimming. It then shows the loading dialog and passes them to
 * ThirdPartyLogin.loginByNameStudentNo with a NewValidPackCallback for this activity. The trimmed
 * values stay in the package-private fields sourceTag and areaCode. bindMode, from the isBind
 * extra, is read here only by the help dialog.
 */
package com.drasato.recite.android.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.LoginHelpDialog;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.view.DialogView;

/**
 * 合作账号(线下学员)登录或绑定: name and student number are checked first (NewValidPackCallback),
 * then the phone validation screen follows.
 */
public class XDFLoginNewActivity extends LoginBaseActivity implements DialogView {
    @BindView(R.id.gainCheckCode)
    TextView gainCheckCode;
    @BindView(R.id.checkCodeView)
    EditText checkCodeView;
    @BindView(R.id.nameView)
    EditText nameView;
    @BindView(R.id.studenNOView)
    EditText studenNOView;
    @BindView(R.id.nameLayout)
    View nameLayout;
    @BindView(R.id.phoneLayout)
    View phoneLayout;
    @BindView(R.id.checkCodeLayout)
    View checkCodeLayout;
    @BindView(R.id.loginBtn)
    TextView loginBtn;
    @BindView(R.id.tv_help)
    TextView mTvHelp;

    /** 绑定模式: the student number is bound to the signed-in account instead of signing in. */
    boolean bindMode;
    /** The student number sent for validation. */
    String areaCode;
    /** The student name sent for validation. */
    String sourceTag;

    private ThirdPartyLogin loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdf_login_new);
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        bindMode = getIntent().getBooleanExtra("isBind", false);
        loginHelper = new ThirdPartyLogin(this, this);
        // The phone step belongs to the next screen.
        phoneLayout.setVisibility(View.GONE);
        // The check-code field is hidden as well, and nothing in this class shows either field
        // again.
        checkCodeLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.gainCheckCode)
    public void gainCheckCode() {
        // The gain-code button runs the same check and request as the login button.
        xdfLogin();
    }

    @OnClick(R.id.loginBtn)
    public void xdfLogin() {
        // Trimming first means input made only of spaces counts as empty and gets the toast.
        sourceTag = nameView.getText().toString().trim();
        areaCode = studenNOView.getText().toString().trim();
        if (StringUtils.isEmpty(sourceTag) || StringUtils.isEmpty(areaCode)) {
            UiHelper.showLayoutToast("请输入姓名和学员号");
            return;
        }
        // The dialog is shown only once both fields pass, so an empty-field toast never leaves a
        // loading dialog up.
        showDialog();
        loginHelper.loginByNameStudentNo(sourceTag, areaCode, new NewValidPackCallback(this));
    }

    @OnClick(R.id.tv_help)
    public void showHelp() {
        LoginHelpDialog dialog = new LoginHelpDialog(this);
        // The help opens in login mode unless the screen was opened for binding.
        dialog.setLoginMode(!bindMode);
        dialog.show();
    }
}
