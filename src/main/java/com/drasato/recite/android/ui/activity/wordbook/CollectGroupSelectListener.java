/*
 * Switches the collect screen to the group picked from the group list and reloads its words.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.adapter.EtcGroupAdapter;
import com.drasato.recite.models.model.EtcGroupModel;

class CollectGroupSelectListener implements EtcGroupAdapter.OnItemClickListener {
    final CollectActivity activity;
    CollectGroupSelectListener(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position) {
        EtcGroupModel mode = activity.groupList.get(position);
        // The list is hidden first, so it closes even when the same group is picked again and
        // nothing else happens.
        activity.hideGroupList();
        if (activity.currentGroup != null
                && activity.currentGroup.getDto().getId() == mode.getDto().getId()) {
            return;
        }
        activity.currentGroup = mode.clone();

        activity.groupId = activity.currentGroup.getDto().getId();
        // The learn style and time range are reset before the reload, so no earlier filter carries
        // over to the new group.
        activity.learnStyle = 0;
        activity.resetWordList();
        activity.updateGroupViews();
        activity.setTimeRange(-1L, -1L);
        activity.loadCollectWords();
    }
}
