/*
 * Handles the reply of a word search started for one card position. A reply carrying a word model
 * shows that word's card at the position. An error, a null reply, or a reply without a word model
 * all end in showSearchFailed.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SearchWordResultModel;

import java.io.Serializable;
import java.util.List;

class WordSearchCallback implements RequestCallback {

    final WordCardController fragment;
    final int position;

    WordSearchCallback(WordCardController fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception ex) {
        fragment.showSearchFailed();
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // Both null checks lead to the same failure path, so every reply ends in either a shown
        // card or showSearchFailed.
        if (serializable != null) {
            SearchWordResultModel searchWordResultModel = (SearchWordResultModel) serializable;
            WordModel wordModel = searchWordResultModel.getWordModel();
            if (wordModel != null) {
                fragment.showWordCard(wordModel, position, true);
            } else {
                fragment.showSearchFailed();
            }
        } else {
            fragment.showSearchFailed();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {

    }

}
