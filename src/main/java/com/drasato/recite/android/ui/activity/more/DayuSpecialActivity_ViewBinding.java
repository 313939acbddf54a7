/*
 * Wires DayuSpecialActivity's code field, delete icon, warning text and layout, submit button and
 * help link. It also attaches click listeners for delete, submit and help. The clickable views are
 * kept in private fields so that unbind can remove each listener after nulling the activity's
 * fields. unbind throws if it is called a second time.
 */
package com.drasato.recite.android.ui.activity.more;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class DayuSpecialActivity_ViewBinding implements Unbinder {
  private DayuSpecialActivity target;

  /**
   * Raw views that carry this binding's listeners. The constructor sets them, and only unbind uses
   * them, to detach the listeners.
   */
  private View deleteIconView;

  private View submitClickView;

  private View helpClickView;

  public DayuSpecialActivity_ViewBinding(DayuSpecialActivity target, View source) {
    this.target = target;

    target.codeView = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeView'", EditText.class);
    View view;
    // Using findRequiredView followed by castView, instead of one typed lookup, keeps the untyped
    // view for the listener while the activity field gets the ImageView. The same pattern repeats
    // for submit and help.
    view = Utils.findRequiredView(source, R.id.delete_icon, "field 'deleteIcon' and method 'deleteCode'");
    target.deleteIcon = Utils.castView(view, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
    deleteIconView = view;
    view.setOnClickListener(new DeleteCodeClickListener(this, target));
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warningView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitView' and method 'submit'");
    target.submitView = Utils.castView(view, R.id.submit, "field 'submitView'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new SubmitClickListener(this, target));
    // warningLayout is stored as a plain View, so no type check is made for it.
    target.warningLayout = Utils.findRequiredView(source, R.id.warning_layout, "field 'warningLayout'");
    view = Utils.findRequiredView(source, R.id.help, "field 'helpView' and method 'help'");
    target.helpView = Utils.castView(view, R.id.help, "field 'helpView'", TextView.class);
    helpClickView = view;
    view.setOnClickListener(new HelpClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DayuSpecialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeView = null;
    target.deleteIcon = null;
    target.warningView = null;
    target.submitView = null;
    target.warningLayout = null;
    target.helpView = null;

    // Removing the listeners drops their references to this binding and the activity, which would
    // otherwise stay reachable from the views.
    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
  }
}
