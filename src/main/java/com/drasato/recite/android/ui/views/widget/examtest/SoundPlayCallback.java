/*
 * Completes a sound download started by the exam view. A SoundBtnView passed as checkedView shows
 * progress in onItemClick and returns to its default state once a result arrives. The autoPlay
 * flag copies the isAutoPlay value of the request that started the download.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

class SoundPlayCallback implements FileSelectListener {

    final ExamTestWordView owner;
    final boolean autoPlay;

    SoundPlayCallback(ExamTestWordView owner, boolean autoPlay) {
        this.owner = owner;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onItemClick(View checkedView) {
        if (checkedView instanceof SoundBtnView) {
            ((SoundBtnView) checkedView).showProgress();
        }
    }

    @Override
    public void onFileSelected(View checkedView, File file, boolean isMusicPath) {
        if (checkedView instanceof SoundBtnView) {
            ((SoundBtnView) checkedView).showDefaultState();
        }
        // An existing file is played through the owner. A null or missing file produces a
        // not-found toast only for manual playback, so automatic attempts fail silently.
        if (file != null && file.exists()) {
            owner.playFile(file, autoPlay);
        } else if (!autoPlay) {
            // 如果不是自动播放，则提示发音文件不存在
            Toast toast = Toast.makeText(owner.context,
                owner.context.getString(R.string.service_data_err_sound_file_nofound),
                Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }
}
