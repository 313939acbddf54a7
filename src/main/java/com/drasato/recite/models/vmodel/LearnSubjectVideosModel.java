package com.drasato.recite.models.vmodel;

import java.io.Serializable;

/** Written from its caller (SubjectPageCallback): the reply of LEARNING_video_subjiectVideos, its data a LearnSubjectVideoDataModel. */
public class LearnSubjectVideosModel implements Serializable {
    LearnSubjectVideoDataModel data;

    public LearnSubjectVideoDataModel getData() {
        return data;
    }
}
