package com.drasato.recite.models.model.dataUpdate;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CheckUpdateModel extends BaseModel implements Serializable {
    DataBean data;
    public DataBean getData() {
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
