/*
 * Binds LoginActivity's login screen from a source view. It covers the phone and code inputs, the
 * login and visitor buttons, a login options layer, and a row of buttons, each wired to its own
 * listener that calls an activity method. Views the activity also needs are cast into its fields,
 * and views used only for clicks are kept here alone. unbind nulls every activity field the
 * constructor set and detaches all thirteen listeners; a second call throws.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks it first.
     */
    private LoginActivity target;

    /**
     * Each click view is held so unbind can detach its listener; for the click-only buttons this
     * is the only reference.
     */
    private View visitorLoginView;
    private View clearPhoneView;
    private View gainCheckCodeView;
    private View loginView;
    private View thirdLoginView;
    private View huaweiLoginView;
    private View xdfLoginView;
    private View weiboLoginView;
    private View weixinLoginView;
    private View qqLoginView;
    private View renrenLoginView;
    private View registView;
    private View resetPwdView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, findRequiredView throws with this text, which names both the field
        // and the click method tied to the view.
        view = Utils.findRequiredView(source, R.id.btn_visitor_login,
                "field 'visitorsBtn' and method 'visitorLogin'");
        // castView checks the type, so btn_visitor_login must be a LinearLayout in the layout.
        target.visitorsBtn = Utils.castView(view, R.id.btn_visitor_login, "field 'visitorsBtn'", LinearLayout.class);
        visitorLoginView = view;
        view.setOnClickListener(new VisitorLoginClickListener(this, target));
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'phoneView'", EditText.class);
        target.checkCodeView = Utils.findRequiredViewAsType(source, R.id.bind_check_code, "field 'checkCodeView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.delete_phone, "field 'deleteView' and method 'clearPhone'");
        target.deleteView = Utils.castView(view, R.id.delete_phone, "field 'deleteView'", ImageView.class);
        clearPhoneView = view;
        view.setOnClickListener(new LoginClearPhoneClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txtview_gain_check_code, "field 'gainBtn' and method 'gainCheckCode'");
        target.gainBtn = Utils.castView(view, R.id.txtview_gain_check_code, "field 'gainBtn'", TextView.class);
        gainCheckCodeView = view;
        // The field is named gainBtn and the method gainCheckCode; the error text carries both
        // names.
        view.setOnClickListener(new GainCodeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'login'");
        target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", TextView.class);
        loginView = view;
        view.setOnClickListener(new LoginClickListener2(this, target));
        // This hint text view is also a click target, for the thirdLogin method.
        view = Utils.findRequiredView(source, R.id.txtview_third_login_hint, "field 'txtviewThirdLoginHint' and method 'thirdLogin'");
        target.txtviewThirdLoginHint = Utils.castView(view, R.id.txtview_third_login_hint, "field 'txtviewThirdLoginHint'", TextView.class);
        thirdLoginView = view;
        view.setOnClickListener(new ThirdLoginClickListener(this, target));
        // The layer is stored as a plain View, with no cast and no listener.
        target.layerLoginOptions = Utils.findRequiredView(source, R.id.layer_login_options, "field 'layerLoginOptions'");
        view = Utils.findRequiredView(source, R.id.btn_huawei_login, "field 'btnHuaweiLogin' and method 'clickHuawei'");
        // No cast is done here, so the field receives the plain View.
        target.btnHuaweiLogin = view;
        huaweiLoginView = view;
        view.setOnClickListener(new HuaweiLoginClickListener(this, target));
        // The buttons from here on are click-only: the error text names just the method, and no
        // activity field is set.
        view = Utils.findRequiredView(source, R.id.btn_xdf_login, "method 'xdfLogin'");
        xdfLoginView = view;
        view.setOnClickListener(new XdfLoginClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.btn_weibo_login, "method 'clickWeibo'");
        weiboLoginView = view;
        view.setOnClickListener(new WeiboLoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_weixin_login, "method 'clickWeixin'");
        weixinLoginView = view;
        view.setOnClickListener(new WeixinLoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_qq_login, "method 'clickQQ'");
        qqLoginView = view;
        view.setOnClickListener(new LoginQQClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_renren_login, "method 'clickRenren'");
        renrenLoginView = view;
        view.setOnClickListener(new LoginRenrenClickListener(this, target));
        // The links of LoginActivity's @OnClick regist and resetPwd.
        view = Utils.findRequiredView(source, R.id.btn_regist, "method 'regist'");
        registView = view;
        view.setOnClickListener(new RegistClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "method 'resetPwd'");
        resetPwdView = view;
        view.setOnClickListener(new ResetPwdClickListener(this, target));
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here, before anything is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the nine fields set in the constructor are reset; click-only views were never
        // stored on the activity.
        target.visitorsBtn = null;
        target.phoneView = null;
        target.checkCodeView = null;
        target.deleteView = null;
        target.gainBtn = null;
        target.loginBtn = null;
        target.txtviewThirdLoginHint = null;
        target.layerLoginOptions = null;
        target.btnHuaweiLogin = null;

        // Each listener holds this binding and the activity, so clearing it stops the views from
        // keeping both reachable.
        visitorLoginView.setOnClickListener(null);
        visitorLoginView = null;
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        gainCheckCodeView.setOnClickListener(null);
        gainCheckCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        thirdLoginView.setOnClickListener(null);
        thirdLoginView = null;
        huaweiLoginView.setOnClickListener(null);
        huaweiLoginView = null;
        xdfLoginView.setOnClickListener(null);
        xdfLoginView = null;
        weiboLoginView.setOnClickListener(null);
        weiboLoginView = null;
        weixinLoginView.setOnClickListener(null);
        weixinLoginView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        renrenLoginView.setOnClickListener(null);
        renrenLoginView = null;
        registView.setOnClickListener(null);
        registView = null;
        resetPwdView.setOnClickListener(null);
        resetPwdView = null;
    }
}
