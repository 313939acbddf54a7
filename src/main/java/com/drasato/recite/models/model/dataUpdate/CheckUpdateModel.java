package com.drasato.recite.models.model.dataUpdate;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CheckUpdateModel implements Serializable {
    // ?? class CheckDataModel
    boolean error;
    CheckDataModel data;
    public boolean isError() {
        return error;
    }
    public CheckDataModel getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        int countFlag;
        String hintMsg;
        public int getCountFlag() {
            return countFlag;
        }
        public String getHintMsg() {
            return hintMsg;
        }
    }
}
