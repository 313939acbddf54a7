/*
 * List adapter for a level table: a header row of four labels, then one row per level with a
 * loaded icon, name, level range and experience range. setItems replaces the list and refreshes.
 * getView chooses between the two looks by the item's view type, 0 for the header and 1 for level
 * rows.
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
import com.drasato.recite.models.model.GroupLevelModel;

import java.util.ArrayList;
import java.util.List;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;

public class LevelAdapter extends BaseAdapter {

    /**
     * Empty at start so getCount returns 0 before setItems; after that it is the caller's list,
     * held by reference.
     */
    List<GroupLevelModel> items = new ArrayList<GroupLevelModel>();
    Context context;

    public LevelAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<GroupLevelModel> items) {
        this.items = items;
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
        // A new view is inflated only when none is passed in; either way its views are looked up
        // and filled for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.level_list_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.level_icon);
        TextView salu = (TextView) convertView.findViewById(R.id.salu);
        TextView level_icon_text = (TextView) convertView.findViewById(R.id.level_icon_text);
        TextView level = (TextView) convertView.findViewById(R.id.level);
        ImageView leveldiver = (ImageView) convertView.findViewById(R.id.level_divider);
        TextView exp = (TextView) convertView.findViewById(R.id.exp);
        // Read outside the try block, so a position past the list's end throws instead of being
        // printed.
        GroupLevelModel model = items.get(position);
        try {
            // Header rows hide the image, show the text badge and use the top divider background.
            // The four header strings fill level_icon_text, salu, level and exp in that order.
            if (items.get(position).getViewType() == 0) {
                leveldiver.setBackgroundResource(R.drawable.level_bg_top);
                icon.setVisibility(View.GONE);
                level_icon_text.setVisibility(View.VISIBLE);
                leveldiver.setVisibility(View.VISIBLE);
                level_icon_text.setText(model.getGroupHeader()[0]);
                salu.setText(model.getGroupHeader()[1]);
                level.setText(model.getGroupHeader()[2]);
                exp.setText(model.getGroupHeader()[3]);
            } else if (items.get(position).getViewType() == 1) {
                leveldiver.setBackgroundResource(R.drawable.level_bg);
                icon.setVisibility(View.VISIBLE);
                level_icon_text.setVisibility(View.GONE);
               ImageLoader  imageLoader = new ImageLoader(context,R.drawable.default_test_icon);
                Logger.debug("--model.getIcon()--"+ model.getIcon());
               imageLoader.displayImage(model.getIcon(), icon);
                level.setText(model.getLevelRange());
                salu.setText(model.getName());
                exp.setText(model.getExpRange());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
