/*
 * Binds three views of AdsActivity from a layout into its fields, then clears them on unbind. The
 * constructor looks up each view by id and fails if it is missing or has the wrong type. Unbind
 * may run only once, because the target is set to null before the fields are.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drasato.recite.R;

public class AdsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; a second unbind then finds null and throws.
     */
    private AdsActivity target;

    public AdsActivity_ViewBinding(AdsActivity target, View source) {
        this.target = target;

        target.adsImageView = Utils.findRequiredViewAsType(source, R.id.ads_image, "field 'adsImageView'", ImageView.class);
        target.versionView = Utils.findRequiredViewAsType(source, R.id.ads_app_version, "field 'versionView'", TextView.class);
        target.adsSkipView = Utils.findRequiredViewAsType(source, R.id.ads_skip, "field 'adsSkipView'", TextView.class);
    }

    @Override
    public void unbind() {
        AdsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adsImageView = null;
        target.versionView = null;
        target.adsSkipView = null;
    }
}
