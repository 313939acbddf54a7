/*
 * Shows GameWordBean words with their meaning, a wrong-answer count badge and a collect toggle.
 * Each bind attaches a new WordCheckClickListener holding this adapter and the row's bean, so a
 * tap changes that bean and then calls updateSelectAllState. updateSelectAllState tells the
 * hosting activity whether every word is collected. setAllSelected and setWordChecked let the
 * activity change flags from outside. The context must be an AbsGameWordlistActivity because
 * updateSelectAllState casts it.
 */
package com.drasato.recite.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.activity.AbsGameWordlistActivity;
import com.drasato.recite.game.component.RotateTextView;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.game.entity.GameWordBean;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends BaseAdapter {

    private Context context;
    private List<GameWordBean> words; /*单词列表数据*/
    private List<Integer> selectedIds; /*单词ID列表数据*/
    private boolean allSelected; /*是否全选*/

    public WordListAdapter(List<GameWordBean> datas, Context context) {
        words = datas;
        this.context = context;
        // The id list is built once here from the list as it is now.
        initSelectedIds(); /*初始化单词ID列表*/
    }

    @Override
    public int getCount() {
        return words.size();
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
        View view = convertView;
        WordListViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_word_list, null);
            holder = new WordListViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (WordListViewHolder) view.getTag();
        }


        GameWordBean bean = words.get(position);

        holder.titleText.setText(bean.getWordName());
        holder.meaningText.setText(bean.getWordDetail());

        // The badge shows only for a count above zero, such as "3" for three wrong answers. A
        // count of 0 hides it with INVISIBLE, which keeps its space in the layout.
        if (bean.getAnswerWrongNum() > 0) {
            holder.rotateView.setVisibility(View.VISIBLE);
            holder.rotateView.setText("" + bean.getAnswerWrongNum());
        } else {
            holder.rotateView.setVisibility(View.INVISIBLE);
        }

        Typeface tf = TypefaceLoader.loadFont(context);

        if (holder.rotateView.getTypeface() != tf) {
            holder.rotateView.setTypeface(tf);
        }

        int checkBackground;
        if (bean.getCollected()) {
            checkBackground = R.drawable.word_list_check_background;
        } else {
            checkBackground = R.drawable.word_list_check_background_2;
        }
        holder.actionView.setBackgroundResource(checkBackground);
        // A new listener is set on each bind so a reused button acts on the bean shown in the row
        // now, not on the one it was first bound to.
        holder.actionView.setOnClickListener(new WordCheckClickListener(WordListAdapter.this, bean));
        return view;
    }

    /**
     * 遍历当前所有单词，是否全部选中
     * 刷新全选框
     */
    public void updateSelectAllState() {
        // Starts as true, so an empty list reports all collected; the first uncollected word ends
        // the scan.
        boolean allChecked = true;
        for (GameWordBean word : words) {
            if (!word.getCollected()) {
                allChecked = false;
                break;
            }
        }
        ((AbsGameWordlistActivity) context).setCollected(allChecked);
    }

    /**
     * @param flag true : 是否全部选中
     * @param flag false : 是否全部未选中
     */
    public void setAllSelected(boolean flag) {
        // Changes only the in-memory flags and redraws; nothing is saved through WordStudyFacade
        // and the select-all state is not refreshed here.
        for (GameWordBean word : words) {
            word.setCollected(flag);
        }
        notifyDataSetChanged(); /*刷新界面*/
    }

    /**
     * @param wordId 收藏单词
     * @param flag false: 指定wordId取消收藏
     */
    public void setWordChecked(int wordId, boolean flag) {
        int size = words.size();
        for (int i = 0; i < size; i++) {
            GameWordBean bean = words.get(i);
            // Only the first word with that id changes; if no id matches, nothing happens.
            if (bean.getWordId() == wordId) {
                bean.setCollected(flag);
                notifyDataSetChanged(); /*刷新界面*/
                updateSelectAllState(); /*更新选中全部按钮状态*/
                break;
            }
        }
    }

    /**
     * @return : 获取单词ID List
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * 初始化单词ID List
     * List<Integer> selectedIds
     */
    private void initSelectedIds() {
        // Sized to the word count up front; it holds every word's id in list order, whether
        // collected or not.
        selectedIds = new ArrayList<Integer>(words.size());
        for (GameWordBean word : words) {
            selectedIds.add(word.getWordId());
            if (word.getCollected()) {
                allSelected = false;
            }
        }
    }

    static class WordListViewHolder {
        TextView titleText;
        TextView meaningText;
        RotateTextView rotateView;
        TextView actionView;

        WordListViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.txtview_name);
            meaningText = (TextView) view.findViewById(R.id.txtview_detail);
            rotateView = (RotateTextView) view.findViewById(R.id.txtview_wrong_num);
            actionView = (TextView) view.findViewById(R.id.btn_collect);
        }
    }
}
