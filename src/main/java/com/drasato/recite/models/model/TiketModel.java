package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TiketModel implements Serializable {
    String ticket;
    String refreshToken;
    public String getTicket() {
        return ticket;
    }
    public String getRefreshToken() {
        return refreshToken;
    }
}
