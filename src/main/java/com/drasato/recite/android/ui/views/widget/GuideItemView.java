/*
 * Inflates a guide-image layout into this row, shows a given bitmap in its image view, and shows
 * or hides a frame to mark whether the item is current.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;

public class GuideItemView extends LinearLayout
{
  Context context;
  LinearLayout frame;
  ImageView image;

  public GuideItemView(Context context)
  {
    super(context);
    // The views are looked up right after inflation, so the image and the frame exist before
    // either setter can run.
    bindViews(UiHelper.inflate(context, R.layout.view_guideimage, this));
    this.context = context;
  }

  void bindViews(View view)
  {
    this.image = ((ImageView)view.findViewById(R.id.iv));
    this.frame = ((LinearLayout)view.findViewById(R.id.frake));
  }

  /**
   * Passing false removes the frame from the layout instead of only hiding it.
   */
  public void setIsCurrent(boolean isCurrent)
  {
    // 0 = VISIBLE, 8 = GONE
    this.frame.setVisibility(isCurrent ? 0 : 8);
  }

  public void setres(Bitmap bitmap)
  {
    this.image.setImageBitmap(bitmap);
  }
}
