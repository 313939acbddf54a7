/*
 * Shows the word videos of one video set as a two-column grid that loads in pages, and shares that
 * list with the hosting VideoPlayActivity for playback. The first loadData call fetches, from
 * offset 0, enough pages to reach past the user's finished count, and marks a pending auto-select.
 * Further pages come from onLoad or requestNextPage at offset pageIndex*pageSize. WordListCallback
 * appends each non-empty page, advances pageIndex, pushes the list to the activity and may start
 * playback. Only one item keeps its isSelected flag, through selectWord. Rows are enabled and
 * colored from the audition flag and from VideoRecordManager's done state.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyGridLayoutManager;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.PullLayoutManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.service.VideoRecordManager;
import com.drasato.recite.service.VideoApi;
import com.drasato.recite.models.vmodel.VideoWordsModel;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 视频单词列表
 */
public class VideoWordListFragment extends VideoBaseListFragment<WordVideoModel> {

    /**
     * Set by the first loadData; cleared only when a response arrives with auditionFlag 1 and the
     * finished position is played.
     */
    private boolean autoSelectPending;
    /**
     * Count of pages already loaded; the next request starts at pageIndex*pageSize.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private int videoSetId;
    /**
     * Taken from each response's ApplyEd value, or set to 1 by enableAudition; 0 locks items whose
     * own audition is also 0.
     */
    private int auditionFlag;
    /**
     * Number of videos in the set that VideoRecordManager reports as finished, used both to size
     * the first fetch and as the auto-select position.
     */
    private int totalCount;
    /**
     * Set by requestNextPage so that the next successful response plays the first newly added
     * item.
     */
    private boolean pendingLoadMore = false;
    private int authorId;
    private int totalVideos;

    /**
     * Stores both ids in the arguments, where loadData reads them; a missing authorId reads as 0.
     */
    public static VideoWordListFragment newInstance(int authorId , int videoSetId) {
        Bundle args = new Bundle();
        args.putInt("authorId",authorId);
        args.putInt("videoSetId",videoSetId);
        VideoWordListFragment fragment = new VideoWordListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.video_word_item, parent, false);
        return new WordViewHolder(inflate);
    }

    public class WordViewHolder extends BaseViewHolder {

        private final TextView wordName;
        /**
         * Margin unit of 12dp converted to pixels once per holder.
         */
        private final int padding;


        public WordViewHolder(View itemView) {
            super(itemView);
            wordName = (TextView) itemView.findViewById(R.id.video_name);
            this.padding = DensityUtils.dip2px(getContext(), 12.0F);
        }

        @Override
        public void bind(final int position) {
            // Rows are 50dp high; in the two-column grid, even positions (left column) get the
            // full margin on the left and odd positions on the right, with quarter margins
            // elsewhere, so 36px of padding gives 9px inner gaps.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(),50.0F));
            if(position % 2 == 0) {
                //双数行左边距
                layoutParams.setMargins(padding,padding / 4, padding / 4 ,padding / 4);
            } else {
                //单数行右边距
                layoutParams.setMargins(padding / 4,padding / 4, padding , padding / 4);
            }
            itemView.setLayoutParams(layoutParams);
            // The listener captures the position at bind time, and a tap plays that item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    playWord(position);
                }
            });
            WordVideoModel videoEntity = items.get(position);
            wordName.setText(videoEntity.getWord());


            // Locked case: the user flag and the item's audition are both 0, so only the selected
            // item stays enabled and the rest are disabled and greyed. Otherwise every row is
            // enabled, and unselected rows get a color based on whether VideoRecordManager marks
            // the video done.
            if(auditionFlag == 0 && videoEntity.getAudition() == 0) {
                //用户未付款，游客模式
                if(videoEntity.isSelected()) {
                    wordName.setTextColor(Color.parseColor("#0096ff"));
                    itemView.setEnabled(true);
                    wordName.setEnabled(true);
                } else {
                    itemView.setEnabled(false);
                    wordName.setTextColor(Color.parseColor("#50595959"));
                }
            } else {
                if(videoEntity.isSelected()) {
                    wordName.setTextColor(Color.parseColor("#0096ff"));
                    itemView.setEnabled(true);
                    wordName.setEnabled(true);
                } else {
                    itemView.setEnabled(true);
                    wordName.setEnabled(true);
                    if(VideoRecordManager.getInstance().isVideoDone(videoEntity.getId())){
                        wordName.setTextColor(Color.parseColor("#50595959"));
                    } else {
                        wordName.setTextColor(Color.parseColor("#595959"));
                    }
                }

            }

        }
    }

    @Override
    protected PullLayoutManager createLayoutManager() {
        // Two spans, matching the even/odd margin rule in bind.
        return new MyGridLayoutManager(getContext(), 2);
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.tab_video_list);
    }

    public String getFragmentName() {
        return "VideoWordListFragment";
    }

    @Override
    public void loadData() {
        // The arguments and the finished count are read again on every call.
        videoSetId = getArguments().getInt("videoSetId",0);
        authorId = getArguments().getInt("authorId");
        totalCount = VideoRecordManager.getInstance().getFinishedCount(videoSetId);
        // Only an empty list triggers the initial load, so repeated calls don't refetch.
        if(items.size() == 0) {
            // 以记录位置加10计算需要加载到的页码
            pageIndex = (totalCount + 10) / pageSize;
            autoSelectPending = true;
            if (authorId == 0) {
                VideoManager.getInstance().getVideoRecords(0, (pageIndex + 1) * pageSize, videoSetId, new WordListCallback());
            } else {
                VideoManager.getInstance().getVideoRecords(0, (pageIndex + 1) * pageSize, videoSetId, new WordListCallback());
            }
        }
    }

    @Override
    public void onLoad(int requestId) {
        if(authorId == 0) {
            // Next page at offset pageIndex*pageSize; after the 60-item initial load, pageIndex
            // becomes 3 and the offset is 60.
            VideoManager.getInstance().getVideoRecords(pageIndex * pageSize, pageSize, videoSetId, new WordListCallback());
        } else {
            VideoManager.getInstance().getVideoRecords(pageIndex * pageSize, pageSize, videoSetId, new WordListCallback());
        }
    }

    @Override
    public void onScroll(int value, long synInternal) {
        if(recyclerView!=null){
            recyclerView.scrollTo(0,value);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public boolean canScroll(int direction) {
        // With a null recyclerView this reports that it cannot scroll in either direction.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    /**
     * Gives the activity this fragment's own items list.
     */
    public void updatePlayList(){
        ((VideoPlayActivity) getActivity()).setItems(items);
    }

    /**
     * Playback starts in the activity first, then the selection highlight moves to the same
     * position.
     */
    public void playWord(int position) {
        ((VideoPlayActivity) getActivity()).playList(items, position);
        selectWord(position);
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    private class WordListCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable result) {
            if(result != null) {
                VideoWordsModel videoListModel = (VideoWordsModel) result;
                List<WordVideoModel> videos = videoListModel.getData().getVideos();
                auditionFlag = Integer.parseInt(videoListModel.getData().getApplyEd());

                totalVideos = Integer.parseInt(videoListModel.getData().getTotalVideo());

                // Position of the first item this response adds, taken before addAll.
                int index = items.size();
                // An empty page turns off load-more and leaves pageIndex unchanged, so the paging
                // stops.
                if(videos == null || videos.size() == 0) {
                    recyclerView.setLoadMoreEnabled(false);
                    recyclerView.finishRefresh();
                    pendingLoadMore = false;
                } else {
                    items.addAll(videos);
                    updatePlayList();
                    recyclerView.setLoadMoreEnabled(true);
                    adapter.notifyDataSetChanged();
                    // The jump to the finished position happens only with auditionFlag 1;
                    // otherwise the flag stays set, and a later response that carries 1 can still
                    // trigger it.
                    if(auditionFlag == 1 && autoSelectPending) {
                        autoSelectPending = false;
                        recyclerView.setSelection(totalCount);
                        playWord(totalCount);
                    }
                    pageIndex++;
                    recyclerView.finishRefresh();

                }
                // The empty branch has already cleared this flag, so playback here only follows
                // appended items.
                if(pendingLoadMore) {
                    playWord(index);
                    pendingLoadMore = false;
                }
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }

        @Override
        public void onError(Exception exception) {
            // A failure re-enables load-more so the user can retry, and drops any pending
            // playback.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            pendingLoadMore = false;
            UiHelper.showToast(R.string.get_info_fail);
        }

        @Override
        public void onFinish() {

        }
    }


    /**
     * Positions beyond the list are ignored. The previous selection is located by indexOf with a
     * probe object whose only set field is isSelected, so the match depends on
     * WordVideoModel.equals.
     */
    public void selectWord(int position) {
        if(items.size() > position) {
            WordVideoModel videoEntity = new WordVideoModel();
            videoEntity.setIsSelected(true);
            int selectPosition = items.indexOf(videoEntity);
            if(selectPosition != -1) {
                WordVideoModel video = items.get(selectPosition);
                video.setIsSelected(false);
                recyclerView.notifyItemChanged(selectPosition);
            }
            WordVideoModel wordVideoModel1 = items.get(position);
            wordVideoModel1.setIsSelected(true);
            recyclerView.notifyItemChanged(position);
        }
    }

    /**
     * The page request is the same one onLoad makes, but the response will also play its first new
     * item.
     */
    public void requestNextPage() {
        pendingLoadMore = true;
        if(authorId == 0) {
            VideoManager.getInstance().getVideoRecords(pageIndex * pageSize, pageSize, videoSetId, new WordListCallback());
        } else {
            VideoManager.getInstance().getVideoRecords(pageIndex * pageSize, pageSize, videoSetId, new WordListCallback());
        }
    }

    /**
     * Unlocks every loaded item, then refreshes all rows so bind enables them.
     */
    public void enableAudition() {
        auditionFlag = 1;
        //将所有试听属性初始化为能听
        for(int i = 0; items != null && i < items.size(); i++) {
            if(items.get(i) != null) {
                items.get(i).setAudition(1);
            }
        }
        recyclerView.notifyDataSetChanged();
    }
}
