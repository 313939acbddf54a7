/*
 * Handles a sound file fetch for the owner. On a click it shows progress on a sound button; when
 * the fetch ends it restores the button and plays the file if it exists. A missing file shows an
 * error toast only when autoPlay is false, so automatic plays fail silently.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

class TestFallWordSoundCallback implements FileSelectListener {
    final boolean autoPlay;
    final TestFallWordView owner;

    TestFallWordSoundCallback(final TestFallWordView owner, final boolean autoPlay) {
        this.owner = owner;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onFileSelected(View view, File file, boolean isSuccess) {
        // The button reset runs for every result, before the file is checked.
        if (view instanceof SoundBtnView) {
            ((SoundBtnView) view).showDefaultState();
        }
        if (file != null && file.exists()) {
            this.owner.playFile(file, this.autoPlay);
        } else if (!this.autoPlay) {
            Toast toast = Toast.makeText(this.owner.context, this.owner.context.getString(R.string.file_error), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onItemClick(View view) {
        if (view instanceof SoundBtnView) {
            ((SoundBtnView) view).showProgress();
        }
    }
}
