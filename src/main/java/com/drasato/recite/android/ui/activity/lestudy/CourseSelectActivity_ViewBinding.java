/*
 * Finds a CourseSelectActivity's list, content, failure, tag and category views plus two filter
 * groups from its layout, and wires two clicks: the category arrow and the retry button. The
 * constructor fills the target's fields and keeps both clickable views in its own fields. unbind
 * nulls every target field and detaches both listeners, and it may run only once.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;
import com.drasato.recite.android.ui.views.widget.pull.PullRecycler;

public class CourseSelectActivity_ViewBinding implements Unbinder {
  private CourseSelectActivity target;

  /**
   * Both views are held here only so unbind can remove the listeners set in the constructor.
   */
  private View reloadView;
  private View categoryDownView;

  public CourseSelectActivity_ViewBinding(CourseSelectActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once with the quoted description if the id is missing or the
    // view has another type, so layout and fields must change together.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", PullRecycler.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.music_unit_layout, "field 'contentLayout'");
    target.failLayout = Utils.findRequiredView(source, R.id.fail_layout, "field 'failLayout'");
    target.tagContentLayout = Utils.findRequiredView(source, R.id.tag_content_layout, "field 'tagContentLayout'");
    // One lookup serves both the field and the click handler, and the description names both uses
    // so a missing id reports each.
    View view = Utils.findRequiredView(source, R.id.category_down, "field 'categoryDown' and method 'clickDown'");
    target.categoryDown = Utils.castView(view, R.id.category_down, "field 'categoryDown'", ImageView.class);
    categoryDownView = view;
    view.setOnClickListener(new CourseDownClickListener(this, target));
    target.categoryLayout = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
    target.payGroup = Utils.findRequiredViewAsType(source, R.id.course_pay_tag_group, "field 'payGroup'", FlexRadioGroup.class);
    target.courseGroup = Utils.findRequiredViewAsType(source, R.id.course_tab_group, "field 'courseGroup'", FlexRadioGroup.class);
    // The retry button gets no field on the target; only its listener is bound, so this binding
    // holds the view.
    view = Utils.findRequiredView(source, R.id.btn_load_fail, "method 'reload'");
    reloadView = view;
    view.setOnClickListener(new CourseReloadClickListener(this, target));
  }

  @Override
  public void unbind() {
    CourseSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.contentLayout = null;
    target.failLayout = null;
    target.tagContentLayout = null;
    target.categoryDown = null;
    target.categoryLayout = null;
    target.payGroup = null;
    target.courseGroup = null;

    // Listeners are cleared before the view references are dropped, so the views stop pointing at
    // listener objects that hold the target.
    reloadView.setOnClickListener(null);
    reloadView = null;
    categoryDownView.setOnClickListener(null);
    categoryDownView = null;
  }
}
