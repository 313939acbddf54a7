/*
 * Hosts two fragment tabs, MyCourseLearningFragment then MyCoursePastFragment, in a ViewPager
 * linked to a TabLayout. onCreate sets the layout, resets the resource configuration to its
 * defaults, and then builds the views. A tap on the title bar's right_image2 opens the course
 * selection screen through ActivityNavigator.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.fragment.video.MyCourseLearningFragment;
import com.drasato.recite.android.ui.fragment.video.MyCoursePastFragment;
import com.drasato.recite.android.ui.views.widget.FragmentListPagerAdapter;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class MyCourseActivity extends StudyBaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainTitleView titleView;
    private ArrayList<BaseFragment> fragments;

    /**
     * 创建Fragment集合
     */
    private List<BaseFragment> createFragments() {
        // The list order sets the tab order, and the list is also kept in the fragments field.
        fragments = new ArrayList<>();
        fragments.add(MyCourseLearningFragment.newInstance());
        fragments.add(MyCoursePastFragment.newInstance());
        return fragments;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);

        Resources res = getResources();
        // setToDefaults resets values such as fontScale to 1. Applying it here means resources
        // read afterwards for this activity ignore the user's settings.
        Configuration config = new Configuration(); //恢复默认配置
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        setupContent();
        afterInit();
    }

    private void afterInit() {
    }


    private void setupContent() {
        initViews();
    }

    private void initViews() {
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        // Clicks on the title view come back to this activity's onClick.
        titleView.setClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.tab_viewPager);
        // The same list built by createFragments is passed to the adapter, so tab positions follow
        // that list.
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), getResources(), createFragments());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only right_image2 is handled, and other ids are ignored.
        switch (view.getId()) {
            case R.id.right_image2:
                ActivityNavigator.openCourseSelect(this);
                break;
            default:
                break;
        }
    }
}
