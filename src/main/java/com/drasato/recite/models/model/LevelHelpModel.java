/*
 * Gathers the data for a level help screen: header arrays for events and groups, plus lists of
 * HelpEvents and GroupLevelModel entries. Fields are public, so they can be read directly as well
 * as through the accessors.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class LevelHelpModel implements Serializable {

    public String[] getEventHeader() {
        return eventHeader;
    }

    public void setEventHeader(String[] eventHeader) {
        this.eventHeader = eventHeader;
    }

    public String[] eventHeader;

    public String[] getGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(String[] groupHeader) {
        this.groupHeader = groupHeader;
    }

    public String[] groupHeader;



    /**
     * Accessor names differ from the fields they use: this pair works on events, and the
     * GroupLevelModel pair works on groups.
     */
    public List<HelpEvents> getHelpEventses() {
        return events;
    }

    public void setHelpEventses(List<HelpEvents> helpEventses) {
        this.events = helpEventses;
    }

    public List<HelpEvents> events;

    public List<GroupLevelModel> getGroupLevelModels() {
        return groups;
    }

    public void setGroupLevelModels(List<GroupLevelModel> groupLevelModels) {
        this.groups = groupLevelModels;
    }

    public List<GroupLevelModel> groups;

}
