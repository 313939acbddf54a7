package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TeamInfoGroupChat implements Serializable {
    public static class Data implements Serializable {
        // ?? class QQ
        public static class Weixin implements Serializable {
            String qrCode;
            public String getQrCode() {
                return qrCode;
            }
        }
    }
}
