/*
 * Holds a reply with an error code, two int markers, a success flag, a TiketModel and a
 * CustemModel, all behind plain accessors.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class RegistDataModel implements Serializable{

    /**
     * Starts at -1 rather than 0, so an object whose setErrorCode was never called reports -1;
     * Java deserialization restores the saved value instead of rerunning this initializer.
     */
    int errorCode = -1;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int error) {
        this.errorCode = error;
    }

    int isRegist;
    int change;
    boolean success;
    TiketModel ticket;
    CustemModel user;

    public int getIsRegist() {
        return isRegist;
    }

    public void setIsRegist(int isRegist) {
        this.isRegist = isRegist;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public TiketModel getTicket() {
        return ticket;
    }

    public void setTicket(TiketModel ticket) {
        this.ticket = ticket;
    }

    public CustemModel getUser() {
        return user;
    }

    public void setUser(CustemModel user) {
        this.user = user;
    }
}
