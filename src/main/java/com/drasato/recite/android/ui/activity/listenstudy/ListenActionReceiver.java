/*
 * Broadcast receiver that keeps the lock-screen activity in step with the listening service. It
 * shows an updated word, sets the play toggle for stop and play, and shows the notice for the
 * 3gnotice action. Any other action is ignored.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.models.model.WordModel;

class ListenActionReceiver extends BroadcastReceiver {

    final ListenScreenLockActivity activity;

    ListenActionReceiver(ListenScreenLockActivity ListenScreenLockActivity) {
        this.activity = ListenScreenLockActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if ("com.drasato.listen.update".equals(intent.getAction())) {
            // getParcelableExtra returns null when the extra is missing, and that null is passed
            // on to showWord as is.
            WordModel wordModel = intent.getParcelableExtra("wordModel");
            activity.showWord(wordModel);
        } else if ("com.drasato.listen.stop".equals(intent.getAction())) {
            // Only the toggle's checked state changes here, which keeps the button in line with
            // the service rather than starting or stopping playback itself.
            activity.playBtn.setChecked(false);
        } else if ("com.drasato.listen.play".equals(intent.getAction())) {
            activity.playBtn.setChecked(true);
        } else if ("com.drasato.listen.3gnotice".equals(intent.getAction())) {
            activity.show3gNotice();
        }
    }
}
