/*
 * Binds the ListView with id fragment_tag_vocabulary_list into the target fragment's
 * recyclerViewTagList field on construction, and clears it again on unbind.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.ListView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeckTargetSelectFragment_ViewBinding implements Unbinder {
    private DeckTargetSelectFragment target;

    public DeckTargetSelectFragment_ViewBinding(DeckTargetSelectFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a ListView; the description string names the
        // field in that error.
        target.recyclerViewTagList = Utils.findRequiredViewAsType(source, R.id.fragment_tag_vocabulary_list, "field 'recyclerViewTagList'", ListView.class);
    }

    @Override
    public void unbind() {
        DeckTargetSelectFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewTagList = null;
    }
}
