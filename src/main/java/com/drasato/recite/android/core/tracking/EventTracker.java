/*
 * Singleton that sends named analytics events to GrowingIO as JSON. Each event carries base fields
 * (phone time and network type) merged with the caller's string parameters. A timer stores a start
 * time in milliseconds under a key; endTimer removes that record and sends the elapsed seconds as
 * costTime. trackPermissions reports whether storage read and write permissions are granted. The
 * timers map is a plain HashMap with no locking.
 */
package com.drasato.recite.android.core.tracking;

import android.content.Context;

import com.drasato.recite.dbsync.DateUtils;
import com.growingio.android.sdk.collection.GrowingIO;
import com.drasato.recite.dbsync.PermissionUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EventTracker {

    private volatile static EventTracker instance = null;
    private HashMap<String, HashMap<String, String>> timers = new HashMap<String, HashMap<String, String>>();
    private final String eventType = "track";

    private EventTracker() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }

        return instance;
    }


    public void putTimer(String timerKey, HashMap durationRecord) {
        timers.put(timerKey, durationRecord);
    }


    public HashMap removeTimer(String timerKey) {
        return timers.remove(timerKey);
    }

    public void startTimer(String timerKey) {
        HashMap durationRecord = new HashMap<String, String>();
        durationRecord.put("startTime", System.currentTimeMillis() + "");
        EventTracker.getInstance().putTimer(timerKey, durationRecord);
    }

    public void endTimer(String eventName, String timerKey) {
        HashMap durationRecord = this.removeTimer(timerKey);
        // An event is sent only when ListUtils reports that a record exists for the key, and the
        // record is removed either way.
        if(!ListUtils.isEmpty(durationRecord)){
            String startTime =(String) durationRecord.get("startTime");
            long longStartTime = Long.parseLong(startTime);
            String costTime = formatCost(longStartTime);
            Map<String, String> param = new HashMap<String, String>();
            param.put("costTime", costTime);
            track2(eventName, param);
        }
    }


    public void track2(String eventName, Map<String, String> param) {
        JSONObject paramJson = null;
        try {
            HashMap<String, String> tmp = baseParams();
            // Caller parameters are added after the base fields, so a caller key such as netType
            // replaces the base value.
            tmp.putAll(param);
            paramJson = new JSONObject();
            Set<String> keys = tmp.keySet();
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    String valueStr = tmp.get(key);
                    paramJson.put(key, valueStr);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building the JSON throws, paramJson may be null or partly filled, and it is still
        // passed on.
        GrowingIO.getInstance().track(eventName, paramJson);
    }

    public void trackPermissions(Context context) {
        boolean isWriteDenied = PermissionUtils.isPermissionDenied(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean isReadDenied = PermissionUtils.isPermissionDenied(context, "android.permission.READ_EXTERNAL_STORAGE");
        Map<String, String> param = new HashMap();
        // Denial flags are negated, so "true" means granted.
        param.put("writeExternalStorage", !isWriteDenied + "");
        param.put("readExternalStorage", !isReadDenied + "");
        EventTracker.getInstance().track2("permissionList", param);
    }

    private HashMap baseParams() {
        HashMap<String, String> tmp = new HashMap();
        tmp.put("currentPhoneTime", DateUtils.currentDateTime());
        tmp.put("netType", NetworkTypeHelper.getNetworkType().name());
        return tmp;
    }

    /**
     * Returns elapsed seconds as a decimal string; a start time 1500 ms ago gives "1.5".
     */
    public String formatCost(long start) {
        long end = System.currentTimeMillis();
        double cost = (double) (end - start) / 1000.0;

        return cost + "";
    }

}
