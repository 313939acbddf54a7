/*
 * Holds one leaderboard row: a display name, a headUrl string, the ranking position, and a perfect
 * count. It implements Serializable, so default Java serialization writes all four fields.
 */
package com.drasato.recite.game.entity;

import java.io.Serializable;

public class RankEntry implements Serializable {
    private String name;
    private String headUrl;
    private int ranking;
    private int perfectNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getPerfectNum() {
        return perfectNum;
    }

    public void setPerfectNum(int perfectNum) {
        this.perfectNum = perfectNum;
    }
}
