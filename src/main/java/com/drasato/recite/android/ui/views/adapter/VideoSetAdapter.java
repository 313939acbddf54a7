/*
 * Lists courses in a load-more RecyclerView built on BaseLoadMoreAdapter, which gets its content
 * rows through getContentItemCount and createContentViewHolder. Each CourseHolder shows a course
 * title and a price, or the free text when freeState is 1. A tap passes the course id, product id
 * and type to ActivityNavigator.handleOperation. addData appends further pages to the same list,
 * and clear empties it.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.vmodel.VideoSetModel;

import java.util.List;

/**
 * The course rows of the course filter screen: title and price; a tap opens the course by its type.
 */
public class VideoSetAdapter extends BaseLoadMoreAdapter {
    private final Context context;
    /**
     * Held by reference and changed in place by addData and clear, so the caller's list changes
     * too.
     */
    private final List<VideoSetModel> items;

    public VideoSetAdapter(Context context, List<VideoSetModel> items) {
        this.context = context;
        this.items = items;
    }

    public void addData(List<VideoSetModel> models) {
        // models must not be null, since addAll throws a NullPointerException on a null
        // collection.
        items.addAll(models);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemCount() {
        return items.size();
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_course_select, parent, false));
    }

    class CourseHolder extends BaseViewHolder implements View.OnClickListener {
        private final TextView title;
        private final TextView price;
        /**
         * The bound row's model, kept so the click listener set once in the constructor opens the
         * current course.
         */
        private VideoSetModel model;

        CourseHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.course_title);
            price = (TextView) itemView.findViewById(R.id.price);
            // The listener is attached once per holder rather than on each bind; bind only swaps
            // the model.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            model = items.get(position);
            title.setText(model.getTitle());
            // A freeState of 1 shows the free string; otherwise a yuan sign precedes the price, so
            // a price of 29 shows as "¥29".
            price.setText(model.getFreeState() == 1 ? context.getString(R.string.price_free) : "¥" + model.getPrice());
        }

        @Override
        public void onClick(View v) {
            // Taps before the first bind do nothing.
            if (model != null) {
                // Empty strings are passed for the tag name and the request URL.
                ActivityNavigator.handleOperation(model.getId(), model.getProductID(), "", "", model.getType(), context);
            }
        }
    }
}
