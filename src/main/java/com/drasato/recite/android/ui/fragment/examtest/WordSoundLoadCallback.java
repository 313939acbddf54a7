/*
 * Finishes a pending question once the word's sound-file request returns. After a successful parse
 * that carries data, it copies the EnWomen and UsMan sound file values onto the WordModel. In
 * every outcome it calls postShowQuestion: success, an unsuccessful or empty parse, or an error.
 * So the question is shown whether or not the sound files arrived.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.WordModelParse;
import com.drasato.recite.models.vmodel.QuestionReslutModel;

import java.io.Serializable;
import java.util.List;

class WordSoundLoadCallback implements RequestCallback {
        final ExamTestShowFragment fragment;
        final QuestionReslutModel questionResult;
        final WordModel wordModel;
        WordSoundLoadCallback(ExamTestShowFragment examTestShowFragment, QuestionReslutModel questionReslutModel, WordModel wordModel) {
            this.fragment = examTestShowFragment;
            this.questionResult = questionReslutModel;
            this.wordModel = wordModel;
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable reslut) {
            // The cast throws ClassCastException if the result is some other Serializable; a null
            // result casts without error and falls to the else branch.
            WordModelParse wmP = (WordModelParse) reslut;
            if (wmP != null && wmP.isSuccess() && wmP.getData() != null) {
                WordModelParse.Data data = wmP.getData();
                String enWsFile = data.getEnWomenSoundFile();
                String usWsFile = data.getUsManSoundFile();

                // Both setters take the values exactly as returned, nulls included, and replace
                // whatever the model held before.
                wordModel.setEnWomenSoundFile(enWsFile);
                wordModel.setUsManSoundFile(usWsFile);
                fragment.postShowQuestion(questionResult);
            } else {
                fragment.postShowQuestion(questionResult);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> resluts) {

        }

        @Override
        public void onJson(String json) {

        }

        @Override
        public void onFinish() {

        }

        /**
         * An error does not stall the exam; the question is posted without new sound files.
         */
        @Override
        public void onError(Exception e) {
            fragment.postShowQuestion(questionResult);
        }
    }
