package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoFileInfo implements Serializable {
    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
    String url;
    long length;
    int videoId;
    int progress;
    /** 9001 not downloaded (a new file info; restoreDownloadTasks takes these), 9002 running, 9003 waiting, 9005 done. */
    int downloadingFlag = 9001;
    public String getUrl() {
        return url;
    }
    public long getLength() {
        return length;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public void setLength(long length) {
        this.length = length;
    }
    public void setDownloadingFlag(int downloadingFlag) {
        this.downloadingFlag = downloadingFlag;
    }
    public int getDownloadingFlag() {
        return downloadingFlag;
    }
    public int getVideoId() {
        return videoId;
    }
}
