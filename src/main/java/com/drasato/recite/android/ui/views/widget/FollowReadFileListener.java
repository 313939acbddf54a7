package com.drasato.recite.android.ui.views.widget;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.dbsync.FileUtils2;

import java.io.File;

class FollowReadFileListener implements FileSelectListener {

    final FollowReadView view;

    FollowReadFileListener(FollowReadView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v) {

    }

    /**
     * On failure shows the open-failed toast and also reports it to VdsAgent; on success plays the
     * file only when FileUtils2 accepts it, otherwise nothing happens.
     */
    @Override
    public void onFileSelected(View v, File file, boolean isSuess) {
        if (!isSuess) {
            Toast toast = Toast.makeText(this.view.hostContext, this.view.getResources().getString(R.string.record_guide_open_faild), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else if (FileUtils2.isValidFile(file)) {
            this.view.soundBtn.play(file);
        }
    }
}
