/*
 * Lists the word-feedback options from a string array as check boxes and remembers which ones are
 * ticked. A parallel boolean array, indexed like the options, is written by
 * WordFeedbackCheckListener and read back here. getSelectedIds turns the ticked entries into a
 * comma-separated list of 1-based ids.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

public class WordFeedbackAdapter extends BaseAdapter {

    Context context;
    /**
     * Same length as options; package-private so WordFeedbackCheckListener can write into it.
     */
    boolean[] checked;
    private String[] options;

    public WordFeedbackAdapter(Context context) {
        this.context = context;
        options = context.getResources().getStringArray(R.array.word_feedback_options);
        checked = new boolean[options.length];
    }

    /**
     * Ids are index + 1, e.g. ticking the first and third options gives "1,3"; the trailing comma
     * is cut, and nothing ticked gives "".
     */
    public String getSelectedIds() {
        StringBuilder buffer = new StringBuilder("");
        for (int i = 0; i < options.length; i++) {
            if (checked[i]) {
                buffer.append(i + 1);
                buffer.append(",");
            }
        }
        if (buffer.length() > 0) {
            return buffer.substring(0, buffer.length() - 1);
        } else {
            return buffer.toString();
        }
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Matches the 1-based ids used by getSelectedIds.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated for every position, so ticked state
        // lives only in the checked array.
        convertView = UiHelper.inflateTaggedView(context, null, ViewSkinType.view_wordcard_feedback);
        CheckBox feedbackType = (CheckBox) convertView.findViewById(R.id.wordcard_feedback_type);
        feedbackType.setText(options[position]);
        // Labels longer than two characters get the smaller size, e.g. a three-character label
        // gets 12 and a two-character one 15.
        if (options[position].length() > 2) {
            feedbackType.setTextSize(12);
        } else {
            feedbackType.setTextSize(15);
        }
        // The listener is attached before setChecked, so when restoring the saved state changes
        // the box, the change also runs through the listener and updates the text colour.
        feedbackType.setOnCheckedChangeListener(new WordFeedbackCheckListener(this, position, feedbackType));
        feedbackType.setChecked(checked[position]);
        return convertView;
    }

}
