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
        List<ClockInModel> userClockModels;
        String version;
        String firstAccumulative;
        String tonicCard;
        public List<ClockInModel> getUserClockModels() {
            return userClockModels;
        }
        public String getVersion() {
            return version;
        }
        public String getFirstAccumulative() {
            return firstAccumulative;
        }
        public String getTonicCard() {
            return tonicCard;
        }
    }
}
