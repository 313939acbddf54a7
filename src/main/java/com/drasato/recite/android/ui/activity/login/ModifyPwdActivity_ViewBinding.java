/*
 * Connects ModifyPwdActivity to its layout: the constructor fills the two password fields from the
 * source view and routes the modify button to modifyPwd(). unbind() undoes this, and it can only
 * be called once.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
    protected T target;

    private View modifyBtn;

    public ModifyPwdActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.oldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwd'", EditText.class);
        target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", EditText.class);
        modifyBtn = Utils.findRequiredView(source, R.id.btn_modify, "method 'modifyPwd'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap calls modifyPwd only once.
        modifyBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.modifyPwd();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared first, so a second unbind call fails here instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPwd = null;
        target.newPwd = null;

        // Removing the listener drops its captured reference to the activity, so the button no
        // longer keeps it reachable.
        modifyBtn.setOnClickListener(null);
        modifyBtn = null;
    }
}
