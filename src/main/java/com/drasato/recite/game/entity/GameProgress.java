/*
 * Holds mutable progress over a range of indices through plain getters and setters; none of them
 * validate values or relate fields, so callers must keep start, end, current and max consistent.
 */
package com.drasato.recite.game.entity;

/**
 * 描述: 游戏所对应的批次进度
 */
public class GameProgress {
    /**
     * Starts at -1, as maxIndex does, so a new instance reads as having no position until set;
     * startIndex and endIndex default to 0.
     */
    private int currentIndex = -1;
    private int startIndex;
    private int endIndex;
    private int maxIndex = -1;
    private boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
