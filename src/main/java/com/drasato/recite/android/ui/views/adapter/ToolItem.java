package com.drasato.recite.android.ui.views.adapter;

/**
 * One row of the tools list: its icon and its name (resource ids).
 */
public class ToolItem {
    int iconRes;
    int textRes;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }
}
