package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CreateTeamHeadPack implements Serializable {
    CreateTeamHeadPackData data;
    public CreateTeamHeadPackData getData() {
        return data;
    }
    public static class CreateTeamHeadPackData implements Serializable {
        String avatar;
        String image;
        public String getAvatar() {
            return avatar;
        }
        public String getImage() {
            return image;
        }
    }
}
