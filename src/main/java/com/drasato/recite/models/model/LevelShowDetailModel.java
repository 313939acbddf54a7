/*
 * Reports the outcome of a level change: experience gained, whether the level and the group were
 * raised, the current LevelModel, the current and added points, and a running-day count. All
 * values go through plain accessors with no checks or derived values.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class LevelShowDetailModel implements Serializable {

    int incExp;
    boolean upgrade;
    LevelModel currentLevel;
    /**
     * Boxed Integer, so unlike the other numbers it can be null when no current point was set;
     * unboxing a null into an int would throw.
     */
    Integer currentPoint;

    /**
     * 是否升段
     */
    boolean upgradeGroup;

    /**
     * 增加的积极性
     */
    int incPoint;
    /**
     * 运行的天数
     */
    int runningDays;

    public int getRunningDays() {
        return runningDays;
    }

    public void setRunningDays(int runningDays) {
        this.runningDays = runningDays;
    }


    public LevelModel getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(LevelModel currentLevel) {
        this.currentLevel = currentLevel;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public Integer getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(Integer currentPoint) {
        this.currentPoint = currentPoint;
    }

    public int getIncExp() {
        return incExp;
    }

    public void setIncExp(int incExp) {
        this.incExp = incExp;
    }

    public boolean isUpgradeGroup() {
        return upgradeGroup;
    }

    public void setUpgradeGroup(boolean upgradeGroup) {
        this.upgradeGroup = upgradeGroup;
    }

    public int getIncPoint() {
        return incPoint;
    }

    public void setIncPoint(int incPoint) {
        this.incPoint = incPoint;
    }
}
