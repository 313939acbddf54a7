/*
 * Fills two fields of TeamModifyUserNameActivity, its MainTitleView and its SupportDelEditText, by
 * resource id and clears both in unbind. Neither gets a listener here, so unbind only nulls them.
 * A missing id or a wrong class throws during construction.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.SupportDelEditText;

public class TeamModifyUserNameActivity_ViewBinding implements Unbinder {
  private TeamModifyUserNameActivity target;

  public TeamModifyUserNameActivity_ViewBinding(TeamModifyUserNameActivity target, View source) {
    this.target = target;

    target.mainTitleView = Utils.findRequiredViewAsType(source, R.id.main_title_layer, "field 'mainTitleView'", MainTitleView.class);
    target.supportDelEditText = Utils.findRequiredViewAsType(source, R.id.support_del_edttxt, "field 'supportDelEditText'", SupportDelEditText.class);
  }

  @Override
  public void unbind() {
    TeamModifyUserNameActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitleView = null;
    target.supportDelEditText = null;
  }
}
