/*
 * Pages a list of views that the caller has already built and adds through addView.
 * instantiateItem attaches the view at the given position to the pager and returns that view as
 * its key, isViewFromObject compares keys by identity, and destroyItem detaches the view.
 */
package com.widget.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> listView;
	private Context context;
	private LayoutInflater inflater;

	public ViewPagerAdapter(Context _context) {
		context = _context;
		inflater = LayoutInflater.from(_context);
		listView = new ArrayList<View>();
	}

	/**
	 * iPloc must lie between 0 and the current size, otherwise List.add throws
	 * IndexOutOfBoundsException.
	 */
	public void addView(View view, int iPloc) {
		listView.add(iPloc, view);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pViewPager = (ViewPager) container;
		pViewPager.removeView((View) object);
	}

	@Override
	public int getCount() {
		return listView.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPager pViewPager = (ViewPager) container;
		// A view can have only one parent, so re-adding a page works only because destroyItem
		// removed it first.
		pViewPager.addView(listView.get(position));
		return listView.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
