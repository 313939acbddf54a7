/*
 * Row view for a word book target. The one-argument constructor inflates the skinned layout and
 * binds its three views. setRes fills in the name with the word count and an optional formatted
 * introduction. setChecked switches background and text colors between a checked look and a themed
 * normal look. The attribute-set constructor inflates and binds nothing.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.model.BookTargetModel;

public class BookItemViewNew extends LinearLayout {

    TextView nameView;
    TextView introView;
    BookTargetModel target;
    Context context;
    RelativeLayout backgroundView;

    public BookItemViewNew(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }

    public BookItemViewNew(Context context) {
        super(context);
        this.context = context;
        View view = UiHelper.inflate(context, this, ViewSkinType.view_bookitem);
        this.initViews(view);
    }

    void initViews(View view) {
        nameView = (TextView) view.findViewById(R.id.bookItemName);
        introView = (TextView) view.findViewById(R.id.bookItemIntro);
        backgroundView = (RelativeLayout) view.findViewById(R.id.bookItemBackground);
    }

    /**
     * The checked state uses fixed ivory text on the checked background; the unchecked state
     * resolves the background and both text colors through ThemeResolver, so they follow the
     * active skin.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            backgroundView.setBackgroundDrawable(getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.vocabularybg_checked)));
            nameView.setTextColor(getResources().getColor(R.color.ivory));
            introView.setTextColor(getResources().getColor(R.color.ivory));
        } else {
            backgroundView.setBackgroundDrawable(getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.vocabularybg_normal)));
            nameView.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.vocabularydetail_textcolor)));
            introView.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.vocabularydetail_textcolor1)));
        }

    }

    public void setRes(BookTargetModel target) {
        this.target = target;
        this.nameView.setText(target.getName() + "(" + target.getCount() + "个单词)");
        // An empty introduction leaves the intro view showing whatever text it had before.
        if (!StringUtils.isEmpty(target.getIntroduce())) {

            // Every % is doubled first so that literal percent signs survive String.format, then
            // the doubled %%d becomes the positional %1$s for the count. Example: "%d words, 90%
            // core" becomes "%%d words, 90%% core", then "%1$s words, 90%% core", and with a count
            // of 3500 it formats to "3500 words, 90% core".
            String content = String.format(target.getIntroduce().replace("%", "%%").replace("%%d", "%1$s"), target.getCount() + "");
            this.introView.setText(content);
        }
    }
}
