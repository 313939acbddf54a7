/*
 * Glide target that displays a loaded drawable in the given ImageView for the clock-in share image
 * fragment and logs each successful load. It keeps a reference to the fragment passed in.
 */
package com.drasato.recite.android.ui.fragment.clockin;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class ClockInImageTarget extends GlideDrawableImageViewTarget {

	ClockInImageTarget(ClockInShareImageFragment clockInFragment, ImageView imageView) {
		super(imageView);
		this.clockInFragment = clockInFragment;
	}

	final ClockInShareImageFragment clockInFragment;

	@Override
	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
		// The super call performs the actual display of the resource and any transition; without
		// it the view would stay empty and only the log would run.
		super.onResourceReady(resource, transition);
		Log.e("ocean", " +++++++++++++++++++++++  glide success --- ");
	}
}
