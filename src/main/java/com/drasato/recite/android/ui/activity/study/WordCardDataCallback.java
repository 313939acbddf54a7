/*
 * Request callback for word card mnemonics data; on success it hands each word card fragment the
 * entry for its word id. The other callbacks do nothing, except onJson, which logs the raw
 * response.
 */
package com.drasato.recite.android.ui.activity.study;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.drasato.recite.android.ui.fragment.study.WordCardItemFragment;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.MnemonicsAndSentenceParseModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

class WordCardDataCallback implements RequestCallback {
    final WordCardListActivity activity;

    WordCardDataCallback(WordCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(Serializable result) {
        // The result must be a MnemonicsAndSentenceParseModel; any other type fails this cast.
        MnemonicsAndSentenceParseModel parseModel = (MnemonicsAndSentenceParseModel)result;
        Iterator iterator = this.activity.fragments.iterator();

        // The outer loop only restarts the inner one. The method ends through the return once the
        // activity's fragments are exhausted.
        while(true) {
            WordCardItemFragment itemFragment;
            do {
                if(!iterator.hasNext()) {
                    return;
                }

                Fragment fragment = (Fragment)iterator.next();
                // Fragments of any other type are skipped without touching the response.
                if(!(fragment instanceof WordCardItemFragment)) {
                    continue;
                }

                itemFragment = (WordCardItemFragment)fragment;
                int wordId = itemFragment.getWordModel().getId();
                Log.e("ocean", " +++++++ onData  wordId = " + wordId);
                // Each fragment's own word id selects its entry, so every word card fragment
                // receives whatever getModel returns for its id.
                MnemonicsAndSentenceParseModel.MnemonicsAndSentenceModel mnemonicsModel = parseModel.getData().getModel(wordId);
                itemFragment.showMnemonic(mnemonicsModel);
            } while(true);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
    }

    @Override
    public void onJson(String json) {
        Log.e("ocean", " +++++++ json = " + json);
    }
}
