/*
 * Serializable, mutable record of one deck's settings and progress: ids, daily limits, flags,
 * dates, group, config, order type, reminder time and share state. Most members are plain
 * accessors. The exceptions are needRequestShare and isCanShare, which turn the three-way canShare
 * value into two different yes/no answers. A new instance starts with orderType 1 and canShare -1,
 * and every other field starts at Java's default.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

public class DeckDto implements Serializable {
    private int id;
    private int bookid;
    private int targetid;
    private int newmax;
    private int reviewmax;
    //当前词书1否则0，也即是否加了锁
    private int iscurrent;
    //是否完成1否则0
    private int isfinished;
    //完成时间
    private double finishdate;
    //开始时间
    private double startdate;
    //最后学习时间
    private double laststudydate;
    //当前组
    private int curGroup;
    //配置
    private String config;
    /**
     * A new object starts at 1 rather than 0. Any other order type has to be set explicitly.
     */
    private int orderType = 1;
    /**
     * 提醒时间
     */
    private String remindTime;
    /**
     * 是否可以分享 -1：默认未请求后台，0：后台返回未认证
     */
    private int canShare = -1;
    /**
     * 0 单词本中查看；1 通过分享海报查看
     */
    private int showLocation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getTargetid() {
        return targetid;
    }

    public void setTargetid(int targetid) {
        this.targetid = targetid;
    }

    public int getNewmax() {
        return newmax;
    }

    public void setNewmax(int newmax) {
        this.newmax = newmax;
    }

    public int getReviewmax() {
        return reviewmax;
    }

    public void setReviewmax(int reviewmax) {
        this.reviewmax = reviewmax;
    }

    public int getIscurrent() {
        return iscurrent;
    }

    public void setIscurrent(int iscurrent) {
        this.iscurrent = iscurrent;
    }

    public int getIsfinished() {
        return isfinished;
    }

    public void setIsfinished(int isfinished) {
        this.isfinished = isfinished;
    }

    public double getFinishdate() {
        return finishdate;
    }

    public void setFinishdate(double finishdate) {
        this.finishdate = finishdate;
    }

    public double getStartdate() {
        return startdate;
    }

    public void setStartdate(double startdate) {
        this.startdate = startdate;
    }

    public double getLaststudydate() {
        return laststudydate;
    }

    public void setLaststudydate(double laststudydate) {
        this.laststudydate = laststudydate;
    }

    public int getCurGroup() {
        return curGroup;
    }

    public void setCurGroup(int curGroup) {
        this.curGroup = curGroup;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getCanShare() {
        return canShare;
    }

    public void setCanShare(int canShare) {
        this.canShare = canShare;
    }

    /**
     * Returns false only when canShare is 0. The default -1, the value 1 and any other value all
     * return true, so a freshly built deck always asks for a share check.
     */
    public boolean needRequestShare() {
        return getCanShare() != 0;
    }

    /**
     * Only exactly 1 counts as shareable. With the default -1 this returns false, while
     * needRequestShare still returns true.
     */
    public boolean isCanShare() {
        return getCanShare() == 1;
    }

    public int getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(int showLocation) {
        this.showLocation = showLocation;
    }
}
