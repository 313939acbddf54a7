package com.drasato.recite.android.ui.activity.lestudy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.AlbumModel;

@NBSInstrumented
class DownloadAlbumActivity$1
        implements AdapterView.OnItemClickListener {
    final DownloadAlbumActivity activity;

    DownloadAlbumActivity$1(DownloadAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path must reach onItemClickExit to close the trace opened here.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        AlbumModel albumModel = (AlbumModel) activity.albums.get(position);
        // In edit mode a tap toggles the album in the selection. The selection, bottom bar and
        // list are refreshed after each toggle.
        if (activity.isEditing) {
            if (activity.selectedAlbums.contains(albumModel)) {
                activity.selectedAlbums.remove(albumModel);
            } else {
                activity.selectedAlbums.add(albumModel);
            }
            activity.updateSelectionState();
            activity.refreshBottomBar();
            activity.adapter.notifyDataSetChanged();
        } else {
            // Tapping an album flagged overdue does nothing. The trace is closed before the early
            // return.
            if (TextUtils.equals(
                    albumModel.getAlbum_overdue(), "album_overdue_yes")) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            String albumId = albumModel.getAlbum_id();
            String albumName = albumModel.getAlbum_name();
            String albumType = albumModel.getAlbum_type();
            Log.e("DownloadAlbumActivity", " +++++++++++  albumId = " + albumId);
            Log.e("DownloadAlbumActivity", " +++++++++++  albumType = " + albumType);

            // The video screen receives the album's id, name and type under these extra keys.
            Intent intent = new Intent();
            intent.setClass(activity, DownloadVideoActivity.class);
            intent.putExtra("album_id", albumId);
            intent.putExtra("album_name", albumName);
            intent.putExtra("album_type", albumType);
            if (!(activity instanceof Context)) {
                activity.startActivity(intent);
            } else {
                VdsAgent.startActivity((Context)activity, intent);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
