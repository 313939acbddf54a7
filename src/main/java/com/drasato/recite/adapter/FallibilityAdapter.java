/*
 * Lists the words the user gets wrong, grouped under dates, each with a tap-to-reveal Chinese
 * definition. A row shows its date only when it differs from the row above, and only the last row
 * hides its divider. A row shows either the first brief definition or a prompt, depending on the
 * model's show flag. Tapping the definition flips that flag through FallibilityDesToggleListener,
 * which redraws the list.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;

public class FallibilityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list gives zero rows, and getItem then returns null.
     */
    private ArrayList<FallibilityWordModel> datas;

    public FallibilityAdapter(Context context, ArrayList<FallibilityWordModel> datas) {

        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {

        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {

        if (datas == null) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no list or a null model, the given convertView is returned untouched, and it may
        // itself be null.
        if (datas == null) {
            return convertView;
        }

        FallibilityWordModel model = datas.get(position);
        if (model == null) {
            return convertView;
        }

        FallibilityViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated through the skin helper so it follows the current theme, and the
            // holder caches its four child views.
            convertView = UiHelper.inflateTaggedView(context, null, ViewSkinType.fallibility_words_item);
            viewHolder = new FallibilityViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FallibilityViewHolder) convertView.getTag();
        }

        String curTime = model.getFallibilityDate();
        // Dates d1, d1, d2 show on rows 0 and 2 and hide on row 1. An empty date leaves the
        // visibility as the recycled view had it.
        if (!StringUtils.isEmpty(curTime)) {
            if (position == 0) {
                viewHolder.date.setVisibility(View.VISIBLE);
            } else {
                String preTime = datas.get(position - 1).getFallibilityDate();
                //将当前单词日期与上一个比较,若一样则隐藏日期
                if (StringUtils.isEmpty(curTime) || !curTime.equals(preTime)) {
                    viewHolder.date.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.date.setVisibility(View.GONE);
                }
            }
        }

        // Only the final row drops its divider, so a change in the list size moves which row that
        // is.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        //中文释义位置
        if (model.isShowDes()) {
            // The first brief definition is used only when the word model, its definition list and
            // the first entry are all present. Otherwise the text is blanked and keeps its
            // previous colour.
            if (model.getWordModel() != null && model.getWordModel().getBriefdefModels() != null && !ListUtils.isEmpty(model.getWordModel().getBriefdefModels())
                    && model.getWordModel().getBriefdefModels().get(0) != null) {
                viewHolder.definition.setText(model.getWordModel().getBriefdefModels().get(0).getDefinition());
                viewHolder.definition.setTextColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
            } else {
                viewHolder.definition.setText("");
            }
        } else {
            viewHolder.definition.setText(context.getString(R.string.word_click_show));
            viewHolder.definition.setTextColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
        }
        // A new listener is attached on each bind, so it points at this row's model even when the
        // view is recycled.
        viewHolder.definition.setOnClickListener(new FallibilityDesToggleListener(this, model));

        viewHolder.date.setText(model.getFallibilityDate());

        if (model.getWordModel() != null) {
            viewHolder.word.setText(model.getWordModel().getWord());
        }

        return convertView;
    }

    class FallibilityViewHolder {
        TextView date;
        TextView word;
        TextView definition;
        View divider;

        FallibilityViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.fallibility_date);
            word = (TextView) view.findViewById(R.id.fallibility_word);
            definition = (TextView) view.findViewById(R.id.fallibility_definition);
            divider = view.findViewById(R.id.item_divider);
        }
    }
}
