/*
 * When the program adapter's download progress handler reports finish, loads vocabulary by the
 * activity's current program vocabulary ID. Start and error do nothing.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.login2.ActionCallback;

class ProgramLoadCallback implements ActionCallback {

    final ProgramAdapterConsumer parent;

    ProgramLoadCallback(ProgramAdapterConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        parent.parent.activity.loadVocabulary(parent.parent.activity.program
                .getVocabularyID());
    }

    @Override
    public void error(int what, String msg) {
    }
}
