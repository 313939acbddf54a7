/*
 * Backs a list with the deck list using the platform's single-choice row layout. setSelectedDeck
 * stores one deck and refreshes, and each getView checks the row whose book id matches the stored
 * deck's. The list is held by reference, so changes to it show after the next refresh.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.models.vmodel.UserDeckModel;

import java.util.List;

/**
 * The offline download screen's book list (title drop-down): one row per book, the selected
 * one checked.
 */
class DeckListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserDeckModel> decks;
    /**
     * Null until setSelectedDeck runs, and while it is null no row is checked.
     */
    private UserDeckModel selectedDeck;

    DeckListAdapter(Context context, List<UserDeckModel> decks) {
        this.context = context;
        this.decks = decks;
    }

    void setSelectedDeck(UserDeckModel deck) {
        this.selectedDeck = deck;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return decks == null ? 0 : decks.size();
    }

    @Override
    public Object getItem(int position) {
        return decks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place and not the deck.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text and checked state are set again
        // below.
        View view = convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        UserDeckModel deck = decks.get(position);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // Target name and book name are joined with no separator: "X" and "Y" show as "XY".
        text.setText(deck.getTargetName() + deck.getBookName());
        ((android.widget.Checkable) text).setChecked(selectedDeck != null && selectedDeck.getBookId() == deck.getBookId());
        return view;
    }
}
