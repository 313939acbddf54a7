/*
 * Shows a bottom-anchored, full-size dialog that lists the videos of one VideoWordsModel taken
 * from the arguments bundle. Each row shows its download state, with a "download all" button, a
 * button that opens DownloadAlbumActivity, and a badge counting downloads. Download work is handed
 * to the DownloadVideoManager singleton. Its progress comes back as local broadcasts, which
 * DownloadStateReceiver (registered only between onResume and onPause) routes into
 * onDownloadStateChanged. That method copies the new state into the matching entry of videos and
 * redraws that row only if it is on screen. The adapter draws each row from its file info flag,
 * ItemClickListener uses the same flag to start, cancel or restart one download, and the shared
 * cancelPending field carries a row's cancel over to the next waiting or stop broadcast.
 */
package com.drasato.recite.android.ui.fragment.video;

import com.drasato.recite.model.DialogType;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.android.ui.activity.lestudy.DownloadAlbumActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.AutoPlayView;
import com.drasato.recite.android.ui.views.widget.ToastUtil;
import com.drasato.recite.models.vmodel.VideoWordsModel;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.List;

@NBSInstrumented
public class VideoDownloadFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Tapping this area or the cancel icon below closes the dialog; both ids lead to the same
     * dismiss() case in onClick.
     */
    @BindView(R.id.ll_video_download_up)
    LinearLayout mLLUpDissmiss;
    @BindView(R.id.iv_video_download_up_cancel)
    ImageView mIvUpCancel;

    @BindView(R.id.ll_download_left_holder)
    LinearLayout mLLDownloadAll;
    @BindView(R.id.tv_download_left)
    TextView mTvDownloadAll;
    @BindView(R.id.ll_download_right_holder)
    LinearLayout mLLLookCache;
    @BindView(R.id.tv_download_right)
    TextView mTvLookCache;
    @BindView(R.id.lv_video_download)
    ListView mLvDownload;

    @BindView(R.id.tv_video_download_count_dot)
    TextView mTvLookCacheDot;

    /**
     * Deserialized from the "VIDEO_DATA" argument; its data's video list becomes videos.
     */
    private VideoWordsModel videoWords;
    /**
     * Shared by the adapter, the click handlers and the broadcast path; entries are matched to
     * broadcasts by task id and updated in place.
     */
    private List<WordVideoModel> videos;
    private DownloadListAdapter adapter;
    /**
     * Created anew in every onResume and unregistered in onPause, so broadcasts sent while paused
     * are never seen here.
     */
    private DownloadStateReceiver receiver;
    /**
     * Built lazily by showProgress and reused afterwards; hidden when the "all.add" broadcast
     * arrives.
     */
    private Dialog loadingDialog;
    /**
     * Set to true when a downloading row (flag 9002) is cancelled. The next waiting or stop
     * broadcast reads it: onDownloadStateChanged stores flag 9001 for that item, and
     * updateItemView hides all icons and clears the field. Only that one following broadcast sees
     * it.
     */
    public boolean cancelPending = false;

    /**
     * Passes the model through the arguments bundle under "VIDEO_DATA", so the framework hands the
     * same arguments back when it recreates the fragment; onCreateView reads that key and expects
     * it present.
     */
    public static VideoDownloadFragment newInstance(VideoWordsModel videoWords) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_DATA", videoWords);

        VideoDownloadFragment frag = new VideoDownloadFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("VideoDownloadFragment", " ++++++++++++++++  onCreateDialog --- ");

        // The status bar height is looked up by resource name from the "android" package.
        // getIdentifier returns 0 when no such resource exists, and then top stays 0.
        float voView_height = getResources().getDimension(R.dimen.ac_leci_Play_voideView_height);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息

        windowManager.getDefaultDisplay().getMetrics(dm);
        int dialog_height = dm.heightPixels - (int) voView_height;

        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen",
                "android");

        int top = 0;
        if (resourceId > 0) {
            top = getActivity().getResources().getDimensionPixelSize(resourceId);
            dialog_height = dialog_height - top - top;
        }

        // The dialog uses no title, is cancelled by a touch outside it, and uses a custom window
        // animation. Its window is set to fill the screen anchored at the bottom, with dimAmount 0
        // and a transparent background, so the screen behind is not darkened.
        Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowNoPaddingStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.fragment_video_download);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        lp.dimAmount = 0f;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("VideoDownloadFragment", " ++++++++++++++++  onCreateView --- ");

        // Views are inflated and bound with ButterKnife before setupButtons and setupListView run.
        // Those methods use the bound fields, so this order must be kept.
        View view = inflater.inflate(R.layout.fragment_video_download, container, false);

        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();

        setupButtons();
        // The arguments must hold a VideoWordsModel under "VIDEO_DATA" with non-null data.
        // getVideos may still give null, and getCount then reports 0 rows.
        videoWords = (VideoWordsModel) bundle.getSerializable("VIDEO_DATA");
        videos = videoWords.getData().getVideos();
        setupListView();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each of the four tappable views is routed to this fragment's onClick, which picks the action
     * by view id.
     */
    private void setupButtons() {
        mLLUpDissmiss.setOnClickListener(this);
        mIvUpCancel.setOnClickListener(this);

        mLLDownloadAll.setOnClickListener(this);
        mTvDownloadAll.setText("全部缓存");

        mLLLookCache.setOnClickListener(this);
        mTvLookCache.setText("查看缓存");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("VideoDownloadFragment", " ++++++++++++++++  onResume --- ");

        // Listens for the six download actions sent through LocalBroadcastManager. Only broadcasts
        // from this process, sent with that manager, arrive here.
        receiver = new DownloadStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drasato.recite.android.service.action.start");
        filter.addAction("com.drasato.recite.android.service.action.waiting");
        filter.addAction("com.drasato.recite.android.service.action.stop");
        filter.addAction("com.drasato.recite.android.service.action.update");
        filter.addAction("com.drasato.recite.android.service.action.finished");
        filter.addAction("com.drasato.recite.android.service.action.all.add");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("VideoDownloadFragment", " ++++++++++++++++  onPause --- ");

        // Unregistering must match the registration in onResume. The dialog is then dismissed, so
        // leaving the screen always closes it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        dismiss();
    }

    /**
     * The badge is drawn once here, then redrawn after row updates and after the "all.add"
     * broadcast.
     */
    private void setupListView() {
        adapter = new DownloadListAdapter();
        mLvDownload.setAdapter(adapter);
        updateDownloadBadge();
    }

    /**
     * Chooses the badge text and background from the manager's total download count. For example,
     * 0 hides the badge, 7 shows "7" on ic_download_view_dot, 42 shows "42" on
     * ic_download_view_dot_2, and 120 is shown as "99" on ic_download_view_dot_3.
     */
    private void updateDownloadBadge() {
        int count = DownloadVideoManager.getInstance().getTotalDownloadCount();
        if (count <= 0) {
            mTvLookCacheDot.setVisibility(View.GONE);
        } else if (count > 0 && count < 10) {
            mTvLookCacheDot.setVisibility(View.VISIBLE);
            mTvLookCacheDot.setText("" + count);
            mTvLookCacheDot.setBackgroundResource(R.drawable.ic_download_view_dot);
        } else if (count >= 10 && count <= 99) {
            mTvLookCacheDot.setVisibility(View.VISIBLE);
            mTvLookCacheDot.setText("" + count);
            mTvLookCacheDot.setBackgroundResource(R.drawable.ic_download_view_dot_2);
        } else if (count > 99) {
            mTvLookCacheDot.setVisibility(View.VISIBLE);
            mTvLookCacheDot.setText("99");
            mTvLookCacheDot.setBackgroundResource(R.drawable.ic_download_view_dot_3);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_download_left_holder:

                // The first video's key type and key id stand for the whole list in the
                // duplicate-run check below and in startDownloadAll.
                if (videos == null || videos.size() <= 0) {
                    ToastUtil.showToast(getActivity(), "视频文件为空");
                    return;
                }

                if (DownloadVideoManager.getInstance().isAllDownloadOperating(videos.get(0).getKeyType(), videos.get(0).getKeyId())) {
                    ToastUtil.showToast(getActivity(), "正在全部缓存,请不要重复操作");
                    return;
                }

                // When checkNetworkForDownload returns true, the download starts at once.
                // Otherwise the listener passed here is the other route, and startDownloadAll runs
                // only when onConfirm is called.
                if (DownloadVideoManager.getInstance().checkNetworkForDownload(getActivity(), new DownloadVideoManager.OnNetworkConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startDownloadAll();
                    }
                })) {
                    startDownloadAll();
                }
                break;

            case R.id.ll_download_right_holder:

                // Opens DownloadAlbumActivity over the current activity; this dialog is not
                // dismissed here.
                Activity activity = getActivity();
                Intent intent = new Intent(getActivity(), DownloadAlbumActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.ll_video_download_up:
            case R.id.iv_video_download_up_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Runs in this order: return with a toast if the album's download count already reaches the
     * list size; total the sizes of videos not yet recorded in the DAO; require free space to
     * exceed that total by more than 300 MB; then ask the user to confirm.
     */
    void startDownloadAll() {
        if (videos != null && videos.size() > 0) {
            String id = videos.get(0).getKeyId();
            String keyType = videos.get(0).getKeyType();
            int count = DownloadVideoManager.getInstance().getAlbumDownloadCount(id, keyType);
            // Example: 12 videos and an album download count of 12 or more means nothing new to
            // fetch, so only a toast is shown.
            if (count >= videos.size()) {
                ToastUtil.showToast(getActivity(), "已缓存该视频");
                return;
            }
        }

        // Free space on external storage in whole megabytes, truncated by integer division.
        long usableSpaceMB = Environment.getExternalStorageDirectory().getUsableSpace() / 1024 / 1024;

        //未缓存的文件个数
        int needCount = 0;
        //未缓存的文件总大小
        long needLength = 0;
        // Ids already recorded for this album. Each video's id is compared as a string, and only
        // videos not in this list add their getKeySize to needLength and are counted.
        List<String> list = DownloadVideoManager.getInstance().getDownloadDao().queryVideoIds(videos.get(0).getKeyId(), videos.get(0).getKeyType());
        for (WordVideoModel wordVideoModel : videos) {
            if (!list.contains("" + wordVideoModel.getId())) {
                needLength += wordVideoModel.getKeySize();
                needCount++;
            }
        }
        //需要下载的文件大小
        long needSumSpace = needLength / 1024 / 1024;

        Log.e("VideoDownloadFragment", " ++++++++++++++++   usableSpaceMB = " + usableSpaceMB);
        Log.e("VideoDownloadFragment", " ++++++++++++++++   needSpaceMb = " + needSumSpace);

        // The check keeps 300 MB of headroom. Example: with 2000 MB free and 1750 MB needed, 2000
        // - 1750 = 250 is at most 300, so the download is refused; with 2400 MB free, 650 is left
        // and the confirm dialog appears.
        if (usableSpaceMB - needSumSpace <= 300) {
            ToastUtil.showToast(getActivity(), "内存空间不足，请清理空间后进行缓存");
            return;
        }

        showDownloadConfirm(getActivity(), needCount);
    }

    /**
     * The confirm dialog cannot be closed by a touch outside it. Its title is formatted with the
     * number of videos still to fetch. Only the submit button goes on to queueDownloadAll; cancel
     * just closes it.
     */
    private void showDownloadConfirm(Activity activity, long fileCount) {
        final ConfirmDialogCorner dialog = new ConfirmDialogCorner(activity);
        dialog.setOutsideCancelable(false);
        dialog.setTitleText(String.format(activity.getString(R.string.video_all_download_info), fileCount));
        dialog.setCancelText(activity.getString(R.string.video_all_download_no));
        dialog.setSubmitText(activity.getString(R.string.video_all_download_yes));
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    queueDownloadAll();
                }
            }
        });
        dialog.show();
    }

    /**
     * The progress dialog stays up until the "all.add" broadcast reaches DownloadStateReceiver,
     * which calls hideProgress. The service is started before the task list is set up from every
     * video in the list.
     */
    void queueDownloadAll() {
        showProgress("正在加入队列,请稍后 ...");

        DownloadVideoManager.getInstance().startDownloadVideoService(ApplicationRecite.getInstance().getApplicationContext());

        DownloadVideoManager.getInstance().initDownloadTaskList(videos);
    }

    /**
     * Finds the first entry whose task id equals the broadcast video's task id, compared with
     * TextUtils.equals so nulls are allowed. It copies the state into that entry, then redraws the
     * row and stops; a broadcast with no matching id changes nothing.
     */
    public void onDownloadStateChanged(WordVideoModel video, String downloadState) {
        for (int i = 0; i < videos.size(); i++) {
            if (!TextUtils.equals(videos.get(i).getTaskId(), video.getTaskId())) {
                continue;
            }

            // Rows that were never bound may lack file info, so it is filled before a flag is
            // written to it.
            if (videos.get(i).getFileInfo() == null) {
                DownloadVideoManager.getInstance().fillFileInfo(videos.get(i), true);
            }

            //如果点击了取消按钮，并且当前的状态为等待中或停止，则更改为 None
            if ((cancelPending && TextUtils.equals(downloadState, "com.drasato.recite.android.service.action.waiting"))
                    || (cancelPending && TextUtils.equals(downloadState, "com.drasato.recite.android.service.action.stop"))) {
                // A cancel that is still pending turns the incoming waiting or stop state into
                // flag 9001, the flag that a cancel click also stores. Without this, the row would
                // be redrawn with the service's state after the user cancelled.
                videos.get(i).getFileInfo().setDownloadingFlag(9001);
            } else {
                videos.get(i).getFileInfo().setDownloadingFlag(video.getFileInfo().getDownloadingFlag());
            }

            //设置进度及路径
            if (TextUtils.equals(downloadState, "com.drasato.recite.android.service.action.start") || TextUtils.equals(downloadState, "com.drasato.recite.android.service.action.waiting")) {
                // The local path and length are copied only on start and waiting. Update and
                // finished broadcasts change the flag alone.
                videos.get(i).setLocalPath(video.getLocalPath());
                videos.get(i).getFileInfo().setLength(video.getFileInfo().getLength());
            }

            updateItemView(i, video, downloadState);
            break;
        }
    }

    /**
     * 根据视频的下载状态刷新ListItem
     */

    private void updateItemView(int index, WordVideoModel video, String downloadState) {
        final int first = mLvDownload.getFirstVisiblePosition();
        final int last = mLvDownload.getLastVisiblePosition();
        int offset = index - first;
        if (offset >= 0) {
            if (index >= first && index <= last) {
                // Get view, then update
                View view = mLvDownload.getChildAt(offset);
                if (view == null) {
                    return;
                }
                AutoPlayView arrow = (AutoPlayView) view.findViewById(R.id.iv_video_download_arrow);
                ImageView complete = (ImageView) view.findViewById(R.id.iv_video_download_success);
                ImageView arrowWaiting = (ImageView) view.findViewById(R.id.iv_video_download_arrow_waiting);
                // The state string picks which of three icons shows: the animated arrow for start
                // and update, the waiting icon for waiting and stop, the success icon for
                // finished, and none for any other value, including the null passed after a cancel
                // click.
                if ("com.drasato.recite.android.service.action.start".equals(downloadState)) {
                    // Download start
                    complete.setVisibility(View.INVISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    arrowWaiting.setVisibility(View.INVISIBLE);
                    if (!arrow.isAnimating()) {
                        arrow.startAnimation();
                    }

                } else if ("com.drasato.recite.android.service.action.update".equals(downloadState)) {
                    // Download in progress
                    if (complete != null && arrow != null) {
                        complete.setVisibility(View.INVISIBLE);
                        arrow.setVisibility(View.VISIBLE);
                        arrowWaiting.setVisibility(View.INVISIBLE);
                        if (!arrow.isAnimating()) {
                            arrow.startAnimation();
                        }
                    }

                } else if ("com.drasato.recite.android.service.action.waiting".equals(downloadState)) {
                    // Waiting, reset progress if it's working
                    if (cancelPending) {
                        cancelPending = false;
                        complete.setVisibility(View.INVISIBLE);
                        arrow.setVisibility(View.INVISIBLE);
                        arrowWaiting.setVisibility(View.INVISIBLE);
                        if (arrow.isAnimating()) {
                            arrow.stopAnimation();
                        }
                    } else {
                        complete.setVisibility(View.INVISIBLE);
                        arrow.setVisibility(View.INVISIBLE);
                        arrowWaiting.setVisibility(View.VISIBLE);
                        if (arrow.isAnimating()) {
                            arrow.stopAnimation();
                            arrow.reset();
                        }
                    }

                } else if ("com.drasato.recite.android.service.action.finished".equals(downloadState)) {
                    // Download complete
                    complete.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.INVISIBLE);
                    arrowWaiting.setVisibility(View.INVISIBLE);
                    if (arrow.isAnimating()) {
                        arrow.stopAnimation();
                    }

                } else if ("com.drasato.recite.android.service.action.stop".equals(downloadState)) {
                    // Download failure
                    if (cancelPending) {
                        cancelPending = false;
                        // Download cancelled, clear status
                        complete.setVisibility(View.INVISIBLE);
                        arrow.setVisibility(View.INVISIBLE);
                        arrowWaiting.setVisibility(View.INVISIBLE);
                        if (arrow.isAnimating()) {
                            arrow.stopAnimation();
                        }
                    } else {
                        // Download failure, show the waiting icon
                        complete.setVisibility(View.INVISIBLE);
                        arrow.setVisibility(View.INVISIBLE);
                        arrowWaiting.setVisibility(View.VISIBLE);
                        if (arrow.isAnimating()) {
                            arrow.stopAnimation();
                        }
                    }

                } else {
                    //设置为未下载
                    complete.setVisibility(View.INVISIBLE);
                    arrow.setVisibility(View.INVISIBLE);
                    arrowWaiting.setVisibility(View.INVISIBLE);
                }
            }

            // The badge is refreshed whenever the offset is not negative, even if the row itself
            // is past the last visible position.
            updateDownloadBadge();
        }
    }

    /**
     * An inner receiver, so it calls the fragment's methods directly. Five actions carry the
     * changed WordVideoModel as the serializable extra "intent_video_model" and pass the action
     * string on as the state.
     */
    class DownloadStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.drasato.recite.android.service.action.update".equals(intent.getAction())) {
                WordVideoModel video = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                onDownloadStateChanged(video, "com.drasato.recite.android.service.action.update");
            } else if ("com.drasato.recite.android.service.action.finished".equals(intent.getAction())) {
                WordVideoModel video = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                Log.e("VideoDownloadFragment", " +++++++++++  finished = ");
                onDownloadStateChanged(video, "com.drasato.recite.android.service.action.finished");
            } else if ("com.drasato.recite.android.service.action.start".equals(intent.getAction())) {
                WordVideoModel video = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                onDownloadStateChanged(video, "com.drasato.recite.android.service.action.start");
                Log.e("VideoDownloadFragment", " +++++++++++  start = ");
            } else if ("com.drasato.recite.android.service.action.waiting".equals(intent.getAction())) {
                WordVideoModel video = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                Log.e("VideoDownloadFragment", " +++++++++++  waiting = ");
                onDownloadStateChanged(video, "com.drasato.recite.android.service.action.waiting");
            } else if ("com.drasato.recite.android.service.action.stop".equals(intent.getAction())) {
                // The download error toast is shown for every stop broadcast, before the row is
                // updated. That includes a stop that follows a user cancel.
                UiHelper.showToastRes(R.string.video_download_error);
                WordVideoModel video = (WordVideoModel) intent.getSerializableExtra("intent_video_model");
                Log.e("VideoDownloadFragment", " +++++++++++  stop = ");
                onDownloadStateChanged(video, "com.drasato.recite.android.service.action.stop");
            } else if ("com.drasato.recite.android.service.action.all.add".equals(intent.getAction())) {
                Log.e("VideoDownloadFragment", " +++++++++++  all add  = ");

                adapter.notifyDataSetChanged();

                updateDownloadBadge();
                hideProgress();
            }
        }
    }

    // Video item click listener: starts, cancels or restarts the download depending on its state
    @NBSInstrumented
    private class ItemClickListener implements View.OnClickListener {
        /**
         * Holds the model object and its list position as they were when getView bound this row.
         * getView builds a new listener on every bind, because recycled rows change position.
         */
        private WordVideoModel model;
        private int position;

        public ItemClickListener(WordVideoModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onClick(View v) {
            // Rows whose file info could not be filled ignore clicks.
            if (model.getFileInfo() == null) {
                return;
            }

            Log.e("VideoDownloadFragment", " +++++++++++++ VideoFileInfo id = " + model.getFileInfo().getVideoId());

            // Acts on the row's current flag. 9001 starts this video after the network check; 9002
            // marks a cancel, deletes the task and resets the flag to 9001; 9003 removes the video
            // record and resets the flag to 9001; 9004 restarts the download. Any other flag does
            // nothing.
            switch (model.getFileInfo().getDownloadingFlag()) {
                case 9001:
                    //开始下载
                    if (DownloadVideoManager.getInstance().checkNetworkForDownload(getActivity(), new DownloadVideoManager.OnNetworkConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //开始下载
                            DownloadVideoManager.getInstance().startInitDownloadService(getActivity(), model);
                        }
                    })) {
                        //开始下载
                        DownloadVideoManager.getInstance().startInitDownloadService(getActivity(), model);
                    }
                    break;

                case 9002:
                    //取消
                    cancelPending = true;
                    ToastUtil.showToast(getActivity(), "该视频已取消缓存");
                    DownloadVideoManager.getInstance().deleteTask(model);
                    model.getFileInfo().setDownloadingFlag(9001);
                    // Passing null as the state takes the last branch of updateItemView, which
                    // hides all three icons at once instead of waiting for a broadcast.
                    updateItemView(position, model, null);
                    break;

                case 9003:
                    ToastUtil.showToast(getActivity(), "该视频已取消缓存");
                    DownloadVideoManager.getInstance().removeVideoRecord(model);
                    model.getFileInfo().setDownloadingFlag(9001);
                    updateItemView(position, model, null);
                    break;

                case 9004:
                    //重新启动下载
                    DownloadVideoManager.getInstance().startDownloadService(getActivity(), model);
                    break;
            }
        }
    }

    /**
     * Caches the looked-up child views in the row's tag, so a recycled row needs no findViewById
     * calls.
     */
    private class ItemViewHolder {
        TextView titleText;
        TextView infoText;
        RelativeLayout stateHolder;
        ImageView statusIcon;
        AutoPlayView arrowView;
        ImageView waitingIcon;
    }

    /**
     * Reads videos directly, so notifyDataSetChanged is enough to show changes made to the list's
     * entries.
     */
    class DownloadListAdapter extends BaseAdapter {
        public DownloadListAdapter() {
        }

        @Override
        public int getCount() {
            Log.e("ocean", " +++++++++++  getCount ----- ");
            // A null list shows as an empty list rather than failing.
            return videos == null ? 0 : videos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.fragment_video_download_item, null);
                holder = new ItemViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_video_title);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_video_teacher_and_time);
                holder.stateHolder = (RelativeLayout) convertView.findViewById(R.id.rl_video_download_state_holder);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_video_download_success);
                holder.arrowView = (AutoPlayView) convertView.findViewById(R.id.iv_video_download_arrow);
                holder.waitingIcon = (ImageView) convertView.findViewById(R.id.iv_video_download_arrow_waiting);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // File info is refilled on every bind before the flag is read. A model with no file
            // info afterwards gets flag 9006, which falls to the default branch and shows the
            // waiting icon.
            DownloadVideoManager.getInstance().fillFileInfo(videos.get(position), true);
            WordVideoModel model = videos.get(position);
            String title = model.getTitle();
            String word = model.getWord();

            int flag = model.getFileInfo() == null ? 9006 : model.getFileInfo().getDownloadingFlag();
            switch (flag) {
                case 9001:
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.waitingIcon.setVisibility(View.INVISIBLE);
                    break;

                case 9002:
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.waitingIcon.setVisibility(View.INVISIBLE);
                    break;

                case 9003:
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.waitingIcon.setVisibility(View.VISIBLE);
                    break;

                case 9005:
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.waitingIcon.setVisibility(View.INVISIBLE);
                    break;

                default:
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.waitingIcon.setVisibility(View.VISIBLE);
                    break;
            }

            // The title falls back to the word, then to an empty string, so a recycled row never
            // keeps the previous row's title.
            if (!TextUtils.isEmpty(title)) {
                holder.titleText.setText(title);
            } else if (!TextUtils.isEmpty(word)) {
                holder.titleText.setText(word);
            } else {
                holder.titleText.setText("");
            }

            // Builds the second line from the lecturer plus two spaces, then the duration
            // formatted with R.string.video_time when it parses to more than 0. The line is hidden
            // when both parts are empty.
            String info = "";
            if (!StringUtils.isEmpty(model.getLecturer())) {
                info += model.getLecturer() + "  ";
            }
            if (!StringUtils.isEmpty(model.getDuration()) && Integer.valueOf(model.getDuration()) > 0) {
                info += getString(R.string.video_time, videos.get(position).getDuration());
            }
            holder.infoText.setText(info);
            holder.infoText.setVisibility(StringUtils.isEmpty(info) ? View.GONE : View.VISIBLE);

            convertView.setOnClickListener(new ItemClickListener(model, position));
            return convertView;
        }
    }

    /**
     * The dialog is created only on the first call, so its title is the one given then; later
     * calls only reshow it. It ignores the back key, and it is shown only when not already
     * showing.
     */
    public void showProgress(String title) {
        if (loadingDialog == null) {
            DialogEntity dialogParams = new DialogEntity();
            dialogParams.setConfig(DialogType.RoundProgressDialog);
            dialogParams.setTitle(title);

            loadingDialog = DialogFactory.getInstance().createDialog(dialogParams, getActivity());
            loadingDialog.setCancelable(false);// 设置dialog 返回键无效果
        }

        if (!loadingDialog.isShowing()) {
            if (!( loadingDialog instanceof Dialog) ) {
                loadingDialog.show();
            }else{
                VdsAgent.showDialog(loadingDialog);
            }
        }
    }

    /**
     * Skips the dismiss when the activity is finishing. Any exception, such as the null that
     * getActivity returns after the fragment is detached, is printed instead of thrown.
     */
    public void hideProgress() {
        try {

            if (loadingDialog != null && loadingDialog.isShowing() && !getActivity().isFinishing()) {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
