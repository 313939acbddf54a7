/*
 * Builds the list of word models for the exam result screen when an Observable subscribes. It asks
 * the fragment for word models matching the answers, then fills each model from the answer at the
 * same index. The word and alternate text are chosen by question type, falling back to the word's
 * first brief definition from WordManager2. It emits one list, empty rather than null.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import com.drasato.recite.model.StudyMode;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.examtest.ExamAnswerResult;

import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AnswerResultSource implements ObservableOnSubscribe<ArrayList<WordModel>> {

    final ExamTestCompleteFragment fragment;
    final int bookId;
    /**
     * Raw list; each element is cast to ExamAnswerResult and read at the same index as the queried
     * word models.
     */
    final List answers;

    AnswerResultSource(ExamTestCompleteFragment fragment, int bookId, List answers) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.answers = answers;
    }

    @Override
    public void subscribe(ObservableEmitter<ArrayList<WordModel>> e) throws Exception {
        ArrayList<WordModel> wms = fragment.queryWordModels(bookId, answers);
        // A null query result gives zero iterations; answers is indexed up to size, so it must
        // hold at least as many entries as wms.
        int size = wms == null ? 0 : wms.size();
        for (int i = 0; i < size; i++) {
            ExamAnswerResult examAnswerResult = (ExamAnswerResult) answers.get(i);
            WordModel wordModel = wms.get(i);
            wordModel.setId(examAnswerResult.getWordId());
            // The collect flag carries whether the answer was right.
            wordModel.setCollect(examAnswerResult.isRight());
            int type = examAnswerResult.getType();
            // Voice-input answers show the question text as the word and the first brief
            // definition as the alternate text; with no definition both keep their queried values.
            if (type == StudyMode.VOICE2INPUT.getType()) {
                List<BriefdefModel> briefdefModels = WordManager2.getInstance().getBriefdefs(bookId, examAnswerResult.getWordId());
                if (!ListUtils.isEmpty(briefdefModels)) {
                    String briefdef = briefdefModels.get(0).getDefinition();
                    wordModel.setWord(examAnswerResult.getQuestion());
                    wordModel.setWordAlt(briefdef);
                }
            } else if (type == StudyMode.CH2EN.getType()
                    || type == StudyMode.CH2INPUT.getType()) {
                wordModel.setWord(examAnswerResult.getWord());
                wordModel.setWordAlt(examAnswerResult.getQuestion());
                
            } else {
                wordModel.setWord(examAnswerResult.getWord());
                // Other types use the stored right answer as alternate text, or the first brief
                // definition when that answer is empty.
                String alt = examAnswerResult.getRightAnswer();
                if (!StringUtils.isEmpty(alt)) {
                    wordModel.setWordAlt(alt);
                } else {
                    List<BriefdefModel> briefdefModels = WordManager2.getInstance().getBriefdefs(bookId, examAnswerResult.getWordId());
                    if (!ListUtils.isEmpty(briefdefModels)) {
                        String briefdef = briefdefModels.get(0).getDefinition();
                        wordModel.setWordAlt(briefdef);
                    }
                }
            }
            
        }
        if (wms == null){
            wms = new ArrayList<WordModel>();
        }
        e.onNext(wms);
    }
}
