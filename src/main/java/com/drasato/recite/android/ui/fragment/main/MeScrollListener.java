/*
 * Swaps the MeFragment header between plain and shadowed looks as its NestedScrollView scrolls. At
 * or past a 120 dp threshold the shadowLayout gets a shadow colored by the fragment's themeMode
 * and is shown, and the account and settings labels are recolored; short of it the shadow is
 * hidden. The listener reads and writes those fragment fields directly.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.dbsync.DensityUtils;

class MeScrollListener implements NestedScrollView.OnScrollChangeListener {
    private int backgroundColor;
    private int scrollThreshold;
    final MeFragment fragment;
    private int lastScrollY;

    MeScrollListener(MeFragment meFragment) {
        this.fragment = meFragment;
        lastScrollY = 0;
        // getActivity must be non-null here, as it supplies the context for the pixel conversion
        // and the color lookup.
        scrollThreshold = DensityUtils.dip2px(fragment.getActivity(), 120.0F);
        // Masking with 0xffffff drops the alpha byte, so an ARGB value 0xFF123456 becomes
        // 0x00123456.
        backgroundColor = ContextCompat.getColor(fragment.getActivity(), R.color.white) & 0xffffff;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Compares the current scrollY against the threshold.
        // lastScrollY is updated only at the end.
        if (scrollY < scrollThreshold) {
            // Only the shadow is hidden here; the label colors keep whatever the last scroll past
            // the threshold set.
            fragment.shadowLayout.setVisibility(View.GONE);
        } else {
            int textColor;
            int shadowColor;

            int bgColor = fragment.themeMode == DayNightMode.night ?
                    fragment.getResources().getColor(R.color.follow_read_bg_night) :
                    fragment.getResources().getColor(R.color.white);

            textColor = fragment.themeMode == DayNightMode.night ?
                    fragment.getResources().getColor(R.color.my_dect_name_night) :
                    fragment.getResources().getColor(R.color.wordchinese_color_chinese_day);

            shadowColor = fragment.themeMode == DayNightMode.night ?
                    fragment.getResources().getColor(R.color.magic_text_text_paint) :
                    fragment.getResources().getColor(R.color.me_scroll);

            // The shadow is rebuilt on every scroll event at or past the threshold, so a theme
            // change shows on the next such event.
            com.android.xselector.utils.ShadowHelper builder = com.android.xselector.XSelector.shadowHelper();
            builder.setBgColor(bgColor);
            builder.setShapeRadius(DensityUtils.dp2px(fragment.getActivity(), 8));
            builder.setShadowColor(shadowColor);
            builder.setShadowRadius(25);
            builder.setShadowSide(4096);
            builder.setOffsetX(0);
            builder.setOffsetY(0);
            builder.into(fragment.shadowLayout);

            fragment.accountText.setTextColor(textColor);
            fragment.settingsLabel.setTextColor(textColor);
            fragment.shadowLayout.setVisibility(View.VISIBLE);
        }

        lastScrollY = scrollY;
    }
}
