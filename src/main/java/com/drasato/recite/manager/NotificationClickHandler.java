/*
 * Turns a clicked push notification into navigation inside the app. handleNotificationClick parses
 * the push JSON into a UMessage, reports the click, and stores the go_type number and the extras
 * map in two static fields. openTarget then reads those fields to pick a screen and clears them
 * when it finishes. Because the state lives in statics, a click that is not routed at once (app in
 * background, or login screen showing) leaves its values in place for a later openTarget call, and
 * reset discards them.
 */
package com.drasato.recite.manager;

import android.content.Context;
import android.content.Intent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.lecipay.CampaignActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.model.CourseType;
import com.drasato.recite.service.UserSession;

import java.util.Map;

import org.json.JSONObject;

import com.drasato.recite.util.Logger;

@NBSInstrumented
public class NotificationClickHandler {

    /**
     * Route code taken from the go_type extra. 0 means no route, and no case in openTarget handles
     * it.
     */
    private static int goType;
    /**
     * Raw extras of the last parsed message, or null. openTarget reads url, sourceId and similar
     * keys from it.
     */
    private static Map<String, String> extras;

    /**
     * Discards any pending route, so a later openTarget call only logs and opens nothing.
     */
    public static void reset() {
        goType = 0;
        extras = null;
    }

    public static void handleNotificationClick(Context context, String message) {

        // Cleared first so that a message which fails to parse cannot inherit the previous click's
        // route.
        goType = 0;
        extras = null;
        try {
            JSONObject jsStr = NBSJSONObjectInstrumentation.init(message);
            UMessage msg = new UMessage(jsStr);
            UTrack.getInstance(context).trackMsgClick(msg);
            if (!ListUtils.isEmpty(msg.extra)) {
                // A missing or non-numeric go_type makes Integer.valueOf throw. The catch below
                // then leaves goType 0 and extras null, because extras is assigned only after a
                // successful parse.
                goType = Integer.valueOf(msg.extra.get("go_type"));
                extras = msg.extra;
            }
        } catch (Exception e) {
            Logger.error(context.getClass().getName(), e.getMessage());
        }

        Logger.debug("clickNotification", "goType = " + goType);
        // Route 9 opens the update screen straight away and skips the foreground and login checks
        // below.
        if (goType == 9) {
            openTarget(context);
            return;
        }

        // In the foreground the target opens at once unless the login screen is showing. In the
        // background the welcome screen opens instead, and the stored route stays set for a later
        // openTarget call.
        if (AppHelper.isAppInForeground()) {
            if (ApplicationRecite.getInstance().getCurrentActivity() instanceof LoginActivity) {
                return;
            } else {
                openTarget(context);
            }
        } else {
            ActivityNavigator.openWelcome(context);
        }


    }

    /**
     * Switches on goType to an ActivityNavigator call or a CampaignActivity intent. When a case's
     * required extra is missing it logs a warning, except cases 9, 12 and 13, which do nothing.
     * Both static fields are reset at the end, so a second call does not replay the route.
     */
    public static void openTarget(Context context) {

        Logger.debug("openFeature", "goType = " + goType);
        switch (goType) {
            case 1:
                if (!ListUtils.isEmpty(extras) && extras.containsKey("url")) {
                    String url = extras.get("url");
                    ActivityNavigator.openWebView(context, url);
                } else {
                    Logger.warn("打开h5页面参数有误");
                }
                break;
            case 2:
                // 打开目标计划页面
                ActivityNavigator.openProgram(context);
                break;
            case 3:
                ActivityNavigator.openMyCourse(context);
                break;
            case 4:
                // 活动
                if (!ListUtils.isEmpty(extras) && extras.containsKey("sourceId")) {
                    // Cases 4 and 6 start the same activity. Case 4 sends sourceId as activityID
                    // with productType 2, and case 6 sends it as productID with productType 1.
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
                    Intent intent = new Intent(context, CampaignActivity.class);
                    intent.putExtra("activityID", extras.get("sourceId"));
                    intent.putExtra("productType", "2");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Logger.warn("打开活动参数有误");
                }
                break;
            case 5:
                StringBuffer sb;
                // 打开学习群
                int uid = UserSession.getInstance().getUid2();
                // Needs a logged-in uid and a current book id, both above 0. Otherwise this route
                // opens nothing and logs nothing.
                if (uid > 0 && BookIdHolder.getBookId() > 0) {
                    String staticUrl = DomainConfig.getInstance().getStaticUrl();
                    // With a static URL S, uid 12 and book 3 this builds
                    // S/h5-group/index.html?userId=12&currentVocabularyId=3.
                    sb = new StringBuffer(staticUrl);
                    sb.append("/h5-group/index.html");
                    sb.append("?userId=").append(UserSession.getInstance().getUid2());
                    sb.append("&currentVocabularyId=").append(BookIdHolder.getBookId());
                    ActivityNavigator.openGroup(context, sb.toString());
                }
                break;
            case 6:
                // 打开商城商品
                if (!ListUtils.isEmpty(extras) && extras.containsKey("sourceId")) {
                    Intent intent = new Intent(context, CampaignActivity.class);
                    intent.putExtra("productID", extras.get("sourceId"));
                    intent.putExtra("productType", "1");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Logger.warn("打开词库商品参数有误");
                }
                break;
            case 7:
                if (!ListUtils.isEmpty(extras) && extras.containsKey("sourceId")) {
                    String sIds = extras.get("sourceId");
                    // An empty sourceId falls back to id 0, here and in cases 11 to 13. A
                    // non-numeric one throws NumberFormatException out of openTarget, which skips
                    // the reset at its end.
                    int videoId = 0;
                    if (!StringUtils.isEmpty(sIds)) {
                        videoId = Integer.valueOf(sIds);
                    }
                    ActivityNavigator.openDefaultVideoPlay(context, videoId, null);
                } else {
                    Logger.warn("打开视频详情参数有误");
                }
                break;
            case 8:
                if (!ListUtils.isEmpty(extras) && extras.containsKey("kooLiveId")) {
                    String sIds = extras.get("sourceId");
                    int liveId = 0;
                    if (!StringUtils.isEmpty(sIds)) {
                        liveId = Integer.valueOf(sIds);
                    }
                    ActivityNavigator.openKooLive(context, liveId);
                } else {
                    Logger.warn("打开直播详情参数有误");
                }
                break;
            case 9:
                if (!ListUtils.isEmpty(extras) && extras.containsKey("url")) {
                    String updateUrl = extras.get("url");
                    AppHelper.startUpdateActivity(context, updateUrl);
                }
                break;
            case 10:
                // 开启通知中心
                ActivityNavigator.openNotification(context);
                break;
            case 11:
                if (!ListUtils.isEmpty(extras) && extras.containsKey("sourceId")) {
                    String sId = extras.get("sourceId");
                    int value = 0;
                    if (!StringUtils.isEmpty(sId)) {
                        value = Integer.valueOf(sId);
                    }
                    ActivityNavigator.handleOperation(value, 0, "", "", "9", context);
                } else {
                    Logger.warn("打开词库商品参数有误");
                }
                break;
            case 12:
                if (!ListUtils.isEmpty(extras) && extras.containsKey("sourceId")) {
                    String sId = extras.get("sourceId");
                    int value = 0;
                    if (!StringUtils.isEmpty(sId)) {
                        value = Integer.valueOf(sId);
                    }
                    // Uses the same player as route 7, but passes the active-course type as a
                    // string where route 7 passes null.
                    ActivityNavigator.openDefaultVideoPlay(context, value, CourseType.active_course.getValue() + "");
                }
                break;
            case 13:
                if (!ListUtils.isEmpty(extras) && extras.containsKey("sourceId")) {
                    String sId = extras.get("sourceId");
                    int value = 0;
                    if (!StringUtils.isEmpty(sId)) {
                        value = Integer.valueOf(sId);
                    }
                    ActivityNavigator.openVocabularyDetail(context, value);
                }
                break;
        }

        // Clearing here consumes the route, so a call without a new click falls through the
        // switch.
        goType = 0;
        extras = null;
    }
}
