/*
 * Holds a WordListDto with per-group counts (word count, total word count, study and review
 * numbers) and a flag marking the current group. clone builds a fresh instance through the setters
 * field by field. Instead of reusing the dto reference, clone stores the result of the dto's own
 * clone().
 */
package com.drasato.recite.models.model;

import com.drasato.recite.models.dto.WordListDto;

import java.io.Serializable;

public class EtcGroupModel implements Serializable {
    WordListDto dto;
    int wordCount;
    int studyNum;
    int reviewNum;

    int totalWordCount;
    boolean isCurrent;

    public EtcGroupModel(WordListDto dto) {
        this.dto = dto;
    }

    /**
     * Leaves dto null and every count at 0; clone starts from this constructor and then fills each
     * field.
     */
    public EtcGroupModel() {
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public WordListDto getDto() {
        return dto;
    }

    public void setDto(WordListDto dto) {
        this.dto = dto;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public int getTotalWordCount() {
        return totalWordCount;
    }

    public void setTotalWordCount(int totalWordCount) {
        this.totalWordCount = totalWordCount;
    }

    @Override
    public EtcGroupModel clone() {
        EtcGroupModel model = new EtcGroupModel();
        model.setWordCount(getWordCount());
        model.setStudyNum(getStudyNum());
        model.setReviewNum(getReviewNum());
        model.setCurrent(isCurrent());
        model.setDto(getDto().clone());
        model.setTotalWordCount(getTotalWordCount());
        return model;
    }
}
