/*
 * Lists FallibilityDeckModel books, one row per deck with its name and total count. Rows use the
 * day or night layout, chosen from the theme given at construction. The selected deck's row gets a
 * different background colour resolved through ThemeResolver. Row taps pass the row position to
 * the OnDeckSelectListener, and the adapter itself changes no model.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.models.model.FallibilityDeckModel;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.skin.ThemeColor;

import java.util.ArrayList;

/**
 * The error-prone page's book picker (FallibilityFragment): a book's name and its count of
 * error-prone words per row, the selected book highlighted; rows as adapter.DeckAdapter's.
 */
public class FallibilityDeckAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FallibilityDeckModel> decks;
    private DayNightMode theme;
    private OnDeckSelectListener listener;

    public FallibilityDeckAdapter(Context context, ArrayList<FallibilityDeckModel> decks, DayNightMode theme) {
        this.context = context;
        this.decks = decks;
        // Only read when a new row is inflated.
        this.theme = theme;
    }

    /**
     * Returns the very list the adapter shows, so changes to it appear after notifyDataSetChanged.
     */
    public ArrayList<FallibilityDeckModel> getDecks() {
        return decks;
    }

    /**
     * May be null, in which case row taps are ignored.
     */
    public void setOnDeckSelectListener(OnDeckSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return decks == null ? 0 : decks.size();
    }

    @Override
    public Object getItem(int position) {
        return decks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Any theme other than DayNightMode.day inflates the night layout.
            convertView = LayoutInflater.from(context).inflate(theme == DayNightMode.day ? R.layout.item_deck : R.layout.item_deck_night, null);
        }
        FallibilityDeckModel deck = decks.get(position);
        View root = convertView.findViewById(R.id.root);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView count = (TextView) convertView.findViewById(R.id.group_name);
        // The background is set on every bind, so a recycled row drops a previous selection
        // highlight.
        root.setBackgroundColor(context.getResources().getColor(ThemeResolver.resolveResId(deck.isCurrentSelect()
                ? ThemeColor.wordbook_popwin_selitem_bg : ThemeColor.wordbook_popwin_unselitem_bg)));
        name.setText(deck.getBookName());
        count.setText(context.getString(R.string.deck_word_count, deck.getTotalCount()));
        // A new listener per bind captures this call's position and replaces the one from the
        // row's earlier use.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeckSelected(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDeckSelectListener {
        void onDeckSelected(int position);
    }
}
