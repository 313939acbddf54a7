/*
 * Routes the result of the first vocabulary query. Any error, nonzero code or empty vocabulary
 * list opens plain target selection; otherwise target selection opens with the first vocabulary
 * entry.
 */
package com.drasato.recite.login2;

import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.model.VocabularyListModel;

import java.io.Serializable;
import java.util.List;

class VocabularyCallback implements RequestCallback {
    final StartupHandler owner;

    VocabularyCallback(StartupHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onError(Exception error) {
        //如果网络错误，enter target select directly
        ActivityNavigator.openTargetSelect(owner.context, false);
    }

    @Override
    public void onSuccess(Serializable response) {
        VocabularyListModel model = (VocabularyListModel) response;
        if (model.getCode() != 0 || model.getData() == null
                || ListUtils.isEmpty(model.getData().getDataVocabulary())) {
            ActivityNavigator.openTargetSelect(owner.context, false);
            return;
        }
        // Only the first entry is passed on; the check above guarantees the list is not empty.
        VocabularyListModel.DataEntity.VocabularyEntity entity = model.getData().getDataVocabulary().get(0);
        ActivityNavigator.openTargetSelectForVocabulary(owner.context, false, entity);
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {

    }

    @Override
    public void onJson(String json) {

    }
}
