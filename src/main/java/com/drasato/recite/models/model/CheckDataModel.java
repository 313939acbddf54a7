package com.drasato.recite.models.model;

import java.io.Serializable;

/** Whether the server has newer content, and the request text (param) to fetch it with. */
public class CheckDataModel implements Serializable {
    boolean update;
    String param;

    public boolean hasUpdate() {
        return update;
    }

    public String getParam() {
        return param;
    }
}
