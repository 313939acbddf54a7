/*
 * Drives a ListView of collected words kept in a caller-supplied list, which addWords, clear and
 * removeWord change in place. Each row shows the word, its source (a named book, an unknown book,
 * or search), its first brief definition or a hidden-definition string, and the collect day. A tap
 * on the definition flips that word's isShowBriefdef flag and redraws the list. The date header
 * shows only when a word's collect day differs from the previous row's.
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
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;

import java.util.List;

/**
 * The collected words of a group (CollectFragment, a ListView): rows as adapter.CollectWordAdapter's
 * (word, its book, meaning shown or hidden - a tap toggles it, the collect day over each day's first word).
 */
public class WordListAdapter extends BaseAdapter {

    /**
     * Shared with the caller through getWords, so changes made on either side affect the other.
     */
    private List<CollectWord> words;
    private Context context;

    public WordListAdapter(List<CollectWord> words, Context context) {
        this.words = words;
        this.context = context;
    }

    public List<CollectWord> getWords() {
        return words;
    }

    public void addWords(List<CollectWord> list) {
        // list must not be null; the words are appended to the end of the shared list.
        words.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        words.clear();
        notifyDataSetChanged();
    }

    /** The row of the word with this id, or null. */
    public CollectWord getWord(int wordId) {
        // Linear search; if ids repeat, the first match wins.
        for (CollectWord word : words) {
            if (word.getWordId() == wordId) {
                return word;
            }
        }
        return null;
    }

    public void removeWord(int wordId) {
        CollectWord word = getWord(wordId);
        if (word != null) {
            // No notify is sent here, so the list does not redraw until notifyDataSetChanged is
            // called.
            words.remove(word);
        }
    }

    @Override
    public int getCount() {
        return words == null ? 0 : words.size();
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
        if (convertView == null) {
            // Rows are inflated through UiHelper with the etcnewitm skin type and no parent.
            convertView = UiHelper.inflateThemedView(context, null, ViewSkinType.etcnewitm);
        }
        final CollectWord item = words.get(position);
        TextView book = (TextView) convertView.findViewById(R.id.word_book);
        TextView des = (TextView) convertView.findViewById(R.id.word_simpledefinition);
        // A bookId above 0 means the word came from a book; 0 or less means it came from search.
        if (item.getBookId() > 0) {
            book.setText(StringUtils.isEmpty(item.getBookName()) ? context.getString(R.string.collect_word_from_unknown_book)
                    : context.getString(R.string.collect_word_from_book, item.getBookName()));
        } else {
            book.setText(context.getString(R.string.collect_word_from_search));
        }
        // Text and color are set only when a first brief definition exists; otherwise only the
        // text is cleared, and the color stays as the recycled row had it.
        if (item.getWordModel() != null && !ListUtils.isEmpty(item.getWordModel().getBriefdefModels())
                && item.getWordModel().getBriefdefModels().get(0) != null) {
            if (item.isShowBriefdef()) {
                des.setText(item.getWordModel().getBriefdefModels().get(0).getDefinition());
                des.setTextColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
            } else {
                des.setText(context.getString(R.string.collect_word_no_definition));
                des.setTextColor(context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
            }
        } else {
            des.setText(null);
        }
        // The click changes the model, not the view; notifyDataSetChanged then redraws, so getView
        // picks up the new flag.
        des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setIsShowBriefdef(!item.isShowBriefdef());
                notifyDataSetChanged();
            }
        });
        ((TextView) convertView.findViewById(R.id.word_english)).setText(item.getWord());
        ((TextView) convertView.findViewById(R.id.date)).setText(item.getCollectDay());
        String curTime = item.getCollectDay();
        // For example, collect days A, A, B give headers at positions 0 and 2 only; a row with an
        // empty day always shows its header.
        boolean newDay = position == 0 || StringUtils.isEmpty(curTime)
                || !curTime.equals(words.get(position - 1).getCollectDay());
        convertView.findViewById(R.id.date_header).setVisibility(newDay ? View.VISIBLE : View.GONE);
        // The last row hides its divider line.
        convertView.findViewById(R.id.line).setVisibility(position == words.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
