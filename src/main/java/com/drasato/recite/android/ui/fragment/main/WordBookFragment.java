/*
 * Shows the word book tab: five rows that each open a word list activity, styled for day or night.
 * onViewCreated finds the views, applies the current theme, then registers a receiver for
 * status-change broadcasts, which onDestroy unregisters. applyTheme reads ThemeManager's theme and
 * sets every background, icon, separator, label and arrow from one of two fixed resource sets.
 * Each row click starts its activity with a pager_index from 0 to 4.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.wordbook.AllWordsActivity;
import com.drasato.recite.android.ui.activity.wordbook.CollectActivity;
import com.drasato.recite.android.ui.activity.wordbook.FallibilityActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.android.ui.activity.wordbook.MasteredActivity;
import com.drasato.recite.android.ui.fragment.BaseFragment;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;

/**
 * 生词本
 *
 */
@NBSInstrumented
public class WordBookFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Theme read by the last applyTheme call; only night selects the night resources, any other
     * value gets the day ones.
     */
    private DayNightMode themeMode;

    /**
     * Root scroll container whose background color follows the theme.
     */
    private ScrollView scrollView;
    /**
     * Header area whose background color applyTheme switches.
     */
    private RelativeLayout headerLayout;
    /**
     * Plain View whose background drawable applyTheme swaps.
     */
    private View divider;
    /**
     * The five clickable rows, in pager_index order 0 to 4; initViews sets this fragment as each
     * row's click listener.
     */
    private RelativeLayout allWordsLayout;
    private RelativeLayout fallibilityLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout learntLayout;
    private RelativeLayout masteredLayout;
    /**
     * Top and banner images plus one icon per row except the all-words row, all swapped by theme.
     */
    private ImageView topIcon;
    private ImageView bannerIcon;
    private ImageView fallibilityIcon;
    private ImageView collectIcon;
    private ImageView learntIcon;
    private ImageView masteredIcon;
    /**
     * Five separators whose background color applyTheme sets to one theme color.
     */
    private ImageView separatorOne;
    private ImageView separatorTwo;
    private ImageView separatorThree;
    private ImageView separatorFour;
    private ImageView separatorFive;
    /**
     * Row labels, all given one text color per theme.
     */
    private TextView labelAllWords;
    private TextView labelFallibility;
    private TextView labelCollect;
    private TextView labelLearnt;
    private TextView labelMastered;
    /**
     * Row arrows, all given one drawable per theme.
     */
    private ImageView arrowAllWords;
    private ImageView arrowFallibility;
    private ImageView arrowCollect;
    private ImageView arrowLearnt;
    private ImageView arrowMastered;

    /**
     * Only defers to BaseFragment; no state is restored here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Supplies this tab's content view by inflating fragment_word_book through the activity's
     * LayoutInflater; the passed inflater is not used.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is unused and the view is not
        // attached here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_word_book, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before applyTheme, which dereferences every view field initViews
        // sets; calling applyTheme earlier would throw a NullPointerException.
        initViews();
        applyTheme();

        // Listens for MainActivity.STATUS_CHANGE_ACTION broadcasts. Registration is skipped when the fragment is not
        // attached to an activity.
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction(MainActivity.STATUS_CHANGE_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, refreshFilter);
        }
    }

    /**
     * Removes the receiver registered in onViewCreated, using the same refreshReceiver instance so
     * the platform can match it; skipped when no activity is attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Reads child views from getView() rather than a parameter and caches them in fields; if there
     * is no view yet it returns with every field left null.
     */
    private void initViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        topIcon = (ImageView) view.findViewById(R.id.icon_top_word_book);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view_wordbook);
        headerLayout = (RelativeLayout) view.findViewById(R.id.relative_wordbook_header);
        divider = view.findViewById(R.id.divider_view_wordbook);
        bannerIcon = (ImageView) view.findViewById(R.id.icon_banner_fragment_wordbook);
        fallibilityIcon = (ImageView) view.findViewById(R.id.icon_fallibility);
        collectIcon = (ImageView) view.findViewById(R.id.icon_collect);
        learntIcon = (ImageView) view.findViewById(R.id.icon_learnt);
        masteredIcon = (ImageView) view.findViewById(R.id.icon_mastered);
        separatorOne = (ImageView) view.findViewById(R.id.sep_1);
        separatorTwo = (ImageView) view.findViewById(R.id.sep_2);
        separatorThree = (ImageView) view.findViewById(R.id.sep_3);
        separatorFour = (ImageView) view.findViewById(R.id.sep_4);
        separatorFive = (ImageView) view.findViewById(R.id.sep_5);
        labelAllWords = (TextView) view.findViewById(R.id.label_all_words);
        labelFallibility = (TextView) view.findViewById(R.id.label_fallibility);
        labelCollect = (TextView) view.findViewById(R.id.label_collect);
        labelLearnt = (TextView) view.findViewById(R.id.label_learnt);
        labelMastered = (TextView) view.findViewById(R.id.label_mastered);
        arrowAllWords = (ImageView) view.findViewById(R.id.arrow_all_words);
        arrowFallibility = (ImageView) view.findViewById(R.id.arrow_fallibility);
        arrowCollect = (ImageView) view.findViewById(R.id.arrow_collect);
        arrowLearnt = (ImageView) view.findViewById(R.id.arrow_learnt);
        arrowMastered = (ImageView) view.findViewById(R.id.arrow_mastered);

        // Each row layout is found and given this fragment as its click listener, so all five rows
        // route to onClick below.
        allWordsLayout = (RelativeLayout) view.findViewById(R.id.relative_all_words);
        allWordsLayout.setOnClickListener(this);
        fallibilityLayout = (RelativeLayout) view.findViewById(R.id.relative_fallibility);
        fallibilityLayout.setOnClickListener(this);
        collectLayout = (RelativeLayout) view.findViewById(R.id.relative_collect);
        collectLayout.setOnClickListener(this);
        learntLayout = (RelativeLayout) view.findViewById(R.id.relative_learnt);
        learntLayout.setOnClickListener(this);
        masteredLayout = (RelativeLayout) view.findViewById(R.id.relative_mastered);
        masteredLayout.setOnClickListener(this);
    }

    /**
     * Starts the activity for the clicked row, bracketed by the NBSEventTraceEngine enter and exit
     * calls with VdsAgent told in between; clicks from other ids start nothing.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);

        switch (view.getId()) {
            case R.id.relative_all_words:
                //所有生词
                Intent intent = new Intent(getActivity(), AllWordsActivity.class);
                // intent is declared in the first case and reused by the later ones, since all
                // cases share one switch block scope; pager_index 0 marks the all words list.
                intent.putExtra("pager_index", 0);
                startActivity(intent);
                break;
            case R.id.relative_fallibility:
                //易错词汇
                intent = new Intent(getActivity(), FallibilityActivity.class);
                // Same intent variable, now for the fallibility list at pager_index 1.
                intent.putExtra("pager_index", 1);
                startActivity(intent);
                break;
            case R.id.relative_collect:
                //收藏本
                intent = new Intent(getActivity(), CollectActivity.class);
                // pager_index 2 for the collect list; the index rises by one per row.
                intent.putExtra("pager_index", 2);
                startActivity(intent);
                break;
            case R.id.relative_learnt:
                //学习中
                intent = new Intent(getActivity(), LearntActivity.class);
                // pager_index 3 for the learnt list; each extra is an int under the same key.
                intent.putExtra("pager_index", 3);
                startActivity(intent);
                break;
            case R.id.relative_mastered:
                //已掌握
                intent = new Intent(getActivity(), MasteredActivity.class);
                // pager_index 4 for the mastered list, the last of the five.
                intent.putExtra("pager_index", 4);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * One receiver per fragment, built at construction so registration and unregistration get the
     * same instance; it is handed this fragment.
     */
    private final BroadcastReceiver refreshReceiver = new WordBookRefreshReceiver(this);

    /**
     * Restyles every themed view from ThemeManager's current theme; it dereferences every view
     * field, so initViews must have filled them first.
     */
    final void applyTheme() {
        // The theme is stored on the fragment on each call, so themeMode reflects the last applied
        // theme.
        themeMode = ThemeManager.getInstance().getTheme();
        if (themeMode == DayNightMode.night) {
            // Night branch: dark backgrounds and the _2 variants of each drawable.
            scrollView.setBackgroundColor(getResources().getColor(R.color.wordbook_popwin_unselitem_bg_night));
            topIcon.setImageResource(R.drawable.word_book_top_icon_2);
            divider.setBackground(getResources().getDrawable(R.drawable.word_book_divider_2));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.word_book_header_layout));
            // All five rows use the same background resource, fetched once per row.
            allWordsLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout_2));
            fallibilityLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout_2));
            collectLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout_2));
            learntLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout_2));
            masteredLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout_2));
            bannerIcon.setImageResource(R.drawable.word_book_banner_icon_2);
            fallibilityIcon.setImageResource(R.drawable.word_book_fallibility_icon_2);
            collectIcon.setImageResource(R.drawable.word_book_collect_icon_2);
            learntIcon.setImageResource(R.drawable.word_book_learnt_icon_2);
            masteredIcon.setImageResource(R.drawable.word_book_mastered_icon_2);
            // All five separators take one night color.
            separatorOne.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one));
            separatorTwo.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one));
            separatorThree.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one));
            separatorFour.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one));
            separatorFive.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one));
            // Row labels share the night text color also used by MeScrollListener for its night
            // header text.
            labelAllWords.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            labelFallibility.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            labelCollect.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            labelLearnt.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            labelMastered.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            arrowAllWords.setImageResource(R.drawable.word_book_arrow_all_words_2);
            arrowFallibility.setImageResource(R.drawable.word_book_arrow_all_words_2);
            arrowCollect.setImageResource(R.drawable.word_book_arrow_all_words_2);
            arrowLearnt.setImageResource(R.drawable.word_book_arrow_all_words_2);
            arrowMastered.setImageResource(R.drawable.word_book_arrow_all_words_2);
        } else {
            // Day background is plain white, the same color resource MeScrollListener uses for its
            // day shadow background.
            scrollView.setBackgroundColor(getResources().getColor(R.color.white));
            topIcon.setImageResource(R.drawable.word_book_top_icon);
            divider.setBackground(getResources().getDrawable(R.drawable.word_book_divider));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.wordchinese_color_default_day));
            allWordsLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout));
            fallibilityLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout));
            collectLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout));
            learntLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout));
            masteredLayout.setBackground(getResources().getDrawable(R.drawable.word_book_all_words_layout));
            bannerIcon.setImageResource(R.drawable.word_book_banner_icon);
            fallibilityIcon.setImageResource(R.drawable.word_book_fallibility_icon);
            collectIcon.setImageResource(R.drawable.word_book_collect_icon);
            learntIcon.setImageResource(R.drawable.word_book_learnt_icon);
            masteredIcon.setImageResource(R.drawable.word_book_mastered_icon);
            // The day separator color is the _2 resource, the reverse of the drawable naming used
            // above.
            separatorOne.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one_2));
            separatorTwo.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one_2));
            separatorThree.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one_2));
            separatorFour.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one_2));
            separatorFive.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one_2));
            // Row labels share one day text color.
            labelAllWords.setTextColor(getResources().getColor(R.color.word_book_label_all_words));
            labelFallibility.setTextColor(getResources().getColor(R.color.word_book_label_all_words));
            labelCollect.setTextColor(getResources().getColor(R.color.word_book_label_all_words));
            labelLearnt.setTextColor(getResources().getColor(R.color.word_book_label_all_words));
            labelMastered.setTextColor(getResources().getColor(R.color.word_book_label_all_words));
            arrowAllWords.setImageResource(R.drawable.word_book_arrow_all_words);
            arrowFallibility.setImageResource(R.drawable.word_book_arrow_all_words);
            arrowCollect.setImageResource(R.drawable.word_book_arrow_all_words);
            arrowLearnt.setImageResource(R.drawable.word_book_arrow_all_words);
            arrowMastered.setImageResource(R.drawable.word_book_arrow_all_words);
        }
    }
}
