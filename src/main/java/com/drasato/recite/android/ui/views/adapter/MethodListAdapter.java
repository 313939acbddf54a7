/*
 * Shows MethodItemModel entries with the platform's two-line row, the word on top and the content
 * below. setData replaces the list and refreshes. Before that the list is empty, and a null list
 * yields no rows.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.models.vmodel.MethodItemModel;

import java.util.ArrayList;
import java.util.List;

/** UploadMethodActivity's list of memory methods: the word, then the method. */
public class MethodListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount is 0 before setData.
     */
    private List<MethodItemModel> methods = new ArrayList<MethodItemModel>();

    public MethodListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MethodItemModel> methods) {
        // Keeps the caller's list as given; later edits to it appear after the next
        // notifyDataSetChanged.
        this.methods = methods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return methods == null ? 0 : methods.size();
    }

    @Override
    public Object getItem(int position) {
        return methods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with parent and false gives the row the parent's layout params without
            // attaching it.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MethodItemModel method = methods.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(method.getWord());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(method.getContent());
        return convertView;
    }
}
