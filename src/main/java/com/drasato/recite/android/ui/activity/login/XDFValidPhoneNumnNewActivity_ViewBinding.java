/*
 * Binds XDFValidPhoneNumnNewActivity's layout. The constructor stores seven views in the
 * activity's fields and attaches named debounced listener classes to four of them, each built with
 * this binding and the activity. unbind runs once, nulling those fields and detaching the four
 * listeners so the views stop calling into the activity.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class XDFValidPhoneNumnNewActivity_ViewBinding implements Unbinder {
  private XDFValidPhoneNumnNewActivity target;

  private View gainCheckCodeView;

  /**
   * Like the other three held views, this one is kept only so unbind can remove its listener.
   */
  private View unbindBtnView;

  private View loginBtnView;

  private View helpView;

  public XDFValidPhoneNumnNewActivity_ViewBinding(final XDFValidPhoneNumnNewActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gainCheckCode, "field 'gainCheckCode' and method 'gainCheckCode'");
    target.gainCheckCode = Utils.castView(view, R.id.gainCheckCode, "field 'gainCheckCode'", TextView.class);
    gainCheckCodeView = view;
    // GainCheckCodeClickListener calls target.gainCheckCode on an accepted tap; the listeners
    // below route to xdfUnbind, xdfLogin and showHelp in the same way.
    view.setOnClickListener(new GainCheckCodeClickListener(this, target));
    target.checkCodeView = Utils.findRequiredViewAsType(source, R.id.checkCodeView, "field 'checkCodeView'", EditText.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", EditText.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    // findRequiredView throws IllegalStateException with this description when the id is missing,
    // and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.unbindBtn, "field 'unbindBtn' and method 'xdfUnbind'");
    target.unbindBtn = Utils.castView(view, R.id.unbindBtn, "field 'unbindBtn'", TextView.class);
    unbindBtnView = view;
    view.setOnClickListener(new UnbindClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'xdfLogin'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new LoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'showHelp'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    helpView = view;
    view.setOnClickListener(new HelpClickListener2(this, target));
  }

  @Override
  public void unbind() {
    XDFValidPhoneNumnNewActivity target = this.target;
    // Because target is nulled just below, a second unbind call fails here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gainCheckCode = null;
    target.checkCodeView = null;
    target.nameView = null;
    target.phoneView = null;
    target.unbindBtn = null;
    target.loginBtn = null;
    target.mTvHelp = null;

    gainCheckCodeView.setOnClickListener(null);
    gainCheckCodeView = null;
    unbindBtnView.setOnClickListener(null);
    unbindBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
