/*
 * Binds the book list view of a BookSelectActivity from its layout and clears it again. The
 * constructor stores the target and fills its one field.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class BookSelectActivity_ViewBinding implements Unbinder {
  private BookSelectActivity target;

  public BookSelectActivity_ViewBinding(BookSelectActivity target, View source) {
    this.target = target;

    target.mLvBookList = Utils.findRequiredViewAsType(source, R.id.lv_book_list, "field 'mLvBookList'", ListView.class);
  }

  @Override
  public void unbind() {
    BookSelectActivity target = this.target;
    // The first unbind nulls target, so a second call throws here; owners must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvBookList = null;
  }
}
