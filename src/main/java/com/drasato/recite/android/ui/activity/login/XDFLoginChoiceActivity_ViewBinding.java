/*
 * Wires three clickable views of XDFLoginChoiceActivity's layout to its xdfOnLine, xdfInLine and
 * finishPage methods through debounced listeners; no view is stored in the activity. unbind
 * detaches the three listeners once, and a second call throws because target is already null.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XDFLoginChoiceActivity_ViewBinding implements Unbinder {
  private XDFLoginChoiceActivity target;

  /**
   * Held only so unbind can remove this view's listener; the same holds for the other two views.
   */
  private View onLineView;

  private View inLineView;

  private View closePageView;

  public XDFLoginChoiceActivity_ViewBinding(final XDFLoginChoiceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException whose message includes this
    // description.
    view = Utils.findRequiredView(source, R.id.tvon_line, "method 'xdfOnLine'");
    onLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xdfOnLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvin_line, "method 'xdfInLine'");
    inLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xdfInLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_page, "method 'finishPage'");
    closePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishPage();
      }
    });
  }

  @Override
  public void unbind() {
    XDFLoginChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    onLineView.setOnClickListener(null);
    onLineView = null;
    inLineView.setOnClickListener(null);
    inLineView = null;
    closePageView.setOnClickListener(null);
    closePageView = null;
  }
}
