package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class QuaryWordPageModel implements Serializable {
    boolean current;
    String month;
    String year;
    String bottomNum;
    public void setCurrent(boolean current) {
        this.current = current;
    }
    public String getMonth() {
        return month;
    }
    public String getYear() {
        return year;
    }
    public String getBottomNum() {
        return bottomNum;
    }
    public boolean isCurrent() {
        return current;
    }
}
