/*
 * Binds collected words into themed rows with BaseQuickAdapter. Each row shows its source book and
 * either the first brief definition or a placeholder, and the definition text toggles through
 * BriefToggleClickListener. Rows also get a date header when the day changes, a divider on every
 * row but the last, and a pressed marker on the selected row. Positions come from the list kept at
 * construction, and the header and divider depend on them.
 */
package com.drasato.recite.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectWordAdapter extends BaseQuickAdapter<CollectWord, BaseViewHolder> {

    private Context context;
    private List<CollectWord> words;
    /**
     * A value of -1 matches no index, so no row is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private int reviewModel;

    public CollectWordAdapter() {
        super(ThemeResolver.resolveResId(ViewSkinType.etcnewitm));
    }

    public CollectWordAdapter(ArrayList<CollectWord> data, Context pContext, int reviewModel) {
        super(ThemeResolver.resolveResId(ViewSkinType.etcnewitm), data);
        this.context = pContext;
        this.words = data;
        this.reviewModel = reviewModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectWord item) {
        // Clears the pressed marker first, because a recycled view may still show a previous
        // selection.
        if (helper != null)
            helper.getView(R.id.down_line).setPressed(false);
        if (item == null)
            return;

        // Finds the row's position by equality search in the stored list, and the header, divider
        // and selection checks all use it.
        int index = words.indexOf(item);
        // A positive book id means the word came from a book, and a blank book name falls back to
        // the unknown-book string. A book id of zero or less is treated as a word collected from
        // search.
        if (item.getBookId() > 0) {
            if (StringUtils.isEmpty(item.getBookName())) {
                helper.setText(R.id.word_book, context.getString(R.string.collect_word_from_unknown_book));
            } else {
                helper.setText(R.id.word_book, context.getString(R.string.collect_word_from_book, item.getBookName()));
            }
        } else {
            helper.setText(R.id.word_book, context.getString(R.string.collect_word_from_search));
        }

        // Needs a word model with a non-empty definition list whose first entry is non-null.
        // Otherwise the definition text is cleared, although a click on it still toggles the flag.
        if (item.getWordModel() != null && !ListUtils.isEmpty(item.getWordModel().getBriefdefModels())
                && item.getWordModel().getBriefdefModels().get(0) != null) {
            if (item.isShowBriefdef()) {
                helper.setText(R.id.word_simpledefinition, item.getWordModel().getBriefdefModels().get(0).getDefinition());
                helper.setTextColor(R.id.word_simpledefinition, context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
            } else {
                helper.setText(R.id.word_simpledefinition, context.getString(R.string.collect_word_no_definition));
                helper.setTextColor(R.id.word_simpledefinition, context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
            }
        } else {
            helper.setText(R.id.word_simpledefinition, null);
        }
        helper.setOnClickListener(R.id.word_simpledefinition, new BriefToggleClickListener(this, item));
        helper.setText(R.id.word_english, item.getWord());
        helper.setText(R.id.date, item.getCollectDay());

        //set date title
        String curTime = item.getCollectDay();
        // With review model 2 no headers are shown. Otherwise a header shows at index 0, when the
        // day is empty, or when the day differs from the row above. For days a, a, b, headers
        // appear at indices 0 and 2.
        if (reviewModel == 2) {
            helper.setGone(R.id.date_header, false);
        } else {
            if (index == 0) {
                helper.setVisible(R.id.date_header, true);
            } else {
                String preTime = words.get(index - 1).getCollectDay();
                if (StringUtils.isEmpty(curTime) || !curTime.equals(preTime)) {
                    helper.setVisible(R.id.date_header, true);
                } else {
                    helper.setGone(R.id.date_header, false);
                }
            }
        }

        // Hides the divider on the last row only.
        if (index == words.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

        //set selected word background color
        if (selectedPosition == index) {
            helper.getView(R.id.down_line).setPressed(true);
        }
    }

    public int getDataCount() {
        if (words == null) return 0;
        return words.size();
    }

    /**
     * Stores the index and rebinds every row, so the old marker is cleared and the new one is
     * drawn in the same pass.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


}
