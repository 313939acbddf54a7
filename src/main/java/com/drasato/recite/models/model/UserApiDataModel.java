/*
 * Serializable user record with a uuid, an old and a new uid and a ticket model; getJson writes
 * only the new uid and the ticket's two tokens, as nested user and ticket objects.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserApiDataModel implements Serializable {
    String uuid = "";
    int oldUid;
    int newUid;
    TiketModel ticket;

    public String getJson() {
        JSONObject js = new JSONObject();
        JSONObject user = new JSONObject();
        JSONObject ticketJson = new JSONObject();
        try {
            user.put("uid", newUid);
            js.put("user", user);
            // If ticket is null the exception is caught after user was already added, so for
            // newUid 5 the result is {"user":{"uid":5}} with no ticket key.
            ticketJson.put("ticket", ticket.getTicket());
            ticketJson.put("refreshToken", ticket.getRefreshToken());
            js.put("ticket", ticketJson);
        } catch (Exception ignored) {

        }
        return js.toString();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getOldUid() {
        return oldUid;
    }

    public void setOldUid(int oldUid) {
        this.oldUid = oldUid;
    }

    public int getNewUid() {
        return newUid;
    }

    public void setNewUid(int newUid) {
        this.newUid = newUid;
    }

    public TiketModel getTicket() {
        return ticket;
    }

    public void setTicket(TiketModel ticket) {
        this.ticket = ticket;
    }
}
