package com.drasato.recite.android.ui.activity.team;

import android.graphics.Bitmap;
import android.view.View;

import c.f.a.b.a.b_2;
import c.f.a.b.f.a_2;

 /**
  * Only the overload that receives a Bitmap changes the screen; the other three callbacks leave
  * the close button and background as they were.
  */
 class AdsImageLoadListener implements a_2 {
    final TeamAdsActivity activity;

    AdsImageLoadListener(TeamAdsActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void a(String p, View p1) {
    }

    @Override
    public void a(String p, View p1, b_2 p2) {
    }

    // the close button and background appear once the ad image has loaded
    @Override
    public void a(String p, View p1, Bitmap p2) {
        activity.imgviewClose.setVisibility(View.VISIBLE);
        activity.imgviewBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(String p, View p1) {
    }
}
