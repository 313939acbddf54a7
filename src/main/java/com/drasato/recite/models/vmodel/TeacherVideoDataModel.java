/*
 * Serializable holder for a VideoModel list named videoSets, stored and returned by reference and
 * null by default.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

public class TeacherVideoDataModel implements Serializable{

     List<VideoModel> videoSets;

     public List<VideoModel> getVideoSets() {
          return videoSets;
     }

     public void setVideoSets(List<VideoModel> videoSets) {
          this.videoSets = videoSets;
     }
}
