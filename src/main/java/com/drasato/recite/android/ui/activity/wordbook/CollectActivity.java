package com.drasato.recite.android.ui.activity.wordbook;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.recite.adapter.CollectWordAdapter;
import com.drasato.recite.adapter.EtcGroupAdapter;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.EtcGroupModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.service.WordListManager;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected words ("收藏本") of the first collect group, page by page from the local study database.
 */
public class CollectActivity extends WordBookBaseActivity implements DialogInterface.OnClickListener {

    protected int groupId = -1;
    EtcGroupModel currentGroup;
    PopupWindow groupPopup;
    boolean itemClickable = true;
    CollectWordAdapter wordAdapter;
    /** The counts' review style (CollectCountTask): the list's reviewModel - 0 all, 1 the picked days, 2 the review plan. */
    int learnStyle;
    /** The picked days in seconds, as the collect DAOs take them (-1: none). */
    long startTime = -1;
    long endTime = -1;
    /** The groups the picker lists (CollectGroupSelectListener reads the tapped one). */
    List<EtcGroupModel> groupList;
    /** 复习 in the bottom layer (shown outside calendar mode): reviews the group's words of the picked days. */
    TextView reviewButton;
    /** A word collected or uncollected elsewhere (its detail sends update_word_collect_status). */
    private final CollectWordStatusReceiver statusReceiver = new CollectWordStatusReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(statusReceiver, new IntentFilter("update_word_collect_status"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /** The group's words load again, so an uncollected word leaves the list and a collected one joins it. */
    void updateCollectStatus(WordModel wordModel) {
        if (wordModel != null) {
            loadData();
        }
    }

    @Override
    protected void initAdapter() {
        // Before the first load: the list shows the first group.
        selectFirstGroup();
        adapter = new CollectWordAdapter(new ArrayList<CollectWord>(), this, reviewModel);
        wordAdapter = (CollectWordAdapter) adapter;
        adapter.setOnItemClickListener(new CollectItemClickListener(this));
        mRvWords.setAdapter(adapter);
        headerEntryView.setText("分组");
        headerSelectLayout.setOnClickListener(this);
        reviewButton = new TextView(this);
        reviewButton.setId(R.id.btn_review);
        reviewButton.setOnClickListener(new CollectReviewClickListener(this));
        ((ViewGroup) bottomOptionLayer).addView(reviewButton);
    }

    /** The list, then the counts of its review style (the picked days in date review). */
    @Override
    protected void loadData() {
        learnStyle = reviewModel;
        setTimeRange(startMillis, endMillis);
        super.loadData();
        if (currentGroup != null) {
            new CollectCountTask(this, groupId).execute();
        }
    }

    void setTimeRange(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        startTime = startMillis < 0 ? startMillis : startMillis / 1000;
        endTime = endMillis < 0 ? endMillis : endMillis / 1000;
    }

    void showWordCounts() {
        headerCountText.setText(getString(R.string.fallibility_words_count, currentGroup.getWordCount()));
    }

    void updateStudyButtons() {
        int reviewNum = currentGroup.getReviewNum();
        reviewButton.setEnabled(reviewNum > 0);
        // The review it starts is by date (CollectCalendarReviewTask): shown in date review only.
        reviewButton.setVisibility(learnStyle == 1 ? View.VISIBLE : View.GONE);
        reviewButton.setText(reviewNum > 0 ? getString(R.string.str_review_part, reviewNum) : getString(R.string.str_review));
    }

    /** 复习 (CollectReviewClickListener passes true): the group's words of the picked days in CollectCalendarReviewActivity. */
    void startCollectReview(boolean byDate) {
        if (byDate) {
            new CollectCalendarReviewTask(this).execute();
        }
    }

    void hideLoading() {
        dismissLoadingDialog();
    }

    /** The group picker (the header's title): the groups in the base's filter popup. */
    void showGroupList() {
        groupList = WordStudyFacade.getInstance().getEtcGroups();
        if (groupList == null) {
            return;
        }
        for (EtcGroupModel group : groupList) {
            group.setCurrent(group.getDto().getId() == groupId);
        }
        EtcGroupAdapter groupAdapter = new EtcGroupAdapter(this, groupList, ThemeManager.getInstance().getTheme());
        groupAdapter.setOnItemClickListener(new CollectGroupSelectListener(this));
        popupListView.setAdapter(groupAdapter);
        filterPopup.showAsDropDown(headerSelectLayout);
    }

    void hideGroupList() {
        dismissFilterPopup();
    }

    /** Another group: the list leaves date review and shows the group's words. */
    void resetWordList() {
        reviewModel = 0;
        updateReviewEntry();
    }

    void updateGroupViews() {
        bookId = groupId;
        setHeaderTitle(currentGroup.getDto().getName());
    }

    void loadCollectWords() {
        loadData();
    }

    @Override
    protected List loadPage(int start, int count) {
        if (groupId == -1) {
            return null;
        }
        // Review plan (2): the group's words due today. Otherwise the group's words, newest first; in date
        // review (1) those collected in the picked days (seconds).
        if (reviewModel == 2) {
            return WordStudyFacade.getInstance().loadWords(groupId, start, count);
        }
        if (reviewModel == 1) {
            return WordStudyFacade.getInstance().getCollectWords(groupId, start, count, startMillis / 1000, endMillis / 1000);
        }
        return WordStudyFacade.getInstance().getRecentCollectWords(groupId, start, count);
    }

    @Override
    protected List cachedWords() {
        // The shown words are also cached in ReviewDataManager, which the item click listener reads.
        return ReviewDataManager.getInstance().getCollectWords();
    }

    /** Shows the first collect group (the default one when no other exists). */
    void selectFirstGroup() {
        List<EtcGroupModel> groups = WordStudyFacade.getInstance().getEtcGroups();
        currentGroup = groups == null || groups.isEmpty() ? null : groups.get(0);
        // The shown group stays when it still exists (after a rename or a new group); else the first.
        for (int i = 0; groups != null && i < groups.size(); i++) {
            if (groups.get(i).getDto().getId() == groupId) {
                currentGroup = groups.get(i);
            }
        }
        groupId = currentGroup == null ? -1 : currentGroup.getDto().getId();
        // The date picker's calendar (type 2) lists the collect days of a group: the list's "book" is its group.
        bookId = groupId;
        if (currentGroup != null) {
            setHeaderTitle(currentGroup.getDto().getName());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_entry) {
            showGroupActions();
            return;
        }
        if (view.getId() == R.id.layout_touch_select) {
            showGroupList();
            return;
        }
        if ("create".equals(view.getTag())) {
            groupPopup.dismiss();
            DialogFactory.getInstance().createNormalDialog(withButtons(new DialogEntity(DialogType.Normal_Dialog, "新建分组", new CollectCreateDialogListener(this))), this).show();
            return;
        }
        super.onClick(view);
    }

    /** The group menu: new group, rename, clear, remove, cancel. */
    void showGroupActions() {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        groupPopup = popup;
        addMenuItem(menu, "新建分组", this).setTag("create");
        addMenuItem(menu, "重命名", new CollectPopupEditListener(this, popup));
        addMenuItem(menu, "清空分组", new CollectPopupClearListener(this, popup));
        addMenuItem(menu, "删除分组", new CollectDeleteClickListener(this));
        addMenuItem(menu, "取消", new CollectPopupCancelListener(this, popup));
        popup.showAsDropDown(headerEntryView);
    }

    private TextView addMenuItem(LinearLayout menu, String text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setPadding(40, 24, 40, 24);
        item.setOnClickListener(listener);
        menu.addView(item);
        return item;
    }

    /** Asks before the current group is removed; its words go to the default group (see onClick(DialogInterface, int)). */
    void showDeleteCollectDialog() {
        groupPopup.dismiss();
        if (currentGroup == null) {
            return;
        }
        DialogEntity entity = new DialogEntity();
        entity.setTitle("删除分组");
        entity.setMessage("删除分组“" + currentGroup.getDto().getName() + "”？");
        entity.setLeftButtonText("删除");
        entity.setLeftOnClickListener(this);
        entity.setRightButtonText("取消");
        DialogFactory.getInstance().createSimpleAlertDialog(this, entity).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        removeGroup();
    }

    void editGroup() {
        if (currentGroup == null) {
            return;
        }
        DialogFactory.getInstance().createNormalDialog(withButtons(new DialogEntity(DialogType.Normal_Dialog, "重命名分组", currentGroup.getDto().getName(), new CollectEditDialogListener(this))), this).show();
    }

    /** The name dialog's two buttons, as the other callers of DialogFactory name theirs. */
    private DialogEntity withButtons(DialogEntity entity) {
        entity.setLeftButtonText(getString(R.string.cancel));
        entity.setRightButtonText(getString(R.string.ok));
        return entity;
    }

    void cancelGroupEdit() {
    }

    /**
     * Creates a group named name, or renames the current one; then the list is shown again. selected is the name
     * dialog's (hidden, preset) toggle, which the rename dialog forwards; a cancelled dialog doesn't call here.
     */
    void saveCollectGroup(boolean create, String name, boolean selected) {
        if (name == null || name.trim().length() == 0) {
            return;
        }
        if (create) {
            WordStudyFacade.getInstance().createWordList(name.trim());
        } else if (currentGroup != null) {
            WordListManager.getInstance().createGroup(name.trim(), groupId);
        }
        selectFirstGroup();
        loadData();
    }

    void clearGroup() {
        if (groupId == -1) {
            return;
        }
        WordStudyFacade.getInstance().removeAllWordsFromList(groupId);
        selectFirstGroup();
        loadData();
    }

    void removeGroup() {
        if (groupId == -1) {
            return;
        }
        WordStudyFacade.getInstance().deleteWordList(groupId);
        selectFirstGroup();
        loadData();
    }

    boolean canOpenWord() {
        return canClickNow() && groupId != -1;
    }

    /** Opens the tapped word in AutoDetailActivity over this group's words (result: request 10002). */
    void openWord(int position) {
        Intent detailIntent = new Intent(this, AutoDetailActivity.class);
        detailIntent.putExtra("curIndex", position);
        detailIntent.putExtra("wordCount", WordStudyFacade.getInstance().countWordsInList(groupId));
        detailIntent.putExtra("wordBookIndex", 1);
        detailIntent.putExtra("listId", groupId);
        // The rows shown go along: the detail's own paging (loadWords) lists only the words due today.
        ArrayList<WordModel> shown = new ArrayList<WordModel>();
        for (Object word : adapter.getData()) {
            shown.add(((CollectWord) word).getWordModel());
        }
        detailIntent.putParcelableArrayListExtra("wordModels", shown);
        startActivityForResult(detailIntent, 10002);
    }

    @Override
    protected void onWordsChanged(boolean isEmpty) {
        updateEmptyState(!isEmpty);
    }
}
