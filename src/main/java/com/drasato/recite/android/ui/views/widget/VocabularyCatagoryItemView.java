/*
 * A selectable category cell with a title, an icon fetched by ImageLoader and a check mark.
 * setItemChecked sets both the flag and the look, while setChecked stores the flag alone and
 * changes nothing on screen.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

public class VocabularyCatagoryItemView extends LinearLayout {
    Context context;

    // Views
    TextView titleView;
    ImageView checkIcon;
    ImageView iconView;
    LinearLayout container;
    boolean checked = false;

    ImageLoader imageLoader;

    public VocabularyCatagoryItemView(Context context) {
        super(context);
        this.context = context;
        View view = UiHelper.inflate(context, this, ViewSkinType.view_catagory_item);
        titleView = (TextView) view.findViewById(R.id.tv_catagory_item_title);
        checkIcon = (ImageView) view.findViewById(R.id.iv_catagory_item_check_icon);
        iconView = (ImageView) view.findViewById(R.id.iv_catagory_icon);
        container = (LinearLayout) view.findViewById(R.id.ll_catagory_container);
        // Each cell gets its own ImageLoader, which uses the placeholder drawable.
        imageLoader = new ImageLoader(context, R.drawable.image_placeholder);
    }

    /**
     * Inflates nothing, so the view fields and imageLoader stay null in instances built this way.
     */
    public VocabularyCatagoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bind(String title, String icon) {
        titleView.setText(title);
        imageLoader.load(icon, iconView);
    }

    public void setChecked(boolean pos) {
        checked = pos;
    }

    public void setItemChecked(boolean isChecked) {
        checked = isChecked;
        // The unchecked look (check icon hidden, gray background) is applied first and then
        // overridden when checked, so passing false after true restores it. The checked color
        // comes from the current theme through ThemeResolver.
        checkIcon.setVisibility(View.GONE);
        container.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        if (isChecked) {
            checkIcon.setVisibility(View.VISIBLE);
            container.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.selectTarget_checked)));
        }

    }
}
