/*
 * Holds a RecyclerView row whose only bound view is the date TextView, found once at construction.
 */
package com.drasato.recite.android.ui.views.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;

/**
 * <pre>
 *     desc   : item-日期viewHolder
 * </pre>
 */
public class DateViewHolder extends RecyclerView.ViewHolder {

    public final TextView dateView;

    public DateViewHolder(View itemView) {
        super(itemView);
        // The cast assumes the row layout's date view is a TextView.
        dateView = (TextView) itemView.findViewById(R.id.date);
    }

}
