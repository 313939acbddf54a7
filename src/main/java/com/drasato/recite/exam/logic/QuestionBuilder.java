/*
 * Turns a word id into a question model. It loads the word for the book, then sets the word's
 * download status and brief definitions. It then has AnswerFactory build the answer part and wraps
 * answer, word and request in a QuestionReslutModel. createEveryDayQuestion differs only in
 * passing the team's daily entry, found through the shared ExamTestLogic, to the factory.
 * getLimitTime gives the answer time limit for a question mode.
 */
package com.drasato.recite.exam.logic;

import com.drasato.recite.util.Logger;

import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.service.AnswerFactory;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.examtest.EveryDayTestBean;
import com.drasato.recite.models.vmodel.QuestionReslutModel;

/**
 * 类说明  : 考试题目构造类
 */
public class QuestionBuilder {

    /*练习题作答限时*/
    private int limitTime;
    /**
     * Used only to look up the daily test entry for a word in team mode.
     */
    private ExamTestLogic examTestLogic;

    public QuestionBuilder(ExamTestLogic examTestLogic) {
        this.examTestLogic = examTestLogic;
    }

    public QuestionReslutModel createQuestion(int bookid, int wordid) {

        ExamNextWordModel examNextWordModel = new ExamNextWordModel();
        examNextWordModel.setWordId(wordid);
        WordModel word = WordManager2.getInstance().getWord(examNextWordModel.getWordId(), bookid);
        // An unknown word yields null, so callers must handle a missing question.
        if (word == null) {
            return null;
        }
        int wordStatus = WordDownloadManager.getInstance().getWordStatus(bookid, wordid);
        word.setDlStatus(wordStatus);
        // The status and brief definitions are set on the word before it is passed to the factory
        // and the result model.
        WordManager2.getInstance().loadBriefdefs(word);
        AnswerFactory questionModel = AnswerFactory.getInstance();
        AnswerModel answer = questionModel.buildAnswer(examNextWordModel, word, bookid);
        QuestionReslutModel questionReslutModel = new QuestionReslutModel(answer, word, examNextWordModel);
        return questionReslutModel;
    }

    public QuestionReslutModel createEveryDayQuestion(int bookid, int wordid) {
        // This may be null when the word is not among the loaded daily entries; it is passed on
        // unchanged.
        EveryDayTestBean edTestBean = examTestLogic.findEveryDayTest(wordid);
        ExamNextWordModel examNextWordModel = new ExamNextWordModel();
        examNextWordModel.setWordId(wordid);
        WordModel word = WordManager2.getInstance().getWord(wordid, bookid);
        if (word == null) {
            return null;
        }
        int wordStatus = WordDownloadManager.getInstance().getWordStatus(bookid, wordid);
        word.setDlStatus(wordStatus);
        WordManager2.getInstance().loadBriefdefs(word);
        AnswerFactory questionModel = AnswerFactory.getInstance();
        AnswerModel answer = questionModel.buildEveryDayAnswer(examNextWordModel, word, bookid, edTestBean);
        QuestionReslutModel questionReslutModel = new QuestionReslutModel(answer, word, examNextWordModel);
        return questionReslutModel;
    }

    public int getLimitTime(StudyMode questionType) {
        if (questionType == null) {
            Logger.error("考试测验出题逻辑操作类 getLimitTime");
            // A null mode is logged and returns -1 instead of a limit.
            return -1;
        }
        // Choice and listening modes get 5 and typed or spelled modes get 15. Any other mode
        // leaves limitTime unchanged, so it returns 0 on a new builder or the last mode's value
        // otherwise.
        switch (questionType) {
            case EN2CH:
            case CH2EN:
            case VOICE2CH:
                limitTime = 5;
                break;
            case VOICE2INPUT:
            case CH2SPELL:
            case CH2INPUT:
                limitTime = 15;
                break;
        }
        return limitTime;
    }

}
