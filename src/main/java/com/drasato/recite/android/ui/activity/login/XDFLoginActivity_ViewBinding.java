/*
 * Binds the views of an inflated layout into XDFLoginActivity and wires their clicks. The
 * constructor looks up each required id in source and stores most of the views in the activity's
 * fields. It also attaches debounced listeners that call gainCheckCode, xdfLogin and showHelp on
 * the activity. unbind undoes this exactly once, nulling those fields and detaching the three
 * listeners; the stored target doubles as the bound flag.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XDFLoginActivity_ViewBinding implements Unbinder {
  private XDFLoginActivity target;

  /**
   * This view and the two below are held only so unbind can remove their click listeners; the help
   * view has no field in the activity.
   */
  private View gainCheckCodeView;

  private View loginBtnView;

  private View helpView;

  public XDFLoginActivity_ViewBinding(final XDFLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent,
    // and castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.gainCheckCode, "field 'gainCheckCode' and method 'gainCheckCode'");
    target.gainCheckCode = Utils.castView(view, R.id.gainCheckCode, "field 'gainCheckCode'", TextView.class);
    gainCheckCodeView = view;
    // The anonymous listener captures the final target parameter, so it keeps calling the activity
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gainCheckCode();
      }
    });
    target.checkCodeView = Utils.findRequiredViewAsType(source, R.id.checkCodeView, "field 'checkCodeView'", EditText.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", EditText.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    target.nameLayout = Utils.findRequiredView(source, R.id.nameLayout, "field 'nameLayout'");
    target.phoneLayout = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
    target.checkCodeLayout = Utils.findRequiredView(source, R.id.checkCodeLayout, "field 'checkCodeLayout'");
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'xdfLogin'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xdfLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'showHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelp();
      }
    });
  }

  @Override
  public void unbind() {
    XDFLoginActivity target = this.target;
    // A second unbind fails here because the first one set target to null; clearing it before the
    // work below is what makes this guard hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gainCheckCode = null;
    target.checkCodeView = null;
    target.nameView = null;
    target.phoneView = null;
    target.nameLayout = null;
    target.phoneLayout = null;
    target.checkCodeLayout = null;
    target.loginBtn = null;

    gainCheckCodeView.setOnClickListener(null);
    gainCheckCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
