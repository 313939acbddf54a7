/*
 * Serves a caller's list of BaseFragment pages to a pager by index, with page titles built from
 * the held Resources; the list is kept by reference.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasato.recite.android.ui.fragment.study.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter
        extends FragmentStatePagerAdapter {
    private final Resources resources;
    private final List<BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, Resources resources, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.resources = resources;
        this.fragments = fragments;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.fragments != null ? this.fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object o) {
        // POSITION_NONE marks every page as moved, so notifyDataSetChanged rebuilds all pages
        // instead of keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle(this.resources);
    }

    /**
     * Asks the fragment at currentItem, passing orientation through unchanged.
     */
    public boolean canScrollBy(int currentItem, int orientation) {
        return getItem(currentItem).canScroll(orientation);
    }
}
