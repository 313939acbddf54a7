/*
 * Describes one level-group entry for display: a viewType number, an array of header strings, a
 * name, an icon string, and level and experience ranges kept as strings rather than numbers.
 * Fields are package-private and exposed through plain getters and setters. The header array is
 * returned and stored as the same reference, not a copy.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class GroupLevelModel implements Serializable{

    int viewType;


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    String [] groupHeader;
    String levelRange;
    String icon;

    public String [] getGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(String [] groupHeader) {
        this.groupHeader = groupHeader;
    }

    public String getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(String levelRange) {
        this.levelRange = levelRange;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExpRange() {
        return expRange;
    }

    public void setExpRange(String expRange) {
        this.expRange = expRange;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String expRange;
    String name;
}
