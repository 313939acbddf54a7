/*
 * Shows a paged list of live courses inside the shared video list fragment, filling the inherited
 * items list from KooLiveManager. loadData requests the first page only while items is empty and
 * otherwise just restores the load-more state, while onLoad requests the page at the current
 * pageIndex. LiveListCallback appends each page to items, refreshes the adapter, decides hasMore
 * from the page size and ends the refresh indicator. LiveItemHolder binds one item, choosing
 * padding and divider by its position and the price style by its free state.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.manager.KooLiveManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.KooLiveListDataParse;
import com.drasato.recite.models.vmodel.KooLiveListModel;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class KooLiveListFragment extends VideoBaseListFragment<KooLiveListModel> {

    /**
     * Shared by every LiveItemHolder to load cover thumbnails, with R.drawable.program_model
     * passed as its default image; it is created in onCreate, so it exists before any row is
     * bound.
     */
    private ImageLoader imageLoader;

    ImageLoader loadingDialog;

    public static KooLiveListFragment newInstance() {
        Bundle args = new Bundle();
        KooLiveListFragment fragment = new KooLiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Zero-based page counter; the request offset is pageIndex * pageSize, so page 2 with 15 items
     * per page asks for items from offset 30. It only advances after a full page arrives.
     */
    private int pageIndex = 0;
    private int pageSize = 15;
    /**
     * True when the last page returned at least pageSize items, so another page may exist.
     */
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(getContext(), R.drawable.program_model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_list, container, false);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated without a parent view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_live, null);
        return new KooLiveListFragment.LiveItemHolder(view);
    }

    private void loadData2() {
        // Sends the offset and the page size; the result arrives through
        // LiveListCallback.onSuccess or onError.
        KooLiveManager.getInstance().getLiveList(pageIndex * pageSize, pageSize, new LiveListCallback());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void loadData() {
        // An empty list means nothing has been loaded yet, so the first page is fetched; otherwise
        // the list is kept as it is and only the load-more state is restored from hasMore.
        if (ListUtils.isEmpty(items)) {
            loadingDialog = new ImageLoader(getContext(), R.drawable.program_model);
            loadData2();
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
        // Load-more and retry both fetch the page at the current pageIndex, which was already
        // advanced after the last full page.
        this.loadData2();
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.koolive_list_title);
    }

    /**
     * Binds one live course row; it reads the fragment's items and imageLoader, so it must only be
     * bound after a page has been added.
     */
    public class LiveItemHolder extends BaseViewHolder {

        private final View divider;
        public final ImageView cover;
        public final TextView titleView;
        public final TextView teacherView;
        public final TextView timeView;
        public final TextView priceView;
        private final RelativeLayout container;
        /**
         * Base spacing of 12 dp converted to pixels; at a density of 2.0 this is 24 px, with a
         * half step of 12 px.
         */
        private final int padding;

        public LiveItemHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.live_item_cover);
            divider = view.findViewById(R.id.container_divider);
            titleView = (TextView) view.findViewById(R.id.live_item_title);
            teacherView = (TextView) view.findViewById(R.id.live_item_teacher);
            timeView = (TextView) view.findViewById(R.id.live_item_time);
            priceView = (TextView) view.findViewById(R.id.live_item_price);
            container = (RelativeLayout) view.findViewById(R.id.layout_container);
            padding = DensityUtils.dip2px(getContext(), 12.0F);
        }

        @Override
        public void bind(int position) {
            // The first row gets a full top inset and no divider, the last row a full bottom
            // inset, and inner rows half insets on both sides, so two neighbouring rows add up to
            // one full gap (12 + 12 = 24 px at density 2.0). A list with one row takes the first
            // branch only.
            if (position == 0) {
                container.setPadding(padding, padding, padding, padding / 2);
                divider.setVisibility(View.GONE);
            } else if (position == items.size() - 1) {
                divider.setVisibility(View.VISIBLE);
                container.setPadding(padding, padding / 2, padding, padding);
            } else {
                divider.setVisibility(View.VISIBLE);
                container.setPadding(padding, padding / 2, padding, padding / 2);
            }
            KooLiveListModel model = items.get(position);
            imageLoader.displayImage(model.getCoverThumbnail(), cover);
            titleView.setText(model.getName());
            teacherView.setText(getString(R.string.koolive_teacher_name, model.getTeacherNameStr()));
            // Shows only the first 16 characters of the next start time; substring throws if the
            // string is shorter than 16 characters.
            timeView.setText(getString(R.string.koolive_next_start_time, model.getNextStartTime().substring(0, 16)));
            itemView.setOnClickListener(new KooLiveItemClickListener(this, model));
            // A free state of 1 shows the free label in the first price colour; any other value
            // shows the formatted price in Arial with the second colour.
            if (model.getFreeState() == 1) {//免费直播
                priceView.setTextColor(getResources().getColor(R.color.video_recommend_price_view));//设置文字颜色
                priceView.setText(getContext().getString(R.string.price_free));
                priceView.setText(R.string.price_free);
            } else {
                Typeface fontType = Typeface.createFromAsset(getActivity().getAssets(), "font/Arial.ttf");
                priceView.setTypeface(fontType);
                priceView.setTextColor(getResources().getColor(R.color.video_recommend_price_view_2));//设置文字颜色
                priceView.setText(getString(R.string.original_price, model.getPrice()));
            }
        }
    }

    private class LiveListCallback implements RequestCallback {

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
            KooLiveListDataParse listModel = (KooLiveListDataParse) model;
            // Code 0 is the only response that is read; any other code, or missing data, shows the
            // load failure toast and leaves items unchanged.
            if (listModel.getCode() == 0) {
                KooLiveListDataParse.KooVideoCourseData data = listModel.getData();
                if (data != null) {
                    List<KooLiveListModel> list = data.getKooVideoCourses();
                    // An empty page on a fresh list shows the empty view; on a list that already
                    // has rows it turns load-more off.
                    if (ListUtils.isEmpty(list)) {
                        if (ListUtils.isEmpty(items)) {
                            showEmpty();
                        } else {
                            hasMore = false;
                            recyclerView.setLoadMoreEnabled(false);
                            recyclerView.startLoadMore();
                        }
                    } else {
                        // Example: 15 results with a page size of 15 keep load-more on and move
                        // pageIndex to the next page; 9 results turn it off and leave pageIndex
                        // unchanged.
                        hasMore = list.size() >= pageSize;
                        recyclerView.setLoadMoreEnabled(hasMore);
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (hasMore) {
                            pageIndex++;
                        } else {
                            recyclerView.startLoadMore();
                        }
                    }
                } else {
                    UiHelper.showResourceToastOnce(R.string.load_more_failed);
                }
            } else {
                UiHelper.showResourceToastOnce(R.string.load_more_failed);
            }
            // Runs on every success path so the refresh indicator stops whatever the response
            // held.
            recyclerView.finishRefresh();
        }

        @Override
        public void onListSuccess(List<Serializable> models) {
        }

        @Override
        public void onError(Exception e) {
            Logger.debug("mylog", "================KooLiveListFragment================onFail======" + e.getMessage());
            // Load-more is turned back on after a failure so the same page can be requested again
            // through onLoad.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showResourceToastOnce(R.string.load_more_failed);
        }
    }
}
