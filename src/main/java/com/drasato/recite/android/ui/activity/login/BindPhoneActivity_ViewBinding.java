/*
 * Binds BindPhoneActivity's views and click handlers from a source view with Butter Knife helpers,
 * and undoes that binding in unbind. The constructor looks up each view by resource id and stores
 * typed references in the activity's fields. For five clickable views it also keeps its own
 * reference and attaches a listener that calls back into the activity. unbind clears those fields
 * and detaches the listeners, so after teardown the views no longer hold the activity.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
     */
    private BindPhoneActivity target;

    /**
     * These click targets are kept only so unbind can detach their listeners.
     */
    private View clearPhoneView;
    private View gainCheckCodeView;
    private View bindPhoneView;
    private View xdfLoginView;
    /**
     * The modify phone view is bound for its click only and gets no activity field, so this is its
     * only reference.
     */
    private View modifyPhoneView;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the quoted text names the field in that error.
        target.ll_regist_tip = Utils.findRequiredViewAsType(source, R.id.ll_regist_tip, "field 'll_regist_tip'", LinearLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", MainTitleView.class);
        target.notBindLay = Utils.findRequiredViewAsType(source, R.id.not_bind_lay, "field 'notBindLay'", LinearLayout.class);
        target.bindLayout = Utils.findRequiredViewAsType(source, R.id.rr_bind_phone, "field 'bindLayout'", RelativeLayout.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'phoneView'", EditText.class);
        target.checkCodeView = Utils.findRequiredViewAsType(source, R.id.bind_check_code, "field 'checkCodeView'", EditText.class);
        // A view that is both a field and a click target is found once, cast into the field, saved
        // here and given a listener, so the field and the listener share one view.
        view = Utils.findRequiredView(source, R.id.delete_phone, "field 'deleteView' and method 'clearPhone'");
        target.deleteView = Utils.castView(view, R.id.delete_phone, "field 'deleteView'", ImageView.class);
        clearPhoneView = view;
        view.setOnClickListener(new BindClearPhoneClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txtview_gain_check_code, "field 'gainCheckCode' and method 'gainCheckCode'");
        target.gainCheckCode = Utils.castView(view, R.id.txtview_gain_check_code, "field 'gainCheckCode'", TextView.class);
        gainCheckCodeView = view;
        view.setOnClickListener(new BindGainCheckCodeClickListener(this, target));
        target.tv_rigist_tip = Utils.findRequiredViewAsType(source, R.id.tv_rigist_tip, "field 'tv_rigist_tip'", TextView.class);
        target.bindPhoneNum = Utils.findRequiredViewAsType(source, R.id.bindPhoneNum, "field 'bindPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'bindBtn' and method 'bindPhone'");
        target.bindBtn = Utils.castView(view, R.id.btn_bind, "field 'bindBtn'", TextView.class);
        bindPhoneView = view;
        view.setOnClickListener(new BindPhoneClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_xdf_login, "field 'xdfLoginBtn' and method 'xdfLogin'");
        target.xdfLoginBtn = Utils.castView(view, R.id.btn_xdf_login, "field 'xdfLoginBtn'", TextView.class);
        xdfLoginView = view;
        view.setOnClickListener(new BindLoginClickListener(this, target));
        target.txtviewXdfOnlineBindPhoneHint = Utils.findRequiredViewAsType(source, R.id.txtview_xdf_online_bind_phone_hint, "field 'txtviewXdfOnlineBindPhoneHint'", TextView.class);
        // The error text names only the method, because no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.modify_bind_phone, "method 'clickModifyPhone'");
        modifyPhoneView = view;
        view.setOnClickListener(new ModifyPhoneClickListener(this, target));
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws here, before anything is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_regist_tip = null;
        target.titleView = null;
        target.notBindLay = null;
        target.bindLayout = null;
        target.phoneView = null;
        target.checkCodeView = null;
        target.deleteView = null;
        target.gainCheckCode = null;
        target.tv_rigist_tip = null;
        target.bindPhoneNum = null;
        target.bindBtn = null;
        target.xdfLoginBtn = null;
        target.txtviewXdfOnlineBindPhoneHint = null;

        // Setting each listener to null makes the views drop the listener objects, which hold this
        // binding and the activity.
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        gainCheckCodeView.setOnClickListener(null);
        gainCheckCodeView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
        xdfLoginView.setOnClickListener(null);
        xdfLoginView = null;
        modifyPhoneView.setOnClickListener(null);
        modifyPhoneView = null;
    }
}
