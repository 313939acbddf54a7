/*
 * Handles a tap on an album row in DownloadAlbumActivity in one of two modes. In edit mode it adds
 * or removes the album in selectedAlbums, then refreshes the selection state, the bottom bar and
 * the list. Otherwise it opens DownloadVideoActivity with the album's id, name and type, unless
 * the album is marked overdue.
 */
package com.drasato.recite.android.ui.activity.lestudy;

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
class DownloadAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadAlbumActivity activity;

    DownloadAlbumItemClickListener(DownloadAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (activity.isEditing) {
            // position indexes albums directly, so the adapter must show the albums in the same
            // order.
            AlbumModel albumCommon = activity.albums.get(position);
            // Toggling relies on AlbumModel's equals. Tapping a row twice leaves the selection as
            // it was.
            if (activity.selectedAlbums.contains(albumCommon)) {
                activity.selectedAlbums.remove(albumCommon);
            } else {
                activity.selectedAlbums.add(albumCommon);
            }
            activity.updateSelectionState();
            activity.refreshBottomBar();
            activity.adapter.notifyDataSetChanged();
        } else {
            AlbumModel albumCommon = activity.albums.get(position);
            // An album whose overdue field equals "album_overdue_yes" ignores the tap, and
            // TextUtils.equals also accepts a null field. This early return must call
            // onItemClickExit itself, because it skips the call at the end.
            if (TextUtils.equals(albumCommon.getAlbum_overdue(), "album_overdue_yes")) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            String id_Str = albumCommon.getAlbum_id();
            String name_Str = albumCommon.getAlbum_name();
            String type_Str = albumCommon.getAlbum_type();
            Log.e("DownloadAlbumActivity", " +++++++++++  albumId = " + id_Str);
            Log.e("DownloadAlbumActivity", " +++++++++++  albumType = " + type_Str);
            Intent mIntent = new Intent();
            mIntent.setClass(activity, DownloadVideoActivity.class);
            // DownloadVideoActivity reads these three extras under the keys album_id, album_name
            // and album_type.
            mIntent.putExtra("album_id", id_Str);
            mIntent.putExtra("album_name", name_Str);
            mIntent.putExtra("album_type", type_Str);
            activity.startActivity(mIntent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
