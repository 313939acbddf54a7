/*
 * Stores a single integer, the intensify status, in the private SharedPreferences file
 * study_info_config, reached through a lazily created singleton.
 */
package com.drasato.recite.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class StudyPreferences {

    private static StudyPreferences instance;
    private final String prefsName = "study_info_config";
    private final String statusKey = "intensify_status";


    private StudyPreferences() {
    }

    public static StudyPreferences getInstance(){
        if(instance == null){
            instance = new StudyPreferences();
        }
        return instance;
    }



    public int getIntensifyStatus(Context context){
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns 0 until a status has been saved.
        return settings.getInt(statusKey, 0);
    }

    public void setIntensifyStatus(Context context, int status){
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(statusKey, status);
        // commit writes the value to storage before it returns, so a read right after the call
        // sees the new status.
        editor.commit();
    }




}
