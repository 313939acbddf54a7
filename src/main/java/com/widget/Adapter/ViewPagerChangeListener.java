/*
 * Keeps a row of page indicator dots in step with a ViewPager. The constructor appends one image
 * view per page and marks the first as selected. Each page change then restyles every child of the
 * layout so that only the selected position shows pagesel.
 */
package com.widget.Adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.recite.R;

public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
	private Context context;
	private LinearLayout statuslayout;

	/**
	 * @param _context
	 * @param _statuslayout
	 * @param size
	 *            分页数目
	 */
	public ViewPagerChangeListener(Context _context, LinearLayout _statuslayout, int size) {
		context = _context;
		statuslayout = _statuslayout;
		// Children are appended without clearing the layout, and onPageSelected later counts every
		// child, including any added earlier.
		for (int i = 0; i < size; i++) {
			ImageView imgBuf = new ImageView(_context);
			if (i == 0) {
				imgBuf.setBackgroundResource(R.drawable.pagesel);
			} else {
				imgBuf.setBackgroundResource(R.drawable.pagenor);
			}
			statuslayout.addView(imgBuf);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Redraws the indicator row while the pages are moving.
		statuslayout.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// Walks every child of the layout, so child index i must match page i.
		for (int i = 0; i < statuslayout.getChildCount(); i++) {
			if (position == i) {
				View iView = statuslayout.getChildAt(i);
				iView.setBackgroundResource(R.drawable.pagesel);
			} else {
				View iView = statuslayout.getChildAt(i);
				iView.setBackgroundResource(R.drawable.pagenor);
			}
		}
	}
}
