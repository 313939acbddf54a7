/*
 * Callback for fetching a sound file on the calendar review screen. A click puts the sound button
 * into its progress state. When the file arrives the button is reset, and an existing file is
 * passed to the activity together with the autoPlay flag.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.Toast;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

class SoundPlayCallback2 implements FileSelectListener {

    final CollectCalendarReviewActivity activity;

    /**
     * True when playback was started automatically. Here it only decides whether a missing file is
     * reported to the user.
     */
    final boolean autoPlay;

    SoundPlayCallback2(CollectCalendarReviewActivity activity, boolean autoPlay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onItemClick(View v) {
        // Only a SoundBtnView shows progress, and any other view is left as it is.
        if (v instanceof SoundBtnView) {
            ((SoundBtnView) v).showProgress();
        }
    }

    @Override
    public void onFileSelected(View v, File file, boolean success) {
        if (v instanceof SoundBtnView) {
            ((SoundBtnView) v).showDefaultState();
        }

        // A null or nonexistent file ends the flow. A toast appears only for non-automatic
        // playback, so automatic playback fails silently.
        if (null == file || !file.exists()) {
            if (!autoPlay) {
                Toast toast = Toast.makeText(activity, activity.getString(R.string.sound_file_missing), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
            return;
        }

        CollectCalendarReviewActivity.handleSelectedFile(activity, file, autoPlay);
    }

}
