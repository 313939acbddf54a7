/*
 * Extends BaseModel with a data object that carries a list of ClockInModel entries plus version,
 * firstAccumulative and tonicCard integers, all exposed through getters only.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class SyncClockInPack extends BaseModel implements Serializable {
    SyncClockInPackData data;
    public SyncClockInPackData getData() {
        return data;
    }
    public static class SyncClockInPackData implements Serializable {
        /**
         * There is no default list, so this stays null unless it is assigned.
         */
        List<ClockInModel> userClockModels;
        int version;
        int firstAccumulative;
        int tonicCard;
        public List<ClockInModel> getUserClockModels() {
            return userClockModels;
        }
        public int getVersion() {
            return version;
        }
        public int getFirstAccumulative() {
            return firstAccumulative;
        }
        public int getTonicCard() {
            return tonicCard;
        }
    }
}
