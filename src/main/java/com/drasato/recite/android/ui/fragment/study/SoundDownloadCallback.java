/*
 * Drives a sound button through a pronunciation download. The start callback switches a
 * SoundBtnView to its progress look; the finish callback restores the button, shows a toast on
 * failure, and plays the file if it passes the validity check. Both callbacks do nothing when the
 * controller has no context.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

import com.drasato.recite.util.Logger;

class SoundDownloadCallback implements FileSelectListener {
    final WordCardController owner;

    SoundDownloadCallback(WordCardController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view) {
        Logger.debug("wordSound----------------starDownLoad=====");
        if (owner.context == null) {
            return;
        }
        // Only a SoundBtnView has the progress state; null views and other view types are left
        // alone.
        if (view != null && (view instanceof SoundBtnView)) {
            ((SoundBtnView) view).showProgress();
        }
    }

    @Override
    public void onFileSelected(View view, File file, boolean isSuess) {
        Logger.debug("wordSound----------------endDownLoad=====");
        if (owner.context == null) {
            return;
        }
        if (view != null && (view instanceof SoundBtnView)) {
            ((SoundBtnView) view).showDefaultState();
        }

        // On failure the method returns before the file is examined, so nothing is played.
        if (!isSuess) {
            Toast toast = Toast.makeText(owner.context, owner.context.getResources().getString(R.string.word_sound_error), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (FileUtils2.isValidFile(file)) {
            owner.playSoundFile(view, file);
        }
    }
}
