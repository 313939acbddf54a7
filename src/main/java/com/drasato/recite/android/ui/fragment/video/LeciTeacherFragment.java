/*
 * Shows a three-column grid of teachers, filling the inherited items list with pages fetched
 * through VideoManager. onCreate measures the screen once and derives a fixed cover size that
 * every TeacherItemHolder applies when it is created. loadData fetches the first page while items
 * is empty, and onLoad fetches later pages. TeacherListCallback appends each page, refreshes the
 * adapter and advances pageIndex only after a full page.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyGridLayoutManager;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.PullLayoutManager;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.TeacherModel;
import com.drasato.recite.models.vmodel.LearnTeacherModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class LeciTeacherFragment extends VideoBaseListFragment<TeacherModel> {

    private ImageLoader imageLoader;

    ImageLoader loadingDialog;

    /**
     * Cover size in pixels, computed once in onCreate before any holder is created; the
     * constructor reads both values.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Zero-based page counter; the offset is pageIndex * pageSize, so page 1 with 15 items per
     * page starts at offset 15.
     */
    private int pageIndex = 0;
    private int pageSize = 15;
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(getContext(), R.drawable.program_model);

        WindowManager wm1 = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);

        float margin = getResources().getDimensionPixelSize(R.dimen.leci_teacher_margin);
        int padding1normal = getResources().getDimensionPixelSize(R.dimen.leci_teacher_padding1normal);
        int paddingMid = getResources().getDimensionPixelSize(R.dimen.leci_teacher_padding_mid);
        int paddingMin = getResources().getDimensionPixelSize(R.dimen.leci_teacher_padding_min);

        // Sums the horizontal paddings and margins of a three-column row, two of each, so the rest
        // of the screen width can be split evenly into three covers.
        float totalPadding = padding1normal * 2 + 2 * paddingMid + paddingMin * 2 + 2 * margin;
        // Example: a 1080 px wide screen with 120 px of total padding gives (1080 - 120) / 3 = 320
        // px per cover.
        itemWidth = (int) ((dm.widthPixels - totalPadding) / 3);
        // Keeps a 200:198 height-to-width ratio; multiplying before dividing keeps integer
        // precision, so 320 * 200 / 198 gives 323 px.
        itemHeight = itemWidth * 200 / 198;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_live_list, container, false);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateTaggedView(getContext(), null, ViewSkinType.view_recommed_teacher_item);
        return new TeacherItemHolder(view);
    }

    private void loadData4() {
        // The callback comes first in this call, followed by the offset and the page size.
        VideoManager.getInstance().getVideoHistory(new TeacherListCallback(), pageIndex * pageSize, pageSize);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected PullLayoutManager createLayoutManager() {
        // Three columns, matching the division by 3 used for itemWidth.
        return new MyGridLayoutManager(getContext(), 3);
    }

    @Override
    public void loadData() {
        // Only an empty list starts a fetch; otherwise the load-more state is restored from
        // hasMore.
        if (ListUtils.isEmpty(items)) {
            loadingDialog = new ImageLoader(getContext(), R.drawable.program_model);
            loadData4();
        } else {
            if (hasMore) {
                recyclerView.setLoadMoreEnabled(hasMore);
            } else {
                recyclerView.startLoadMore();
            }
        }
    }

    @Override
    public void onLoad(int retryAction) {
        this.loadData4();
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.leci_teacher_title);
    }

    public class TeacherItemHolder extends BaseViewHolder {

        public final ImageView badge;

        public final ImageView cover;
        public final TextView nameView;
        public final TextView infoView;

        public TeacherItemHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.image);
            // Applies the size computed in onCreate, so every cover has the same dimensions
            // whatever the image.
            cover.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            nameView = (TextView) view.findViewById(com.drasato.recite.R.id.teacher_item_name);
            infoView = (TextView) view.findViewById(com.drasato.recite.R.id.teacher_item_info);
            badge = (ImageView) view.findViewById(com.drasato.recite.R.id.badge);
        }

        @Override
        public void bind(int position) {
            int padding1 = getResources().getDimensionPixelSize(R.dimen.leci_teacher_padding1normal);
            int padding2 = getResources().getDimensionPixelSize(R.dimen.leci_teacher_padding_mid);
            // Pads by column, which is position % 3: the left column gets right padding only, the
            // middle column mid padding on both sides, and the right column left padding only. For
            // position 4, the expression gives 4 - 3 = 1, the middle column.
            if (position % 3 == 0) {
                itemView.setPadding(0, 0, padding1, 0);
            } else if ((position - (position / 3) * 3) == 1) {
                itemView.setPadding(padding2, 0, padding2, 0);
            } else {
                itemView.setPadding(padding1, 0, 0, 0);
            }
            TeacherModel model = items.get(position);
            // A new subject takes precedence over a new flag; a teacher with neither gets the
            // third badge.
            if (model.isHasNewSubject()) {
                badge.setImageResource(R.drawable.video_recommend_badge_view_2);
            } else if (model.isHasNew()) {
                badge.setImageResource(R.drawable.video_recommend_badge_view);
            } else {
                badge.setImageResource(R.drawable.video_recommend_badge_view_3);
            }
            imageLoader.displayImage(items.get(position).getImageUrl(), cover);
            nameView.setText(model.getName());
            infoView.setText(model.getInfo());
            itemView.setOnClickListener(new TeacherClickListener(this, model));
        }
    }

    private class TeacherListCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onJson(String json) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(Serializable model) {
            LearnTeacherModel listModel = (LearnTeacherModel) model;
            // Reads getData() without a null check, so each response must carry a data object; the
            // teachers come from its famous teacher list.
            List<TeacherModel> list = listModel.getData().getFamousteacher();
            if (list != null) {
                // Example: 15 teachers with a page size of 15 keep load-more on and advance
                // pageIndex; fewer end load-more and keep pageIndex.
                hasMore = list.size() >= pageSize;
                if (hasMore) {
                    recyclerView.setLoadMoreEnabled(hasMore);
                    recyclerView.finishRefresh();
                } else {
                    recyclerView.startLoadMore();
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
                if (list.size() >= pageSize) {//不少于每页条数才翻页
                    pageIndex++;
                }
            } else {
                recyclerView.startLoadMore();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> models) {
        }

        @Override
        public void onError(Exception e) {
            // Load-more is re-enabled after a failure so the same page can be requested again
            // through onLoad.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showResourceToastOnce(R.string.load_more_failed);
        }
    }
}
