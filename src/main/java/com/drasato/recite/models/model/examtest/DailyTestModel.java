package com.drasato.recite.models.model.examtest;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class DailyTestModel implements Serializable {
    boolean success;
    DailyTestModel.Data data;
    public boolean isSuccess() {
        return success;
    }
    public DailyTestModel.Data getData() {
        return data;
    }
    public static class Data implements Serializable {
        int version;
        String fileName;
        public int getVersion() {
            return version;
        }
        public String getFileName() {
            return fileName;
        }
    }
}
