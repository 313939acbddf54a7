/*
 * Shows recommended video sets in a load-more list built on BaseLoadMoreAdapter. The adapter keeps
 * the list passed to it and mutates it directly when items are appended or cleared. Each
 * VideoViewHolder binds padding by position, the title, the free or paid price, the image, and a
 * badge. Clicks go to VideoRecommendClickListener, which reaches the activity through the holder's
 * adapter field.
 */
package com.drasato.recite.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.StringUtils;

import app.core.base.network.loader.ImageLoader;

import java.util.List;

public class VideoRecommendAdapter extends BaseLoadMoreAdapter {

    private List<VideoSetModel> videoSets;
    Activity activity;
    private ImageLoader imageLoader;

    public VideoRecommendAdapter(Activity context, List<VideoSetModel> courseList) {
        super();
        activity = context;
        // Stores the caller's list, so appendItems and clearItems change that same list.
        videoSets = courseList;
        // The image loader is built with the video_recommend drawable resource.
        imageLoader =
                new ImageLoader(context, R.drawable.video_recommend);
    }

    public void appendItems(List<VideoSetModel> list) {
        // Adds the new page to the end of the list and rebinds all rows. The list passed in must
        // not be null.
        videoSets.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        videoSets.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemCount() {
        return videoSets.size();
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_video_recommend, null);
        return new VideoViewHolder(convertView);
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // No header holder is created by this adapter.
        return null;
    }

    class VideoViewHolder extends BaseViewHolder {

        // the enclosing adapter, reached from the item click listener
        final VideoRecommendAdapter adapter = VideoRecommendAdapter.this;

        private final TextView priceView;

        public ImageView badgeView;

        public ImageView iconView;

        private final TextView titleView;

        private final TextView originalPriceView;

        private final RelativeLayout containerLayout;

        private final int horizontalPadding;

        private VideoViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.image);
            badgeView = (ImageView) v.findViewById(com.drasato.recite.R.id.tag_clean);
            titleView = (TextView) v.findViewById(com.drasato.recite.R.id.title);
            priceView = (TextView) v.findViewById(com.drasato.recite.R.id.price);
            originalPriceView = (TextView) v.findViewById(com.drasato.recite.R.id.original_price);
            containerLayout = (RelativeLayout) v.findViewById(com.drasato.recite.R.id.container_layout);

            // Converts 12 dp to pixels once per holder. At a density of 2 this gives 24 px, and
            // its half is 12 px.
            horizontalPadding = DensityUtils.dp2px(activity,12);
        }

        @Override
        public void bind(int position) {

            // Adjacent rows each add half padding, so the gap between them is one full padding.
            // The first row gets full top padding and the last row gets full bottom padding. In a
            // one-item list, position 0 takes the first branch, so its bottom padding is half.
            if (position == 0) {
                containerLayout.setPadding(horizontalPadding,horizontalPadding,horizontalPadding,horizontalPadding / 2);
            } else if (position == videoSets.size()-1){
                containerLayout.setPadding(horizontalPadding,horizontalPadding / 2,horizontalPadding,horizontalPadding);
            } else {
                containerLayout.setPadding(horizontalPadding, horizontalPadding / 2, horizontalPadding, horizontalPadding / 2);
            }

            VideoSetModel setModel = videoSets.get(position);
            titleView.setText(setModel.getTitle());

            // A free state of 1 shows the free label and hides the original price. Any other value
            // is rendered as paid.
            if (setModel.getFreeState() == 1) { //免费
                priceView.setTextSize(15);
                priceView.setTextColor(activity.getResources().getColor(R.color.video_recommend_price_view));
                priceView.setText(activity.getString(R.string.price_free));
                originalPriceView.setVisibility(View.GONE);
            } else { //收费
                priceView.setTextSize(15);
                priceView.setTextColor(activity.getResources().getColor(R.color.video_recommend_price_view_2));
                // Loads the Arial font from the app assets on each paid bind, and applies it to
                // both price views.
                Typeface moneyFont = Typeface.createFromAsset(activity.getAssets(), "font/Arial.ttf");
                priceView.setTypeface(moneyFont);
                priceView.setText("¥" +setModel.getPrice() );
                String oriPrice = setModel.getOriginalPrice();
                // The original price is shown, struck through across its whole formatted text,
                // only when it is non-empty and parses to a number above zero.
                if (!StringUtils.isEmpty(oriPrice) && Float.parseFloat(oriPrice) > 0) {
                    originalPriceView.setVisibility(View.VISIBLE);
                    SpannableString spanString = new SpannableString(activity.getString(R.string.original_price,oriPrice));
                    StrikethroughSpan span = new StrikethroughSpan();
                    spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPriceView.setTypeface(moneyFont);
                    originalPriceView.setText(spanString);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
            }

            // The image is loaded into the icon view from the model's URL.
            imageLoader.displayImage(setModel.getImageUrl(),iconView);
            // Creates a new listener on each bind, so a recycled row always opens the model it
            // currently shows.
            itemView.setOnClickListener(new VideoRecommendClickListener(this,setModel));
            // Badge precedence: a new subject wins over plain new, and neither flag selects the
            // third drawable.
            if (setModel.isHasNewSubject()) {
                badgeView.setImageResource(R.drawable.video_recommend_badge_view_2);
            } else if (setModel.isHasNew()) {
                badgeView.setImageResource(R.drawable.video_recommend_badge_view);
            } else {
                badgeView.setImageResource(R.drawable.video_recommend_badge_view_3);
            }
        }
    }
}
