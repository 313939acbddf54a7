/*
 * Pager adapter over a caller-supplied list of BaseFragment pages; titles come from each
 * fragment's getTitle with the given Resources, and flags can be checked per position.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasato.recite.android.ui.fragment.study.BaseFragment;

import java.util.List;

public class StudyFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> fragments;
    private final Resources resources;

    public StudyFragmentAdapter(FragmentManager fm, Resources resources, List<BaseFragment> fragments) {
        super(fm);
        this.resources = resources;
        this.fragments = fragments;
    }

    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages; the other methods index the list directly and throw for a
        // position outside it.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page, so changes to the shared
        // list are shown.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle(resources);
    }

    /**
     * 检查某个位置的fragment是否带有指定flag
     *
     * @param position
     * @param key
     * @return
     */
    public boolean checkFragmentFlag(int position, int key) {
        return getFragment(position).hasFlag(key);
    }
}
