/*
 * When the more-teams popup closes, puts the down arrow back to the right of the team name.
 */
package com.drasato.recite.android.ui.activity.team;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.drasato.recite.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final  MoreTeamActivity activity;

    PopupDismissListener(MoreTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Drawable nav_up = activity.getResources().getDrawable(R.mipmap.icon_nav_down);
        // setCompoundDrawables draws nothing without bounds, so they are set to the image's own
        // size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        activity.teamNameText.setCompoundDrawables(null, null, nav_up, null);
    }

}
