/*
 * Bundles one question's answer data, its word and the next-exam data so they can travel together
 * as a `Parcelable`. Values are set through one of the three constructors or the setters.
 * `writeToParcel` and `CREATOR` move the three parts in one fixed order: answer, word, exam. The
 * answer and exam models go through Java serialization, while the word model uses its own
 * `Parcelable` support.
 */
package com.drasato.recite.models.vmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.WordModel;

/**
 * 题目数据返回模型
 */

public class QuestionReslutModel implements Parcelable {

    private WordModel wordModel;
    private AnswerModel questionModel;
    private ExamNextWordModel examModel;


    /**
     * Constructor arguments come in answer, word, exam order, while the fields are declared word
     * first; the order of declaration affects nothing.
     */
    public QuestionReslutModel(AnswerModel questionModel, WordModel wordModel, ExamNextWordModel examModel) {
        this.questionModel = questionModel;
        this.wordModel = wordModel;
        this.examModel = examModel;
    }

    /**
     * Sets only the exam data, leaving the answer and word models null. Those nulls still survive
     * a round trip through the `Parcel`.
     */
    public QuestionReslutModel(ExamNextWordModel examModel) {
        this.examModel = examModel;
    }

    /**
     * Used by `CREATOR`, which fills the fields through the setters after building an empty
     * instance.
     */
    public QuestionReslutModel(){}

    public static final Parcelable.Creator<QuestionReslutModel> CREATOR = new Parcelable.Creator<QuestionReslutModel>() {

        @Override
        public QuestionReslutModel createFromParcel(Parcel source) {
            // A null `source` is tolerated and produces an instance whose three fields are all
            // null.
            QuestionReslutModel mBook = new QuestionReslutModel();
            if (source != null) {
                // Reads must follow `writeToParcel`'s order exactly: serializable answer,
                // parcelable word, serializable exam. Swapping any two would hand the wrong bytes
                // to the wrong reader.
                mBook.setQuestionModel((AnswerModel) source.readSerializable());
                // `WordModel`'s own class loader is passed so the parcelable can be resolved when
                // the `Parcel` is read back.
                mBook.setWordModel((WordModel) source.readParcelable(WordModel.class.getClassLoader()));
                mBook.setExamModel((ExamNextWordModel) source.readSerializable());
            }
            return mBook;
        }

        @Override
        public QuestionReslutModel[] newArray(int size) {
            return new QuestionReslutModel[size];
        }
    };

    public WordModel getWordModel() {
        return wordModel;
    }

    public void setWordModel(WordModel wordModel) {
        this.wordModel = wordModel;
    }

    public AnswerModel getQuestionModel() {
        return questionModel;
    }

    public void setQuestionModel(AnswerModel questionModel) {
        this.questionModel = questionModel;
    }

    public ExamNextWordModel getExamModel() {
        return examModel;
    }

    public void setExamModel(ExamNextWordModel examModel) {
        this.examModel = examModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(questionModel);
        dest.writeParcelable(wordModel, flags);
        dest.writeSerializable(examModel);
    }
}
