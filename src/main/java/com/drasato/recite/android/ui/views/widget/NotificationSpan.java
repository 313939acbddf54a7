/*
 * A clickable text span for notification messages that opens a screen when tapped and draws itself
 * in a fixed colour without an underline. It is built either from a PopupType code and a
 * NotificationModel, whose parsed data supplies ids and URLs, or from an Activity class with
 * optional extras. onClick switches on the PopupType of contentType, and only its default branch
 * uses the Activity class. NotificationView.loadContent fills the model's data before the span is
 * created.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.model.CourseType;
import com.drasato.recite.model.PopupType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
public class NotificationSpan extends ClickableSpan {
	Class<?> targetActivity;
	Context context;
	/**
	 * -1 means no extras. Only the four-argument constructor sets it, and only then are "type" and
	 * "requestType" put on the intent.
	 */
	private int extraType = -1;
	private int contentType;

	private String requestType;

	private NotificationModel model;

	public NotificationSpan(Context context, int contentType,NotificationModel model) {
		this.context = context;
		this.contentType = contentType;
		this.model = model;
	}

	/**
	 * With this constructor, contentType stays 0 and model stays null.
	 */
	public NotificationSpan(Context context, Class<?> targetActivity) {
		this.context = context;
		this.targetActivity = targetActivity;
	}

	public NotificationSpan(Context context, Class<?> targetActivity,
			int extraType,String requestType) {
		this.context = context;
		this.targetActivity = targetActivity;
		this.extraType = extraType;
		this.requestType = requestType;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		// For the phone-binding target, the tap is ignored unless the session holds only a device
		// passport. The trace exit is called before returning so that enter and exit stay paired.
		if (targetActivity == BindPhoneActivity.class) {
			if (!UserSession.getInstance().hasDevicePassportOnly()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
		}
		switch (PopupType.fromType(contentType)) {
			case CHANGE_DOWNLOAD_DECK_LIST_PAGE:
				if (model.getData() != null) {
					// getTagId must hold a decimal integer, or Integer.parseInt throws; the same
					// holds for the article, vocabulary, activity and video set ids below.
					ActivityNavigator.openTargetDetail(context, Integer.parseInt(model.getData().getTagId()), model.getData().getTagName());
				}
				break;
			case GO_TEAM_MY_VISITOR:
				// Builds staticUrl + "/h5-group/myVisitor.html?userId=<uid2>&teamId=<teamId>".
				// Without data the teamId value is left empty, but the page is still opened.
				StringBuffer myVisitorUrlBuff = new StringBuffer(DomainConfig
						.getInstance().getStaticUrl());
				myVisitorUrlBuff.append("/h5-group/myVisitor.html");
				myVisitorUrlBuff.append("?userId=").append(
						UserSession.getInstance().getUid2());
				myVisitorUrlBuff.append("&teamId=");

				if (model.getData() != null) {
					myVisitorUrlBuff.append(model.getData().getTeamId());
				}

				ActivityNavigator.openGroup(context, myVisitorUrlBuff.toString());
				break;
			case GO_H5:
				if (model.getData() != null) {
					ActivityNavigator.openWebView(context, model.getData().getUrl());
				}
				break;
			case GO_CROPS:
				// 跳转园地
				StringBuffer buff = new StringBuffer();
				buff.append(DomainConfig.getInstance().getStaticUrl());
				buff.append("/appteam/appIndex.html");
				buff.append("?").append("userId=").append(UserSession.getInstance().getUid2());
				ActivityNavigator.openGroup(context, buff.toString());
				break;
			case GO_ARTICLE_DETAIL:
				if (model.getData() != null) {
					ActivityNavigator.handleOperation(Integer.parseInt(model.getData().getArticleId()), 0, "", "", "9", context);
				}
				break;
			case GO_GROUP_DETAIL:
				if (model.getData() != null) {
					ActivityNavigator.openTeamInfo(context, model.getData().getTeamId() + "");
				}
				break;
			case GO_VOCABULARY_DOWNLOAD:
				if (model.getData() != null) {
					ActivityNavigator.openVocabularyDetail(context, Integer.parseInt(model.getData().getVocabularyId()));
				}
				break;
			case ACTIVE_COURSE://活动课程
				if (model.getData() != null) {
					ActivityNavigator.openDefaultVideoPlay(context, Integer.parseInt(model.getData().getActivityId()), CourseType.active_course.getValue() + "");
				}
				break;
			case COURSE_SHOP://课程商店
				if (model.getData() != null) {
					ActivityNavigator.openDefaultVideoPlay(context, Integer.parseInt(model.getData().getVideoSetId()), null);
				}
				break;
			default:
				if (targetActivity != null) {
					Intent intent = new Intent(context, targetActivity);
					if (extraType != -1) {
						intent.putExtra("type", extraType);
						intent.putExtra("requestType", requestType);
					}
					context.startActivity(intent);
				}
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Runs after the default link styling from super, replacing its colour and removing the
		// underline and any shadow.
		ds.setColor(Color.parseColor("#ff33b5e5"));
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}

}
