package com.drasato.recite.android.ui.activity.load;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.models.model.AdsModel;
import com.drasato.recite.service.AdsState;
import com.drasato.recite.service.UserSession;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 开屏广告: shows the ad WelcomeActivity chose (AdsState), counts down its show time, and opens
 * its target on a tap.
 */
public class AdsActivity extends BaseActivity {

    ImageView adsImageView;
    TextView versionView;
    TextView adsSkipView;

    AdsModel.AdsEntity adsEntity;
    boolean countingDown;

    private final Handler handler = new AdsHandler(this);
    private Unbinder unbinder;
    private boolean redirected;
    private boolean left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        unbinder = ButterKnife.bind(this);
        adsEntity = AdsState.getInstance().getAdsEntity();
        if (adsEntity == null) {
            skipAds();
            return;
        }
        versionView.setText(getString(R.string.ads_version, AppHelper.getConfigValue()));
        adsImageView.setOnClickListener(new AdsClickListener(this));
        adsSkipView.setOnClickListener(new AdsSkipClickListener(this));
        Glide.with(this).load(adsEntity.getPicture()).into(adsImageView);
        handler.sendEmptyMessage(2);
        // An image that has not arrived within a second skips the ad.
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the ad's target page: go on to the app.
        if (redirected) {
            skipAds();
        }
    }

    @Override
    protected void onDestroy() {
        countingDown = false;
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /** skip == 1: the ad may be skipped, so the counter reads "跳过". */
    void updateSkipText(int skip, int seconds) {
        adsSkipView.setText(getString(skip == 1 ? R.string.ads_skip : R.string.ads_wait, seconds));
        adsSkipView.setEnabled(skip == 1);
    }

    /** Leaves the ad for the main screen, or the login screen when nobody is logged in. */
    void skipAds() {
        if (left) {
            return;
        }
        left = true;
        countingDown = false;
        if (!com.drasato.recite.dbsync.StringUtils.isEmpty(UserSession.getInstance().getTicket2())) {
            ActivityNavigator.openMain(this);
        } else {
            ActivityNavigator.openLogin(this);
        }
        finish();
    }

    /** Counts this opening of the ad, then leaves when finish is set. */
    void goToMain(boolean finish) {
        Observable.create(new AdsOpenCountSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdsFinishConsumer(this, finish));
    }

    /** Opens the ad's target the way a home-page operation item opens. */
    void handleRedirect(int redirectType, String redirectSource) {
        redirected = true;
        int id = 0;
        try {
            id = Integer.parseInt(redirectSource);
        } catch (NumberFormatException e) {
            id = adsEntity.getId();
        }
        ActivityNavigator.handleOperation(id, id, adsEntity.getName(), redirectSource,
                String.valueOf(redirectType), this);
    }

    /** Ticks once a second (message 4) and skips the ad at the end unless countdown stopped. */
    class AdsCountTimer extends CountDownTimer {

        AdsCountTimer() {
            super((adsEntity.getShowTime() > 0 ? adsEntity.getShowTime() : 3) * 1000L, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!countingDown) {
                cancel();
                return;
            }
            Message msg = handler.obtainMessage(4);
            msg.arg1 = (int) Math.round(millisUntilFinished / 1000.0);
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            if (countingDown) {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
