/*
 * Keeps small group settings in the private shared-preferences file "group_config". Each accessor
 * opens that file through the given Context and reads or writes one key, so any Context of the app
 * sees the same values. The instance holds nothing but key names, and every write uses commit,
 * which blocks until the value is written.
 */
package com.drasato.recite.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class GroupConfig {

    private final String prefName = "group_config";
    private final String uploadAllPlanKey = "is_upload_all_plan";
    private final String advertisingJsonKey = "advertising_json_object";
    private final String advertisingIdListKey = "advertising_id_list";
    private final String teamUnstartClearHintKey = "team_unstart_clear_data_hint";

    public boolean isUploadAllPlan(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Reads false until setUploadAllPlan has stored a value.
        return sp.getBoolean(uploadAllPlanKey, false);
    }

    public void setUploadAllPlan(Context cxt, boolean flag) {
        SharedPreferences sp = cxt.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putBoolean(uploadAllPlanKey, flag);
        // commit is synchronous and returns whether the write succeeded; that result is discarded
        // here and in the setters below.
        edt.commit();
    }

    public void setAdvertisingJson(Context cxt, String jsonObj) {
        SharedPreferences sp = cxt.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString(advertisingJsonKey, jsonObj);
        edt.commit();
    }

    public void setAdvertisingIdList(Context cxt, String jsonObj) {
        SharedPreferences sp = cxt.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString(advertisingIdListKey, jsonObj);
        edt.commit();
    }

    public String getAdvertisingIdList(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Null means no list has been saved yet, so callers must handle it.
        return sp.getString(advertisingIdListKey, null);
    }

    private static GroupConfig instance;

    private GroupConfig() {
    }

    public static GroupConfig getInstance() {
        if (instance == null) {
            instance = new GroupConfig();
        }

        return instance;
    }


}
