/*
 * Shows four fragment tabs in a ViewPager linked to a fixed-width TabLayout. The caller chooses
 * the starting tab with the int extra "video_tab_index", which defaults to 0. The resource
 * configuration is reset to its defaults before the layout is inflated.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.fragment.video.KooLiveListFragment;
import com.drasato.recite.android.ui.fragment.video.LearnColumnFragment;
import com.drasato.recite.android.ui.fragment.video.SpeakCourseFragment;
import com.drasato.recite.android.ui.fragment.video.SpecificFragment;
import com.drasato.recite.android.ui.views.widget.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频主界面
 */

public class VideoMainActivity extends StudyBaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<BaseFragment> fragments;
    private final String tag = "VideoMainActivity";

    /**
     * 创建Fragment集合
     */
    private List<BaseFragment> createFragments() {
        // Positions 0 to 3 follow this order, and video_tab_index counts into it.
        fragments = new ArrayList<>();
        fragments.add(KooLiveListFragment.newInstance());
        fragments.add(SpecificFragment.newInstance());
        fragments.add(SpeakCourseFragment.newInstance());
        fragments.add(LearnColumnFragment.newInstance());
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        // The reset happens before initViews calls setContentView, so the layout is inflated with
        // the default values, such as a fontScale of 1.
        Configuration config = new Configuration(); //恢复默认配置
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_video_main);
        // A missing extra gives 0, the first tab. ViewPager clamps an out-of-range value to the
        // nearest valid page, for example 7 becomes 3.
        int index = getIntent().getIntExtra("video_tab_index", 0);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.tab_viewPager);

        // In fixed mode all four tabs share the bar width and the bar does not scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), getResources(), createFragments());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(mAdapter);
        // Passing false jumps straight to the requested tab without a scroll animation.
        viewPager.setCurrentItem(index, false);
    }

}
