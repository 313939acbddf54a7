/*
 * Collects the outcome of one level: its id, a PERFECT, SUCCESS or FAILED result, and the words
 * answered right and wrong. addWord sends each answered word into one of the two lists and folds
 * repeated wrong answers into a single entry. The class is Parcelable through GameResultCreator,
 * so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.drasato.recite.game.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasato.recite.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class GameResultBean implements Parcelable {

    private int levelId;

    public enum Result {PERFECT, SUCCESS, FAILED}

    //默认失败
    private Result result = Result.FAILED;

    private List<GameWordBean> rightList;

    private List<GameWordBean> wrongList;

    /**
     * Starts with empty lists so addWord can append at once; result keeps its FAILED default until
     * setResult is called.
     */
    public GameResultBean(int curLevelId) {
        this.levelId = curLevelId;
        rightList = new ArrayList<>();
        wrongList = new ArrayList<>();
    }



    public List<GameWordBean> getRightList() {
        return rightList;
    }

    public void setRightList(List<GameWordBean> rightList) {
        this.rightList = rightList;
    }

    public List<GameWordBean> getWrongList() {
        return wrongList;
    }


    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(levelId);
        if(result!=null){
            out.writeSerializable(result);
        }
        out.writeInt(rightList == null ? 0 : rightList.size());
        if(rightList!=null && !rightList.isEmpty()){
            out.writeTypedList(rightList);
        }
        out.writeInt(wrongList == null ? 0 : wrongList.size());
        if (wrongList!=null && !wrongList.isEmpty()){
            out.writeTypedList(wrongList);
        }
    }

    public static final Parcelable.Creator<GameResultBean> CREATOR = new GameResultCreator();


    /**
     * The field initializer has already set result to FAILED before this body runs, so the check
     * passes and the enum is read between the level id and the right-list count; as in
     * writeToParcel, a list written with count 0 stays null here.
     */
    GameResultBean(Parcel in) {
        levelId = in.readInt();
        if(result!=null){
            result = (Result) in.readSerializable();
        }
        int rightLen = in.readInt();
        if(rightLen > 0){
            rightList = new ArrayList<GameWordBean>(rightLen);
            in.readTypedList(rightList, GameWordBean.CREATOR);
        }
        int wrongLen = in.readInt();
        if(wrongLen > 0){
            wrongList = new ArrayList<GameWordBean>(wrongLen);
            in.readTypedList(wrongList, GameWordBean.CREATOR);
        }
    }

    /**
     * 添加单词
     *
     * @param isRightAnswer 是否是回答正确的单词
     */
    public void addWord(GameWordBean word, boolean isRightAnswer) {
        // Right answers are appended as given, with no duplicate check, so the same word can
        // appear more than once in rightList.
        if (isRightAnswer) {
            rightList.add(word);
        } else {
            addWrongWord(word);
        }
    }

    /**
     * 添加回答错误的单词到集合（回答错误的单词集合需要去重）
     * @param bean
     */
    private void addWrongWord(GameWordBean bean) {
        if(bean == null){
            return;
        }
        // Matching is by wordId only: a second wrong answer for word 7 raises the stored entry's
        // answerWrongNum from 1 to 2, and the newly passed bean is not added.
        int size = wrongList == null ? 0 : wrongList.size();
        for (int i = 0; i < size; i++) {
            GameWordBean word = wrongList.get(i);
            if (word.getWordId() == bean.getWordId()) {
                word.setAnswerWrongNum(word.getAnswerWrongNum() + 1);
                return;
            }
        }
        bean.setAnswerWrongNum(1);
        AppLogger.logDebug("添加错误的单词========="+bean.toString());
        wrongList.add(bean);
    }

    public int getLevelId() {
        return levelId;
    }
}
