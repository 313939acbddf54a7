/*
 * Feeds the subject screen's course grid from the activity's videoList. Every call reads the list
 * as it is at that moment, so the count, the items and the cells always agree with its current
 * contents. SubjectPageCallback appends to this same list and then calls notifyDataSetChanged.
 * Each cell reuses a recycled view when one is given and loads its picture through the activity's
 * image loader. It then shows either the price with the original price, or the free label.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.vmodel.VideoModel;

/**
 * Written from its caller (ActivitySubject): the subject's courses in its grid, one cell per entry of
 * the screen's videoList, shown as the teacher page shows its courses (picture, title, price or free).
 */
class SubjectAdapter extends BaseAdapter {
    final ActivitySubject activity;

    SubjectAdapter(ActivitySubject activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reading the list size live means entries appended after a page loads are counted once
        // the adapter is notified.
        return activity.videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled cell skips inflation, so every field below is set again on each call to
            // clear values from its earlier course.
            view = LayoutInflater.from(activity).inflate(R.layout.view_teacher_couse_items, null);
        }
        VideoModel item = activity.videoList.get(position);
        activity.imageLoader.displayImage(item.getImageUrl(), (ImageView) view.findViewById(R.id.image));
        // The new-marker is hidden in every cell, including recycled ones.
        view.findViewById(R.id.hasNew).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.video_title)).setText(item.getTitle());
        TextView priceText = (TextView) view.findViewById(R.id.video_price);
        TextView originalPriceText = (TextView) view.findViewById(R.id.video_cost_price);
        // Only freeState 0 shows prices; any other value counts as free, and INVISIBLE keeps the
        // original-price slot's space so cells stay aligned.
        if (item.getFreeState() == 0) {
            priceText.setText(activity.getString(R.string.price_prefix, item.getPrice()));
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText(activity.getString(R.string.price_prefix, item.getOriginalPrice()));
        } else {
            priceText.setText(R.string.free);
            originalPriceText.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
