/*
 * Binds fallible-word rows. Each row shows the word, a date header only where the date differs
 * from the row above, a divider except under the last row, and either the first brief definition
 * or a tap hint, depending on the item's show-definition flag. A row is drawn pressed when its
 * position equals selectedPosition; setSelectedPosition changes it and redraws every row.
 */
package com.drasato.recite.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;

import java.util.ArrayList;
import java.util.List;

public class FallibilityWordAdapter extends BaseQuickAdapter<FallibilityWordModel, BaseViewHolder> {

    private Context context;
    private List<FallibilityWordModel> items;
    /**
     * -1 matches no row, so nothing is drawn pressed until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public FallibilityWordAdapter() {
        super(ThemeResolver.resolveResId(ViewSkinType.fallibility_words_item));
    }

    public FallibilityWordAdapter(Context context, ArrayList<FallibilityWordModel> items) {
        super(ThemeResolver.resolveResId(ViewSkinType.fallibility_words_item), items);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, FallibilityWordModel item) {
        // Row views are recycled, so the pressed state is cleared first and set again at the end
        // only for the selected position.
        if (helper != null) {
            helper.getView(R.id.ll_main).setPressed(false);
        }
        if (item == null) {
            return;
        }
        // The list shown is the adapter's data (setNewData replaces it), not the list it was made with.
        items = getData();
        // indexOf returns the first element equal to item, so items that compare equal share the
        // position of the first one.
        int position = items.indexOf(item);
        String curTime = item.getFallibilityDate();
        if (!StringUtils.isEmpty(curTime)) {
            // Dates X, X, Y show the header on rows 0 and 2; row 1 repeats its predecessor's date
            // and is set GONE so it takes no space.
            if (position == 0) {
                helper.setVisible(R.id.tv_item_last_result_time, true);
            } else {
                String preTime = items.get(position - 1).getFallibilityDate();
                if (StringUtils.isEmpty(curTime) || !curTime.equals(preTime)) {
                    helper.setVisible(R.id.tv_item_last_result_time, true);
                } else {
                    helper.setGone(R.id.tv_item_last_result_time, false);
                }
            }
        }
        // Only the last row hides its divider.
        if (position == items.size() - 1) {
            helper.setGone(R.id.view_item_wls_divider, false);
        } else {
            helper.setVisible(R.id.view_item_wls_divider, true);
        }
        // A shown definition uses the first brief definition in the Chinese word color; a word
        // with no definitions gets empty text and keeps whatever color was last set.
        if (item.isShowDes()){
            if (item.getWordModel() != null &&
                    item.getWordModel().getBriefdefModels() != null &&
                    !ListUtils.isEmpty(item.getWordModel().getBriefdefModels()) &&
                    item.getWordModel().getBriefdefModels().get(0) != null){
                helper.setText(R.id.tv_item_last_result, item.getWordModel().getBriefdefModels().get(0).getDefinition());
                helper.setTextColor(R.id.tv_item_last_result,
                        context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
            } else {
                helper.setText(R.id.tv_item_last_result, "");
            }
        } else {
            // A hidden definition shows the see-tip string in the default color.
            helper.setText(R.id.tv_item_last_result, context.getString(R.string.wordlist_wordcard_see_tip));
            helper.setTextColor(R.id.tv_item_last_result,
                    context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
        }
        helper.setOnClickListener(R.id.tv_item_last_result, new DesToggleListener(this, item));
        helper.setText(R.id.tv_item_last_result_time, item.getFallibilityDate());
        if (item.getWordModel() != null) {
            helper.setText(R.id.tv_item_fallibility_word, item.getWordModel().getWord());
        }
        if (selectedPosition == position) {
            helper.getView(R.id.ll_main).setPressed(true);
        }
    }

    /**
     * Stores the index and redraws every row, so the old selection loses its pressed look and the
     * new one gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
