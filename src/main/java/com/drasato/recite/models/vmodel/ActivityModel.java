package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ActivityModel extends BaseModel implements Serializable {
    List<ActivityModelData> data;
    public List<ActivityModelData> getData() {
        return data;
    }
    public static class ActivityModelData implements Serializable {
        int activityID;
        public int getActivityID() {
            return activityID;
        }
    }
}
