/*
 * Backs a calendar grid with one cell per EverydayData entry, in list order. Each cell's text is
 * the size of that day's data list, or blank when hasData is false, and a null list yields no
 * cells.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.model.EverydayData;

import java.util.List;

/**
 * The review calendar's grid (ReviewModelSelActivity): one cell per day, showing how many words
 * that day has to review; a day without words stays blank.
 */
public class EverydayAdapter extends BaseAdapter {

    private final Context context;
    private final List<EverydayData> days;

    public EverydayAdapter(Context context, List<EverydayData> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the text is set on every call, so a reused cell never
        // keeps an earlier day's count (a day with 3 entries shows "3").
        View view = convertView != null ? convertView : View.inflate(context, R.layout.calendar_item, null);
        EverydayData day = days.get(position);
        ((TextView) view.findViewById(R.id.item_day_text)).setText(day.hasData() ? String.valueOf(day.getDatas().size()) : "");
        return view;
    }
}
