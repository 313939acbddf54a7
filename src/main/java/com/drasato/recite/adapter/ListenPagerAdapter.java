/*
 * Supplies the pages of a fragment pager for one book. The number of pages and their titles come
 * from a string array resource. Each page is a new ListenFragment whose arguments carry the book
 * id and the page index, and pages are kept rather than torn down through destroyItem.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.fragment.ListenFragment;

public class ListenPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = null;
    private Context context;
    int bookId;

    public ListenPagerAdapter(FragmentManager fm, Context context, int bookId) {
        super(fm);
        this.context = context;
        // Loaded once here. getCount and getPageTitle both read this array, so its length sets the
        // number of pages and position must stay inside it.
        titles = context.getResources().getStringArray(R.array.listen_pager_titles);
        this.bookId = bookId;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("bookid", bookId);
        // The page index is passed as "type", so page 0 gets type 0, page 1 gets type 1, and so
        // on.
        bundle.putInt("type", position);

        ListenFragment frag = new ListenFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * super.destroyItem is not called, so the FragmentPagerAdapter never detaches these fragments.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept instead of being destroyed
    }
}
