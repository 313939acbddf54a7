/*
 * Serializable weekly ranking holder, with a list of RankItemModel entries in data and one
 * separate MeRankModel in me, both stored and returned by reference.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class WeekRankModel implements Serializable{
    List<RankItemModel> data;
    MeRankModel me;

    public List<RankItemModel> getData() {
        return data;
    }

    public void setData(List<RankItemModel> data) {
        this.data = data;
    }

    public MeRankModel getMe() {
        return me;
    }

    public void setMe(MeRankModel me) {
        this.me = me;
    }
}
