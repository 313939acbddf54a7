/*
 * Shows a four-page help guide: a ViewPager of images, a question and answer pair below it, and a
 * row of dot indicators that follow the current page. initViews builds the pages, the question and
 * answer arrays and the dots as parallel arrays matched by index. showPage updates the text and
 * dots whenever a page is selected. initReceivers shows page 0, so it relies on initViews having
 * filled those fields.
 */
package com.drasato.recite.game.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.game.adapter.ViewPagerAdapter;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.TypefaceLoader;

/**
 * 游戏指导界面
 */
public class GameHelpActivity extends BaseActivity implements View.OnClickListener {
    private TextView questionView;

    private TextView answerView;

    /**
     * String resource ids indexed by page; needs an entry for every page, or showPage throws.
     */
    private int[] questions;

    private int[] answers;

    /**
     * One dot per page, in page order, each added to the indicator row.
     */
    private View[] indicators;

    /**
     * Only page selection is handled; scroll progress and state changes are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            showPage(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Marks the dot at position as checked and every other dot unchecked, then shows that page's
     * question and answer; position must be below the page count.
     */
    void showPage(int position) {
        int count = indicators.length;
        for (int i = 0; i < count; i++) {
            View view = indicators[i];
            if (position == i) {
                view.setBackgroundResource(R.drawable.game_deck_item_check);
            }
            else {
                view.setBackgroundResource(R.drawable.game_deck_item_uncheck);
            }
        }
        int questionResId = questions[position];
        int answerResId = answers[position];
        questionView.setText(questionResId);
        answerView.setText(answerResId);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before the superclass's onCreate, so lookups made from within it find
        // these views.
        setContentView(R.layout.activity_game_help);
        super.onCreate(bundle);
    }

    @Override
    public void initReceivers() {
        // The listener only reports later page changes, so the first page's dots and text are set
        // here.
        showPage(0);
    }

    @Override
    public void initViews() {
        TextView titleView = (TextView)findViewById(R.id.txtview_title);
        titleView.setTypeface(TypefaceLoader.loadFont(this));
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        questionView = (TextView)findViewById(R.id.txtview_question);
        answerView = (TextView)findViewById(R.id.txtview_answer);
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager_help);
        int[] resIds = new int[] {
                R.drawable.game_help1, R.drawable.game_help2, R.drawable.game_help3,
                R.drawable.game_help4
        };
        questions = new int[] {
                R.string.game_help_question1, R.string.game_help_question2,
                R.string.game_help_question3, R.string.game_help_question4
        };
        answers = new int[] {
                R.string.game_help_answer1, R.string.game_help_answer2, R.string.game_help_answer3,
                R.string.game_help_answer4
        };
        // The page count comes from the image array, so the question and answer arrays need an
        // entry for each image.
        int count = resIds.length;
        ImageView[] views = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(resIds[i]);
            views[i] = view;
        }
        // The adapter gets the prebuilt image views, one per page.
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.setOnPageChangeListener(pageChangeListener);
        LinearLayout indicatorLayout = (LinearLayout)findViewById(R.id.layer_indicator);
        indicators = new View[count];
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this);
            indicators[i] = indicator;
            // Each dot gets a fixed width and height from dimension resources, wrapped in
            // LinearLayout params so margins can be set.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(
                                    getResources().getDimensionPixelSize(
                                            R.dimen.game_help_view_indicator_width),
                                    getResources().getDimensionPixelSize(
                                            R.dimen.game_help_view_indicator_height)));
            // The same margin on both sides spaces the dots evenly.
            params.leftMargin =
                    getResources().getDimensionPixelSize(
                            R.dimen.game_help_view_indicator_marginLeftAndRight);
            params.rightMargin =
                    getResources().getDimensionPixelSize(
                            R.dimen.game_help_view_indicator_marginLeftAndRight);
            indicatorLayout.addView(indicator, params);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The press sound plays before the button is checked, so every click makes it.
        SoundPlayer.getInstance().playPress();
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
}
