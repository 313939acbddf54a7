/*
 * Lists FallibilityWordModel items, each with its word, a date header, a divider and a meaning
 * line. The header shows only on the first item of a run with the same date. Because this depends
 * on list order, items sharing a date must sit next to each other. Tapping the meaning line flips
 * the item's showDes flag and redraws the whole list.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;

import java.util.ArrayList;

/**
 * The error-prone words list of FallibilityFragment (a ListView): rows as adapter.FallibilityWordAdapter's,
 * the date over each day's first word, the meaning shown or hidden per word (tap toggles it).
 */
public class FallibilityWordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FallibilityWordModel> items;

    public FallibilityWordAdapter(Context context, ArrayList<FallibilityWordModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = UiHelper.inflateThemedView(context, null, ViewSkinType.fallibility_words_item);
        }
        final FallibilityWordModel item = items.get(position);
        TextView time = (TextView) convertView.findViewById(R.id.tv_item_last_result_time);
        TextView des = (TextView) convertView.findViewById(R.id.tv_item_last_result);
        TextView word = (TextView) convertView.findViewById(R.id.tv_item_fallibility_word);
        View divider = convertView.findViewById(R.id.view_item_wls_divider);
        String curTime = item.getFallibilityDate();
        // Example: dates A, A, B show headers on rows 0 and 2; an empty date always shows its
        // header.
        boolean newDay = position == 0 || StringUtils.isEmpty(curTime)
                || !curTime.equals(items.get(position - 1).getFallibilityDate());
        time.setVisibility(newDay ? View.VISIBLE : View.GONE);
        time.setText(curTime);
        // The last row drops its divider; with 5 items only position 4 hides it.
        divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        if (item.isShowDes()) {
            // Shows the first brief definition; no word model, an empty definition list or a null
            // first entry leaves the line blank.
            if (item.getWordModel() != null && !ListUtils.isEmpty(item.getWordModel().getBriefdefModels())
                    && item.getWordModel().getBriefdefModels().get(0) != null) {
                des.setText(item.getWordModel().getBriefdefModels().get(0).getDefinition());
                des.setTextColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
            } else {
                des.setText("");
            }
        } else {
            // While the meaning is hidden, the line shows the tap hint in the default colour
            // instead.
            des.setText(context.getString(R.string.wordlist_wordcard_see_tip));
            des.setTextColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
        }
        des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model itself, so the state survives scrolling and view reuse, then
                // rebinds all rows.
                item.setShowDes(!item.isShowDes());
                notifyDataSetChanged();
            }
        });
        // A missing word model sets null text.
        word.setText(item.getWordModel() == null ? null : item.getWordModel().getWord());
        return convertView;
    }
}
