/*
 * Handles a tap on a video row in DownloadVideoActivity. In edit mode it adds or removes the video
 * in selectedVideos, keyed by id, then refreshes the selection state, the delete bar and the list.
 * Otherwise it calls openOrDownload. A file whose downloading flag is not 9005 first passes
 * DownloadVideoManager's network check.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

@NBSInstrumented
class DownloadVideoItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadVideoActivity activity;

    DownloadVideoItemClickListener(DownloadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The row is looked up in videos by position before the mode is checked, so both branches
        // use the same model.
        WordVideoModel wordVideoModel = activity.videos.get(position);
        Log.e("DownloadVideoActivity", " +++++++++  wordVideoModel id = " + wordVideoModel.getId());
        if (activity.isEditing) {
            // Because the map is keyed by id, two models with the same id share one entry.
            if (activity.selectedVideos.containsKey(wordVideoModel.getId())) {
                activity.selectedVideos.remove(Integer.valueOf(wordVideoModel.getId()));
            } else {
                activity.selectedVideos.put(wordVideoModel.getId(), wordVideoModel);
            }
            activity.updateSelectionState();
            activity.updateDeleteBar();
            activity.adapter.notifyDataSetChanged();
        } else {
            // A flag of 9005 skips the network check and goes straight to openOrDownload.
            if (wordVideoModel.getFileInfo().getDownloadingFlag() != 9005) {
                // The callback carries this position, so openOrDownload can still run for this row
                // once the user confirms the prompt. When the check returns true, the call happens
                // here at once.
                boolean isCanDownlaod = DownloadVideoManager.getInstance()
                        .checkNetworkForDownload(activity, new DownloadVideoCallback(this, position));
                if (isCanDownlaod) {
                    activity.openOrDownload(position);
                }
            } else {
                activity.openOrDownload(position);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
