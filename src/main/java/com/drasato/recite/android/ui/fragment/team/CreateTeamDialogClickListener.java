/*
 * Serves the three buttons of the avatar picker dialog in CreateTeamBaseInfoFragment, telling them
 * apart by view id: camera, gallery or cancel.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
class CreateTeamDialogClickListener implements View.OnClickListener {
    final CreateTeamBaseInfoFragment fragment;

    CreateTeamDialogClickListener(CreateTeamBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // 拍照上传
        if (v.getId() == R.id.btn_holder_camera) {
            // The dialog is cancelled before the fragment's capture or picker method runs, so it
            // is gone whichever action follows.
            fragment.dialog.cancel();
            fragment.takePhoto();

            // 从相册选择
        } else if (v.getId() == R.id.btn_upload_from_gallery) {
            fragment.dialog.cancel();
            fragment.pickFromGallery();

            // 取消
        } else if (v.getId() == R.id.btn_cancle) {
            fragment.dialog.cancel();
        }
        // A view with any other id falls through all branches, and only the trace exit runs.
        NBSEventTraceEngine.onClickEventExit();
    }
}
