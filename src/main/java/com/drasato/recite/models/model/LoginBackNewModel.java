/*
 * Pairs a user and a ticket whose types are the UserModel and UserTicketModel nested in
 * NewLoginInfoPack.Data, so it depends on that nested structure; both fields start null.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

/**
 * 登录返回的模型
 */

public class LoginBackNewModel implements Serializable{
    NewLoginInfoPack.Data.UserTicketModel ticket;

    public NewLoginInfoPack.Data.UserTicketModel getTicket() {
        return ticket;
    }

    public void setTicket(NewLoginInfoPack.Data.UserTicketModel ticket) {
        this.ticket = ticket;
    }

    public NewLoginInfoPack.Data.UserModel getUser() {
        return user;
    }

    public void setUser(NewLoginInfoPack.Data.UserModel user) {
        this.user = user;
    }

    NewLoginInfoPack.Data.UserModel user;
}
