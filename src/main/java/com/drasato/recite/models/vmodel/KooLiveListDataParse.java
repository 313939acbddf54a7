package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class KooLiveListDataParse extends BaseModel implements Serializable {
    KooLiveListDataParse.KooVideoCourseData data;
    public KooLiveListDataParse.KooVideoCourseData getData() {
        return data;
    }
    public static class KooVideoCourseData implements Serializable {
        List<KooLiveListModel> kooVideoCourses;
        public List<KooLiveListModel> getKooVideoCourses() {
            return kooVideoCourses;
        }
    }
}
