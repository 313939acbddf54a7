/*
 * Click handler for a span in notification text, built either with a prompt code plus
 * NotificationModel or with an Activity class and optional extras. onClick first reports the click
 * to two analytics agents, then routes by PopupType.fromCode(linkCode). Most codes open a screen
 * or URL from notification.getData() and do nothing when that data is null; any other code starts
 * targetActivity. updateDrawState draws the span in a fixed blue with no underline or shadow.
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
import com.drasato.recite.service.UserSession;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.CourseType;
import com.drasato.recite.model.PopupType;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * Clickable span for link in notification.
 */
@NBSInstrumented
public class NotificationLinkSpan extends ClickableSpan {

    Context context;
    Class<?> targetActivity;
    /**
     * -1 means no extras; only the four-argument constructor sets it, and then both type and
     * requestType are put on the Intent.
     */
    private int extraType = -1;
    private String requestType;
    /**
     * Stays at the int default 0 in both activity-class constructors.
     */
    private int linkCode;
    private NotificationModel notification;

    /**
     * Prompt-code constructor: the click is routed by PopupType, and targetActivity stays null.
     */
    public NotificationLinkSpan(Context context, int code, NotificationModel notification) {
        this.context = context;
        this.linkCode = code;
        this.notification = notification;
    }

    public NotificationLinkSpan(Context context, Class<?> targetActivity) {
        this.context = context;
        this.targetActivity = targetActivity;
    }

    public NotificationLinkSpan(Context context, Class<?> targetActivity, int type, String requestType) {
        this.context = context;
        this.targetActivity = targetActivity;
        this.extraType = type;
        this.requestType = requestType;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        // Both analytics hooks run before any branch, and each branch below ends with
        // onClickEventExit so enter and exit stay paired.
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        VdsAgent.onClick(this, widget);

        // 仅有设备账号时不跳转绑定手机页
        if (targetActivity == BindPhoneActivity.class && !UserSession.getInstance().isDeviceOnly()) {
            // Reached when the target is BindPhoneActivity and the session is not device-only:
            // nothing opens, only the trace exit runs.
            NBSEventTraceEngine.onClickEventExit();
        } else {
            // Routing uses only linkCode; notification is read only inside the listed cases, so
            // spans built without a notification rely on the default branch.
            switch (PopupType.fromCode(linkCode)) {
                case CHANGE_DOWNLOAD_DECK_LIST_PAGE:
                    if (notification.getData() != null){
                        ActivityNavigator.openTargetDetail(context, notification.getData().getTagId(),notification.getData().getTagName());
                    }
                    break;
                case GO_TEAM_MY_VISITOR://跳转我的访客
                    // Builds <H5 base>/h5-group/myVisitor.html?userId=<uid2>&teamId=<teamId>; with
                    // null data the URL still opens, ending in an empty teamId=.
                    StringBuffer visitorBuffer = new StringBuffer();
                    visitorBuffer.append(DomainConfig.getInstance().getH5BaseUrl());
                    visitorBuffer.append("/h5-group/myVisitor.html");
                    visitorBuffer.append("?userId=");
                    visitorBuffer.append(UserSession.getInstance().getUid2());
                    visitorBuffer.append("&teamId=");
                    if (notification.getData() != null){
                        visitorBuffer.append(notification.getData().getTeamId());
                    }
                    ActivityNavigator.openGroup(context, visitorBuffer.toString());
                    break;
                case GO_H5://跳转h5页
                    if (notification.getData() != null){
                        ActivityNavigator.openWebView(context,notification.getData().getUrl());
                    }
                    break;
                case GO_CROPS://跳转我的圈子
                    // The circle page needs only the user id: <H5
                    // base>/appteam/appIndex.html?userId=<uid2>.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(DomainConfig.getInstance().getH5BaseUrl());
                    buffer.append("/appteam/appIndex.html");
                    buffer.append("?userId=");
                    buffer.append(UserSession.getInstance().getUid2());
                    ActivityNavigator.openGroup(context, buffer.toString());
                    break;
                case GO_ARTICLE_DETAIL://跳转文章详情
                    if (notification.getData() != null){
                        ActivityNavigator.handleOperation(notification.getData().getArticleId(),0,"","","9",context);
                    }
                    break;
                case GO_GROUP_DETAIL:
                    if (notification.getData() != null){
                        // The team id is turned into a String by concatenating it with an empty
                        // string.
                        ActivityNavigator.openTeamInfo(context,"" + notification.getData().getTeamId());
                    }
                    break;
                case GO_VOCABULARY_DOWNLOAD:
                    if (notification.getData() != null){
                        ActivityNavigator.openVocabularyDetail(context,notification.getData().getVocabularyId());
                    }
                    break;
                case ACTIVE_COURSE:
                    if (notification.getData() != null){
                        // Active courses pass the active_course type value as a string;
                        // course-shop entries below pass null for the type.
                        ActivityNavigator.openDefaultVideoPlay(context,notification.getData().getActivityId(),"" + CourseType.active_course.getValue());
                    }
                    break;
                case COURSE_SHOP:
                    if (notification.getData() != null){
                        ActivityNavigator.openDefaultVideoPlay(context,notification.getData().getVideoSetId(),null);
                    }
                    break;
                default:
                    // Fallback for every other code: starts targetActivity when one was given,
                    // adding the type and requestType extras only when extraType was set.
                    if (targetActivity != null) {
                        Intent i = new Intent(context, targetActivity);
                        if (extraType != -1) {
                            i.putExtra("type", extraType);
                            i.putExtra("requestType", requestType);
                        }
                        Context startContext = context;
                        if (!(startContext instanceof Context)) {
                            startContext.startActivity(i);
                            break;
                        }
                        VdsAgent.startActivity(startContext, i);
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        }


    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The colour #ff33b5e5 is fixed regardless of theme; underline and shadow from the base
        // ClickableSpan draw state are removed.
        textPaint.setColor(Color.parseColor("#ff33b5e5"));
        textPaint.setUnderlineText(false);
        textPaint.clearShadowLayer();
    }
}
