/*
 * Builds the exam result screen. A header holds a level icon, a Chinese and an English motto, a
 * coloured right/wrong summary and two buttons sharing one listener, followed by one row per
 * tested word with its collect state. The header reads the level, counts and title passed in at
 * construction. setMotto stores the Chinese motto so getMotto can return it after the header is
 * bound.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.List;

public class ResultAdapter extends BaseLoadMoreAdapter {

    /**
     * Reloaded from the motto string array on each header bind; indexes 0 to 3 match levels SSR,
     * A, B and C.
     */
    private String[] mottos;
    private String motto;
    private Context context;
    private String examTitleName;
    private String preLevel;
    private String nowLevel;
    private List<WordModel> words;
    private int rightCount;
    private int wrongCount;
    private View.OnClickListener onClickListener;

    /**
     * All values are stored as given, and the listener receives clicks from both header buttons.
     */
    public ResultAdapter(Context ctx, List<WordModel> datas, int rightCount, int wrongCount, String nowLevel, String preLevel, String examTitleName, View.OnClickListener onClickListener) {
        this.context = ctx;
        this.words = datas;
        this.rightCount = rightCount;
        this.wrongCount = wrongCount;
        this.nowLevel = nowLevel;
        this.preLevel = preLevel;
        this.examTitleName = examTitleName;
        this.onClickListener = onClickListener;
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateTaggedView(context, null, ViewSkinType.listitem_examresult);
        // Every word row shares the same itemClickListener.
        view.setOnClickListener(itemClickListener);
        return new WordHolder(view);
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateTaggedView(context, null, ViewSkinType.exam_test_complete_header);
        return new HeaderHolder(view);
    }

    @Override
    protected int getContentItemCount() {
        // A null word list gives no word rows.
        return words == null ? 0 : words.size();
    }

    @Override
    protected int getContentViewType(int position) {
        // The position itself is returned as the view type, so every content position reports its
        // own type.
        return position;
    }

    @Override
    public boolean isContentPosition(int position) {
        // Reports no position as a content position, whatever index is passed.
        return false;
    }

    /**
     * 设置对应的测试完成等级图标
     */
    private void setLevelIcon(ImageView imgviewLevel, String level) {
        int imgRid;
        // Any level other than SSR, A or B, including null, falls back to the C icon.
        if ("SSR".equals(level)) {
            imgRid = ThemeResolver.resolveResId(SkinResource.exam_level_SSR_icon);
        } else if ("A".equals(level)) {
            imgRid = ThemeResolver.resolveResId(SkinResource.exam_level_A_icon);
        } else if ("B".equals(level)) {
            imgRid = ThemeResolver.resolveResId(SkinResource.exam_level_B_icon);
        } else {
            imgRid = ThemeResolver.resolveResId(SkinResource.exam_level_C_icon);
        }

        if (imgviewLevel != null) {
            imgviewLevel.setImageResource(imgRid);
        }
    }

    /**
     * 生成激励语
     */
    private void setMotto(TextView txtviewDesCh, TextView txtviewDesEn, String level) {
        mottos = context.getResources().getStringArray(R.array.motto);

        String mottoCh = null;
        String mottoEn = null;
        // Only the four known levels set any text; any other level leaves both mottos null and
        // blanks both views.
        if ("SSR".equals(level)) {
            mottoCh = context.getString(R.string.exam_result_motto_ch_ssr, examTitleName, level);
            mottoEn = mottos[0];
        } else if ("A".equals(level)) {
            mottoCh = context.getString(R.string.exam_result_motto_ch_a, examTitleName, level);
            mottoEn = mottos[1];
        } else if ("B".equals(level)) {
            mottoCh = context.getString(R.string.exam_result_motto_ch_b, examTitleName, level);
            mottoEn = mottos[2];
        } else if ("C".equals(level)) {
            mottoCh = context.getString(R.string.exam_result_motto_ch_c, examTitleName, level);
            mottoEn = mottos[3];
        }
        // Kept for getMotto, which returns null until a header has been bound.
        motto = mottoCh;

        txtviewDesCh.setText(mottoCh);
        txtviewDesEn.setText(mottoEn);
    }

    public String getMotto() {
        return motto;
    }

    class WordHolder extends BaseViewHolder {

        TextView word;
        TextView wordAlt;
        ImageView collectIcon;

        public WordHolder(View itemView) {
            super(itemView);

            word = (TextView) itemView.findViewById(R.id.word);
            wordAlt = (TextView) itemView.findViewById(R.id.word_alt);
            collectIcon = (ImageView) itemView.findViewById(R.id.exam_collect_icon);
        }

        @Override
        public void bind(int position) {

            // The position indexes the word list directly.
            WordModel bean = words.get(position);
            word.setText(bean.getWord());
            wordAlt.setText(bean.getWordAlt());
            // A collected word gets the red icon and any other word the white one. Both branches
            // run, so recycled rows never keep a stale icon.
            if (bean.isCollect()) {
                collectIcon.setImageResource(R.drawable.word_collect_list_red);
            } else {
                collectIcon.setImageResource(R.drawable.word_collect_list_white);
            }
        }
    }

    class HeaderHolder extends BaseViewHolder {

        ImageView levelIcon;
        TextView mottoChText;
        TextView mottoEnText;
        TextView resultText;
        TextView actionButton;

        public HeaderHolder(View itemView) {
            super(itemView);

            levelIcon = (ImageView) itemView.findViewById(R.id.exam_level_icon);
            mottoChText = (TextView) itemView.findViewById(R.id.exam_result_motto_ch);
            mottoEnText = (TextView) itemView.findViewById(R.id.exam_result_motto_en);
            resultText = (TextView) itemView.findViewById(R.id.test_result);
            actionButton = (TextView) itemView.findViewById(R.id.again_test);
            // The action button and the answer sheet view share one listener, so it has to tell
            // them apart by the view it receives.
            actionButton.setOnClickListener(onClickListener);
            itemView.findViewById(R.id.answer_sheet).setOnClickListener(onClickListener);
        }

        @Override
        public void bind(int position) {

            // Icon and motto both key off nowLevel, so for them to agree that string must be one
            // of SSR, A, B or C.
            setLevelIcon(levelIcon, nowLevel);
            setMotto(mottoChText, mottoEnText, nowLevel);

            // The percentage is computed in float and rounded. 7 right and 3 wrong give 70; 2
            // right and 1 wrong give 66.67, shown as 67%.
            int allCount = rightCount + wrongCount;
            float allCountFloat = allCount;
            float rightCountFloat = rightCount;

            float percent = 100 * rightCountFloat / allCountFloat;
            int percentInt = Math.round(percent);

            // The two counts fill the first two slots, and the rounded percent with a % sign fills
            // the third.
            String strResult = context.getString(R.string.exam_result_text, rightCount, wrongCount, percentInt + "%");
            SpannableStringBuilder resSpannable = new SpannableStringBuilder(strResult);

            // The right span runs from the first space to one character before the first 题. The
            // wrong span runs from just after 误 up to the last 题, so the localized string must
            // keep these markers.
            int rightStart = strResult.indexOf(" ");
            int rightEnd = strResult.indexOf("题") - 1;

            int wrongStart = strResult.indexOf("误") + 1;
            int wrongEnd = strResult.lastIndexOf("题");

            // Both colours are resolved through the theme, so the summary follows the current
            // skin.
            int rightColor = context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_result_txt_right_color));
            int wrongColor = context.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.exam_result_txt_wrong_color));

            resSpannable.setSpan(new ForegroundColorSpan(rightColor), rightStart, rightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resSpannable.setSpan(new ForegroundColorSpan(wrongColor), wrongStart, wrongEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            resultText.setText(resSpannable);

            if (StringUtils.isEmpty(preLevel)) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }
    }

}
