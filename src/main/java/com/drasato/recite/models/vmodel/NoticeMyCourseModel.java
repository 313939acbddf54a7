package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NoticeMyCourseModel implements Serializable {
    NoticeMyCourseData data;
    public NoticeMyCourseData getData() {
        return data;
    }
    public static class NoticeMyCourseData implements Serializable {
        boolean hasNew;
        public boolean isHasNew() {
            return hasNew;
        }
    }
}
