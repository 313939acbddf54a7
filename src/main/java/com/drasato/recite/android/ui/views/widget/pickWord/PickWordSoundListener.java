/*
 * Tracks loading of a sound file for the word popup. A click shows progress on the SoundBtnView,
 * and the load result restores its normal state. After that it either shows a short failure toast
 * or has the owner play the file. Both callbacks do nothing once the owner's context is null, and
 * views that are not a SoundBtnView get no state change.
 */
package com.drasato.recite.android.ui.views.widget.pickWord;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.dbsync.FileUtils2;

import java.io.File;

class PickWordSoundListener implements FileSelectListener {

    final WordPopupWindow owner;

    PickWordSoundListener(WordPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View mView) {
        if (owner.context == null)
            return;

        if (mView != null && mView instanceof SoundBtnView)
            ((SoundBtnView) mView).showProgress();
    }

    @Override
    public void onFileSelected(View mView, File file, boolean isSuess) {
        if (owner.context == null)
            return;

        if (mView != null && mView instanceof SoundBtnView) {
            ((SoundBtnView) mView).showDefaultState();
        }

        if (!isSuess) {
            Toast toast = Toast.makeText(owner.context, owner.context.getString(R.string.sound_load_failed), Toast.LENGTH_SHORT);
            toast.show();VdsAgent.showToast(toast);
        } else if (FileUtils2.isValidFile(file)) {
            owner.playSoundFile(mView, file);
        }
    }

}
