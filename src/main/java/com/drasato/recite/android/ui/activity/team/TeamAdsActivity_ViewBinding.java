/*
 * ButterKnife binding for TeamAdsActivity: the constructor finds the ad, close and background
 * views in the source view, stores them in the target's fields and wires each to its click method.
 * unbind undoes this, and the view fields are kept only so their listeners can be cleared there.
 * The target has to outlive the binding until unbind is called.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class TeamAdsActivity_ViewBinding implements Unbinder {
	private TeamAdsActivity target;

	private View viewImgAds;

	private View viewImgClose;

	private View viewImgBg;

	public TeamAdsActivity_ViewBinding(final TeamAdsActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is missing from the layout, and the description
		// string names the field and method in that error.
		view = Utils.findRequiredView(source, R.id.imgview_ads, "field 'imgviewAds' and method 'clickImgAds'");
		target.imgviewAds = Utils.castView(view, R.id.imgview_ads, "field 'imgviewAds'", ImageView.class);
		viewImgAds = view;
		// DebouncingOnClickListener drops a second click that arrives before the first one is
		// handled, so clickImgAds runs once per tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickImgAds(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.imgview_close, "field 'imgviewClose' and method 'clickImgClose'");
		target.imgviewClose = Utils.castView(view, R.id.imgview_close, "field 'imgviewClose'", ImageView.class);
		viewImgClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickImgClose(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.imgview_bg, "field 'imgviewBg' and method 'clickImgBg'");
		// The background is stored as a plain View, so no cast check is made here.
		target.imgviewBg = view;
		viewImgBg = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickImgBg(p0);
			}
		});
	}

	@Override
	public void unbind() {
		TeamAdsActivity target = this.target;
		// A second unbind throws because the target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgviewAds = null;
		target.imgviewClose = null;
		target.imgviewBg = null;

		// Clearing each listener stops the views from keeping the target alive through the
		// anonymous listeners.
		viewImgAds.setOnClickListener(null);
		viewImgAds = null;
		viewImgClose.setOnClickListener(null);
		viewImgClose = null;
		viewImgBg.setOnClickListener(null);
		viewImgBg = null;
	}
}
