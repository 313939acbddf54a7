/*
 * Shows the comments for one video set as a paged list inside a VideoBaseListFragment. loadData
 * reads the set id from the arguments, fetches the first page and registers a broadcast receiver.
 * onLoad fetches later pages. Each response arrives as raw JSON in CommentCallback.onJson, which
 * parses it, appends it to the shared items list and advances page. page and pageSize together set
 * the offset of the next request, so page may only grow after a full page has been appended. The
 * receiver registered in loadData is unregistered in onDestroy.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.VideoSetCommentModel;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.util.image.GlideUtils;

import java.io.Serializable;
import java.util.List;

public class VideoCommentFragment extends VideoBaseListFragment<VideoSetCommentModel.DataEntity.VideoCommentBeansEntity> {

    /**
     * Zero means no set id is known; requestComments then sends no request.
     */
    private int videoSetId=0;
    /**
     * Counts the full pages already appended; the next request starts at page * pageSize.
     */
    int page=0;
    private int pageSize=20;
    /**
     * Assigned when the fragment is constructed, registered for the comment-success action in
     * registerCommentReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver commentReceiver = new VideoCommentReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.comment_list_view,container,false);
    }

    /**
     * The id is stored under the key "videoSetId", which loadData reads back; a missing key yields
     * 0 there.
     */
    public static VideoCommentFragment newInstance(int videoId) {
        Bundle args = new Bundle();
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(args);
        args.putInt("videoSetId",videoId);
        return fragment;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The item layout id comes from ThemeResolver for the video_comment_item skin type rather
        // than from a fixed layout.
        int resId= ThemeResolver.resolveResId(ViewSkinType.video_comment_item);
        View itemView = LayoutInflater.from(getContext()).inflate(resId, parent, false);
        return new CommentViewHolder(itemView);
    }

    public class CommentViewHolder extends BaseViewHolder {

        private ImageView avatarView;
        private TextView nicknameView;
        private TextView contentView;
        private TextView dateView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.comment_avatar_view);
            nicknameView = (TextView) itemView.findViewById(R.id.comment_nickname_view);
            contentView = (TextView) itemView.findViewById(R.id.comment_content_view);
            dateView = (TextView) itemView.findViewById(R.id.comment_date_view);
        }

        @Override
        public void bind(int position) {
            // items is the list filled by onJson, so position indexes the comments in the order
            // they were appended across pages.
            final VideoSetCommentModel.DataEntity.VideoCommentBeansEntity videoSetCommentEntity = items.get(position);
            // When the comment has no user, the nickname and avatar views keep whatever they
            // showed before.
            if (videoSetCommentEntity.getUser() != null) {
                nicknameView.setText(StringUtils.nullToEmpty(videoSetCommentEntity.getUser().getNickname()));
                // The same small default header is used as both the placeholder and the error
                // image.
                GlideUtils.loadImage(getContext(), StringUtils.nullToEmpty(videoSetCommentEntity.getUser().getAvatar()), avatarView, R.drawable.ic_default_header_small,R.drawable.ic_default_header_small);
            }
            String dateCreated=videoSetCommentEntity.getDateCreated();
            if(!TextUtils.isEmpty(dateCreated)){
                // Drops the last three characters of the value, e.g. a 19-character value is shown
                // as its first 16.
                dateView.setText(dateCreated.substring(0,dateCreated.length()-3));
            }
            contentView.setText(StringUtils.nullToEmpty(videoSetCommentEntity.getContent()));
        }

    }

    @Override
    public void loadData() {
        // Must be set before requestComments, which sends nothing while the id is 0.
        videoSetId= getArguments().getInt("videoSetId", 0);
        requestComments(new CommentCallback());
        registerCommentReceiver();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public boolean canScroll(int direction) {
        // Returns false while the list view does not exist yet.
        if (recyclerView == null) {
            return false;
        }
        // Both branches call canScrollVertically with the same direction, so the result is the
        // same on every SDK level.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? recyclerView.canScrollVertically(direction) : recyclerView.canScrollVertically
                (direction);
    }

    @Override
    public void onScrollChanged(int l, long t) {
        if (recyclerView != null) {
            // Only l is applied, as a vertical offset; t is not used.
            recyclerView.scrollByOffset(0, l);
        }
    }

    class CommentCallback implements RequestCallback{

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onSuccess(Serializable result) {

        }

        @Override
        public void onError(Exception e) {
            // Re-enables load more and stops the refresh indicator, so the list can be pulled
            // again after a failed request.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showResourceToastOnce(R.string.toast_network_interrupt);
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onJson(String json) {
            // This callback handles responses as raw JSON; onSuccess and onListSuccess do nothing
            // here.
            Logger.debug("comment",json);

            try {
                VideoSetCommentModel commentModel = JsonUtils.fromJson(json, VideoSetCommentModel.class);

                if(commentModel!=null) {
                    // Only code 0 is handled; any other code leaves the list and all views as they
                    // were.
                    if (commentModel.getCode()== 0) {
                        // The empty state is only shown while attached and while no earlier page
                        // listed a comment; otherwise the list is filled as usual
                        if (getContext() != null && ListUtils.isEmpty(commentModel.getData().getVideoCommentBeans()) && items.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            emptyLayoutView.setVisibility(View.VISIBLE);
                            emptyImage.setVisibility(View.VISIBLE);
                            emptyImage.setImageResource(R.drawable.ic_no_comment);
                            hintText.setText(R.string.hint_no_comment);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            emptyLayoutView.setVisibility(View.GONE);
                            items.addAll(commentModel.getData().getVideoCommentBeans());
                            adapter.notifyDataSetChanged();
                            // page advances only on a full page. For example, 20 results move the
                            // next offset from 0 to 20, while 7 results keep it, so the next
                            // request asks for the same offset again.
                            if (commentModel.getData().getVideoCommentBeans().size() >= pageSize)
                                page++;
                            boolean finish=false;
                            finish=commentModel.getData().getVideoCommentBeans().size() < pageSize;
                            // finish is true when fewer than pageSize comments came back, e.g. 7 <
                            // 20, and the list then calls startLoadMore. A full page instead stops
                            // the refresh and keeps load more on.
                            if (finish) {
                                recyclerView.startLoadMore();
                            } else {
                                recyclerView.finishRefresh();
                                recyclerView.setLoadMoreEnabled(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse failures and a missing data section end up here: the error is logged and
                // handled as a failed request.
                Logger.error("VideoCommentFragment",e);
                onError(e);
            }
        }
    }

    void requestComments(RequestCallback requestCallback){
        if(videoSetId!=0) {
            // The offset is page * pageSize, e.g. page 2 asks for 20 comments starting at 40.
            VideoManager.getInstance().getVideoList(videoSetId, page * pageSize, pageSize, requestCallback);
        }
    }

    @Override
    public void onLoad(int action) {
        // Only pull action 2 sends a request; other actions are ignored.
        if (action == 2) {
            requestComments(new CommentCallback());
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }


    private void registerCommentReceiver(){
        // Only broadcasts with exactly this action string reach commentReceiver.
        IntentFilter filter = new IntentFilter("com.drasato.recite.videocommentsucess");
        getContext().registerReceiver(commentReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is assigned at construction and never reassigned in this class, so this
        // unregisters the receiver added in loadData.
        if(commentReceiver!=null){
            getContext().unregisterReceiver(commentReceiver);
        }
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.activity_video_list_comments);
    }
}
