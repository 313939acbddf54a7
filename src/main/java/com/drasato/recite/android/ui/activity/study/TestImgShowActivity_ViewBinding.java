/*
 * Binds TestImgShowActivity's views: it fills imgviewShow and attaches click listeners to the
 * close view and the background view. Both views are kept so unbind can detach their listeners.
 * unbind may run once; a second call throws.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.ImageView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestImgShowActivity_ViewBinding implements Unbinder {
    private TestImgShowActivity activity;
    private View closeView;
    private View bgView;

    public TestImgShowActivity_ViewBinding(final TestImgShowActivity target, View source) {
        this.activity = target;
        // The description strings appear in the exception thrown when a required view is missing
        // from source.
        target.imgviewShow = Utils.findRequiredViewAsType(source, R.id.imgview_show, "field 'imgviewShow'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.id_wordcard_image_close, "method 'clickImgClose'");
        this.closeView = view;
        view.setOnClickListener(new ImgCloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.img_show_bg, "method 'clickImgBg'");
        this.bgView = view;
        view.setOnClickListener(new ImgBgClickListener(this, target));
    }

    @Override
    public void unbind() {
        TestImgShowActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared first, which is what makes a repeated unbind throw above.
        this.activity = null;
        target.imgviewShow = null;
        closeView.setOnClickListener(null);
        closeView = null;
        bgView.setOnClickListener(null);
        bgView = null;
    }

}
