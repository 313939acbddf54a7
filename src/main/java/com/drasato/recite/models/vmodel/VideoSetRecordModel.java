/*
 * Holds one playback record for a video set: set and user ids, current and total positions, a
 * disabled flag with its expiry time, the set name and its creation time, all behind plain
 * accessors with no checks between fields.
 */
package com.drasato.recite.models.vmodel;

public class VideoSetRecordModel {

    private int videoSetid;// 视频合集id
    private int authorid;// 用户id
    private int currentposition;// 当前播放的记录
    private long disableDate;// 失效时间
    /**
     * An int flag kept apart from disableDate; nothing here keeps the two in step.
     */
    private int isdisabled;// 是否失效
    private String videoSetName;
    private long createDate;
    private int totalnumber;// 播放总记录


    public int getVideoSetid() {
        return videoSetid;
    }

    public void setVideoSetid(int videoSetid) {
        this.videoSetid = videoSetid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public int getCurrentposition() {
        return currentposition;
    }

    public void setCurrentposition(int currentposition) {
        this.currentposition = currentposition;
    }

    public String getVideoSetName() {
        return videoSetName;
    }

    public void setVideoSetName(String videoSetName) {
        this.videoSetName = videoSetName;
    }

    public long getDisableDate() {
        return disableDate;
    }

    public void setDisableDate(long disableDate) {
        this.disableDate = disableDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Int overload: the value widens to long, so 1000 is stored as 1000L and both overloads store
     * the same number; an int argument picks this one, a long argument the other.
     */
    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public int getIsdisabled() {
        return isdisabled;
    }

    public void setIsdisabled(int isdisabled) {
        this.isdisabled = isdisabled;
    }

    public int getTotalnumber() {
        return totalnumber;
    }

    public void setTotalnumber(int totalnumber) {
        this.totalnumber = totalnumber;
    }
}
