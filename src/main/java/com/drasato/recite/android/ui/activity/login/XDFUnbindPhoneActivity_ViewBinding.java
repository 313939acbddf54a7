/*
 * Binds XDFUnbindPhoneActivity's layout. Four views go into activity fields (gainCheckCode,
 * checkCodeView, phoneView and loginBtn), and three views get debounced listeners calling
 * gainCheckCode, xdfLogin and showHelp. unbind, allowed once, nulls those fields and detaches the
 * listeners.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XDFUnbindPhoneActivity_ViewBinding implements Unbinder {
  private XDFUnbindPhoneActivity target;

  private View gainCheckCodeView;

  private View loginBtnView;

  /**
   * The help view is bound only for its click, so it is kept here for unbind but never assigned to
   * the activity.
   */
  private View helpView;

  public XDFUnbindPhoneActivity_ViewBinding(final XDFUnbindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gainCheckCode, "field 'gainCheckCode' and method 'gainCheckCode'");
    target.gainCheckCode = Utils.castView(view, R.id.gainCheckCode, "field 'gainCheckCode'", TextView.class);
    gainCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gainCheckCode();
      }
    });
    // findRequiredViewAsType looks up and casts in one call, throwing IllegalStateException when
    // the id is missing or the view is not an EditText.
    target.checkCodeView = Utils.findRequiredViewAsType(source, R.id.checkCodeView, "field 'checkCodeView'", EditText.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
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
    XDFUnbindPhoneActivity target = this.target;
    // This guard makes unbind one-shot: target is nulled right after it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gainCheckCode = null;
    target.checkCodeView = null;
    target.phoneView = null;
    target.loginBtn = null;

    // Detaching the listeners keeps later taps from calling into the activity after its fields
    // were nulled.
    gainCheckCodeView.setOnClickListener(null);
    gainCheckCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
