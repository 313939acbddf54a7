/*
 * Renders a list of FeedBack messages as a vertical stack of inflated rows. showFeedBacks clears
 * the view, then adds a "me" row for direction 0 and an "other" row for any other value. Only "me"
 * rows show an avatar, loaded from the URL given to setIcon, so setIcon needs to be called before
 * showFeedBacks.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import com.drasato.recite.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.models.model.FeedBack;
import com.drasato.recite.dbsync.UiHelper;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;

import java.util.List;

public class ChatView extends LinearLayout {

    private String iconUrl;
    private ImageLoader imageLoader;

    public ChatView(Context context) {
        super(context);
        this.context = context;
        initOrientation();
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOrientation();
    }

    public void setIcon(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private void initOrientation() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void showFeedBacks(List<FeedBack> listModel) {
        // Clearing first makes each call replace the previous list rather than add to it.
        removeAllViews();
        // A null list leaves the view empty after logging an error.
        if (listModel == null) {
            Logger.error("传入的是错误数据");
            return;
        }
        for (FeedBack model : listModel) {
            if (model.getDirection() == 0) {
                addMyMessage(model);
            } else {
                addOtherMessage(model);
            }
        }
    }

    /**
     * Assigned in both constructors and used to inflate every row.
     */
    Context context;

    public void addMyMessage(FeedBack model) {
        View view = UiHelper.inflateTaggedView(context, null, ViewSkinType.ChatView_Me);
        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(model.getCreatedAt());
        TextView content = (TextView) view.findViewById(com.drasato.recite.R.id.chat_content);
        content.setText(model.getContent());
        CircleImageView icon = (CircleImageView) view.findViewById(com.drasato.recite.R.id.iv_icon);
        // A new ImageLoader is created for every "me" row.
        imageLoader = new ImageLoader(context, com.drasato.recite.R.drawable.more_head);
        imageLoader.displayImage(iconUrl, icon);
        this.addView(view);
    }

    public void addOtherMessage(FeedBack model) {
        View view = UiHelper.inflateTaggedView(context, null, ViewSkinType.ChatView_Other);
        // Rows for the other side have no avatar and only fill in time and content.
        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(model.getCreatedAt());
        TextView content = (TextView) view.findViewById(com.drasato.recite.R.id.chat_content);
        content.setText(model.getContent());
        this.addView(view);
    }
}
