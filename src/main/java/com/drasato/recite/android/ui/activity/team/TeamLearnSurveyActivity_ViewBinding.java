/*
 * Fills TeamLearnSurveyActivity's views from a source view and later clears them. Fifteen fields
 * are filled by resource id. The two clickable text views, txtviewCuiCu and txtviewDianZan, also
 * get listeners and are kept in this object so that unbind can detach them. Every lookup is
 * required, so a missing or mistyped view throws from Utils with the quoted field name, and a
 * second unbind throws IllegalStateException.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.LoadMoreGridLayout;

public class TeamLearnSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the null check in unbind depends on that.
   */
  private TeamLearnSurveyActivity target;

  /**
   * Saved views for the two clickable fields, used only to remove their listeners in unbind.
   */
  private View viewTxtviewCuiCu;

  private View viewTxtviewDianZan;

  public TeamLearnSurveyActivity_ViewBinding(final TeamLearnSurveyActivity target, View source) {
    this.target = target;

    // Temporary holder, reused for the two clickable lookups.
    View view;
    target.gridLayoutUnComplete = Utils.findRequiredViewAsType(source, R.id.gridlayout_uncomplete, "field 'gridLayoutUnComplete'", LoadMoreGridLayout.class);
    target.gridLayoutComplete = Utils.findRequiredViewAsType(source, R.id.gridlayout_complete, "field 'gridLayoutComplete'", LoadMoreGridLayout.class);
    // Found first as a plain View, so the same reference can be cast into the field, saved here
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.txtview_cuicu, "field 'txtviewCuiCu' and method 'clickCuiCu'");
    target.txtviewCuiCu = Utils.castView(view, R.id.txtview_cuicu, "field 'txtviewCuiCu'", TextView.class);
    viewTxtviewCuiCu = view;
    view.setOnClickListener(new CuiCuClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.txtview_dianzan, "field 'txtviewDianZan' and method 'clickDianzan'");
    target.txtviewDianZan = Utils.castView(view, R.id.txtview_dianzan, "field 'txtviewDianZan'", TextView.class);
    viewTxtviewDianZan = view;
    view.setOnClickListener(new DianzanClickAction(this, target));
    target.txtviewUnCompleteNum = Utils.findRequiredViewAsType(source, R.id.txtview_uncomplete_num, "field 'txtviewUnCompleteNum'", TextView.class);
    target.txtviewCompleteNum = Utils.findRequiredViewAsType(source, R.id.txtview_complete_num, "field 'txtviewCompleteNum'", TextView.class);
    // loadErrorView, loadingView, dataView, completeLayer, unCompleteLayer and hintLayer stay
    // plain View, so only their presence is checked, not their class.
    target.loadErrorView = Utils.findRequiredView(source, R.id.layer_load_error, "field 'loadErrorView'");
    target.loadingView = Utils.findRequiredView(source, R.id.layer_loading, "field 'loadingView'");
    target.dataView = Utils.findRequiredView(source, R.id.layer_data, "field 'dataView'");
    target.completeLayer = Utils.findRequiredView(source, R.id.layer_complete, "field 'completeLayer'");
    target.unCompleteLayer = Utils.findRequiredView(source, R.id.layer_uncomplete, "field 'unCompleteLayer'");
    target.txtviewDate = Utils.findRequiredViewAsType(source, R.id.txtview_date, "field 'txtviewDate'", TextView.class);
    target.txtviewHint = Utils.findRequiredViewAsType(source, R.id.txtview_hint, "field 'txtviewHint'", TextView.class);
    target.imgviewHint = Utils.findRequiredViewAsType(source, R.id.img_hint, "field 'imgviewHint'", ImageView.class);
    target.hintLayer = Utils.findRequiredView(source, R.id.layer_hint, "field 'hintLayer'");
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before nulling the views, so a repeated unbind
    // stops at the check.
    TeamLearnSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridLayoutUnComplete = null;
    target.gridLayoutComplete = null;
    target.txtviewCuiCu = null;
    target.txtviewDianZan = null;
    target.txtviewUnCompleteNum = null;
    target.txtviewCompleteNum = null;
    target.loadErrorView = null;
    target.loadingView = null;
    target.dataView = null;
    target.completeLayer = null;
    target.unCompleteLayer = null;
    target.txtviewDate = null;
    target.txtviewHint = null;
    target.imgviewHint = null;
    target.hintLayer = null;

    // Listeners are removed through the saved views because target.txtviewCuiCu and
    // target.txtviewDianZan were already nulled above.
    viewTxtviewCuiCu.setOnClickListener(null);
    viewTxtviewCuiCu = null;
    viewTxtviewDianZan.setOnClickListener(null);
    viewTxtviewDianZan = null;
  }
}
