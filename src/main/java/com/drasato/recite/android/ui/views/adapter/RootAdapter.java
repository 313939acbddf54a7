/*
 * Shows a list of ConjugateModel entries, one text line each, in the platform's simple_list_item_1
 * layout. setData copies the given entries into the adapter's own list and deSet empties it; both
 * notify the list view to redraw.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.models.vmodel.ConjugateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a RootView's list: the words built on the root, one line each.
 */
public class RootAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned list: setData copies entries in, so later changes to the caller's list do not show
     * until setData runs again.
     */
    private final List<ConjugateModel> items = new ArrayList<>();

    public RootAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ConjugateModel> list) {
        items.clear();
        // A null list simply leaves the adapter empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list when the panel is closed.
     */
    public void deSet() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ConjugateModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The built-in layout's single TextView has the id android.R.id.text1; it is filled
            // with the entry's getD() value.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getD());
        return convertView;
    }
}
