/*
 * Binds FirstLoginActivity's phone and code inputs and its four clickable views from a source
 * view, wiring each click to a listener that calls the activity, and releases them all in unbind.
 * Each clickable view is found once, cast into the activity field and also kept here. That lets
 * unbind both null the field and detach the listener.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class FirstLoginActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses it to tell that the bindings are already cleared.
     */
    private FirstLoginActivity target;

    /**
     * One reference for each listener set in the constructor; unbind clears each one.
     */
    private View clearPhoneView;
    private View gainCheckCodeView;
    private View newUserView;
    private View bindPhoneView;

    public FirstLoginActivity_ViewBinding(FirstLoginActivity target, View source) {
        this.target = target;

        View view;
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'phoneView'", EditText.class);
        target.checkCodeView = Utils.findRequiredViewAsType(source, R.id.bind_check_code, "field 'checkCodeView'", EditText.class);
        // findRequiredView throws if the id is absent, and castView throws if the view is not an
        // ImageView, so the layout and the field types must agree.
        view = Utils.findRequiredView(source, R.id.delete_phone, "field 'deleteView' and method 'clearPhone'");
        target.deleteView = Utils.castView(view, R.id.delete_phone, "field 'deleteView'", ImageView.class);
        clearPhoneView = view;
        view.setOnClickListener(new FirstLoginClearPhoneClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txtview_gain_check_code, "field 'gainCheckCode' and method 'gainCheckCode'");
        target.gainCheckCode = Utils.castView(view, R.id.txtview_gain_check_code, "field 'gainCheckCode'", TextView.class);
        gainCheckCodeView = view;
        view.setOnClickListener(new FirstLoginGainCheckCodeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_new_user, "field 'newUserBtn' and method 'newUser'");
        target.newUserBtn = Utils.castView(view, R.id.btn_new_user, "field 'newUserBtn'", TextView.class);
        newUserView = view;
        view.setOnClickListener(new NewUserClickListener(this, target));
        // Both the field and the listener use btn_bind_phone here, whereas
        // BindPhoneActivity_ViewBinding uses btn_bind.
        view = Utils.findRequiredView(source, R.id.btn_bind_phone, "field 'bindBtn' and method 'bindPhone'");
        target.bindBtn = Utils.castView(view, R.id.btn_bind_phone, "field 'bindBtn'", TextView.class);
        bindPhoneView = view;
        view.setOnClickListener(new FirstLoginBindPhoneClickListener(this, target));
    }

    @Override
    public void unbind() {
        FirstLoginActivity target = this.target;
        // Calling unbind twice throws instead of repeating the reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneView = null;
        target.checkCodeView = null;
        target.deleteView = null;
        target.gainCheckCode = null;
        target.newUserBtn = null;
        target.bindBtn = null;

        // Detaching the listeners breaks the chain from view to listener to activity.
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        gainCheckCodeView.setOnClickListener(null);
        gainCheckCodeView = null;
        newUserView.setOnClickListener(null);
        newUserView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
    }
}
