/*
 * Shows the albums that have cached videos, using the list, adapter and edit bar from
 * DownloadListActivity. onResume reloads the albums from the download database, drops selections
 * that no longer match, and redraws. Clicks on the title's right text, the select-all bar and the
 * delete bar come to onClick. Delete opens a confirm dialog whose three buttons share one
 * DownloadAlbumClickListener, and startDeleteAlbums shows progress and runs DeleteAlbumsThread.
 * List taps go to DownloadAlbumItemClickListener.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.AlbumModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Offline cache: the albums (courses) that have downloaded videos. A tap opens the album's videos in
 * DownloadVideoActivity; "编辑" switches to edit mode, where albums are selected and deleted with
 * their files.
 */
public class DownloadAlbumActivity extends DownloadListActivity<AlbumModel> {
    ListView mLvDownloadAlbum;
    LinearLayout mLLMemoryHolder;
    TextView mTvMemory;

    /**
     * Superclass field initializers run first, so items already exists here. albums and items are
     * one list, and whatever goes into albums is what ItemAdapter shows.
     */
    List<AlbumModel> albums = items;
    /**
     * contains, remove and retainAll compare albums with AlbumModel's equals.
     */
    List<AlbumModel> selectedAlbums = new ArrayList<>();
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_album);
        // unbinder is the superclass's field, which its onDestroy unbinds.
        unbinder = ButterKnife.bind(this);
        titleView.setTitle(getString(R.string.me_option_download_album));
        titleView.setRightText1(true);
        titleView.setRightTextContent1(getString(R.string.download_edit));
        // The title's right text reaches onClick with the id right_text1.
        titleView.setClickListener(this);
        mLLDownloadLeft.setOnClickListener(this);
        mLLDownloadRight.setOnClickListener(this);
        mLvDownloadAlbum.setAdapter(adapter);
        mLvDownloadAlbum.setOnItemClickListener(new DownloadAlbumItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The albums are reloaded on every resume, so changes made while another screen was on top
        // show on return.
        albums.clear();
        albums.addAll(DownloadVideoManager.getInstance().getDownloadDao().queryAlbumModels());
        // Only selections equal to a reloaded album are kept.
        selectedAlbums.retainAll(albums);
        resetViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text1) {
            // Edit mode cannot be entered while there are no albums.
            if (albums.isEmpty()) {
                return;
            }
            toggleEditing();
        } else if (v.getId() == R.id.ll_download_left) {
            // The left bar toggles select-all. For example, with 3 albums and 2 selected a tap
            // selects all 3, and the next tap clears them to 0.
            if (selectedAlbums.size() == albums.size()) {
                selectedAlbums.clear();
            } else {
                selectedAlbums.clear();
                selectedAlbums.addAll(albums);
            }
            updateSelectionState();
            refreshBottomBar();
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.ll_download_right) {
            // The confirm dialog opens only when at least one album is selected.
            if (selectedAlbums.isEmpty()) {
                return;
            }
            // A new dialog is built on each tap and kept in the field, so the activity can still
            // reach it after this method returns.
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_download_delete);
            DownloadAlbumClickListener listener = new DownloadAlbumClickListener(this);
            dialog.findViewById(R.id.btn_menu_dialog_confirm).setOnClickListener(listener);
            dialog.findViewById(R.id.dialog_help_btn).setOnClickListener(listener);
            dialog.findViewById(R.id.btn_menu_dialog_cancel).setOnClickListener(listener);
            dialog.show();
        }
    }

    /** Deletes the selected albums' files and rows off the UI thread. */
    void startDeleteAlbums() {
        // The progress dialog is shown before the thread starts, so the user sees it for the whole
        // deletion.
        showDialog(getString(R.string.download_delete));
        new DeleteAlbumsThread(this).start();
    }

    /**
     * refreshBottomBar and updateDeleteCount both only redraw the delete button's count.
     */
    void refreshBottomBar() {
        updateDeleteBar();
    }

    void updateDeleteCount() {
        updateDeleteBar();
    }

    /** Shows the list or the empty text, and the free storage. */
    void resetViews() {
        mTvDownloadNull.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        mLvDownloadAlbum.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
        // Free space is measured on the external storage root. Formatter turns the byte count into
        // a readable size for the download_memory text.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        mTvMemory.setText(getString(R.string.download_memory, Formatter.formatFileSize(this, stat.getAvailableBytes())));
    }

    @Override
    int selectedCount() {
        return selectedAlbums.size();
    }

    @Override
    boolean isSelected(AlbumModel album) {
        return selectedAlbums.contains(album);
    }

    @Override
    void clearSelection() {
        selectedAlbums.clear();
    }

    @Override
    String itemName(AlbumModel album) {
        return album.getAlbum_name();
    }

    @Override
    String itemInfo(AlbumModel album) {
        int count = DownloadVideoManager.getInstance().getAlbumDownloadCount(album.getAlbum_id(), album.getAlbum_type());
        // An album whose overdue field equals "album_overdue_yes" shows the overdue text. Any
        // other album shows its download count, for example 3 becomes "3个视频".
        return "album_overdue_yes".equals(album.getAlbum_overdue()) ? getString(R.string.download_album_overdue) : count + "个视频";
    }

    /**
     * This listener holds the activity and reads its albums, selection and edit flag directly.
     * Each tap is reported to the NBS trace engine and to VdsAgent.
     */
    @NBSInstrumented
    static class AlbumItemClickListener
            implements AdapterView.OnItemClickListener {
        final DownloadAlbumActivity activity;

        AlbumItemClickListener(DownloadAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every return path must reach onItemClickExit to close the trace opened here.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The position indexes albums directly, which matches the rows because the adapter
            // reads the same list.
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
                // The album id and type are logged on each launch.
                Log.e("DownloadAlbumActivity", " +++++++++++  albumId = " + albumId);
                Log.e("DownloadAlbumActivity", " +++++++++++  albumType = " + albumType);

                // The video screen receives the album's id, name and type under these extra keys.
                Intent intent = new Intent();
                intent.setClass(activity, DownloadVideoActivity.class);
                intent.putExtra("album_id", albumId);
                intent.putExtra("album_name", albumName);
                intent.putExtra("album_type", albumType);
                // activity is a DownloadAlbumActivity and therefore a Context, so the launch goes
                // through VdsAgent.startActivity.
                if (!(activity instanceof Context)) {
                    activity.startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context)activity, intent);
                }
            }
            // The edit branch and the launch branch both reach this exit. The overdue branch
            // closes the trace itself.
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
