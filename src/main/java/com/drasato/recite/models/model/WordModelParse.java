package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class WordModelParse implements Serializable {
    boolean success;
    WordModelParse.Data data;
    public boolean isSuccess() {
        return success;
    }
    public WordModelParse.Data getData() {
        return data;
    }
    public static class Data implements Serializable {
        String enWomenSoundFile;
        String usManSoundFile;
        public String getEnWomenSoundFile() {
            return enWomenSoundFile;
        }
        public String getUsManSoundFile() {
            return usManSoundFile;
        }
    }
}
