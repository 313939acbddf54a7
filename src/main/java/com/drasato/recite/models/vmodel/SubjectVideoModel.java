/*
 * Adds a list of VideoModel to SubjectModel's fields; the list is null until setVideos stores the
 * caller's reference.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.SubjectModel;
import com.drasato.recite.models.vmodel.VideoModel;

import java.util.List;

public class SubjectVideoModel extends SubjectModel {

     List<VideoModel> videos;

     public List<VideoModel> getVideos() {
          return videos;
     }

     public void setVideos(List<VideoModel> videos) {
          this.videos = videos;
     }

}
