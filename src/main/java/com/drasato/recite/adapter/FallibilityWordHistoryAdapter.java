/*
 * Binds fallible-word history rows with date headers, dividers and a per-item definition toggle
 * handled by FallibilityDesClickListener, plus a history hint on the first row when the UserDeck
 * asks for it. The deck must be set, by the constructor or setUserDeck, before rows bind, since
 * convert reads it for row 0. setSelectedPosition marks one row pressed and redraws all rows.
 */
package com.drasato.recite.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;

import java.util.ArrayList;
import java.util.List;

public class FallibilityWordHistoryAdapter extends BaseQuickAdapter<FallibilityWordModel, BaseViewHolder> {

    private Context context;
    private List<FallibilityWordModel> items;
    /**
     * -1 selects no row.
     */
    private int selectedPosition = -1;
    /**
     * Read only through isShowHistoryHint, and only for row 0.
     */
    private UserDeck userDeck;

    public FallibilityWordHistoryAdapter() {
        super(ThemeResolver.resolveResId(ViewSkinType.fallibility_words_item));
    }

    public FallibilityWordHistoryAdapter(Context context,
                                         ArrayList<FallibilityWordModel> items,
                                         UserDeck userDeck) {
        super(ThemeResolver.resolveResId(ViewSkinType.fallibility_words_item), items);
        this.context = context;
        this.items = items;
        this.userDeck = userDeck;
    }

    @Override
    protected void convert(BaseViewHolder helper, FallibilityWordModel item) {
        // Views are recycled, so the pressed state and the hint are reset before each bind and
        // turned back on only for the matching row.
        if (helper != null) {
            helper.getView(R.id.ll_main).setPressed(false);
            helper.setGone(R.id.rl_history_hint, false);
        }
        if (item == null) {
            return;
        }
        items = getData();
        // indexOf gives the first equal element's index, which drives the header, divider, hint
        // and selection choices below.
        int position = items.indexOf(item);
        String curTime = item.getFallibilityDate();
        if (!StringUtils.isEmpty(curTime)) {
            if (position == 0) {
                helper.setVisible(R.id.tv_item_last_result_time, true);
                if (userDeck.isShowHistoryHint()) {
                    helper.setGone(R.id.rl_history_hint, true);
                }
            } else {
                String preTime = items.get(position - 1).getFallibilityDate();
                // Dates A, A, B give group starts at positions 0 and 2. Position 0 is handled
                // above, together with the history hint.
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
        // When shown, the first brief definition appears in the Chinese word color, or empty text
        // if the word has none. When hidden, the see-tip string appears in the default color.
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
            helper.setText(R.id.tv_item_last_result, context.getString(R.string.wordlist_wordcard_see_tip));
            helper.setTextColor(R.id.tv_item_last_result,
                    context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
        }
        // A new listener is made on each bind and captures this item, so a tap flips the flag on
        // the item the row currently shows.
        helper.setOnClickListener(R.id.tv_item_last_result, new FallibilityDesClickListener(this, item));
        helper.setText(R.id.tv_item_last_result_time, item.getFallibilityDate());
        if (item.getWordModel() != null) {
            helper.setText(R.id.tv_item_fallibility_word, item.getWordModel().getWord());
        }
        if (selectedPosition == position) {
            helper.getView(R.id.ll_main).setPressed(true);
        }
        // Shows the hint on row 0 even when the item has no date, since the earlier hint check
        // sits inside the date branch.
        if (position == 0 && userDeck.isShowHistoryHint()) {
            helper.setGone(R.id.rl_history_hint, true);
        }
    }

    /**
     * The new deck takes effect at the next bind; nothing is redrawn here.
     */
    public void setUserDeck(UserDeck userDeck) {
        this.userDeck = userDeck;
    }

    /**
     * Any exception from notifyDataSetChanged is printed and swallowed; the new position is
     * already stored, so it applies at the next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        try {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
