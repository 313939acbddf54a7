/*
 * Binds the study-share screen's seven views from a root view into the activity's fields, and
 * nulls them on unbind so the binding holds no view references.
 */
package com.drasato.recite.android.ui.activity.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class StudyShareActivity_ViewBinding implements Unbinder {
  private StudyShareActivity target;

  /**
   * A missing id, or a view of another type, makes the lookup throw with the field name, so the
   * layout must contain all seven views.
   */
  public StudyShareActivity_ViewBinding(StudyShareActivity target, View source) {
    this.target = target;

    // mLLImage is the layout that ShareImageRunnable captures into shareBitmap.
    target.mLLImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'mLLImage'", LinearLayout.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconview, "field 'iconView'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.sentenceView = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentenceView'", TextView.class);
    target.translationView = Utils.findRequiredViewAsType(source, R.id.translation, "field 'translationView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyShareActivity target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first turns a repeated unbind into a no-op.
    this.target = null;

    target.mLLImage = null;
    target.iconView = null;
    target.mTvTitle = null;
    target.mTvDay = null;
    target.mTvWord = null;
    target.sentenceView = null;
    target.translationView = null;
  }
}
