/*
 * Shows download progress for a word's sound and acts on the finished download. onItemClick marks
 * the start: a SoundBtnView that triggered the download shows progress itself, while a TextView
 * trigger puts both of the fragment's sound buttons into progress. onFileSelected resets the same
 * views in the same way before handling the result.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.dbsync.FileUtils2;

import java.io.File;

import com.drasato.recite.util.Logger;

class WordSoundDownloadCallback implements FileSelectListener {

    final WordCardItemFragment fragment;

    WordSoundDownloadCallback(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View mView) {
        Logger.debug("wordSound----------------starDownLoad=====");
        // Returns early once the fragment is detached, since the views and the toast need its
        // activity.
        if (fragment.getActivity() == null) {
            return;
        }
        if (mView != null) {
            if (mView instanceof SoundBtnView) {
                SoundBtnView mSbvPlayOrDelete = (SoundBtnView) mView;
                mSbvPlayOrDelete.showProgress();
            } else if (mView instanceof TextView && fragment.soundBtnView != null) {
                fragment.soundBtnView.showProgress();
                fragment.secondSoundBtnView.showProgress();
            }
        }
    }

    @Override
    public void onFileSelected(View mView, File file, boolean isSuess) {
        Logger.debug("wordSound----------------endDownLoad=====");
        // Detached fragments skip the reset as well as the toast and file handling.
        if (fragment.getActivity() == null) {
            return;
        }
        if (mView != null) {
            if (mView instanceof SoundBtnView) {
                SoundBtnView mSbvPlayOrDelete = (SoundBtnView) mView;
                mSbvPlayOrDelete.showDefaultState();
            } else if (mView instanceof TextView && fragment.soundBtnView != null) {
                fragment.soundBtnView.showDefaultState();
                fragment.secondSoundBtnView.showDefaultState();
            }
        }
        // Failure shows a toast; on success the file is applied only if FileUtils2.isValidFile
        // accepts it, and nothing happens otherwise.
        if (!isSuess) {
            Toast toast = Toast.makeText(fragment.getActivity(),
                    fragment.getResources().getString(R.string.sound_play_fail_tips),
                    Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            if (FileUtils2.isValidFile(file)) {
                // The triggering view, which may be null, is passed along with the file.
                fragment.applySoundFile(mView, file);
            }
        }
    }

}
