/*
 * Bridges a sound-file fetch to playback for the etc view. A click on a sound button shows its
 * progress; when the result arrives the button returns to its default state and the file is
 * played.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

class SoundFileSelectListener implements FileSelectListener {
    final boolean autoPlay;
    final TestWordEtcView etcView;

    SoundFileSelectListener(TestWordEtcView testWordEtcView, boolean autoPlay) {
        this.etcView = testWordEtcView;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onItemClick(View item) {
        if (item instanceof SoundBtnView) {
            ((SoundBtnView) item).showProgress();
        }
    }

    @Override
    public void onFileSelected(View v, File f, boolean isSuess) {
        if (v instanceof SoundBtnView) {
            ((SoundBtnView) v).showDefaultState();
        }
        // A null or missing file ends here; the error toast appears only when the play was not
        // automatic, so auto-play failures stay silent.
        if (f == null || !f.exists()) {
            if (!this.autoPlay) {
                Toast toast = Toast.makeText(this.etcView.context, this.etcView.context.getString(R.string.fast_study_answer_sound_error), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
            return;
        }
        this.etcView.playLocalSound(f, this.autoPlay);
    }
}
