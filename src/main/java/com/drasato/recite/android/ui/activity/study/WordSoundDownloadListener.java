/*
 * Download callbacks for a word's sound file on the error screen. The start callback shows
 * progress on a sound button. The finish callback resets the button, then either shows a
 * download-failed toast or plays the file if it is valid.
 */
package com.drasato.recite.android.ui.activity.study;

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

class WordSoundDownloadListener implements FileSelectListener {
    final WordErrorShowActivity activity;

    WordSoundDownloadListener(WordErrorShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {
        Logger.debug("wordSound----------------starDownLoad=====");
        if (view != null) {
            // Only sound buttons change; a text view or any other view gets no feedback.
            if (view instanceof SoundBtnView) {
                // 开始下载，显示动画
                ((SoundBtnView) view).showProgress();
            } else if (view instanceof TextView) {

            }
        }
    }

    @Override
    public void onFileSelected(View view, File file, boolean isSuess) {

        Logger.debug("wordSound----------------endDownLoad=====");
        if (view != null) {
            if (view instanceof SoundBtnView) {
                // 结束下载
                ((SoundBtnView) view).showDefaultState();
            } else if (view instanceof TextView) {

            }
        }
        if (!isSuess) {
            // 错误提示
            Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.download_mp3_error), Toast.LENGTH_SHORT);
            toast.show();
            // The toast that was shown is passed to the analytics agent.
            VdsAgent.showToast(toast);
        } else {
            // Success alone is not enough: an invalid file is neither played nor reported.
            if (FileUtils2.isFileValid(file)) {
                activity.playSoundFile(file);
            }
        }
    }
}
