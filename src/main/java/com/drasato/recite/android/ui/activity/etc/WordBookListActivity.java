/*
 * Word book screen with two tabs, collect and fallibility, each a fragment placed in
 * R.id.tab_content through TabView attach, detach and reselect calls inside fragment transactions.
 * selectedTab records the tab shown and drives updateTabStyles, which paints the selected tab with
 * skin-resolved resources and the other with defaults. On create the layout is bound and the
 * collect tab shown, a receiver for MainActivity.TAB_CHANGE_ACTION is registered until onDestroy,
 * and a one-time guide dialog may appear. applyTheme repaints the header, body and footer for day
 * or night mode.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.FragmentBaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.study.CollectFragment;
import com.drasato.recite.android.ui.fragment.study.FallibilityFragment;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.android.ui.views.widget.GuideDialog;
import com.drasato.recite.android.ui.views.widget.TabView;
import com.drasato.recite.common.TabItem;
import com.drasato.recite.config.configs.GuideCacheManager;

public class WordBookListActivity extends FragmentBaseActivity implements View.OnClickListener {

    /**
     * Header, body and footer views whose backgrounds applyTheme switches between day and night.
     */
    private View headerView;
    private View bodyView;
    private View footerView;
    /**
     * Tab currently shown; setupTabs sets it to collectTab, so onClick always has a tab to detach.
     */
    private TabView selectedTab;
    private TabView collectTab;
    private TabView fallibilityTab;
    /**
     * Created with the activity so it exists when onCreate registers it; onDestroy unregisters it.
     */
    private BroadcastReceiver receiver = new SyncReceiver(this);

    private void bindViews() {
        // The themed layout must be set before any findViewById call below.
        setThemedContentView(ThemeResource.WordBookListActivity, this);
        headerView = findViewById(R.id.word_book_list_header_12);
        bodyView = findViewById(R.id.word_book_list_body_12);
        footerView = findViewById(R.id.word_book_list_footer);
        setupTabs();
    }

    private void setupTabs() {
        collectTab = (TabView) findViewById(R.id.tab_collection);
        collectTab.setTabItem(new TabItem(this, "collect", CollectFragment.class,
                R.id.tab_content));
        collectTab.setOnClickListener(this);
        fallibilityTab = (TabView) findViewById(R.id.tab_fallibility);
        fallibilityTab.setTabItem(new TabItem(this, "fallibility", FallibilityFragment.class,
                R.id.tab_content));
        fallibilityTab.setOnClickListener(this);
        // Only the collect tab is attached at start; the fallibility tab is attached on its first
        // click.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        collectTab.attachTab(collectTab, ft);
        ft.commit();
        selectedTab = collectTab;
        // Both tabs are bound by now, which updateTabStyles needs because it styles both.
        updateTabStyles();
    }

    private void showFirstTimeTip() {
        // Set first because the putBoolean call below passes screenId twice.
        screenId = 1;
        // The flag is read before the writes below, so a first visit still sees false.
        final boolean tip = GuideCacheManager.getInstance().getBoolean(GuideCacheManager.KEY_WORD_BOOK_TIP);
        GuideCacheManager.getInstance().putBoolean(GuideCacheManager.KEY_WORD_BOOK_TIP, true, screenId, screenId);
        // The dialog appears only when the flag was false, for example on first entry; later
        // entries read true and skip it.
        if (!tip) {
            GuideCacheManager.getInstance().putBoolean(GuideCacheManager.KEY_WORD_BOOK_TIP, true);
            GuideDialog guideDialog = new GuideDialog(WordBookListActivity.this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.activity_word_book_list_guide, null);
            guideDialog.setContentView(contentView);
            guideDialog.show();
        }
    }

    private void registerTabReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MainActivity.TAB_CHANGE_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    private void unregisterTabReceiver() {
        // receiver is assigned at construction and never reassigned in this class.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Repaints the three bars for the current day or night mode, then restyles the tabs so they
     * match the mode.
     */
    final void applyTheme() {

        if (ThemeManager.getInstance().getThemeMode() == DayNightMode.day) {
            headerView.setBackgroundColor(getResources().getColor(R.color.actionbar_day));
            bodyView.setBackgroundResource(R.drawable.bg);
            footerView.setBackgroundResource(R.drawable.bottom_menu_background);
        } else {
            headerView.setBackgroundColor(getResources().getColor(R.color.actionbar));
            bodyView.setBackgroundColor(getResources().getColor(R.color.bg_night));
            footerView.setBackgroundResource(R.drawable.bottom_menu_background_night);
        }

        updateTabStyles();
    }

    private void updateTabStyles() {

        // A null selectedTab falls into the else branch, which styles fallibility as the selected
        // tab.
        if (selectedTab != null && selectedTab.equals(collectTab)) {
            collectTab.setBackgroundResource(
                    ThemeResolver.resolveResId(ViewSkinType.view_wordbook_title_left_tab));
            collectTab.setTextColor(getResources().getColor(
                    ThemeResolver.resolveResId(ThemeColor.activity_word_book_tab_title_select_textColor)));
            fallibilityTab.setBackgroundResource(R.drawable.view_wordbook_title_tab_def);
            fallibilityTab.setTextColor(getResources().getColor(
                    ThemeResolver.resolveResId(ThemeColor.activity_word_book_tab_title_def_textColor)));
        } else {
            fallibilityTab.setBackgroundResource(
                    ThemeResolver.resolveResId(ViewSkinType.view_wordbook_title_right_tab));
            fallibilityTab.setTextColor(getResources().getColor(
                    ThemeResolver.resolveResId(ThemeColor.activity_word_book_tab_title_select_textColor)));
            collectTab.setBackgroundResource(R.drawable.view_wordbook_title_tab_def);
            collectTab.setTextColor(getResources().getColor(
                    ThemeResolver.resolveResId(ThemeColor.activity_word_book_tab_title_def_textColor)));
        }
    }

    /**
     * If collectTab is not yet bound, it is bound here with the same tab item that setupTabs uses.
     */
    public void showCollectTab() {
        if (collectTab == null) {
            collectTab = (TabView) findViewById(R.id.tab_collection);
            collectTab.setTabItem(new TabItem(this, "collect", CollectFragment.class,
                    R.id.tab_content));
            collectTab.setOnClickListener(this);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Detaching and reattaching in one transaction rebuilds the collect fragment's view, even
        // when that tab is already showing. Any other selected tab is detached and styles refreshed.
        if (selectedTab != null && selectedTab != collectTab) {
            selectedTab.detachTab(selectedTab, ft);
        }
        collectTab.detachTab(collectTab, ft);
        collectTab.attachTab(collectTab, ft);
        ft.commit();
        selectedTab = collectTab;
        // updateTabStyles dereferences both tabs, so it runs only once fallibilityTab is bound.
        if (fallibilityTab != null) {
            updateTabStyles();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the two tabs are ignored.
        if (v == collectTab || v == fallibilityTab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Tapping the tab already shown reselects it; tapping the other tab detaches the
            // current one and attaches the new one in a single transaction.
            if (selectedTab == v) {
                selectedTab.reselectTab(selectedTab, ft);
            } else {
                selectedTab.detachTab(selectedTab, ft);
                TabView tv = (TabView) v;
                tv.attachTab(tv, ft);
                selectedTab = tv;
            }
            ft.commit();
            // Runs after either branch, since selectedTab may have changed.
            updateTabStyles();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Registered after bindViews has bound the tabs.
        registerTabReceiver();
        showFirstTimeTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; a receiver still registered when the activity is
        // destroyed is reported by Android as leaked.
        unregisterTabReceiver();
    }
}
