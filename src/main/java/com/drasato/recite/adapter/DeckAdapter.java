/*
 * Lists the user's decks in a ListView. Each row shows the book name, a word count and a highlight
 * for the current deck. Rows are recycled through a ViewHolder kept in the view's tag. A click on
 * a row is sent through DeckItemClickListener to the registered OnItemClickListener, which
 * receives the position.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.models.vmodel.UserDeck;

import java.util.List;

public class DeckAdapter extends BaseAdapter{

    private Context context;
    private List<UserDeck> decks;
    OnItemClickListener itemClickListener;
    /**
     * Read only when a new row is inflated, to choose between the day and night layout.
     */
    private DayNightMode theme;//theme tag

    public DeckAdapter(Context context, List<UserDeck> datas, DayNightMode thememTag) {
        super();
        this.context = context;
        this.decks = datas;
        this.theme = thememTag;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return decks == null ? 0 : decks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list. Otherwise a position outside the list makes get throw.
        if (decks == null) {
            return null;
        }
        return decks.get(position);
    }

    public List<UserDeck> getDecks() {
        return decks;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the layout it was first inflated with. The constructor theme only
        // applies to newly created rows.
        if (convertView == null) {
            if (theme == DayNightMode.day) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deck, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deck_night, null);
            }
        }
        // The holder is cached in the view tag, so the view lookups run once per inflated view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        UserDeck mode = decks.get(position);

        // The current deck gets the selected background from the theme resolver. Text colours
        // depend on the global ThemeManager theme, not on the theme passed to the constructor.
        if (mode.isCurrent()) {
            holder.backgroundView.setBackgroundColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_popwin_selitem_bg)));
            if (ThemeManager.getInstance().getTheme() == DayNightMode.night) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.wordchinese_color_default_day));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.wordchinese_color_default_day));
            }
        } else {
            if (ThemeManager.getInstance().getTheme() == DayNightMode.night) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.wordchinese_color_chinese_night));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.wordchinese_color_chinese_day));
            }
            holder.backgroundView.setBackgroundColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_popwin_unselitem_bg)));
        }

        String bookName = mode.getBookName();
        holder.nameView.setText(bookName);

        int wordCount = mode.getTotalCount();
        // Formats the total count into the deck_word_count string resource.
        holder.countView.setText(context.getString(R.string.deck_word_count, wordCount));

        // A handler is attached only while a listener is registered, so register it before the
        // list is drawn.
        if (itemClickListener != null) {
            holder.backgroundView.setOnClickListener(new DeckItemClickListener(this, position));
        }
        return convertView;
    }

    class ViewHolder {
        private View backgroundView;
        private TextView nameView;
        private TextView countView;

        public ViewHolder(View view) {
            backgroundView = view.findViewById(R.id.root);
            nameView = (TextView) view.findViewById(R.id.name);
            // The count text view is looked up by the id group_name.
            countView = (TextView) view.findViewById(R.id.group_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * define an interface for responding group list item click.
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the clicked row.
         */
        void onItemClick(int position);
    }
}
