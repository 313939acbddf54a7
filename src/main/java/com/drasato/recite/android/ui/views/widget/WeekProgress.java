/*
 * Shows a row of seven day slots inflated from view_week_progress and marks one: setCurrentDay
 * makes the marker in that day's slot visible and hides the other six.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.drasato.recite.R;

public class WeekProgress extends LinearLayout {

    private int activeColor;
    private int inactiveColor;
    private Context context;

    public WeekProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_week_progress, this);

        // 获取颜色
        activeColor = this.context.getResources().getColor(R.color.week_day_color_day);
        inactiveColor = this.context.getResources().getColor(R.color.week_day_color_study_day);
    }

    /**
     * 调用此方法来初始化进度条
     *
     * @param day
     */
    public void setCurrentDay(int day) {
        // Days outside 1 to 7 return early and leave the markers as they were.
        if (day < 1 || day > 7) {
            return;
        }

        for (int i = 1; i <= 7; i++) {
            // Markers are found by the names week_current_1 to week_current_7, so the layout must
            // define all seven ids or tag is null here.
            ImageView tag = (ImageView) findViewById(this.getResources().getIdentifier("week_current_" + i, "id", this.context.getPackageName()));

            // Both branches set the same drawable; only visibility marks the day, and INVISIBLE
            // keeps the other slots' space.
            if (day == i) {
                tag.setImageResource(R.drawable.week_progress_img_day);
                tag.setVisibility(VISIBLE);
            } else {
                tag.setImageResource(R.drawable.week_progress_img_day);
                tag.setVisibility(INVISIBLE);
            }
        }
    }
}
