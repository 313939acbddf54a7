/*
 * Collects analytics events and sends them through two paths. track2 merges common fields (device
 * time, network type) with event properties into a JSON object for the AbstractGrowingIO tracker,
 * while the simpler methods forward directly to AnalyticsTracker. Page durations rely on shared
 * state: startPage records a start time per page name in pageData, and trackPageDuration later
 * removes that entry, converts the elapsed time to seconds and reports it through track2.
 */
package com.drasato.recite.tracking;

import android.content.Context;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.AppConfig;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.PermissionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 运行时事件公共埋点信息
 */
@NBSInstrumented
public class EventTracker {
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile EventTracker instance = null;
    private final String trackType = "track";

    //存放页面统计数据
    private HashMap<String,HashMap<String, String>> pageData;

    private EventTracker(){
        pageData = new HashMap<>();
    }

    public void savePageData(String pageName,HashMap map){
        this.pageData.put(pageName,map);
    }

    public HashMap removePageData(String pageName){
        return this.pageData.remove(pageName);
    }

    /**
     * 每页统计-页面打开时长--以页面为维度
     */
    public void startPage(String pageName){
        // The start time is stored as a millisecond string under startTime. Calling again for the
        // same page overwrites the earlier start.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("startTime", System.currentTimeMillis() + "");
        getInstance().savePageData(pageName, data);
    }

    /**
     * 每页统计-页面打开时长--以页面为维度
     */
    public void trackPageDuration(String eventName,String prePageName) {
        // Removing rather than reading the entry means each startPage is consumed by at most one
        // duration event.
        HashMap<String, String> map = removePageData(prePageName);
        if(ListUtils.isEmpty(map)){
            return;
        }
        String startTime = map.get("startTime");
        long sTime = Long.parseLong(startTime);
        String costTime = getCostTimeSeconds(sTime);
        Map dataMap = new HashMap<String,String>();
        dataMap.put("costTime",costTime);
        track2(eventName, dataMap);
    }

    /**
     * 上报埋点事件（附带公共参数）
     */
    public void track2(String eventName, Map eventProperty) {
        JSONObject jb = null;
        try {
            HashMap trackEventIV4 = buildCommonParams();
            // Event properties are merged after the common ones, so a key such as netType in
            // eventProperty replaces the common value.
            trackEventIV4.putAll(eventProperty);
            jb = new JSONObject();
            //循环
            Set<String> set = trackEventIV4.keySet();
            if (!set.isEmpty()) {
                for (String key : set) {
                    Object obj = trackEventIV4.get(key);
                    jb.put(key,obj);
                }
            }
        } catch (Exception e) {
            // On an exception, jb may be null or only partly filled, and it is still logged and
            // passed to track below.
            e.printStackTrace();
        }
        if(AppConfig.DEBUG_ENABLED){
            String trackInfo;
            // Since jb is declared as JSONObject, only a null jb reaches this branch, which gives
            // the text "null".
            if (!(jb instanceof JSONObject)) {
                trackInfo = String.valueOf(jb);
            } else {
                trackInfo = NBSJSONObjectInstrumentation.toString(jb);
            }
            Logger.debug("TAG","事件类型 ["+eventName+"] 上报的埋点数据："+trackInfo);
        }
        //埋点统计
        AbstractGrowingIO.getInstance().track(eventName, jb);
    }

    /**
     * 获取设备权限状况
     */
    public void trackPermissions(Context context){
        boolean hasWrite = PermissionUtils.checkPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE");
        boolean hasRead = PermissionUtils.checkPermission(context,"android.permission.READ_EXTERNAL_STORAGE");
        HashMap<String,String> param = new HashMap<>();
        // The values are negated, so "true" means the permission is not granted.
        param.put("writeExternalStorage",!hasWrite+"");
        param.put("readExternalStorage",!hasRead+"");
        track2("permissionList",param);
    }

    /**
     * 公共参数定义
     */
    private HashMap buildCommonParams(){
        // Every track2 event gets the device time from DateUtils and the enum name of the current
        // network type.
        HashMap params = new HashMap<>();
        params.put("currentPhoneTime", DateUtils.getCurrentTime());
        params.put("netType", NetworkTypeHelper.currentNetworkType().name());
        return params;
    }

    /**
     * 格式化取得的统计时长
     */
    public String getCostTimeSeconds(long startTime){
        long costTime = System.currentTimeMillis()-startTime;
        // Milliseconds are divided as a double to give seconds with a fraction. For example, a
        // start of 1000 and a current time of 3500 give costTime 2500 and the string "2.5".
        String sCostTime =  (double) costTime / 1000+"";
        return sCostTime;
    }

    /**
     * 格式化取得的统计时长
     */
    public String formatCost(long startTime) {
        // Delegates unchanged, so both methods return the same seconds string.
        return getCostTimeSeconds(startTime);
    }

    /**
     * 基础事件统计，交给AnalyticsTracker上报
     */
    public void trackEvent(Context context, String event) {
        // trackEvent, onEvent and track(Context, String) all make this same AnalyticsTracker call.
        AnalyticsTracker.getInstance().onEvent(context, event);
    }

    public void onEvent(Context context, String event) {
        AnalyticsTracker.getInstance().onEvent(context, event);
    }

    public void track(Context context, String event) {
        AnalyticsTracker.getInstance().onEvent(context, event);
    }

    public void track(Context context, String event, HashMap<String, String> params) {
        AnalyticsTracker.getInstance().onEventWithParams(context, event, params);
    }

    /**
     * 词库购买按钮点击
     */
    public void track(Context context) {
        // track(Context) and trackItemClick both report the same word-bank buy click.
        AnalyticsTracker.getInstance().onWordbankBuyClick(context);
    }

    public void trackItemClick(Context context) {
        AnalyticsTracker.getInstance().onWordbankBuyClick(context);
    }

    /**
     * 提示点击
     */
    public void trackHint(Context context) {
        AnalyticsTracker.getInstance().onPromptEvent(context);
    }

    /**
     * 视频播放，type为视频来源
     */
    public void trackPlay(Context context, String type) {
        AnalyticsTracker.getInstance().onVideoEvent(context, type);
    }

    /**
     * 进入课程页面，source为来源
     */
    public void trackPage(Context context, String source) {
        AnalyticsTracker.getInstance().onCourseEvent(context, source);
    }

    /**
     * 双重检查锁构造单例对象
     */
    public static EventTracker getInstance() {
        // The unsynchronized first check skips locking once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if(instance == null){
            synchronized (EventTracker.class){
                if(instance == null){
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }
}
