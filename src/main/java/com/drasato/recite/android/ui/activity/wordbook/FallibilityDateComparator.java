/*
 * Comparator that sorts fallibility words by their fallibility date, in the ascending order that
 * value's compareTo gives. Both dates must be non-null.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.models.model.FallibilityWordModel;

import java.util.Comparator;

class FallibilityDateComparator implements Comparator<FallibilityWordModel> {
    final FallibilityActivity activity;

    FallibilityDateComparator(FallibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FallibilityWordModel o1, FallibilityWordModel o2) {
        return o1.getFallibilityDate().compareTo(o2.getFallibilityDate());
    }
}
