/*
 * Handles the reply that loads a word's mnemonics, sentences and notes. On a successful reply it
 * takes the entry for the controller's current word, stores the three lists on the controller, and
 * redraws the video cover, methods, sentences and notes. Any guard that fails simply returns and
 * leaves the earlier state as it was.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.text.TextUtils;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.MnemonicsAndSentenceParseModel;

import java.io.Serializable;
import java.util.List;

class MnemonicsLoadCallback implements RequestCallback {
    final WordCardController owner;

    MnemonicsLoadCallback(WordCardController owner) {
        this.owner = owner;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onSuccess(Serializable object) {
        if (null == object) {
            return;
        }
        // The current word may be null by the time the reply arrives; without it there is no id to
        // look up.
        if (null == owner.word) {
            return;
        }
        MnemonicsAndSentenceParseModel sentenceParseModel = (MnemonicsAndSentenceParseModel) object;
        if (!sentenceParseModel.isSuccess()) {
            return;
        }
        MnemonicsAndSentenceParseModel.MnemonicsAndSentenceData msData = sentenceParseModel.getData();
        if (null != msData) {
            int wordId = owner.word.getId();
            // The entry is looked up by the current word's id; if no entry is found, all the
            // updates below are skipped.
            MnemonicsAndSentenceParseModel.MnemonicsAndSentenceModel model = msData.getModel(wordId);
            if (null != model) {
                owner.userMethods = model.getMnemonics();
                owner.netSentences = model.getSentences();
                owner.notes = model.getNotes();
                String thumbnailImage = model.getCoverThumbnail();
                // A null or empty cover thumbnail falls back to the word's own image URL.
                if (TextUtils.isEmpty(thumbnailImage)) {
                    thumbnailImage = owner.word.getWordImgUrl();
                }
                owner.showVideo(thumbnailImage, false);
                owner.showMethods();
                owner.showUserSentences();
                owner.showNotes();
            }
        }
    }

    @Override
    public void onJson(String json) {
    }

    @Override
    public void onListSuccess(List<Serializable> data) {
    }
}
