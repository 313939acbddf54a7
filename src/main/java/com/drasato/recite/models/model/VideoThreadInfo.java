/*
 * Records one download thread's state for a video. The fields are boxed, so a row can hold nulls.
 * The no-arg constructor leaves every field null, while the nine-argument constructor autoboxes
 * its primitives so those fields are non-null.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoThreadInfo implements Serializable {
    /**
     * A getter on an unfilled instance returns null, and unboxing that into an int or long at a
     * caller throws NullPointerException.
     */
    Integer videoId;
    String albumID;
    String albumType;
    String url;
    Integer threadId;
    Long start;
    Long end;
    Long finished;
    String localPath;

    /**
     * Every field starts null. setVideoId, setThreadId, setUrl, setStart, setEnd, setFinished and
     * setLocalPath can fill most of them, but albumID and albumType have no setters, so they stay
     * null on this path.
     */
    public VideoThreadInfo() {
    }

    /** One download thread's row: album, video, thread id, URL, byte range, bytes done, local file. */
    public VideoThreadInfo(String albumID, String albumType, int videoId, int threadId, String url, long start, long end,
                           long finished, String localPath) {
        this.albumID = albumID;
        this.albumType = albumType;
        // The int and long arguments are autoboxed here, so videoId, threadId, start, end and
        // finished are never null after this constructor.
        this.videoId = videoId;
        this.threadId = threadId;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
        this.localPath = localPath;
    }
    public Integer getVideoId() {
        return videoId;
    }
    public String getAlbumID() {
        return albumID;
    }
    public String getAlbumType() {
        return albumType;
    }
    public String getUrl() {
        return url;
    }
    public Integer getThreadId() {
        return threadId;
    }
    public Long getStart() {
        return start;
    }
    public Long getEnd() {
        return end;
    }
    public Long getFinished() {
        return finished;
    }
    public String getLocalPath() {
        return localPath;
    }
    /**
     * This setter takes an Integer, so it can put null back after construction; setThreadId and
     * the Long setters behave the same way.
     */
    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setStart(Long start) {
        this.start = start;
    }
    public void setEnd(Long end) {
        this.end = end;
    }
    public void setFinished(Long finished) {
        this.finished = finished;
    }
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
