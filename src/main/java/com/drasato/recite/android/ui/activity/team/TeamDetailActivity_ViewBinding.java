/*
 * The constructor fills TeamDetailActivity's fields from a source view and attaches click
 * listeners to six of them; unbind reverses both steps. Every lookup is required, so Utils throws
 * if an id is missing or has the wrong class, quoting the description string. The six clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * activity's fields are nulled. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here marks the bindings as already
   * cleared.
   */
  private TeamDetailActivity target;

  /**
   * Kept apart from target.memberLayer so that its click listener can still be removed in unbind
   * after the activity field is cleared.
   */
  private View viewMemberLayer;

  private View viewBtnTeamStatus;

  private View viewTeamModifyInfoLayer;

  private View viewTeamLearnSurveyLayer;

  private View viewTeamNoticeLayer;

  private View viewNickNameLayer;

  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the field, saved in this
    // binding, then given its listener.
    View view;
    // The description names both the field and the click method, and it appears in the exception
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.member_layer, "field 'memberLayer' and method 'clickMemberHeadLayer'");
    target.memberLayer = Utils.castView(view, R.id.member_layer, "field 'memberLayer'", LinearLayout.class);
    viewMemberLayer = view;
    view.setOnClickListener(new TeamDetailHeadClickAction(this, target));
    // memberHeadLayer only fills a field: it gets no listener and no saved view, so unbind simply
    // nulls it.
    target.memberHeadLayer = Utils.findRequiredViewAsType(source, R.id.member_head_layer, "field 'memberHeadLayer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_team_status, "field 'btnTeamStatus' and method 'clickBtnTeamStatus'");
    target.btnTeamStatus = Utils.castView(view, R.id.btn_team_status, "field 'btnTeamStatus'", Button.class);
    viewBtnTeamStatus = view;
    view.setOnClickListener(new TeamDetailStatusClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.team_modify_info_layer, "field 'teamModifyInfoLayer' and method 'clickModifyInfoLayer'");
    target.teamModifyInfoLayer = Utils.castView(view, R.id.team_modify_info_layer, "field 'teamModifyInfoLayer'", RelativeLayout.class);
    viewTeamModifyInfoLayer = view;
    view.setOnClickListener(new TeamDetailModifyInfoClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.team_learn_survey_layer, "field 'teamLearnSurveyLayer' and method 'clickTeamLearnSuveyLayer'");
    target.teamLearnSurveyLayer = Utils.castView(view, R.id.team_learn_survey_layer, "field 'teamLearnSurveyLayer'", RelativeLayout.class);
    viewTeamLearnSurveyLayer = view;
    view.setOnClickListener(new TeamDetailSurveyClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.team_notice_layer, "field 'teamNoticeLayer' and method 'clickTeamNoticeLayer'");
    target.teamNoticeLayer = Utils.castView(view, R.id.team_notice_layer, "field 'teamNoticeLayer'", RelativeLayout.class);
    viewTeamNoticeLayer = view;
    view.setOnClickListener(new TeamNoticeLayerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.nick_name_layer, "field 'nickNameLayer' and method 'clickNickNameLayer'");
    target.nickNameLayer = Utils.castView(view, R.id.nick_name_layer, "field 'nickNameLayer'", RelativeLayout.class);
    viewNickNameLayer = view;
    view.setOnClickListener(new TeamNickNameLayerClickListener(this, target));
    // The remaining lookups fill fields only; loadingView and loadErrorView use findRequiredView
    // without a cast, so they stay plain View.
    target.txtviewUserName = Utils.findRequiredViewAsType(source, R.id.txtview_username, "field 'txtviewUserName'", TextView.class);
    target.txtviewMemberCount = Utils.findRequiredViewAsType(source, R.id.txtview_member_count, "field 'txtviewMemberCount'", TextView.class);
    target.txtviewTeamName = Utils.findRequiredViewAsType(source, R.id.txtview_team_name, "field 'txtviewTeamName'", TextView.class);
    target.txtviewTeamId = Utils.findRequiredViewAsType(source, R.id.txtview_team_id, "field 'txtviewTeamId'", TextView.class);
    target.txtviewTeamDes = Utils.findRequiredViewAsType(source, R.id.txtview_team_des, "field 'txtviewTeamDes'", TextView.class);
    target.mainTitleView = Utils.findRequiredViewAsType(source, R.id.main_title_layer, "field 'mainTitleView'", MainTitleView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.layer_loading, "field 'loadingView'");
    target.loadErrorView = Utils.findRequiredView(source, R.id.layer_load_error, "field 'loadErrorView'");
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field first, so a repeated call fails at the null
    // check instead of clearing twice.
    TeamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so that it no longer holds the bound view hierarchy.
    target.memberLayer = null;
    target.memberHeadLayer = null;
    target.btnTeamStatus = null;
    target.teamModifyInfoLayer = null;
    target.teamLearnSurveyLayer = null;
    target.teamNoticeLayer = null;
    target.nickNameLayer = null;
    target.txtviewUserName = null;
    target.txtviewMemberCount = null;
    target.txtviewTeamName = null;
    target.txtviewTeamId = null;
    target.txtviewTeamDes = null;
    target.mainTitleView = null;
    target.loadingView = null;
    target.loadErrorView = null;

    // Each listener is detached before its saved view is dropped; those listener objects were
    // built from this binding and the activity.
    viewMemberLayer.setOnClickListener(null);
    viewMemberLayer = null;
    viewBtnTeamStatus.setOnClickListener(null);
    viewBtnTeamStatus = null;
    viewTeamModifyInfoLayer.setOnClickListener(null);
    viewTeamModifyInfoLayer = null;
    viewTeamLearnSurveyLayer.setOnClickListener(null);
    viewTeamLearnSurveyLayer = null;
    viewTeamNoticeLayer.setOnClickListener(null);
    viewTeamNoticeLayer = null;
    viewNickNameLayer.setOnClickListener(null);
    viewNickNameLayer = null;
  }
}
