/*
 * Pairs one VideoDetailModel with one VideoSetDetailModel in a Serializable object; each field is
 * null until its setter runs and is returned by reference.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class VideoPlayFirstModel implements Serializable{

     VideoDetailModel video;
     VideoSetDetailModel videoSet;

     public VideoDetailModel getVideo() {
          return video;
     }

     public void setVideo(VideoDetailModel video) {
          this.video = video;
     }

     public VideoSetDetailModel getVideoSet() {
          return videoSet;
     }

     public void setVideoSet(VideoSetDetailModel videoSet) {
          this.videoSet = videoSet;
     }
}
