package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class LevelModel implements Serializable {
    int expThreshold;
    int expStart;
    public int getExpThreshold() {
        return expThreshold;
    }
    public int getExpStart() {
        return expStart;
    }
    int level;
    String colorValue;
    String groupIcon;
    String groupName;
    public int getLevel() {
        return level;
    }
    public String getColorValue() {
        return colorValue;
    }
    public String getGroupIcon() {
        return groupIcon;
    }
    public String getGroupName() {
        return groupName;
    }
}
