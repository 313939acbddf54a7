/*
 * Holds a single eurl string, set through the constructor or setter; the no-argument constructor
 * leaves it null.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class ExtraModel implements Serializable {
    private String eurl;

    public ExtraModel() {}

    public ExtraModel(String eurl) {
        this.eurl = eurl;
    }

    public String getEurl() {
        return eurl;
    }

    public void setEurl(String eurl) {
        this.eurl = eurl;
    }
}
