/*
 * Shows an advertising image taken from the intent's AdvertisingBean, and closes the screen on any
 * tap; tapping the image itself first opens the ad's link.
 */
package com.drasato.recite.android.ui.activity.team;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.team.AdvertisingBean;

import app.core.base.network.loader.ImageLoader;

/**
 * The team ad popup (extra "advertising_object", an AdvertisingBean from GET_TEAM_ADVERTISING):
 * the picture over a dimmed background; tapping it opens the ad's page, the close button or the
 * background closes it.
 */
public class TeamAdsActivity extends BaseActivity {
    ImageView imgviewAds;
    ImageView imgviewClose;
    View imgviewBg;

    private AdvertisingBean advertising;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_ads);
        ButterKnife.bind(this);
        advertising = getIntent().getParcelableExtra("advertising_object");
        // The close button and the background start hidden, and this activity never makes them
        // visible itself.
        imgviewClose.setVisibility(View.GONE);
        imgviewBg.setVisibility(View.GONE);
        // With no bean or an empty image URL there is nothing to show, so the screen finishes
        // before any loading starts.
        if (advertising == null || StringUtils.isEmpty(advertising.getImgUrl())) {
            finish();
            return;
        }
        new ImageLoader(this, R.drawable.default_image).displayImage(advertising.getImgUrl(), imgviewAds, new AdsImageLoadListener(this));
    }

    void clickImgAds(View view) {
        // An empty link skips navigation, but the popup still finishes either way.
        if (!StringUtils.isEmpty(advertising.getShowPositionValue())) {
            ActivityNavigator.openUrl(this, advertising.getShowPositionValue());
        }
        finish();
    }

    void clickImgClose(View view) {
        finish();
    }

    void clickImgBg(View view) {
        finish();
    }
}
