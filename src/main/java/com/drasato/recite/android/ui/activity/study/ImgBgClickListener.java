/*
 * Butter Knife click listener that forwards a tap on the image background to the activity's
 * clickImgBg. The debouncing base class drops taps that arrive too quickly after one another.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImgBgClickListener extends DebouncingOnClickListener {

    final TestImgShowActivity_ViewBinding binding;
    final TestImgShowActivity activity;

    ImgBgClickListener(TestImgShowActivity_ViewBinding binding, TestImgShowActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickImgBg();
    }

}
