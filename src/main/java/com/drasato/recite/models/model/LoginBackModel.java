/*
 * Pairs a user (a CustemModel) and a ticket (a TiketModel) from a login reply; both start null
 * until set.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class LoginBackModel  implements Serializable {

    public CustemModel getUser() {
        return user;
    }

    public void setUser(CustemModel user) {
        this.user = user;
    }

    CustemModel user;

    public TiketModel getTicket() {
        return ticket;
    }

    public void setTicket(TiketModel ticket) {
        this.ticket = ticket;
    }

    TiketModel ticket;
}
