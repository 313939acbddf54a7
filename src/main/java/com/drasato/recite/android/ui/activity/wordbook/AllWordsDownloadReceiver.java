/*
 * Listens for download-finished broadcasts. When the finished deck is the one shown on the
 * all-words screen, it copies the deck's download count into the current deck and hides the
 * download hint. Broadcasts for other decks, or ones that arrive before a deck is chosen, are
 * ignored.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.models.vmodel.UserDeckModel;

class AllWordsDownloadReceiver extends BroadcastReceiver {
    final AllWordsActivity activity;

    AllWordsDownloadReceiver(AllWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Any other action delivered to this receiver falls through with no effect.
        if ("ileci.intent.action.DONE_DL_STATUS".equals(action)) {
            // The deck arrives as a serializable extra; a missing extra gives null, which the
            // check below drops.
            UserDeckModel aModel = (UserDeckModel) intent.getSerializableExtra("deck_obj");

            if (activity.currentDeck == null) {
                return;
            }
            if (aModel == null) {
                return;
            }
            if (activity.currentDeck.getBookId() != aModel.getBookId()) {
                return;
            }
            if (activity.downloadHintView == null) {
                return;
            }
            activity.currentDeck.setCompleteCount(aModel.getDownloadCount());
            activity.downloadHintView.setVisibility(View.GONE);
        }
    }
}
