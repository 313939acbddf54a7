/*
 * Keeps the activity's selectedItems in step with the check boxes in the group dialog, storing
 * positions as strings, and enables submit only while something is selected.
 */
package com.drasato.recite.android.ui.activity.etc;

import com.drasato.recite.android.ui.views.dialog.WordGroupDialog;

class WordItemCheckListener implements WordGroupDialog.OnItemCheckedListener {

    final WordBookDetailActivity activity;

    WordItemCheckListener(WordBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps positions unique: checking position 2 twice stores "2"
            // once, and unchecking removes it.
            if (!activity.selectedItems.contains("" + position)) {
                activity.selectedItems.add("" + position);
            }
        } else {
            activity.selectedItems.remove("" + position);
        }
        int count = activity.selectedItems.size();
        activity.wordGroupDialog.setSubmitEnabled(count > 0 ? true : false);
    }
}
