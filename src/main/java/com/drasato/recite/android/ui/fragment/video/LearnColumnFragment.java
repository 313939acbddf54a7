/*
 * Shows a paged list of learning columns (video sets), filling the inherited items list from
 * VideoManager. loadData creates the image loader and fetches the first page only while items is
 * empty, and onLoad fetches later pages. ColumnListCallback appends each page, refreshes the
 * adapter and advances pageIndex only after a full page. ColumnItemHolder binds each row's
 * spacing, title, price, struck-through original price, cover and badge.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.LearnVideoSetModel;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class LearnColumnFragment extends VideoBaseListFragment<VideoSetModel> {

    /**
     * Created only in loadData when items is empty, so that first call must happen before any row
     * is bound, or bind finds it null.
     */
    ImageLoader imageLoader;

    public static LearnColumnFragment newInstance() {
        Bundle args = new Bundle();
        LearnColumnFragment fragment = new LearnColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Zero-based page counter; the offset sent is pageIndex * pageSize, so page 3 with 10 items
     * per page starts at offset 30.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateTaggedView(getContext(), null, ViewSkinType.view_recommed_course_item);
        return new ColumnItemHolder(view);
    }

    private void loadData3() {
        // The constant 3 is passed as the last argument of getVideosByType, next to the offset and
        // page size.
        VideoManager.getInstance().getVideosByType(pageIndex * pageSize, pageSize, new ColumnListCallback(), 3);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void loadData() {
        // Only an empty list triggers a fetch; a populated list keeps its rows and only re-applies
        // the load-more state from hasMore.
        if (ListUtils.isEmpty(items)) {
            imageLoader = new ImageLoader(getContext(), R.drawable.program_model);
            loadData3();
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
        // Fetches the page at the current pageIndex, which is used for both load-more and retry.
        this.loadData3();
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.learn_column_title);
    }

    public class ColumnItemHolder extends BaseViewHolder {

        public ImageView badge;

        private final TextView titleView;
        private final TextView priceView;
        private final TextView originalPriceView;
        private final View divider;
        public ImageView cover;
        private final RelativeLayout container;
        private final int padding;

        public ColumnItemHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.image);
            badge = (ImageView) view.findViewById(com.drasato.recite.R.id.badge);
            titleView = (TextView) view.findViewById(com.drasato.recite.R.id.title);
            priceView = (TextView) view.findViewById(com.drasato.recite.R.id.price);
            originalPriceView = (TextView) view.findViewById(com.drasato.recite.R.id.originalPrice);
            divider = view.findViewById(com.drasato.recite.R.id.container_divider);
            container = (RelativeLayout) view.findViewById(com.drasato.recite.R.id.layout_container);
            padding = DensityUtils.dip2px(getContext(), 12.0F);
        }

        @Override
        public void bind(int position) {
            // The first row has a full top inset and no divider, the last row a full bottom inset,
            // and inner rows half insets, so neighbouring rows together leave one full 12 dp gap.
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
            VideoSetModel model = items.get(position);
            titleView.setText(model.getTitle());
            //免费显示
            if (model.getFreeState() == 1) {
                priceView.setTextSize(15);
                priceView.setTextColor(getResources().getColor(R.color.video_recommend_price_view));//设置文字颜色
                priceView.setText(getContext().getString(R.string.price_free));
                originalPriceView.setVisibility(View.GONE);
            } else {
                priceView.setTextSize(15);
                priceView.setTextColor(getResources().getColor(R.color.video_recommend_price_view_2));//设置文字颜色
                Typeface fontType = Typeface.createFromAsset(getActivity().getAssets(), "font/Arial.ttf");
                priceView.setTypeface(fontType);
                priceView.setText("¥" + model.getPrice());
                String oriPrice = model.getOriginalPrice();
                // The original price is shown only when the string is not empty and parses to a
                // value above zero: "99.00" is shown, "0" is hidden. Float.parseFloat throws on
                // text that is not a number.
                if (!StringUtils.isEmpty(oriPrice) && Float.parseFloat(oriPrice) > 0) {
                    originalPriceView.setVisibility(View.VISIBLE);
                    SpannableString spanString = new SpannableString(getString(R.string.original_price, oriPrice));
                    StrikethroughSpan span = new StrikethroughSpan();
                    // The strikethrough covers the whole formatted string, from 0 to its length.
                    spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPriceView.setTypeface(fontType);
                    originalPriceView.setText(spanString);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
            }

            itemView.setOnClickListener(new VideoSetClickListener(this, model));
            imageLoader.displayImage(model.getImageUrl(), cover);
            // A new subject takes precedence over a new flag; an item with neither gets the third
            // badge.
            if (model.isHasNewSubject()) {
                badge.setImageResource(R.drawable.video_recommend_badge_view_2);
            } else if (model.isHasNew()) {
                badge.setImageResource(R.drawable.video_recommend_badge_view);
            } else {
                badge.setImageResource(R.drawable.video_recommend_badge_view_3);
            }
        }

    }

    private class ColumnListCallback implements RequestCallback {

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
            LearnVideoSetModel listModel = (LearnVideoSetModel) model;
            // Reads getData() without a null check, so a response must always carry a data object.
            List<VideoSetModel> list = listModel.getData().getVideosetinfo();
            if (list != null) {
                // Example: 10 results with a page size of 10 keep load-more on and advance
                // pageIndex; 6 results end load-more and keep pageIndex.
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
                // A null list is handled like the end of the data, so no rows are added.
                recyclerView.startLoadMore();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> models) {
        }

        @Override
        public void onError(Exception e) {
            // Load-more is re-enabled after a failure so the same page can be requested again.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showResourceToastOnce(R.string.load_more_failed);
        }
    }
}
