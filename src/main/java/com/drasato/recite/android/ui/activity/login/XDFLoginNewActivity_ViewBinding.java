/*
 * Binds XDFLoginNewActivity's layout. The constructor stores the required views in the activity's
 * fields, including studenNOView and the help TextView mTvHelp. It also attaches debounced
 * listeners that call gainCheckCode, xdfLogin and showHelp. unbind runs once, nulling the nine
 * fields and detaching the three listeners; a repeat call throws.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XDFLoginNewActivity_ViewBinding implements Unbinder {
  private XDFLoginNewActivity target;

  /**
   * Held only so unbind can remove its listener, like loginBtnView and helpView.
   */
  private View gainCheckCodeView;

  private View loginBtnView;

  private View helpView;

  public XDFLoginNewActivity_ViewBinding(final XDFLoginNewActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both field and click source. findRequiredView throws
    // IllegalStateException if the id is missing, and castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.gainCheckCode, "field 'gainCheckCode' and method 'gainCheckCode'");
    target.gainCheckCode = Utils.castView(view, R.id.gainCheckCode, "field 'gainCheckCode'", TextView.class);
    gainCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gainCheckCode();
      }
    });
    target.checkCodeView = Utils.findRequiredViewAsType(source, R.id.checkCodeView, "field 'checkCodeView'", EditText.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", EditText.class);
    // Every lookup here fails with IllegalStateException naming its field when the id is absent
    // from source, so the layout must contain all of these ids.
    target.studenNOView = Utils.findRequiredViewAsType(source, R.id.studenNOView, "field 'studenNOView'", EditText.class);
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
    // The help view is both stored as mTvHelp and wired to showHelp.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'showHelp'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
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
    XDFLoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind fail at the guard above.
    this.target = null;

    target.gainCheckCode = null;
    target.checkCodeView = null;
    target.nameView = null;
    target.studenNOView = null;
    target.nameLayout = null;
    target.phoneLayout = null;
    target.checkCodeLayout = null;
    target.loginBtn = null;
    target.mTvHelp = null;

    // Removing the listeners stops taps from reaching the activity once its bindings are cleared.
    gainCheckCodeView.setOnClickListener(null);
    gainCheckCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
