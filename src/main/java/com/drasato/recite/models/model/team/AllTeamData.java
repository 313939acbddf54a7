package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class AllTeamData implements Serializable {
    /** GET_VOCABULARYS: the word books that have teams (id, name). */
    List<Team> data;

    public List<Team> getData() {
        return data;
    }

    public static class Team implements Serializable {
        String id;
        String name;
        public String getId() {
            return id;
        }
        public String getName() {
            return name;
        }
    }
}
