/*
 * Describes one book target for display and download: its id, names, scope type, descriptions,
 * word count, source, image references, file sizes and play order. Every field is plain state with
 * a getter and setter and the class holds no logic, so callers fill values one at a time after the
 * default constructor.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.model.ScopeType;

import java.io.Serializable;

/**
 * 书籍目标实体类
 */
public class BookTargetModel implements Serializable {
    private int id;//考试Id
    private String name;//名称
    /**
     * Holds a ScopeType value and stays null until setType is called.
     */
    private ScopeType type;//考试类别
    private String overloadHint;// 超载书提示
    private String description2;// 考试的简短描述
    private String introduce;//考试介绍
    private int count;//词汇数量
    private String targetName;//考试名称
    //本地使用的辅助字段
    private boolean isDownload;//是否在下载
    private String source;//来源
    /**
     * Starts at 0 when no size has been set.
     */
    private int fileSize = 0;//文件大小
    /**
     * Both image fields are plain strings with no default, so they read null until set.
     */
    private String bookImage;//默认图片
    private String bookImageSelected;//选中时候的图片
    /**
     * Starts at 1 rather than 0, so a target built without calling setOrderType still reports 1.
     */
    private int orderType = 1;//播放顺序
    /**
     * Kept apart from fileSize and starts at 0; each has its own accessors, so setting one never
     * changes the other.
     */
    private int fileSizeV2;

    public String getBookImage() {
        return bookImage;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public String getBookImageSelected() {
        return bookImageSelected;
    }

    public void setBookImageSelected(String bookImageSelected) {
        this.bookImageSelected = bookImageSelected;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ScopeType getType() {
        return type;
    }

    public void setType(ScopeType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getOverloadHint() {
        return overloadHint;
    }

    public void setOverloadHint(String overloadHint) {
        this.overloadHint = overloadHint;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getFileSizeV2() {
        return fileSizeV2;
    }

    public void setFileSizeV2(int fileSizeV2) {
        this.fileSizeV2 = fileSizeV2;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
