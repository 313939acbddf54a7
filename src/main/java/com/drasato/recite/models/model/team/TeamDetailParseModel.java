package com.drasato.recite.models.model.team;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: TEAM_DETAIL's answer, the fields TeamDetailActivity reads, under the names the server sends. */
public class TeamDetailParseModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public int teamId;
        public String name;
        public String introduction;
        public int userCount;
        public boolean captain;
        public boolean member;
        public String nickName;
        public List<User> users;
    }

    public static class User implements Serializable {
        public int uid;
        public String nickName;
        public String avatar;
    }
}
