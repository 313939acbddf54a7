/*
 * Butter Knife view binding for the intensify test screen. The constructor looks up five views in
 * the given root and assigns them to the activity's fields, and unbind sets those fields back to
 * null. Every lookup is required, so a missing id or a wrong view type throws during binding.
 */
package com.drasato.recite.android.ui.activity.study;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class IntensifyTestActivity_ViewBinding implements Unbinder {
  private IntensifyTestActivity target;

  public IntensifyTestActivity_ViewBinding(IntensifyTestActivity target, View source) {
    this.target = target;

    target.txtviewIntensifyNum = Utils.findRequiredViewAsType(source, R.id.txt_t1, "field 'txtviewIntensifyNum'", TextView.class);
    target.txtviewIntensifyTestDes = Utils.findRequiredViewAsType(source, R.id.txt_t2, "field 'txtviewIntensifyTestDes'", TextView.class);
    target.txtviewJump = Utils.findRequiredViewAsType(source, R.id.txt_jump, "field 'txtviewJump'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layerIntensifyStart = Utils.findRequiredViewAsType(source, R.id.rl_level_test, "field 'layerIntensifyStart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntensifyTestActivity target = this.target;
    // unbind may run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeated call fail before it touches the fields. The
    // nulling below then drops the activity's references to the views.
    this.target = null;

    target.txtviewIntensifyNum = null;
    target.txtviewIntensifyTestDes = null;
    target.txtviewJump = null;
    target.recyclerView = null;
    target.layerIntensifyStart = null;
  }
}
