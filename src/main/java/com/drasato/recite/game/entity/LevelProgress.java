/*
 * Plain holder for one level's progress on the map: its number, a score, a locked flag, and the
 * training model with its granularity value. Unlike the other entity beans here, it implements
 * neither Parcelable nor Serializable.
 */
package com.drasato.recite.game.entity;

public class LevelProgress{

    /**
     * 地图关卡
     */
    //是否锁住
    private boolean locked;

    //关卡编号
    private int levelId;

    private int score;

    //训练模式
    private int model;

    //模式的颗粒度
    private int modelValue;

    /**
     * A fresh instance has levelId and score at -1 and is unlocked; model and modelValue stay 0
     * until they are set.
     */
    public LevelProgress() {
        this.levelId = -1;
        this.score = -1;
        this.locked = false;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getModelValue() {
        return modelValue;
    }

    public void setModelValue(int modelValue) {
        this.modelValue = modelValue;
    }

}
