package com.drasato.recite.android.ui.activity.lestudy;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.AlbumModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Offline cache: the albums (courses) that have downloaded videos. A tap opens the album's videos in
 * DownloadVideoActivity; "编辑" switches to edit mode, where albums are selected and deleted with
 * their files.
 */
public class DownloadAlbumActivity extends BaseActivity implements View.OnClickListener {
    MainTitleView titleView;
    ListView mLvDownloadAlbum;
    LinearLayout mLLMemoryHolder;
    TextView mTvMemory;
    TextView mTvDownloadNull;
    LinearLayout mLLDownloadViewHolder;
    LinearLayout mLLDownloadLeft;
    TextView mTvDownloadLeftMessage;
    LinearLayout mLLDownloadRight;
    TextView mTvDownloadRightMessage;

    List<AlbumModel> albums = new ArrayList<>();
    List<AlbumModel> selectedAlbums = new ArrayList<>();
    boolean isEditing;
    AlbumAdapter adapter;
    Dialog dialog;
    private Unbinder unbinder;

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
        adapter = new AlbumAdapter();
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
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text1) {
            if (albums.isEmpty()) {
                return;
            }
            isEditing = !isEditing;
            selectedAlbums.clear();
            titleView.setRightTextContent1(getString(isEditing ? R.string.download_cancel : R.string.download_edit));
            mLLDownloadViewHolder.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            updateSelectionState();
            refreshBottomBar();
            adapter.notifyDataSetChanged();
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

    /** The select-all label follows whether every album is selected. */
    void updateSelectionState() {
        boolean all = !albums.isEmpty() && selectedAlbums.size() == albums.size();
        mTvDownloadLeftMessage.setText(all ? R.string.download_unselect_all : R.string.download_select_all);
    }

    void refreshBottomBar() {
        updateDeleteCount();
    }

    void updateDeleteCount() {
        String delete = getString(R.string.download_delete);
        mTvDownloadRightMessage.setText(selectedAlbums.isEmpty() ? delete : delete + "(" + selectedAlbums.size() + ")");
    }

    /** Shows the list or the empty text, and the free storage. */
    void resetViews() {
        mTvDownloadNull.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        mLvDownloadAlbum.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        mTvMemory.setText(getString(R.string.download_memory, Formatter.formatFileSize(this, stat.getAvailableBytes())));
    }

    class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_album, parent, false);
            }
            AlbumModel album = albums.get(position);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_download_select);
            check.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            check.setChecked(selectedAlbums.contains(album));
            ((TextView) convertView.findViewById(R.id.tv_download_name)).setText(album.getAlbum_name());
            int count = DownloadVideoManager.getInstance().getAlbumDownloadCount(album.getAlbum_id(), album.getAlbum_type());
            ((TextView) convertView.findViewById(R.id.tv_download_info)).setText(
                    "album_overdue_yes".equals(album.getAlbum_overdue()) ? getString(R.string.download_album_overdue) : count + "个视频");
            return convertView;
        }
    }
}
