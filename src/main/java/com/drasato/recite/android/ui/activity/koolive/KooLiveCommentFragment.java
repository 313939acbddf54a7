/*
 * Shows a paged list of comments for one video set and reloads it when a comment-posted broadcast
 * arrives. loadData reads the set id, requests the first page and registers the refresh receiver;
 * onLoad fetches later pages. CommentLoadCallback parses each response, appends it to items and
 * advances page after a full page. The page counter and items are package-visible so the receiver
 * can reset them before reloading, and outer scrolling is passed to the recycler through canScroll
 * and onScrollChanged.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.android.ui.fragment.video.VideoBaseListFragment;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.KooLiveManager;
import com.drasato.recite.models.vmodel.VideoSetCommentModel;
import com.drasato.recite.skin.ViewSkinType;

import java.io.Serializable;
import java.util.List;

public class KooLiveCommentFragment extends VideoBaseListFragment<VideoSetCommentModel.DataEntity.VideoCommentBeansEntity> {
    private TextView emptyView;
    /**
     * Zero means no set id has been read yet, and loadComments sends no request while it stays
     * zero.
     */
    private int videoSetId = 0;
    /**
     * Zero-based page index; the request offset is page * pageSize, so page 2 starts at item 40.
     */
    int page = 0;
    private int pageSize = 20;
    /**
     * Created with the fragment, so it is never null; it is registered in loadData and
     * unregistered in onDestroy.
     */
    BroadcastReceiver refreshReceiver = new CommentRefreshReceiver(this);

    public static KooLiveCommentFragment newInstance(int videoSetId) {
        Bundle args = new Bundle();
        KooLiveCommentFragment fragment = new KooLiveCommentFragment();
        fragment.setArguments(args);
        // The id is put after setArguments and still reaches loadData, because the fragment keeps
        // the same Bundle object.
        args.putInt("videoSetId", videoSetId);
        return fragment;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(
                ThemeResolver.resolveResId(ViewSkinType.video_comment_item), parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Binds one comment row; its image loader and 12dp margin are created once per holder and
     * reused each time the row is bound again.
     */
    public class CommentViewHolder extends BaseViewHolder {
        private final ImageView avatar;
        private final TextView nickname;
        private final TextView content;
        private final TextView date;
        private final ImageLoader loader;
        private final int margin;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            date = (TextView) itemView.findViewById(R.id.tv_create_time);
            loader = new ImageLoader(getContext(), R.drawable.bg_video_default);
            margin = DensityUtils.dp2px(getContext(), 12);
        }

        @Override
        public void bind(int position) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first row gets a top gap of a quarter of the side margin, and every row
            // keeps a 1px bottom gap that serves as a divider.
            if (position == 0) {
                params.setMargins(margin, margin / 4, margin, 1);
            } else {
                params.setMargins(margin, 0, margin, 1);
            }
            itemView.setLayoutParams(params);

            VideoSetCommentModel.DataEntity.VideoCommentBeansEntity comment = items.get(position);
            if (comment.getUser() != null) {
                nickname.setText(StringUtils.nonNull(comment.getUser().getNickname()));
                loader.displayImage(StringUtils.nonNull(comment.getUser().getAvatar()), avatar);
            }
            // The trimming below needs a value at least three characters long whenever it is
            // non-empty.
            String dateCreated = comment.getDateCreated();
            // drop the trailing seconds part of the timestamp
            if (!TextUtils.isEmpty(dateCreated))
                date.setText(dateCreated.substring(0, dateCreated.length() - 3));
            content.setText(StringUtils.nonNull(comment.getContent()));
        }
    }


    @Override
    public void loadData() {
        // The set id must be read before the first request, since loadComments skips an id of
        // zero.
        videoSetId = getArguments().getInt("videoSetId", 0);
        CommentLoadCallback commentLoadCallback = new CommentLoadCallback();
        loadComments(commentLoadCallback);
        // The receiver is registered after the first request is started; onDestroy undoes this
        // registration.
        registerRefreshReceiver();
    }

    @TargetApi(14)
    @Override
    public boolean canScroll(int mDelatY) {
        // A negative delta asks about scrolling up and a positive one about scrolling down, as in
        // View.canScrollVertically.
        if (recyclerView != null)
            return recyclerView.canScrollVertically(mDelatY);

        return false;
    }

    @Override
    public void onScrollChanged(int scrollY, long duration) {
        if (recyclerView != null)
            recyclerView.scrollByOffset(0, scrollY);
    }

    /**
     * Handles one page response in onJson, with the other hooks left empty; a new instance is made
     * for each request.
     */
    class CommentLoadCallback implements RequestCallback {
        @Override
        public void onJson(String json) {
            Logger.debug("comment", json);
            try {
                VideoSetCommentModel model = JsonUtils.fromJson(json, VideoSetCommentModel.class);
                // Only code 0 is handled, so any other code leaves the list and the refresh state
                // as they were.
                if (model != null && model.getCode() == 0) {
                    // The empty view is built only when nothing has been loaded yet and this page
                    // is empty, such as a first load with no comments. An empty later page takes
                    // the else branch, which turns load-more off because 0 < pageSize.
                    if (getContext() != null && items.size() == 0 && model.getData().getVideoCommentBeans().size() == 0) {
                        emptyView = new TextView(getContext());
                        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        emptyView.setVisibility(View.GONE);
                        emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                        emptyView.setPadding(0, 0, 0, DensityUtils.dp2px(getContext(), 50));
                        emptyView.setText(R.string.no_comments);
                        emptyView.setTextColor(getResources().getColor(R.color.white_overlay));
                        showEmpty();
                    } else {
                        showList();
                        // Load-more stays on only after a full page: 20 comments keep it on, while
                        // 7 turn it off.
                        recyclerView.setLoadMoreEnabled(model.getData().getVideoCommentBeans().size() >= pageSize);
                        items.addAll(model.getData().getVideoCommentBeans());
                        adapter.notifyDataSetChanged();
                        // The page advances only after a full page of 20, so the next request's
                        // offset moves forward by exactly one page.
                        if (model.getData().getVideoCommentBeans().size() >= pageSize) {
                            page++;
                        }
                        recyclerView.finishRefresh();
                    }
                }
            } catch (Exception e) {
                // Parse failures, including a response missing its data, go through onError, which
                // turns load-more back on so another load can be tried.
                Logger.error("KooLiveCommentFragment", e);
                onError(e);
            }
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception requestError) {
            // Stops the refresh indicator and shows the request-error toast only once.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showResourceToastOnce(R.string.request_error);
        }

        @Override
        public void onSuccess(Serializable data) {

        }

        @Override
        public void onListSuccess(List<Serializable> data) {

        }

    }

    /**
     * Requests pageSize comments starting at page * pageSize, so page 1 asks for items 20 to 39.
     * It does nothing while videoSetId is zero.
     */
    void loadComments(RequestCallback callback) {
        if (videoSetId != 0) {
            KooLiveManager.getInstance().getLiveComments(videoSetId, page * pageSize, pageSize, callback);
        }
    }
    @Override
    public void onLoad(int action) {
        // Action 2 is the only one handled, and it fetches the next page at the current page
        // offset.
        switch (action) {
            case 2: {
                CommentLoadCallback commentLoadCallback = new CommentLoadCallback();
                loadComments(commentLoadCallback);
                break;
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // No decoration is used, because row spacing comes from the margins set in bind.
        return null;
    }

    private void registerRefreshReceiver() {
        // Listens only for this action string; when it arrives, the receiver clears the list and
        // reloads it.
        IntentFilter filter = new IntentFilter("com.drasato.recite.videocommentsucess");
        getContext().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in loadData.
        if (refreshReceiver != null)
            getContext().unregisterReceiver(refreshReceiver);
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.video_comment);
    }
}
