/*
 * Binds the single ListView with id lv_introduce into ClockInIntroduceActivity.mLvIntroduce and
 * clears it on unbind. A missing id or a view that is not a ListView throws IllegalStateException
 * at construction.
 */
package com.drasato.recite.android.ui.activity.more;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class ClockInIntroduceActivity_ViewBinding implements Unbinder {
  private ClockInIntroduceActivity target;

  public ClockInIntroduceActivity_ViewBinding(ClockInIntroduceActivity target, View source) {
    this.target = target;

    target.mLvIntroduce = Utils.findRequiredViewAsType(source, R.id.lv_introduce, "field 'mLvIntroduce'", ListView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the field makes a repeated unbind throw instead of running twice.
    ClockInIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvIntroduce = null;
    }
  }
