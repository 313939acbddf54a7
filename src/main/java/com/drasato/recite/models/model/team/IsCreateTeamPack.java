package com.drasato.recite.models.model.team;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class IsCreateTeamPack extends BaseModel implements Serializable {
    IsCreateTeamPackData data;
    public IsCreateTeamPackData getData() {
        return data;
    }
    public static class IsCreateTeamPackData implements Serializable {
        boolean isWordLearned;
        public boolean getIsWordLearned() {
            return isWordLearned;
        }
    }
}
