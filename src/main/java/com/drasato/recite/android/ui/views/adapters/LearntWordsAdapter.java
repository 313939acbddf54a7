/*
 * Binds a ListView of learnt words from a list of WordEtcModel held by reference. Each row shows
 * the word and, when it starts a new day, the answer date. It also shows either the first brief
 * definition in the themed definition color or the word_intro placeholder in the default color. A
 * tap on the definition flips the model's isShowintroudce flag and redraws, so the state lives in
 * the models rather than in the views.
 */
package com.drasato.recite.android.ui.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;

import java.util.ArrayList;

/**
 * The learnt words list of LearntFragment (a ListView): rows as adapter.LearntWordsAdapter's, the
 * answer date over each day's first word, the meaning shown or hidden per word (tap toggles it).
 */
public class LearntWordsAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<WordEtcModel> words;

    public LearntWordsAdapter(Activity activity, ArrayList<WordEtcModel> words) {
        this.activity = activity;
        this.words = words;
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
            // The themed row is inflated with no parent, using the wordbook_learnt_words_item skin
            // type.
            convertView = UiHelper.inflateThemedView(activity, null, ViewSkinType.wordbook_learnt_words_item);
        }
        final WordEtcModel item = words.get(position);
        TextView date = (TextView) convertView.findViewById(R.id.tv_date);
        TextView des = (TextView) convertView.findViewById(R.id.usymbol_ch);
        TextView word = (TextView) convertView.findViewById(R.id.word);
        String curTime = item.getAnserMasterDate();
        // The date shows at position 0, when the date is empty, or when it differs from the
        // previous row's; for example, dates A, A, B show at rows 0 and 2.
        boolean newDay = position == 0 || StringUtils.isEmpty(curTime)
                || !curTime.equals(words.get(position - 1).getAnserMasterDate());
        date.setVisibility(newDay ? View.VISIBLE : View.GONE);
        // The text is set even when the date view is hidden, so a recycled row never holds a stale
        // date.
        date.setText(curTime);
        // The last row hides its divider.
        convertView.findViewById(R.id.divider).setVisibility(position == words.size() - 1 ? View.GONE : View.VISIBLE);
        if (item.isShowintroudce()) {
            // The definition color is set before checking for a definition, so it applies even
            // when the text is cleared.
            des.setTextColor(activity.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
            if (item.getWordModel() != null && !ListUtils.isEmpty(item.getWordModel().getBriefdefModels())
                    && item.getWordModel().getBriefdefModels().get(0) != null) {
                des.setText(item.getWordModel().getBriefdefModels().get(0).getDefinition());
            } else {
                // Null clears any definition left over from a recycled row.
                des.setText(null);
            }
        } else {
            des.setText(activity.getString(R.string.word_intro));
            des.setTextColor(activity.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
        }
        // A new listener on each getView captures this row's item, so the tap flips the right
        // model.
        des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setIsShowintroudce(!item.isShowintroudce());
                notifyDataSetChanged();
            }
        });
        // A missing word model leaves the word text empty.
        word.setText(item.getWordModel() == null ? null : item.getWordModel().getWord());
        return convertView;
    }
}
