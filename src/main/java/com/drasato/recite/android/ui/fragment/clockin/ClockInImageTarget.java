package com.drasato.recite.android.ui.fragment.clockin;

import android.util.Log;
import android.widget.ImageView;

import c.c.a.d.d.b.b_2;
import c.c.a.g.a.c_2;
import c.c.a.g.b.d_2;

class ClockInImageTarget extends d_2 {

	ClockInImageTarget(ClockInShareImageFragment clockInFragment, ImageView imageView) {
		super(imageView);
		this.clockInFragment = clockInFragment;
	}

	final ClockInShareImageFragment clockInFragment;

	/**
	 * Keeps the base handling of the delivered resource and only adds a log line after it.
	 */
	@Override
	public void a(b_2 resource, c_2<? super b_2> transition) {
		super.a(resource, transition);
		Log.e("ocean", " +++++++++++++++++++++++  glide success --- ");
	}
}
