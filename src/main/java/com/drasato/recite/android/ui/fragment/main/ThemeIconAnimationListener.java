/*
 * When the icon animation finishes, the right theme button is hidden and restyled to offer the
 * other mode: night mode gets the sun icon, the simple theme label and light text, and any other
 * mode gets the moon icon, the night mode label and gray text. Restyling happens while the button
 * is GONE, so it is ready the next time it is shown.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.drasato.recite.R;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;

class ThemeIconAnimationListener implements Animation.AnimationListener {

    final PlanDisplayFragment fragment;

    ThemeIconAnimationListener(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE drops the button from layout, unlike the INVISIBLE set by HideAnimationListener,
        // which keeps its space.
        fragment.themeRightButton.setVisibility(View.GONE);
        // The button offers the theme opposite to the current one
        DayNightMode theme = ThemeManager.getInstance().getTheme();
        // The theme is read when the animation ends, not when it started, so a switch made during
        // the animation is reflected.
        if (theme == DayNightMode.night) {
            Drawable leftDrawable = fragment.getResources().getDrawable(R.drawable.img_sun);
            // The drawable goes in the second slot (left, top, right, bottom), so the icon sits
            // above the label.
            fragment.themeRightButton.setCompoundDrawablesWithIntrinsicBounds(null, leftDrawable, null, null);
            // getResources and getString need the fragment to be attached, so this must not run
            // after the fragment has been detached.
            fragment.themeRightButton.setTextColor(fragment.getResources().getColor(com.drasato.recite.R.color.white_dddddd));
            fragment.themeRightButton.setText(fragment.getString(R.string.settings_simple_theme));
        } else {
            Drawable leftDrawable = fragment.getResources().getDrawable(R.drawable.img_moon);
            fragment.themeRightButton.setCompoundDrawablesWithIntrinsicBounds(null, leftDrawable, null, null);
            fragment.themeRightButton.setText(fragment.getString(R.string.night_mode));
            fragment.themeRightButton.setTextColor(fragment.getResources().getColor(com.drasato.recite.R.color.light_gray_low));
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
