/*
 * Backs a list view with WordModel entries. Each row is a freshly inflated skinned search-word
 * item that shows the word and carries it as its tag.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchWordListAdapter extends BaseAdapter {

    Context context;
    List<WordModel> words = new ArrayList<WordModel>();

    public SearchWordListAdapter(Context context, List<WordModel> datas) {
        this.context = context;
        // The list is kept by reference and must not be null, because getCount and getItem use it
        // without a check.
        this.words = datas;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated on every call whether or not convertView is given.
        View view = UiHelper.inflateTaggedView(context, null, ViewSkinType.view_search_word_item);


        TextView wordText = (TextView) view.findViewById(R.id.tv);
        // With an empty list no word is read and the row is returned blank.
        if (getCount() > 0) {
            WordModel wm = words.get(position);
            if (wm != null) {
                wordText.setText(wm.getWord());
                view.setTag(wm.getWord());
            }
        }
        return view;
    }

    public void updateWords(List<WordModel> list) {

        // The new list is used as is, with no copy, and the view is told to redraw.
        this.words = list;

        notifyDataSetChanged();
    }


}
