/*
 * Shows four word-list pages in tabs over a pager, opening on the tab given by the "pager_index"
 * extra. It keeps a list of user decks that other code can set and read, and getDeckList fills
 * per-deck counts from DeckService for a book picker.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.fragment.study.CollectFragment;
import com.drasato.recite.android.ui.fragment.study.FallibilityFragment;
import com.drasato.recite.android.ui.fragment.study.LearntFragment;
import com.drasato.recite.android.ui.fragment.study.MasteredFragment;
import com.drasato.recite.android.ui.views.widget.FragmentListPagerAdapter;
import com.drasato.recite.android.ui.views.widget.MainViewPager;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.vmodel.UserDeck;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词本页面
 */
public class WordBookActivity extends StudyBaseActivity implements View.OnClickListener {

    /**
     * Tab to open first, 0 when the extra is missing; it indexes the order built by
     * createFragments.
     */
    private int pagerIndex;
    /**
     * Only set through setUserDecks; null until then.
     */
    private List<UserDeck> userDeckList;


    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        MainViewPager  wordBookPager= (MainViewPager) findViewById(R.id.viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        FragmentListPagerAdapter madapter = new FragmentListPagerAdapter(getSupportFragmentManager(), getResources(), createFragments());
        wordBookPager.setAdapter(madapter);
        tabLayout.setupWithViewPager(wordBookPager);
        tabLayout.setTabsFromPagerAdapter(madapter);
        // Runs after setAdapter, since the pager needs its pages before it can move to pagerIndex.
        wordBookPager.setCurrentItem(pagerIndex);
        wordBookPager.setOffscreenPageLimit(0);
    }

    /**
     * This order fixes the tabs: 0 Fallibility, 1 Collect, 2 Learnt, 3 Mastered, which is what
     * pagerIndex refers to.
     */
    private List<BaseFragment> createFragments() {
        List<BaseFragment> list = new ArrayList<>();
        list.add(FallibilityFragment.newInstance());
        list.add(CollectFragment.newInstance());
        list.add(LearntFragment.newInstance());
        list.add(MasteredFragment.newInstance());
        return list;
    }

    private void initData() {
    }

    public List<UserDeck> getUserDecks() {
        return userDeckList;
    }

    public void setUserDecks(final List<UserDeck> temp) {
        userDeckList = temp;
    }

    /**
     * The user's books for a page's book picker (a list of its own; the current one flagged), each with
     * its learnt words (complete: answered since the book's start, the 已学 list) and, as the picker's
     * count (total), its mastered words (known since the book's start, the 已掌握 list) or, for the
     * 已学 page, its learnt words.
     */
    public List<UserDeck> getDeckList(boolean learnt) {
        // Counts are written into the deck objects listUserDecks returned; each deck costs two
        // DeckService lookups, or three when learnt is false.
        List<UserDeck> decks = DeckService.getInstance().listUserDecks();
        for (UserDeck deck : decks) {
            double start = DeckService.getInstance().getDeckDto(deck.getBookId()).getStartdate();
            deck.setCompleteCount(DeckService.getInstance().countAnswersSince(deck.getBookId(), start));
            // E.g. with learnt true and 40 answers since the start date, both counts become 40;
            // with learnt false the total comes from countEtcSince over the same start date.
            deck.setTotalCount(learnt ? deck.getCompleteCount() : DeckService.getInstance().countEtcSince(deck.getBookId(), start));
        }
        return decks;
    }
    @Override
    @Instrumented
    public void onClick(final View the) {
        VdsAgent.onClick(this, the);
        switch (the.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.ActivityWordBook,this);
        // Read before initView, which selects this tab.
        pagerIndex = getIntent().getIntExtra("pager_index", 0);
        initView();
        initData();
    }
}
