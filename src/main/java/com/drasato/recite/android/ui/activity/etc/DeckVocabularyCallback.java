/*
 * Request callback for the deck vocabulary fetch; only the success path does work, handing a
 * non-empty vocabulary list to a load task on the activity's executor.
 */
package com.drasato.recite.android.ui.activity.etc;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.VocabularyListModel;

import java.io.Serializable;
import java.util.List;

class DeckVocabularyCallback implements RequestCallback {

    final DeckListActivity activity;

    DeckVocabularyCallback(DeckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(Serializable object) {
        // The cast assumes the response is a VocabularyListModel; the method returns early when
        // the code is not 0, data is null or the list is empty, so the task runs only with entries
        // to load.
        VocabularyListModel resModel = (VocabularyListModel) object;
        if (resModel.getCode() != 0 || resModel.getData() == null
            || ListUtils.isEmpty(resModel.getData().getDataVocabulary())) {
            return;
        }
        // The load runs on the activity's executor rather than on the callback thread.
        activity.executor.execute(activity.new VocabularyLoadTask(resModel.getData().getDataVocabulary()));
    }

    @Override
    public void onListSuccess(List<Serializable> objects) {
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onJson(String json) {

    }
}
