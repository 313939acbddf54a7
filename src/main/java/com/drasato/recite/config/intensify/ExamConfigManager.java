/*
 * Stores a single int intensify status in the private SharedPreferences file study_info_config,
 * reading and writing it through whichever Context the caller passes, so the singleton itself
 * keeps no state beyond the two constant names.
 */
package com.drasato.recite.config.intensify;

import android.content.Context;
import android.content.SharedPreferences;

public class ExamConfigManager {

    private static ExamConfigManager instance = null;
    private final String studyInfoConfigName = "study_info_config";
    private final String intensifyStatusKey = "intensify_status";

    private ExamConfigManager() {
    }

    public static ExamConfigManager getInstance() {
        if (instance == null) {
            instance = new ExamConfigManager();
        }
        return instance;
    }


    public int getIntensifyStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(studyInfoConfigName, Context.MODE_PRIVATE);
        // Returns 0 when the status was never saved.
        return preferences.getInt(intensifyStatusKey, 0);
    }

    public void setIntensifyStatus(Context context, int status) {
        SharedPreferences preferences = context.getSharedPreferences(studyInfoConfigName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(intensifyStatusKey, status);
        // commit writes synchronously on the calling thread, and its success result is ignored
        // here.
        editor.commit();
    }
}
