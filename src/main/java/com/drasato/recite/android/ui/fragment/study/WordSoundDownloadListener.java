/*
 * Download listener that ignores the start event. When the download succeeds, it starts playing
 * the file through the fragment's startSoundPlayback. A failed download does nothing: no toast and
 * no button reset.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

class WordSoundDownloadListener implements FileSelectListener {

    final WordCardItemFragment fragment;

    WordSoundDownloadListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View mView) {
    }

    @Override
    public void onFileSelected(View mView, File file, boolean isSuess) {
        if (isSuess) {
            fragment.startSoundPlayback(file);
        }
    }
}
