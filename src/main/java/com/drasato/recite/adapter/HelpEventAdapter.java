/*
 * List adapter for a help-event table: a header row of three labels and detail rows that each show
 * a description and two thresholds. setItems replaces the list and refreshes the view. getView
 * picks each row's look by the item's view type, 0 for the header and 1 for detail rows, with
 * skinned backgrounds from ThemeResolver.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.model.HelpEvents;

import java.util.ArrayList;
import java.util.List;

import com.drasato.recite.util.Logger;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;

public class HelpEventAdapter extends BaseAdapter {


    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    List<HelpEvents> items = new ArrayList<HelpEvents>();
    Context context;


    public HelpEventAdapter(Context context) {
        this.context = context;
    }


    public void setItems(List<HelpEvents> items) {
        // The caller's list is kept by reference, not copied into the field.
        this.items = items;
        // This log line calls size(), so setItems needs a non-null list.
        Logger.debug("--------" + items.size());
        this.notifyDataSetChanged();


    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when none is passed in; either way the row is filled for
        // this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.help_event_list_item, null);
        }
        TextView obtainMethod = (TextView) convertView.findViewById(R.id.obtain_method);
        TextView oneday = (TextView) convertView.findViewById(R.id.oneday);
        TextView everyday = (TextView) convertView.findViewById(R.id.everyday);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_layout);
        // Any exception while filling the row, such as a header array with fewer than three
        // entries, is printed and the row is returned as filled so far.
        try {
            HelpEvents model = items.get(position);
            // Header row: skinned header background, and the three header strings go to the
            // method, one-day and every-day columns in that order.
            if (items.get(position).getViewType() == 0) {

                int res = ThemeResolver.resolveResId(SkinResource.test_header);
                int textColor = this.context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordNormal));
                imageView.setBackgroundResource(res);
                obtainMethod.setText(model.getEventHeader()[0]);
                oneday.setText(model.getEventHeader()[1]);
                everyday.setText(model.getEventHeader()[2]);
            } else if (items.get(position).getViewType() == 1) {
                int res = ThemeResolver.resolveResId(SkinResource.test3);
                int textColor = this.context.getResources().getColor(R.color.bottom_tab_manage_select);
                imageView.setBackgroundResource(res);
                oneday.setTextColor(textColor);
                everyday.setTextColor(textColor);
                obtainMethod.setText(model.getDesc());
                oneday.setText(model.getSingleThreshold());
                everyday.setText(String.valueOf(model.getDayThreshold()));
            }

        } catch(Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

}
