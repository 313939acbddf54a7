package com.drasato.recite.android.ui.activity.lestudy;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.AlbumModel;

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

    List<AlbumModel> albums = items;
    List<AlbumModel> selectedAlbums = new ArrayList<>();
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_album);
        unbinder = ButterKnife.bind(this);
        titleView.setTitle(getString(R.string.me_option_download_album));
        titleView.setRightText1(true);
        titleView.setRightTextContent1(getString(R.string.download_edit));
        titleView.setClickListener(this);
        mLLDownloadLeft.setOnClickListener(this);
        mLLDownloadRight.setOnClickListener(this);
        mLvDownloadAlbum.setAdapter(adapter);
        mLvDownloadAlbum.setOnItemClickListener(new DownloadAlbumItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        albums.clear();
        albums.addAll(DownloadVideoManager.getInstance().getDownloadDao().queryAlbumModels());
        selectedAlbums.retainAll(albums);
        resetViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text1) {
            if (albums.isEmpty()) {
                return;
            }
            toggleEditing();
        } else if (v.getId() == R.id.ll_download_left) {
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
            if (selectedAlbums.isEmpty()) {
                return;
            }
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
        showDialog(getString(R.string.download_delete));
        new DeleteAlbumsThread(this).start();
    }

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
        return "album_overdue_yes".equals(album.getAlbum_overdue()) ? getString(R.string.download_album_overdue) : count + "个视频";
    }
}
