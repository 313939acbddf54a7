/*
 * When a user deck finishes loading, reruns the PlanDisplayFragment's onResume so the plan screen
 * refreshes; the loaded deck itself is ignored.
 */
package com.drasato.recite.android.ui.fragment.main;

import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.vmodel.UserDeckModel;

class PlanDeckChangeCallback implements UserDeckListener {
    final PlanDisplayFragment fragment;

    /**
     * @param planDisplayFragment PlanDisplayFragment
     */
    PlanDeckChangeCallback(PlanDisplayFragment planDisplayFragment) {
        this.fragment = planDisplayFragment;
    }

    @Override
    public void onDeckLoaded(UserDeckModel userDeck) {
        fragment.onResume();
    }
}
