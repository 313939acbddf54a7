/*
 * Lists word groups in a ListView, using the same deck row layouts and recycling as DeckAdapter.
 * The current group is highlighted, and a group whose data object is not marked as edited has its
 * name wrapped in a format string. The word count comes from the group model. Clicks go through
 * BookItemClickListener to the registered OnItemClickListener.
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
import com.drasato.recite.models.model.EtcGroupModel;

import java.util.List;

public class EtcGroupAdapter extends BaseAdapter {

    private Context context;
    private List<EtcGroupModel> groups;
    OnItemClickListener itemClickListener;
    private DayNightMode theme;//theme tag

    public EtcGroupAdapter(Context context, List<EtcGroupModel> list, DayNightMode thememTag) {
        super();
        this.context = context;
        this.groups = list;
        this.theme = thememTag;
    }

    /**
     * Replaces the list reference without notifying, so call notifyDataSetChanged afterward to
     * redraw.
     */
    public void setGroups(List<EtcGroupModel> list) {
        this.groups = list;
    }

    @Override
    public int getCount() {
        // Unlike DeckAdapter there is no null check, so the list must be set before the ListView
        // asks for its count.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<EtcGroupModel> getGroups() {
        return groups;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The day or night layout is chosen only when a row is first inflated. Recycled views keep
        // their original layout.
        if (convertView == null) {
            if (theme == DayNightMode.day) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deck, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deck_night, null);
            }
        }
        // Reuses the holder stored in the view tag, or creates one and stores it the first time.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        EtcGroupModel mode = groups.get(position);

        // The current group gets the selected background. Name colours come from the global
        // ThemeManager theme, with separate resources for night and day in both the selected and
        // unselected cases.
        if (mode.isCurrent()) {
            holder.backgroundView.setBackgroundColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_popwin_selitem_bg)));
            if (ThemeManager.getInstance().getTheme() == DayNightMode.night) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.etc_group_name_view_2));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.wordchinese_color_default_day));
            }
        } else {
            if (ThemeManager.getInstance().getTheme() == DayNightMode.night) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.etc_group_name_view));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.wordchinese_color_chinese_day));
            }
            holder.backgroundView.setBackgroundColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_popwin_unselitem_bg)));
        }

        String bookName = mode.getDto().getName();
        // Only names of groups not marked as edited go through the etc_group_book_name format.
        // Edited names are shown as stored.
        if (!mode.getDto().isEdite()) {
            bookName = context.getString(R.string.etc_group_book_name, mode.getDto().getName());
        }
        holder.nameView.setText(bookName);

        int wordCount = mode.getWordCount();
        holder.countView.setText(context.getString(R.string.deck_word_count, wordCount));

        // A handler is bound only when a listener exists at bind time. The position is captured
        // for BookItemClickListener to report.
        if (itemClickListener != null) {
            holder.backgroundView.setOnClickListener(new BookItemClickListener(this, position));
        }
        return convertView;
    }

    class ViewHolder {
        private View backgroundView;
        private TextView countView;
        private TextView nameView;

        public ViewHolder(View view) {
            backgroundView = view.findViewById(R.id.root);
            nameView = (TextView) view.findViewById(R.id.name);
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
         * Called with the adapter position of the clicked group row.
         */
        void onItemClick(int position);
    }
}
