/*
 * Carries a single String, passport, through a plain getter and setter; null until set.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class PassportModel implements Serializable {
    String passport;

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }
}
