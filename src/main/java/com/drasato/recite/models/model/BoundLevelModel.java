/*
 * Holds one level entry of a group: group id, group name and icon, a color value kept as a string,
 * an exp amount and a level number.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class BoundLevelModel implements Serializable{
    /**
     * Fields have package access and no constructor is declared, so a new instance starts with
     * zeros and null strings until the setters fill it.
     */
    int groupId;
    String colorValue;
    int exp;
    String groupName;
    int level;
    String groupIcon;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }
}
