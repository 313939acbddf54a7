package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.TeacherModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class LearnTeacherModel implements Serializable {
    LearnTeacherModelData data;
    public LearnTeacherModelData getData() {
        return data;
    }
    public static class LearnTeacherModelData implements Serializable {
        List<TeacherModel> famousteacher;
        public List<TeacherModel> getFamousteacher() {
            return famousteacher;
        }
    }
}
