/*
 * Lists one album's cached videos, named by the album_id and album_type extras, in the
 * DownloadListActivity list. onResume registers a receiver for five download actions and reloads
 * the videos from the download database. Any matching broadcast reloads them again until onPause
 * unregisters it. A tap leads to openOrDownload, which picks between checking and playing the file
 * and changing its download by the flag that itemInfo labels. The all-download button either
 * cancels every download or queues the missing ones. Edit mode selects videos by id, and
 * DeleteVideosThread deletes them.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The cached videos of one album (extras album_id, album_name, album_type). A downloaded video is
 * checked (FileEncryptor restores the file, then its md5) and played in PlayLocalVideoActivity; an
 * unfinished one starts, pauses or resumes its download. Edit mode selects and deletes videos.
 */
public class DownloadVideoActivity extends DownloadListActivity<WordVideoModel> {
    /**
     * Each action name is this prefix plus start, waiting, stop, update or finished.
     */
    static final String ACTION_PREFIX = "com.drasato.recite.android.service.action.";

    TextView mTvAddMoreVideo;
    LinearLayout mLLAllDownloadHolder;
    TextView mTvAllDownload;
    ListView mLvDownloadVideo;

    /** The album's videos; videoModels names the same list for the delete helpers. */
    List<WordVideoModel> videos = items;
    List<WordVideoModel> videoModels = videos;
    /**
     * The selection is keyed by video id, so a video stays selected when the list is reloaded with
     * new objects that have the same id. Select-all puts every id, and repeats collapse.
     */
    Map<Integer, WordVideoModel> selectedVideos = new LinkedHashMap<>();
    /** Set by VideoPrepareThread: the cached file is whole and may be played. */
    boolean fileMd5Check;
    Dialog confirmDialog;
    /**
     * Read from the album_id extra. The tv_add_more_video handler parses it with Integer.parseInt,
     * which throws if it is not a number.
     */
    private String albumId;
    private String albumType;
    /**
     * Created once. It is registered in onResume and unregistered in onPause, so the two calls
     * must stay paired.
     */
    private final DownloadStateReceiver receiver = new DownloadStateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);
        unbinder = ButterKnife.bind(this);
        albumId = getIntent().getStringExtra("album_id");
        albumType = getIntent().getStringExtra("album_type");
        titleView.setTitle(getIntent().getStringExtra("album_name"));
        titleView.setRightText1(true);
        titleView.setRightTextContent1(getString(R.string.download_edit));
        titleView.setClickListener(this);
        mTvAllDownload.setOnClickListener(this);
        mTvAddMoreVideo.setOnClickListener(this);
        mLLDownloadLeft.setOnClickListener(this);
        mLLDownloadRight.setOnClickListener(this);
        mLvDownloadVideo.setAdapter(adapter);
        mLvDownloadVideo.setOnItemClickListener(new DownloadVideoItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"start", "waiting", "stop", "update", "finished"}) {
            filter.addAction(ACTION_PREFIX + action);
        }
        // While registered, any broadcast with one of these actions reloads the whole list,
        // whatever its extras hold.
        registerReceiver(receiver, filter);
        refreshVideoList();
        resetViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Broadcasts sent while the screen is hidden are missed. The reload in the next onResume
        // catches up.
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_text1) {
            // Unlike the album screen, edit mode can be toggled here even when the list is empty.
            toggleEditing();
        } else if (id == R.id.tv_all_download) {
            // When any video's flag is 9002 or 9003, the button asks before cancelling all.
            // Otherwise the download starts right away only if checkNetworkForDownload returns
            // true.
            if (hasRunningDownload()) {
                confirmDialog = new Dialog(this);
                confirmDialog.setContentView(R.layout.dialog_download_delete_all);
                DownloadDialogClickListener listener = new DownloadDialogClickListener(this);
                confirmDialog.findViewById(R.id.btn_dialog_delete_all_confirm).setOnClickListener(listener);
                confirmDialog.findViewById(R.id.btn_dialog_delete_all_cancel).setOnClickListener(listener);
                confirmDialog.show();
            } else if (DownloadVideoManager.getInstance().checkNetworkForDownload(this, new DownloadCallback(this))) {
                startDownload();
            }
        } else if (id == R.id.tv_add_more_video) {
            ActivityNavigator.openVideoPlayWithDownload(this, Integer.parseInt(albumId), false, 0, albumType, false, 0, true);
        } else if (id == R.id.ll_download_left) {
            // Select-all toggles the same way as on the album screen, but it fills the map by id.
            if (selectedVideos.size() == videos.size()) {
                selectedVideos.clear();
            } else {
                for (WordVideoModel model : videos) {
                    selectedVideos.put(model.getId(), model);
                }
            }
            updateSelectionState();
            updateDeleteBar();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.ll_download_right) {
            // Videos are deleted without a confirm dialog, with progress shown while
            // DeleteVideosThread runs.
            if (!selectedVideos.isEmpty()) {
                showDialog(getString(R.string.download_delete));
                new DeleteVideosThread(this).start();
            }
        }
    }

    private boolean hasRunningDownload() {
        for (WordVideoModel model : videos) {
            // A video with no file info counts as flag 0 here, so it never counts as running.
            int flag = model.getFileInfo() == null ? 0 : model.getFileInfo().getDownloadingFlag();
            if (flag == 9002 || flag == 9003) {
                return true;
            }
        }
        return false;
    }

    /** Queues every video of the album that is not cached yet and starts the download service. */
    void startDownload() {
        // A video is queued if it has no file info or its flag is not 9005. For example, with
        // flags 9005 and 9002 and one video without file info, the last two are queued.
        List<WordVideoModel> pending = new ArrayList<>();
        for (WordVideoModel model : videos) {
            if (model.getFileInfo() == null || model.getFileInfo().getDownloadingFlag() != 9005) {
                pending.add(model);
            }
        }
        DownloadVideoManager.getInstance().addDownloadTaskList(pending, true);
        DownloadVideoManager.getInstance().startDownloadVideoService(this);
    }

    /** Cancels every queued or running download of the album. */
    void deleteAllVideos() {
        showDialog(getString(R.string.download_cancel_all));
        new DeleteAllVideosThread(this).start();
    }

    /** A cached video is checked and played; any other one starts, or pauses, its download. */
    void openOrDownload(int position) {
        WordVideoModel model = videos.get(position);
        // No file info counts as 9001 here. That video falls into the last branch, as do 9003 and
        // any other flag besides 9005 and 9002.
        int flag = model.getFileInfo() == null ? 9001 : model.getFileInfo().getDownloadingFlag();
        if (flag == 9005) {
            showDialog(getString(R.string.download_checking));
            // The progress dialog stays up while VideoPrepareThread checks the file, and the
            // thread receives the position as well.
            new VideoPrepareThread(this, model, position).start();
        } else if (flag == 9002) {
            // Both callbacks are run directly through onConfirm, with no dialog shown to the user.
            new WaitingDownloadCallback(this, model, position).onConfirm();
        } else {
            new CancelDownloadCallback(this, model).onConfirm();
        }
    }

    /** Tells the lists showing this video (and this screen) about its new state. */
    void sendDownloadAction(int position, WordVideoModel model, String action) {
        // The action string comes from the caller. When it carries ACTION_PREFIX and one of the
        // five names, this screen's receiver also reloads.
        Intent intent = new Intent(action);
        intent.putExtra("intent_video_model", model);
        intent.putExtra("position", position);
        sendBroadcast(intent);
    }

    /** The cached file failed its md5 check: offers to delete it so it can be cached again. */
    void showNetWorkSettingDialog(Context context, WordVideoModel model) {
        // Built on the given context each time the method is called, with a submit listener that
        // deletes the model and a cancel listener that closes the dialog.
        ConfirmDialogCorner dialog = new ConfirmDialogCorner(context);
        dialog.setTitleText(getString(R.string.download_file_broken));
        dialog.setSubmitText(getString(R.string.download_delete));
        dialog.setCancelText(getString(R.string.download_cancel));
        dialog.setSubmitListener(new DeleteVideoListener(this, dialog, model));
        dialog.setCancelListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    void refreshVideoList() {
        videos.clear();
        // The videos are queried by album id and type. Each model is then passed to fillFileInfo
        // before the list is redrawn, and the flags come from that file info.
        videos.addAll(DownloadVideoManager.getInstance().getDownloadDao().queryVideoModels(albumId, albumType));
        for (WordVideoModel model : videos) {
            DownloadVideoManager.getInstance().fillFileInfo(model, false);
        }
        adapter.notifyDataSetChanged();
    }

    void refreshView() {
        resetViews();
        adapter.notifyDataSetChanged();
    }

    void resetViews() {
        // The button label follows hasRunningDownload, the same test onClick uses to choose
        // between cancelling and downloading.
        mTvAllDownload.setText(hasRunningDownload() ? R.string.download_cancel_all : R.string.download_all);
        mLLAllDownloadHolder.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        mTvDownloadNull.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The intent's extras are ignored, and every broadcast causes a full reload.
     */
    class DownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshVideoList();
            resetViews();
        }
    }

    @Override
    int selectedCount() {
        return selectedVideos.size();
    }

    @Override
    boolean isSelected(WordVideoModel model) {
        // Rows are matched by id, not by object, so the check boxes survive reloads.
        return selectedVideos.containsKey(model.getId());
    }

    @Override
    void clearSelection() {
        selectedVideos.clear();
    }

    @Override
    String itemName(WordVideoModel model) {
        return model.getTitle();
    }

    /** The download state. */
    @Override
    String itemInfo(WordVideoModel model) {
        // 9005 shows done, 9002 loading and 9003 waiting. Any other flag, including a missing file
        // info, shows paused.
        int flag = model.getFileInfo() == null ? 9001 : model.getFileInfo().getDownloadingFlag();
        if (flag == 9005) {
            return getString(R.string.download_state_done);
        } else if (flag == 9002) {
            return getString(R.string.download_state_loading);
        } else if (flag == 9003) {
            return getString(R.string.download_state_waiting);
        }
        return getString(R.string.download_state_paused);
    }
}
