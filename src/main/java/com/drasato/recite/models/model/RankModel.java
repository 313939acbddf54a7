/*
 * Holds a ranking result: the user's own rank, three counts and a list of RankItemModel entries,
 * on top of what BaseModel declares.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class RankModel extends BaseModel {
    int userRank;
    int countToLearn;
    /**
     * listSize is stored on its own and is not derived from ranks; setListSize does not check it
     * against ranks.size().
     */
    int listSize;
    int wordCount;
    List<RankItemModel> ranks;

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public int getCountToLearn() {
        return countToLearn;
    }

    public void setCountToLearn(int countToLearn) {
        this.countToLearn = countToLearn;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public List<RankItemModel> getRanks() {
        return ranks;
    }

    public void setRanks(List<RankItemModel> ranks) {
        this.ranks = ranks;
    }
}
