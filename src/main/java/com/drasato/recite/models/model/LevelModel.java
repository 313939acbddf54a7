package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class LevelModel implements Serializable {
    String expThreshold;
    String expStart;
    public String getExpThreshold() {
        return expThreshold;
    }
    public String getExpStart() {
        return expStart;
    }
    String level;
    String colorValue;
    String groupIcon;
    String groupName;
    public String getLevel() {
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
