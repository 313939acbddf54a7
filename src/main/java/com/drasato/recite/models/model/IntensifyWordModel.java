/*
 * Records one reinforcement question for a word. It holds the WordModel and, as ints, the question
 * type, whether the word was recalled correctly, a prompt value, the time taken and whether the
 * word was not remembered at all. It travels through an Android Parcel with the WordModel written
 * first and the five ints after. The Parcel constructor reads them back in that same order.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 强化单词模型
 */
public class IntensifyWordModel implements Parcelable{
    private int questionType;
    private int right;          //是否回忆正确
    private int prompt;
    private int costtime;

    private WordModel wordModel;
    private int unknown;        //是否完全不记得

    public IntensifyWordModel(){}

    /**
     * Reads the WordModel with WordModel's class loader, then the ints in write order; changing
     * either side alone would shift every later value.
     */
    protected IntensifyWordModel(Parcel in) {
        wordModel = in.readParcelable(WordModel.class.getClassLoader());
        questionType = in.readInt();
        right = in.readInt();
        prompt = in.readInt();
        costtime = in.readInt();
        unknown = in.readInt();
    }

    public static final Creator<IntensifyWordModel> CREATOR = new Creator<IntensifyWordModel>() {
        @Override
        public IntensifyWordModel createFromParcel(Parcel in) {
            return new IntensifyWordModel(in);
        }

        @Override
        public IntensifyWordModel[] newArray(int size) {
            return new IntensifyWordModel[size];
        }
    };

    public int getCosttime() {
        return costtime;
    }

    public void setCosttime(int costtime) {
        this.costtime = costtime;
    }

    public int getPrompt() {
        return prompt;
    }

    public void setPrompt(int prompt) {
        this.prompt = prompt;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getUnknown() {
        return unknown;
    }

    public void setUnknown(int unknown) {
        this.unknown = unknown;
    }

    public WordModel getWordModel() {
        return wordModel;
    }

    public void setWordModel(WordModel wordModel) {
        this.wordModel = wordModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // wordModel is written as a Parcelable with the caller's flags, so WordModel must
        // implement Parcelable. The ints follow as questionType, right, prompt, costtime, unknown.
        dest.writeParcelable(wordModel, flags);
        dest.writeInt(questionType);
        dest.writeInt(right);
        dest.writeInt(prompt);
        dest.writeInt(costtime);
        dest.writeInt(unknown);
    }
}
