/*
 * Lists the videos of one video set for the hosting VideoPlayActivity, pages them from the server
 * and starts playback of a chosen item. loadData restores the saved progress position and fetches
 * every page up to it in one request. onLoad and requestPage each fetch one more page, and
 * CourseCallback.onSuccess appends it, pushes the whole list to the activity and advances
 * pageIndex. applyStatus, taken from each response, decides in bind which items are locked, while
 * firstLoad and pendingScroll decide whether a response also starts playback. playVideo chooses
 * between a downloaded file, which is decrypted and MD5-checked first, and network playback;
 * playAt hands the list to the activity and marks the item selected.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.service.VideoSetManager;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.VideoWordsModel;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.dbsync.FileEncryptor;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 课程列表
 */
public class VideoCourseListFragment extends VideoBaseListFragment<WordVideoModel> {
    private int videoSetId;
    private String type;
    /**
     * Index of the next page to fetch. After each non-empty response it is one past the last page
     * loaded, so onLoad and requestPage use pageIndex * pageSize as the offset.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Set by loadData for the initial request. While it is true and the response marks the set as
     * paid, onSuccess scrolls to and plays targetPosition once and then clears it.
     */
    private boolean firstLoad = false;
    private int authorId;
    /**
     * Parsed from the applyEd field of each response. 0 sends bind to the unpurchased branch and
     * any other value to the purchased one; onSuccess counts only 1 as paid.
     */
    private int applyStatus;
    /**
     * Saved progress index for this set and author, read in loadData and used both to size the
     * initial request and as the first item to play.
     */
    private int targetPosition;
    /**
     * Set by requestPage so that the next successful response plays the first newly appended item;
     * cleared on error, on an empty response and after that playback.
     */
    private boolean pendingScroll;

    public static VideoCourseListFragment newInstance(int authorId, int videoId, boolean isWord, String type) {
        Bundle args = new Bundle();
        args.putInt("videoSetId", videoId);
        args.putInt("authorId", authorId);
        args.putBoolean("isWord", isWord);
        args.putString("type", type);


        VideoCourseListFragment fragment = new VideoCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private boolean isWord;

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_paly_video, parent, false);
        return new CourseViewHolder(itemView);

    }

    public class CourseViewHolder extends BaseViewHolder {

        final VideoCourseListFragment fragment = VideoCourseListFragment.this;
        private TextView titleView;
        private TextView subtitleView;
        private TextView durationView;
        private ImageView playIcon;
        private ImageView lockIcon;
        private View divider;

        public CourseViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.video_item_title);
            divider = itemView.findViewById(R.id.divider);
            subtitleView = (TextView) itemView.findViewById(R.id.video_item_author);
            durationView = (TextView) itemView.findViewById(R.id.video_item_duration);
            playIcon = (ImageView) itemView.findViewById(R.id.play_img);
            lockIcon = (ImageView) itemView.findViewById(R.id.locked_img);
        }

        @Override
        public void bind(int position) {
            final WordVideoModel wordVideoModel = items.get(position);

            // Both icons are hidden first because holders are reused; the branches below show
            // whichever one applies.
            playIcon.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);
            // An item without a title shows only its word, with no subtitle, divider or duration.
            if (TextUtils.isEmpty(wordVideoModel.getTitle())) {
                titleView.setText(wordVideoModel.getWord());
                divider.setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);
            } else {
                titleView.setText(wordVideoModel.getTitle());
                subtitleView.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.GONE);

                String author = "";
                if(!StringUtils.isEmpty(wordVideoModel.getLecturer())){
                    author =wordVideoModel.getLecturer()+"  ";
                }
                // Type 2 items append lessonTime. Other types append the duration formatted as
                // minutes when it parses to a positive integer, e.g. lecturer "A" and duration
                // "15" give "A" plus two spaces followed by format_min applied to "15".
                if(wordVideoModel.getCourseType()==2){
                    if(!StringUtils.isEmpty(wordVideoModel.getLessonTime())) {
                        author = author+wordVideoModel.getLessonTime();
                    }
                }else{
                    if(!StringUtils.isEmpty(wordVideoModel.getDuration()) && Integer.valueOf(wordVideoModel.getDuration())>0)
                    {
                        author =  author+getString(R.string.format_min,wordVideoModel.getDuration());
                    }
                }



                // The divider is shown only when the subtitle has text; both branches set the
                // text, so a reused holder never keeps an old subtitle.
                if (!StringUtils.isEmpty(author)) {
                    subtitleView.setText(author);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setText(author );
                    divider.setVisibility(View.GONE);
                }
            }

            // The selected flag drives the title's selected state as well as the colours chosen
            // below.
            titleView.setSelected(wordVideoModel.isSelected());


            itemView.setOnClickListener(new VideoItemClickListener(this, position));



            // With applyStatus 0, only type 4 items are playable; every other type is disabled,
            // drawn locked and greyed out.
            if (applyStatus == 0) {
                if (wordVideoModel.getCourseType() == 4) {
                    playIcon.setVisibility(View.VISIBLE);
                    lockIcon.setVisibility(View.GONE);
                    // The selected item is green. A watched item is gray, and an unwatched one has
                    // a black title over a gray subtitle.
                    if (wordVideoModel.isSelected()) {
                        titleView.setTextColor(getResources().getColor(R.color.theme_green));
                        subtitleView.setTextColor(getResources().getColor(R.color.theme_green));
                        itemView.setEnabled(true);
                    } else {
                        itemView.setEnabled(true);
                        if (wordVideoModel.isExistRecord()) {
                            titleView.setTextColor(getResources().getColor(R.color.course_gray_text));
                            subtitleView.setTextColor(getResources().getColor(R.color.course_gray_text));
                        } else {
                            titleView.setTextColor(getResources().getColor(R.color.course_black_text));
                            subtitleView.setTextColor(getResources().getColor(R.color.course_gray_text));
                        }
                    }

                } else {
                    playIcon.setVisibility(View.GONE);
                    lockIcon.setVisibility(View.VISIBLE);
                    itemView.setEnabled(false);
                    titleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                    subtitleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                }

            } else {
                // Applies to any nonzero applyStatus. Type 4 gets the play icon and the other
                // types get no icon unless they are locked below.
                if (wordVideoModel.getCourseType() == 4) {
                    playIcon.setVisibility(View.VISIBLE);
                    lockIcon.setVisibility(View.GONE);
                } else {
                    playIcon.setVisibility(View.GONE);
                    lockIcon.setVisibility(View.GONE);
                }



                // Type 2 items are locked, and so are items of any type other than 4 whose begined
                // value is 0; both are disabled and greyed out.
                if (wordVideoModel.getCourseType() == 2 || (wordVideoModel.getCourseType() != 4 && wordVideoModel.getBegined() == 0)) {
                    itemView.setEnabled(false);
                    lockIcon.setVisibility(View.VISIBLE);
                    titleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                    subtitleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                } else {
                    if (wordVideoModel.isSelected()) {
                    // A play status of "1" from the host activity locks and disables the item even
                    // when it is the selected one; getActivity() must be a VideoPlayActivity here.
                    if (TextUtils.equals(((VideoPlayActivity) getActivity()).getPlayStatus(), "1")

                            ) {
                        itemView.setEnabled(false);
                        lockIcon.setVisibility(View.VISIBLE);
                        titleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                        subtitleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                    } else {

                        //高亮
                        itemView.setEnabled(true);
                        titleView.setTextColor(getResources().getColor(R.color.theme_green));
                        subtitleView.setTextColor(getResources().getColor(R.color.theme_green));
                        lockIcon.setVisibility(View.GONE);
                    }

                } else {
                    // The same play-status rule applies to unselected items. Otherwise the item is
                    // enabled and coloured by its watched state, as in the unpurchased branch.
                    if (TextUtils.equals(((VideoPlayActivity) getActivity()).getPlayStatus(), "1")) {
                        itemView.setEnabled(false);
                        lockIcon.setVisibility(View.VISIBLE);
                        titleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                        subtitleView.setTextColor(getResources().getColor(R.color.course_unavailable));
                    } else {
                        itemView.setEnabled(true);
                        titleView.setEnabled(true);
                        lockIcon.setVisibility(View.GONE);
                        if (wordVideoModel.isExistRecord()) {
                            titleView.setTextColor(getResources().getColor(R.color.course_gray_text));
                            subtitleView.setTextColor(getResources().getColor(R.color.course_gray_text));
                        } else {
                            titleView.setTextColor(getResources().getColor(R.color.course_black_text));
                            subtitleView.setTextColor(getResources().getColor(R.color.course_gray_text));
                        }
                    }
                }
                }
            }
        }
    }

    @Override
    public void loadData() {
        videoSetId = getArguments().getInt("videoSetId", 0);
        authorId = getArguments().getInt("authorId", 0);
        isWord = getArguments().getBoolean("isWord", false);
        type = getArguments().getString("type", "");
        // The stored progress decides how many pages the initial request covers and which item the
        // first paid response plays.
        targetPosition = VideoSetManager.getInstance().getVideoSetProgress(videoSetId, authorId);
        // Only an empty list starts the initial fetch, so calling loadData again neither reloads
        // nor duplicates items.
        if (items.size() == 0) {
            // Covers the saved position plus 10 items in whole pages. For example, position 35
            // gives (35 + 10) / 20 = 2, so 60 items are requested from offset 0, while position 9
            // gives 0, so 20 items are requested.
            pageIndex = (targetPosition + 10) / pageSize;
            firstLoad = true;

            // Type "13" loads through getVideoSetList and every other type through
            // getVideoRecords; onLoad and requestPage use the same split.
            if ("13".equals(type)) {
                VideoManager.getInstance().getVideoSetList(0, pageSize * (pageIndex + 1), videoSetId, new CourseCallback());
            } else {
                VideoManager.getInstance().getVideoRecords(0, pageSize * (pageIndex + 1), videoSetId, new CourseCallback());
            }
        }
    }

    @Override
    public void onLoad(int pullAction) {
        if ("13".equals(type)) {
            // Fetches exactly one page at pageIndex. For example, after a 60-item initial load
            // pageIndex is 3, so the offset is 60.
            VideoManager.getInstance().getVideoSetList(pageIndex * pageSize, pageSize, videoSetId, new CourseCallback());
        } else {
            VideoManager.getInstance().getVideoRecords(pageIndex * pageSize, pageSize, videoSetId, new CourseCallback());
        }
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public boolean canScroll(int direction) {
        if (recyclerView == null) {
            return false;
        }
        // Both branches call canScrollVertically with the same direction, so the result does not
        // depend on the SDK level; it is false before the view exists.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? recyclerView.canScrollVertically(direction) : recyclerView.canScrollVertically
                (direction);
    }

    @Override
    public void onScrollChanged(int l, long t) {
        if (recyclerView != null) {
            // Only l is applied, as a vertical offset.
            recyclerView.scrollByOffset(0, l);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public void selectItem(int position) {
        // Positions at or past the end of the list are ignored.
        if (items.size() > position) {
            // Clears every selected item, not just the first one found, and redraws each of them.
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).isSelected()) {
                    items.get(index).setIsSelected(false);
                    recyclerView.notifyItemChanged(index);
                }
            }
            items.get(position).setIsSelected(true);
            // The new item is also marked as having a record, so bind draws it as watched once
            // another item is selected.
            items.get(position).setExistRecord(true);
            recyclerView.notifyItemChanged(position);
        }
    }

    public void requestPage() {
        // Set before the request so that onSuccess plays the first item of the page that arrives.
        pendingScroll = true;
        if ("13".equals(type)) {
            VideoManager.getInstance().getVideoSetList(pageIndex * pageSize, pageSize, videoSetId, new CourseCallback());
        } else {
            VideoManager.getInstance().getVideoRecords(pageIndex * pageSize, pageSize, videoSetId, new CourseCallback());
        }
    }

    private void updateActivityList() {
        // Does nothing once the fragment is detached and getActivity() returns null.
        VideoPlayActivity activity = (VideoPlayActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setItems(items);
    }

    private class CourseCallback implements RequestCallback {

        @Override
        public void onJson(String json) {
            // The JSON is only logged; the parsed VideoWordsModel arrives through onSuccess.
            Log.e("marlin", " +++++++++++++++++++++++ json = " + json);
        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onSuccess(Serializable result) {
            VideoWordsModel videoBase = (VideoWordsModel) result;
            if (videoBase == null) {
                return;
            }
            int total = videoBase.getData().getVideos().size();
            Log.e("marlin", " +++++++++++++++++++++++ size = " + total);

            // The size before appending is the position of the first new item, which pendingScroll
            // plays below.
            final int beforeItemChange = items.size();
            List<WordVideoModel> coureseInfos = videoBase.getData().getVideos();
            // applyEd must parse as an integer; only 1 is reported to the activity as purchased.
            applyStatus = Integer.parseInt(videoBase.getData().getApplyEd());
            boolean isPaid = applyStatus==1;
            // Skipped when the fragment is detached or the activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                VideoPlayActivity activity = (VideoPlayActivity) getActivity();
                activity.setPurchased(isPaid);
            }

            // The server's total is stored on every successful response, whether or not it carries
            // items.
            totalVideos = Integer.parseInt(videoBase.getData().getTotalVideo());
            // An empty page turns load more off and clears pendingScroll so nothing is played;
            // pageIndex does not advance.
            if (coureseInfos == null || coureseInfos.size() == 0) {
                updateActivityList();
                recyclerView.setLoadMoreEnabled(false);
                recyclerView.startLoadMore();
                pendingScroll = false;
            } else {
                items.addAll(coureseInfos);
                updateActivityList();
                // Fewer results than pageSize mark the last page and turn load more off. The
                // comparison uses pageSize even for the larger initial request.
                if (coureseInfos.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                    recyclerView.startLoadMore();
                } else {
                    recyclerView.setLoadMoreEnabled(true);
                }
                adapter.notifyDataSetChanged();
                // The initial jump runs only for a paid set. firstLoad stays true otherwise, so a
                // later paid response can still scroll to and play targetPosition.
                if (isPaid) {
                    if (firstLoad) {
                        firstLoad = false;
                        recyclerView.smoothScrollToPosition(targetPosition);
                        playVideo(targetPosition);
                    }
                }

                // Advances by one page even after the initial request, which already fetched
                // pageIndex + 1 pages, so the next offset follows on from the loaded items.
                pageIndex++;
                recyclerView.finishRefresh();
            }

            // Plays the first item of the page just appended; the empty branch has already cleared
            // the flag, so an empty page plays nothing.
            if (pendingScroll) {
                playVideo(beforeItemChange);
                pendingScroll = false;
            }

        }

        @Override
        public void onError(Exception e) {
            // Leaves the list ready for another pull and drops pendingScroll, so a later response
            // does not start playback on its own.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            pendingScroll = false;
            UiHelper.showResourceToastOnce(R.string.toast_network_interrupt);
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }
    }

    public void playVideo(int position) {

        // position must be a valid index into items.
        WordVideoModel mCurrWordVideoModel = items.get(position);
       // A download is looked up by keyId, keyType and the item id as a string.
       boolean isFinished=   DownloadVideoManager.getInstance().  isVideoDownloaded(mCurrWordVideoModel.getKeyId(), mCurrWordVideoModel.getKeyType(),  mCurrWordVideoModel.getId()+"");
        if(isFinished){
            // Files larger than 50 * 1024 * 1024 = 52,428,800 bytes go to VideoFileCheckThread
            // while a waiting dialog is shown; smaller files are checked right here.
            if(mCurrWordVideoModel.getKeySize()>(50*1024*1024))
            {
                ((VideoPlayActivity)getActivity()).showDialog("请稍后...");
                VideoFileCheckThread thread=new VideoFileCheckThread(this,mCurrWordVideoModel,position);
                thread.start();
            }else{
                String filePath =  DownloadVideoManager.getInstance().getVideoLocalPath(mCurrWordVideoModel.getKeyId(),mCurrWordVideoModel.getKeyType(),mCurrWordVideoModel.getId()+"");
                // If a temporary file exists for the target path, it is decrypted and moved into
                // place before the integrity check.
                String tmpFile = DownloadVideoManager.getInstance().getTempPath(filePath);
                if(!TextUtils.isEmpty(tmpFile)){
                    File tmpF = new File(tmpFile);
                    if(tmpF.exists()){
                        FileEncryptor.decryptAndMoveFile(tmpFile,filePath);
                    }
                }
                // The file's MD5 is compared with keyHash. A match plays through playAt, and a
                // mismatch offers the download dialog instead.
                boolean isVideFileIntact = DownloadVideoManager.getInstance().checkFileMd5(filePath,mCurrWordVideoModel.getKeyHash());
                if(isVideFileIntact){
                    playAt(position);
                }else{
                    showDownloadDialog(this.getActivity(),mCurrWordVideoModel,position);
                }
            }
        }else{
            // A video that is not downloaded is played over the network.
            startPlayback(position);
        }



    }


    private void startPlayback(int position) {
        // With no connection, the user gets a toast and nothing is played.
        if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
            ToastUtils.showToast(getActivity(), "网络未连接，请检查网络设置");
            return;
        }

        // When auto-play is on, or the device is on Wi-Fi, the whole list goes to playAt. On other
        // networks with auto-play off, only this item's URL is passed to playUrl, and the
        // selection is left unchanged.
        final boolean isPlay = DeckService.getInstance().getSetModel().isAutoPlayVideo();
        if (isPlay) {
            playAt(position);
        } else {
            if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.WIFI) {
                playAt(position);
            } else {
                VideoPlayActivity activity = (VideoPlayActivity) getActivity();
                WordVideoModel mCurrWordVideoModel = items.get(position);
                activity.playUrl(mCurrWordVideoModel.getUrl());
            }
        }


    }

    final void playAt(int position) {
        // The host must be a VideoPlayActivity; it receives the whole list and the start position,
        // and selectItem then highlights that item.
        VideoPlayActivity activity = (VideoPlayActivity) getActivity();
        activity.playList(items, position);
        selectItem(position);
    }


 final    void showDownloadDialog(final Activity context, final WordVideoModel model,final int poss) {
     final   ConfirmDialogCorner confirmDialog = new ConfirmDialogCorner(context);
        // Touches outside the dialog do not close it; only its buttons do.
        confirmDialog.setOutsideCancelable(false);
        String name = model.getTitle();
        // Falls back to the word when the title is null or empty.
        if(TextUtils.isEmpty(name)||TextUtils.equals(name,"")||TextUtils.isEmpty(name)){
            name = model.getWord();
        }
        confirmDialog.setTitleText(String.format(context.getString(R.string.text_tip_download),name));
        confirmDialog.setCancelText(context.getString(R.string.text_tip_cancel));
        confirmDialog.setSubmitText(context.getString(R.string.text_tip_submit));
        // Both listeners receive the dialog; the submit listener also receives the model of the
        // video in question.
        confirmDialog.setCancelListener(new DialogDismissClickListener(this,confirmDialog));
        confirmDialog.setSubmitListener(new VideoPlayClickListener(this,confirmDialog,model));
        confirmDialog.show();
        VdsAgent.showDialog(confirmDialog);    }




    public void refresh() {
        // Forces applyStatus to 1, so bind takes the purchased branch for every item, and the
        // activity receives the list again.
        applyStatus=1;
        recyclerView.notifyDataSetChanged();
        updateActivityList();
    }


    /**
     * The total reported by the server in the latest successful response, which can differ from
     * the number of items loaded so far.
     */
    private int totalVideos;

    public int getTotalVideos() {
        return totalVideos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.activity_video_list_course);
    }
}
