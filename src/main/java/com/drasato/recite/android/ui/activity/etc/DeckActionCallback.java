/*
 * Action callback that carries a deck and its list position, so the activity can continue with
 * next(position, model).
 */
package com.drasato.recite.android.ui.activity.etc;

import com.drasato.recite.login2.ActionCallback;
import com.drasato.recite.models.vmodel.UserDeckModel;

// 课程操作回调
class DeckActionCallback implements ActionCallback {

    final DeckListActivity activity;
    final int              position;
    final UserDeckModel    model;

    DeckActionCallback(DeckListActivity activity, int position, UserDeckModel model) {
        this.activity = activity;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onStart() {
        activity.next(position, model);
    }

    @Override
    public void onFinish() {
        activity.next(position, model);
    }

    @Override
    public void error(int errCode, String errMsg) {

    }

}
