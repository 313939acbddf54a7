/*
 * Binds the share-deck screen's four views from a root view into the activity's fields and clears
 * them on unbind.
 */
package com.drasato.recite.android.ui.activity.share;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class ShareDeckActivity_ViewBinding implements Unbinder {
  private ShareDeckActivity target;

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view has the
   * wrong type, so the layout must supply all four.
   */
  public ShareDeckActivity_ViewBinding(ShareDeckActivity target, View source) {
    this.target = target;

    target.btnGive = Utils.findRequiredViewAsType(source, R.id.btn_give, "field 'btnGive'", TextView.class);
    target.edttxtInfo = Utils.findRequiredViewAsType(source, R.id.edttxt_info, "field 'edttxtInfo'", EditText.class);
    target.imgviewDeckImg = Utils.findRequiredViewAsType(source, R.id.imgview_deck_img, "field 'imgviewDeckImg'", ImageView.class);
    target.txtviewDeckName = Utils.findRequiredViewAsType(source, R.id.txtview_deck_name, "field 'txtviewDeckName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDeckActivity target = this.target;
    if (target == null) {
      return;
    }
    // Nulling this.target before clearing the fields makes any later unbind return at the check
    // above.
    this.target = null;

    target.btnGive = null;
    target.edttxtInfo = null;
    target.imgviewDeckImg = null;
    target.txtviewDeckName = null;
  }
}
