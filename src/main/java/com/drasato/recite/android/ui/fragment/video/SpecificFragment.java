/*
 * Shows a paged list of video courses that VideoManager fetches with type argument 2, kept in the
 * shared items list of the base list fragment. loadData creates the image loader and sends the
 * first request while the list is empty, and onLoad sends the request for the current page.
 * SpecificLoadCallback updates hasMore and the load-more state, trims any rows already held from
 * the start of that page onward, adds the reply and refreshes the adapter. It advances pageIndex
 * only after a full page. SpecificViewHolder draws each row from items.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.models.vmodel.LearnVideoSetModel;
import com.drasato.recite.models.vmodel.VideoSetModel;

import app.core.base.network.loader.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class SpecificFragment extends VideoBaseListFragment<VideoSetModel> {

    //显示图片
    ImageLoader imageLoader;
    /**
     * Zero-based number of the page being requested, so the offset sent is pageIndex * pageSize,
     * for example 3 * 10 = 30.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    /**
     * True when the last reply held at least pageSize rows; loadData uses it to set the list's
     * load-more state when rows are already held.
     */
    private boolean hasMore;

    public static SpecificFragment newInstance() {
        Bundle args = new Bundle();
        SpecificFragment fragment = new SpecificFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateTaggedView(getContext(), null, com.drasato.recite.skin.ViewSkinType.view_recommed_course_item);
        return new SpecificViewHolder(view);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Asks for pageSize rows starting at pageIndex * pageSize and hands the reply to a new
     * SpecificLoadCallback.
     */
    private void requestPage() {
        VideoManager.getInstance().
                getVideosByType(pageIndex * pageSize, pageSize,new SpecificLoadCallback(),2);
    }

    @Override
    public CharSequence getTitle(Resources resource) {
        return resource.getString(R.string.specific_course_title);
    }

    @Override
    public void loadData() {
        // The image loader is created only on a load with no rows, before the first request; bind
        // relies on it, and no row exists before the first reply fills items.
        if (ListUtils.isEmpty(items)) {
            imageLoader = new ImageLoader(getContext(), R.drawable.program_model);
            requestPage();
        } else {
            // Rows already held mean no new request; the load-more state is only set again from
            // hasMore.
            if (hasMore) {
                recyclerView.setLoadMoreEnabled(hasMore);
            } else {
                recyclerView.startLoadMore();
            }
        }
    }

    /**
     * Requests the page at the current pageIndex. Results are appended to items, replacing only
     * rows that an earlier short response for the same page added.
     */
    @Override
    public void onLoad(int action) {
        requestPage();
    }

    /**
     * function:推荐课列表item VH
     */
    public class SpecificViewHolder extends BaseViewHolder {
        public ImageView cover;
        private final int padding;
        private final TextView priceView;
        private final TextView titleView;
        private final TextView originalPriceView;
        private final View dividerView;
        private final RelativeLayout container;
        public ImageView newBadge;

        public SpecificViewHolder(View itemView) {
            super(itemView);
            cover = findView(itemView, R.id.image);
            newBadge = findView(itemView, R.id.alert);
            titleView = findView(itemView, R.id.course_title);
            priceView = findView(itemView, R.id.price);
            originalPriceView = findView(itemView, R.id.original_price);
            dividerView = findView(itemView, R.id.divider);
            container = findView(itemView, R.id.view_container);
            // 12dp is converted to pixels once; bind applies it in full on the list's outer edges
            // and halved between rows.
            padding = DensityUtils.dip2px(getContext(), 12);
        }

        @Override
        public void bind(int position) {
            // Example with 12dp as p pixels: row 0 gets top p and bottom p/2 with no divider, the
            // last row gets top p/2 and bottom p, and middle rows get p/2 on both sides. A list
            // with one row only takes the first branch.
            if (position == 0) {
                container.setPadding(padding, padding, padding, padding / 2);
                dividerView.setVisibility(View.GONE);
            } else if (position == items.size() - 1) {
                dividerView.setVisibility(View.VISIBLE);
                container.setPadding(padding, padding / 2, padding, padding);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                container.setPadding(padding, padding / 2, padding, padding / 2);
            }
            final VideoSetModel item = items.get(position);
            titleView.setText(item.getTitle());
            // A free state of 1 shows the free label and hides the original price; other values
            // show the ¥ price with the asset font.
            if (item.getFreeState() == 1) {
                priceView.setTextSize(15);
                priceView.setTextColor(getResources().getColor(R.color.video_recommend_price_view));
                priceView.setText(getContext().getString(R.string.price_free));
                originalPriceView.setVisibility(View.GONE);
            } else {
                priceView.setTextSize(15);
                priceView.setTextColor(getResources().getColor(R.color.video_recommend_price_view_2));
                Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "font/Arial.ttf");
                priceView.setTypeface(fontFace);
                priceView.setText("¥" + item.getPrice());
                String price = item.getOriginalPrice();
                // The struck-through original price appears only for a non-empty string that
                // parses above zero; a non-numeric string makes Float.parseFloat throw
                // NumberFormatException.
                if (!StringUtils.isEmpty(price)&&Float.parseFloat(price)>0) {
                    originalPriceView.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(getString(R.string.original_price, price));
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPriceView.setTypeface(fontFace);
                    originalPriceView.setText(spannableString);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
            }
            imageLoader.displayImage(item.getImageUrl(), cover);

            // The listener is replaced on each bind so a recycled view opens its current item.
            itemView.setOnClickListener(new SpecificClickListener(this, item));

            // A new subject wins over the plain new flag; with neither, the third drawable is set,
            // so no badge carries over from a recycled row.
            if (item.isHasNewSubject()) {
                newBadge.setImageResource(R.drawable.video_recommend_badge_view_2);
            } else {
                if (item.isHasNew()) {
                    newBadge.setImageResource(R.drawable.video_recommend_badge_view);
                } else {
                    newBadge.setImageResource(R.drawable.video_recommend_badge_view_3);
                }
            }
        }
    }

    private class SpecificLoadCallback implements RequestCallback {
        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {
            // Load more is enabled again so the user can ask for the same page, as pageIndex is
            // unchanged on error.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showResourceToastOnce(R.string.load_more_failed);
        }

        @Override
        public void onListSuccess(List<Serializable> resluts) {
        }

        @Override
        public void onSuccess(Serializable reslut) {
            // The reply must be a LearnVideoSetModel; any other type fails with
            // ClassCastException.
            LearnVideoSetModel model = (LearnVideoSetModel) reslut;
            List<VideoSetModel> results = model.getData().getVideosetinfo();
            if (results!= null){
                // With pageSize 10, a 10-row reply enables load more and ends the refresh; a 6-row
                // reply calls startLoadMore instead.
                hasMore = results.size() >= pageSize;
                if (hasMore) {
                    recyclerView.setLoadMoreEnabled(hasMore);
                    recyclerView.finishRefresh();
                } else {
                    recyclerView.startLoadMore();
                }
                // Example with pageSize 10: after a full page 0 and a 3-row page 1, items holds 13
                // and pageIndex is 1; the next reply gives start 10, rows 10 to 12 are cleared and
                // the new rows follow, so page 1 appears once.
                int start = pageIndex * pageSize;
                if (items.size() > start) {
                    // subList returns a view backed by items, so clearing it removes that range
                    // from items itself.
                    items.subList(start, items.size()).clear();
                }
                items.addAll(results);
                adapter.notifyDataSetChanged();
                // The index stays put after a short page so the next request asks for that page
                // again.
                if (results.size() >= pageSize) {
                    pageIndex++;
                }
            }else{
                // A null list leaves items, hasMore and pageIndex unchanged.
                recyclerView.startLoadMore();
            }
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onJson(String json) {

        }
    }

}
