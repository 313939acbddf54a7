/*
 * Gets callbacks around fetching an audio file. A click on a sound button shows its progress, and
 * the button goes back to its default state when the file arrives. The file is then played through
 * the test view with the silent flag; if no file exists, an error toast is shown unless silent is
 * set.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

class AudioPlayCallback implements FileSelectListener {

    final TestWordView testWordView;
    final boolean silent;

    AudioPlayCallback(TestWordView view, boolean isSilent) {
        this.testWordView = view;
        this.silent = isSilent;
    }

    @Override
    public void onItemClick(View itemView) {
        if (itemView instanceof SoundBtnView) {
            SoundBtnView soundButton = (SoundBtnView) itemView;
            soundButton.showProgress();
        }
    }

    @Override
    public void onFileSelected(View itemView, File file, boolean result) {
        if (itemView instanceof SoundBtnView) {
            SoundBtnView soundButton = (SoundBtnView) itemView;
            soundButton.showDefaultState();
        }
        // The decision rests on the file existing, whatever the result flag says.
        if (file != null && file.exists()) {
            testWordView.playFile(file, silent);
        } else {
            if (!silent) {
                Context context = testWordView.context;
                Toast toast = Toast.makeText(context, context.getString(R.string.play_error_prompt), Toast.LENGTH_SHORT);
                toast.show();
                // The shown toast is also passed to VdsAgent.
                VdsAgent.showToast(toast);
            }
        }
    }
}
