/*
 * Provides one shared instance that reads the advertising id list stored as JSON by GroupConfig
 * and parses it into an AdvertisingBeanIdList. The instance is created on the first getInstance
 * call.
 */
package com.drasato.recite.manager;

import android.content.Context;

import com.drasato.recite.models.model.team.AdvertisingBeanIdList;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;

import app.core.base.exception.MessageException;

public class QuestTypeManager {
    private static QuestTypeManager instance = null;
    /**
     * Prevent Constructor
     */
    private QuestTypeManager() {
    }

    /**
     * Returns null both when no JSON is stored and when parsing fails, so callers cannot tell the
     * two apart.
     */
    public AdvertisingBeanIdList getAdvertisingIds(Context context) {
        String jsonObj = GroupConfig.getInstance().getAdvertisingIdList(context);
        if (StringUtils.isEmpty(jsonObj)) {
            return null;
        } else {
            try {
                AdvertisingBeanIdList bean = JsonUtils.fromJson(jsonObj, AdvertisingBeanIdList.class);
                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static QuestTypeManager getInstance() {
        if (instance == null) {
            instance = new QuestTypeManager();
        }
        return instance;
    }
}
