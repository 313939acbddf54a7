package com.drasato.recite.models.vmodel;

import java.io.Serializable;

/** Written from its caller (SubjectLoadCallback): the reply of LEARNING_video_getvideoset, its data a LearnSubjectDataModel. */
public class LearnSubjectInfoModel implements Serializable {
    LearnSubjectDataModel data;

    public LearnSubjectDataModel getData() {
        return data;
    }
}
