/*
 * Shows the collect tab: a header with a group selector, word counts and study/review buttons,
 * above a list of collected words for the selected group that loads in pages. onViewCreated builds
 * the views once and starts LoadGroupsTask, which orders the groups, selects the default one and
 * starts LoadWordsTask. LoadWordsTask appends pages of 20 words, using the adapter's count as the
 * offset. onResume runs RefreshGroupsTask, which merges fresh group counts into the existing list
 * without resetting the selection. A broadcast receiver and onActivityResult keep the loaded words
 * in step with collect changes and deletions made in other screens.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshBase.Mode;
import com.pullTorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.pullTorefresh.library.PullToRefreshListView;
import com.drasato.recite.R;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.android.ui.activity.etc.WordBookDetailActivity;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.adapter.EtcGroupAdapter;
import com.drasato.recite.adapter.EtcGroupAdapter.OnItemClickListener;
import com.drasato.recite.android.ui.views.adapter.WordListAdapter;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.WordBookEditDialog;
import com.drasato.recite.android.ui.views.dialog.WordBookEditDialog.EditListener;
import com.drasato.recite.android.ui.views.dialog.WordBookMenuDialog;
import com.drasato.recite.android.ui.views.dialog.WordBookMenuDialog.MenuListener;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.dao2.WordListDao;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.service.WordListManager;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.EtcGroupModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the header icons, the group selector, the study and review buttons and the
 * popup's footer arrow, dispatched by view id.
 */
public class CollectFragment extends BaseFragment implements OnClickListener {
    /**
     * Cached so that onCreateView hands back the same view tree when the fragment's view is
     * created again; hasLoaded then keeps initViews from adding a second header to it.
     */
    private View rootView;

    private ImageView addButton;
    private TextView selectedGroupName;
    private ImageView editButton;
    private ImageView divideButton;
    /**
     * The header's group selector layer. It anchors the group popup, and updateEmptyState turns
     * its clickability on or off.
     */
    private View dialog;

    private TextView totalWordsText;
    private ImageView totalIcon;
    private TextView learnWordsText;
    private ImageView learnIcon;
    private TextView reviewWordsText;
    private ImageView reviewIcon;
    private ImageView arrowsIcon;
    private TextView learnButton;
    private TextView reviewButton;

    private PullToRefreshListView wordListView;
    private View noMoreFooter;
    private View bottomLayer;
    private TextView noWordText;

    private WordListAdapter wordAdapter;

    private ListView groupListView;
    /**
     * Groups in display order, with the non-editable default group first. The group popup's click
     * index is looked up in this list.
     */
    private List<EtcGroupModel> groups;
    private EtcGroupAdapter groupAdapter;
    private PopupWindow groupPopup;

    /**
     * The selected group. It is null until LoadGroupsTask finishes, and most actions do nothing
     * while it is null.
     */
    private EtcGroupModel currentGroup;
    private WordBookMenuDialog menuDialog;
    private ConfirmDialog deleteDialog;
    private WordBookEditDialog editDialog;
    /**
     * Name of a book just created. The next RefreshGroupsTask merge selects the group with this
     * name and then clears the field.
     */
    private String pendingBookName;

    /**
     * Set on the first onViewCreated, so initViews and the first group load run only once per
     * fragment instance.
     */
    private boolean hasLoaded;
    private boolean needsRefresh = true;
    private StudyModeTask studyModeTask;
    private LoadWordsTask loadWordsTask;

    private Dialog progressDialog;

    private final String logTag = "CollectFragment";
    /**
     * Request code for the word detail screen. Its result carries the ids of words removed there.
     */
    private final int REQUEST_AUTO_DETAIL = 10001;
    private final int REQUEST_CUR_INDEX = 10002;
    private final int REQUEST_WORD_ID = 10003;

    public static BaseFragment newInstance() {
        return new CollectFragment();
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.tab_collect);
    }

    public String getFragmentTag() {
        return logTag;
    }

    public boolean onItemLongClicked(int position) {
        return false;
    }

    public void onItemClicked(int position, long id) {
    }

    /**
     * Linear scan that returns the first group whose name equals groupName exactly, or null when
     * groups is null or nothing matches. groupName must not be null, because equals is called on
     * it.
     */
    private EtcGroupModel findGroupByName(String groupName) {
        EtcGroupModel result = null;
        int count = (groups == null ? 0 : groups.size());
        for (int i = 0; i < count; i++) {
            EtcGroupModel group = groups.get(i);
            if (groupName.equals(group.getDto().getName())) {
                result = group;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first group whose dto is not editable. fetchGroups places that group first, so
     * this is normally index 0. It returns null for a null or empty list, which leaves
     * currentGroup null.
     */
    private EtcGroupModel findDefaultGroup() {
        EtcGroupModel result = null;
        int count = (groups == null ? 0 : groups.size());
        for (int i = 0; i < count; i++) {
            EtcGroupModel group = groups.get(i);
            if (!group.getDto().isEdite()) {
                result = group;
                break;
            }
        }

        return result;
    }

    /**
     * Needs getView to be non-null, so it runs only after onCreateView. The header is added to the
     * list before setAdapter, and the group popup is built last.
     */
    private void initViews() {
        View contentView = getView();
        if (contentView == null) {
            return;
        }

        learnButton = (TextView) contentView.findViewById(R.id.btn_learn);
        learnButton.setOnClickListener(this);

        reviewButton = (TextView) contentView.findViewById(R.id.btn_review);
        reviewButton.setOnClickListener(this);

        bottomLayer = contentView.findViewById(R.id.layer_bottom);
        noWordText = (TextView) contentView.findViewById(R.id.book_no_word);

        wordListView = (PullToRefreshListView) contentView.findViewById(R.id.word_list);
        // Only pulling up at the end of the list triggers loading, which fetches the next page.
        // The pull-down callback does nothing.
        wordListView.setMode(Mode.PULL_FROM_END);
        wordListView.setOnItemClickListener(itemClickListener);
        wordListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page for the selected group. LoadWordsTask uses the adapter's
                // current count as the offset, so the new words are appended after those already
                // shown.
                if (currentGroup != null) {
                    int groupId = currentGroup.getDto().getId();
                    loadWordsTask = new LoadWordsTask(groupId);
                    loadWordsTask.execute();
                }
            }

        });

        ListView headerList = wordListView.getRefreshableView();
        View headerView = UiHelper.inflate(getContext(), null, ViewSkinType.header_wordbook_collect);

        addButton = (ImageView) headerView.findViewById(R.id.imgview_add);
        addButton.setOnClickListener(this);
        editButton = (ImageView) headerView.findViewById(R.id.imgview_edit);
        editButton.setOnClickListener(this);
        divideButton = (ImageView) headerView.findViewById(R.id.imgview_divide);
        divideButton.setOnClickListener(this);

        dialog = headerView.findViewById(R.id.top_sel_layer);
        dialog.setOnClickListener(this);
        selectedGroupName = (TextView) headerView.findViewById(R.id.txtview_sel_name);

        totalWordsText = (TextView) headerView.findViewById(R.id.txtview_total_words);
        learnWordsText = (TextView) headerView.findViewById(R.id.txtview_learn_words);
        reviewWordsText = (TextView) headerView.findViewById(R.id.txtview_review_words);
        totalIcon = (ImageView) headerView.findViewById(R.id.imgview_total);
        learnIcon = (ImageView) headerView.findViewById(R.id.imgview_learn);
        reviewIcon = (ImageView) headerView.findViewById(R.id.imgview_review);
        arrowsIcon = (ImageView) headerView.findViewById(R.id.imgview_arrows);

        headerList.addHeaderView(headerView);

        if (wordAdapter == null) {
            // Starts with an empty list. Words arrive only through LoadWordsTask pages and the
            // collect broadcast.
            wordAdapter = new WordListAdapter(new ArrayList<CollectWord>(), getContext());
        }
        wordListView.setAdapter(wordAdapter);

        initGroupPopup();
    }

    /**
     * List positions include header rows, so the adapter index is position minus headerCount. With
     * one header, a tap at position 3 opens the word at index 2. Taps on the header or past the
     * last word (the footer) are ignored. The detail screen receives every loaded word together
     * with the group's total count and id.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ArrayList<WordModel> wordModels = getWordModels();

            ListView list = wordListView.getRefreshableView();
            int headerCount = list.getHeaderViewsCount();

            if (wordModels != null && wordModels.size() + headerCount <= position) {
                return;
            }

            if (position - headerCount < 0) {
                return;
            }

            if (currentGroup != null) {
                Intent intent = new Intent(getActivity(), AutoDetailActivity.class);
                intent.putExtra("wordModels", wordModels);
                intent.putExtra("wordCount", currentGroup.getWordCount());
                intent.putExtra("curIndex", position - headerCount);
                intent.putExtra("listId", currentGroup.getDto().getId());
                intent.putExtra("wordBookIndex", 1);
                startActivityForResult(intent, REQUEST_AUTO_DETAIL);
            }

        }

    };

    /**
     * Builds the group picker popup once. The footer is added only if the list has none yet. The
     * width is the full screen width. The height of 500 is only a starting value, because
     * showGroupPopup sets the real height each time. Tapping the popup's background closes it.
     */
    private void initGroupPopup() {
        View contentView = UiHelper.inflate(getContext(), null, ViewSkinType.popview_fallibility_select);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGroupPopup();
            }
        });

        groupListView = (ListView) contentView.findViewById(R.id.listview);
        if (groupListView.getFooterViewsCount() <= 0) {
            ListView targetList = groupListView;
            View footerView = UiHelper.inflate(getActivity(), null, ViewSkinType.footer_wordbook_popview);
            View dropArrowView = footerView.findViewById(R.id.layer_footer_arrow);
            // The footer arrow is routed to the fragment's onClick, whose layer_footer_arrow case
            // closes the popup.
            dropArrowView.setOnClickListener(this);
            targetList.addFooterView(footerView);
        }

        int popupWidth = DensityUtils.getScreenWidth(getActivity());
        groupPopup = new PopupWindow(contentView, popupWidth, 500, true);
        // PopupWindow needs a background drawable for outside touches to dismiss it. An empty
        // ColorDrawable provides one without visible styling.
        groupPopup.setBackgroundDrawable(new ColorDrawable());
        groupPopup.setOutsideTouchable(true);
        groupPopup.setFocusable(false);
    }

    /**
     * Removes one word by id from the loaded list, then redraws and updates the empty-state
     * layout.
     */
    private void removeWordById(int wordId) {
        wordAdapter.removeWord(wordId);
        wordAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Maps the loaded CollectWords to their WordModels in adapter order. It returns null, not an
     * empty list, when nothing is loaded.
     */
    private ArrayList<WordModel> getWordModels() {
        ArrayList<WordModel> wordModels = null;

        List<CollectWord> cwords = wordAdapter.getWords();
        int count = cwords == null ? 0 : cwords.size();
        if (count > 0) {
            wordModels = new ArrayList<WordModel>(count);
            for (int i = 0; i < count; i++) {
                CollectWord word = cwords.get(i);
                wordModels.add(word.getWordModel());
            }
        }

        return wordModels;
    }

    /**
     * The menu dialog is created once with the first group it is given. Every later call rebinds
     * both the group and a fresh MenuActionListener, so menu actions act on the group passed in.
     */
    private void showGroupMenu(EtcGroupModel group) {
        if (menuDialog == null) {
            menuDialog = WordBookMenuDialog.create(getActivity(), group);
        }

        menuDialog.setGroup(group);
        menuDialog.setListener(new MenuActionListener(group));
        menuDialog.show();
    }

    /**
     * Brings a single word in line with its collect flag. If the word is loaded and no longer
     * collected, it is removed. If it is not loaded and now collected, it is added at the top with
     * today's date. In the two other cases the list stays the same, but the empty state is always
     * updated.
     */
    private void updateWordCollect(WordModel model) {
        if (model == null) {
            return;
        }

        List<CollectWord> words = wordAdapter.getWords();
        int count = words == null ? 0 : words.size();

        boolean matched = false;
        for (int i = 0; i < count; i++) {
            CollectWord word = words.get(i);
            if (model.getId() == word.getWordId()) {
                matched = true;
                break;
            }
        }

        if (matched) {
            if (!model.isCollect()) {
                wordAdapter.removeWord(model.getId());
                wordAdapter.notifyDataSetChanged();
            }
        } else {
            if (model.isCollect()) {
                CollectWord word = new CollectWord();
                word.setBookId(model.getVocabularyId());
                // The book name is resolved from the word's vocabulary id through VocabularyDao.
                word.setBookName(new VocabularyDao().getVocabularyName(model.getVocabularyId()));
                word.setWord(model.getWord());
                word.setWordModel(model);
                word.setCollectDay(DateUtils.format("yyyy-MM-dd", System.currentTimeMillis()));
                // Uses the same brief-definition setting that setBriefDefFlags applies to loaded
                // pages, so the inserted row looks like the rest.
                word.setIsShowBriefdef(SettingsManager.getInstance().getSetModel().isWordChinese());

                // Inserted at position 0 of the list returned by getWords. notifyDataSetChanged
                // then redraws the adapter.
                words.add(0, word);

                wordAdapter.notifyDataSetChanged();
            }
        }

        updateEmptyState();
    }

    /**
     * Removes each returned id that is currently loaded and skips the others. It redraws whenever
     * the id list is non-empty, even if none of the ids matched. A null list does nothing.
     */
    private void removeCachedWords(List<Integer> deletedIds) {
        int count = (deletedIds == null ? 0 : deletedIds.size());
        Logger.debug("mylog", "deleteCacheDatas==========size : " + count);

        for (int i = 0; i < count; i++) {
            int id = deletedIds.get(i);

            if (wordAdapter.getWord(id) != null) {
                wordAdapter.removeWord(id);
            }
        }

        if (count > 0) {
            wordAdapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    /**
     * The popup runs from the selector's top edge to the bottom of the screen. For example, a 1920
     * px screen with the selector at y 400 gives a height of 1520. A y offset of minus the
     * selector's height puts the popup's top over the selector instead of below it.
     */
    private void showGroupPopup() {
        // Flags the selected group first, so the popup opens with it highlighted.
        markCurrentGroup();

        // the popup reaches from the group selector down to the bottom of the screen
        Activity activity = getActivity();
        int screenHeight = DensityUtils.getScreenHeight(activity);

        int[] popupGeo = new int[2];
        dialog.getLocationInWindow(popupGeo);
        int popupHeight = screenHeight - popupGeo[1];

        groupPopup.setHeight(popupHeight);
        if (groupPopup != null && !groupPopup.isShowing()) {
            groupPopup.showAsDropDown(dialog, 0, -dialog.getHeight());
        }

        // Focus is set on the list after the popup is shown, so its rows can take focus and
        // clicks.
        groupListView.requestFocus();
        groupListView.setFocusable(true);
        groupListView.setItemsCanFocus(true);
    }

    private void dismissGroupPopup() {
        if (groupPopup != null && groupPopup.isShowing()) {
            groupPopup.dismiss();
        }
    }

    /**
     * Merges fresh group data into the existing list in place. Unlike loadGroups, it neither
     * resets the selection nor reloads words.
     */
    private void refreshGroups() {
        RefreshGroupsTask task = new RefreshGroupsTask();
        task.execute();
    }

    /**
     * Full reload. It replaces the group list and adapter, selects the default group and loads
     * that group's first page of words.
     */
    private void loadGroups() {
        LoadGroupsTask task = new LoadGroupsTask();
        task.execute();
    }

    /**
     * Appends the next page for the selected group and does nothing without one. Callers that want
     * the first page clear the adapter first, which makes the offset 0.
     */
    private void loadWords() {
        if (currentGroup != null) {
            int groupId = currentGroup.getDto().getId();
            loadWordsTask = new LoadWordsTask(groupId);
            loadWordsTask.execute();
        }
    }

    /**
     * Records the study or review event, then prepares the deck in the background before the card
     * list opens.
     */
    private void startStudyOrReview(boolean study) {
        if (study) {
            EventTracker.getInstance().trackEvent(getActivity(), "wordbookStudy");
        } else {
            EventTracker.getInstance().trackEvent(getActivity(), "wordbookReview");
        }
        studyModeTask = new StudyModeTask(study);
        studyModeTask.execute();
    }

    /**
     * Adds the "no more words" footer once. A non-null noMoreFooter means the footer is attached,
     * and groupSelectListener removes it and resets the field to null when the group changes.
     */
    private void showNoMoreFooter() {
        if (noMoreFooter == null) {
            ListView targetList = wordListView.getRefreshableView();
            noMoreFooter = UiHelper.inflate(getActivity(), null, ViewSkinType.footer_wordbook_no_more);
            TextView textview = (TextView) noMoreFooter.findViewById(R.id.footer);
            textview.setText(R.string.no_more_word);

            targetList.addFooterView(noMoreFooter);
        }
    }

    /**
     * Shows either the bottom study layer or the no-word text, depending on whether any word is
     * loaded. With more than one group, the arrow shows, the selector can be clicked and the
     * larger top margin applies. With one group or none, there is nothing to switch to. This
     * relies on groupAdapter having been set by LoadGroupsTask.
     */
    private void updateEmptyState() {
        if (wordAdapter.getCount() == 0) {
            bottomLayer.setVisibility(View.GONE);
            noWordText.setVisibility(View.VISIBLE);
        } else {
            bottomLayer.setVisibility(View.VISIBLE);
            noWordText.setVisibility(View.GONE);
        }

        LayoutParams lp = (LayoutParams) noWordText.getLayoutParams();
        int leftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginLeft);
        int rightMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginRight);

        List<EtcGroupModel> groups = groupAdapter.getGroups();
        int groupCount = groups == null ? 0 : groups.size();
        if (groupCount > 1) {
            int topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop);
            lp.setMargins(leftMargin, topMargin, rightMargin, 0);
            arrowsIcon.setVisibility(View.VISIBLE);
            dialog.setClickable(true);
        } else {
            int topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop2);
            lp.setMargins(leftMargin, topMargin, rightMargin, 0);
            arrowsIcon.setVisibility(View.GONE);
            dialog.setClickable(false);
        }
        noWordText.setLayoutParams(lp);
    }

    /**
     * Creates a new cancelable round progress dialog on each call and stores it in progressDialog
     * for hideLoading.
     */
    private void showLoading() {
        Activity activity = getActivity();

        DialogEntity builder = new DialogEntity();
        builder.setCancelable(true);
        builder.setStyle(DialogType.RoundProgressDialog);
        builder.setMessage(getString(R.string.data_loading));
        progressDialog = DialogFactory.getInstance().createDialog(builder, activity);
        progressDialog.show();
    }

    /**
     * Dismisses the last loading dialog only while the fragment is attached and the dialog is
     * showing.
     */
    private void hideLoading() {
        if (!isDetached()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Deletes the selected group, closes the confirm dialog and starts an asynchronous refresh.
     * While that refresh is running, it picks the default group from the current list, clears the
     * words and loads that group's first page.
     */
    class DeleteBookListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (currentGroup != null) {
                WordStudyFacade.getInstance().deleteWordList(currentGroup.getDto().getId());
                EventTracker.getInstance().trackEvent(getActivity(), "deleteWordList");
                UiHelper.show(R.string.book_delete_success);

                if (deleteDialog != null && deleteDialog.isShowing()) {
                    if (!isDetached()) {
                        deleteDialog.dismiss();
                    }
                }

                needsRefresh = true;
                refreshGroups();

                currentGroup = findDefaultGroup();
                updateGroupInfo();
                wordAdapter.clear();
                loadWords();
            }
        }
    }

    /**
     * The edit dialog is shared with renaming. Mode "add" sends BookNameListener down its create
     * branch.
     */
    private void showAddBookDialog() {
        if (editDialog == null) {
            editDialog = WordBookEditDialog.create(getActivity());
            editDialog.setListener(new BookNameListener());
        }

        editDialog.setTitle(getString(R.string.add_book));
        editDialog.setMode("add");
        editDialog.show();
    }

    /**
     * In "update" mode with a selected group, it calls createGroup with the new name and the
     * selected group's id, and false means the name already exists. Otherwise it creates a new
     * word list; on success it records the name so the refresh can select the new book, and it
     * clears the word list without loading a page.
     */
    class BookNameListener implements EditListener {
        @Override
        public void onBookNameEntered(String name) {
            if (currentGroup != null && editDialog.getMode().toString().equals("update")) {
                if (!WordListManager.getInstance().createGroup(name, currentGroup.getDto().getId())) {
                    UiHelper.show(getString(R.string.book_name_exist));
                } else {
                    needsRefresh = true;
                    refreshGroups();
                }

            } else {
                if (!WordStudyFacade.getInstance().createWordList(name)) {
                    UiHelper.show(R.string.book_name_exist);
                } else {
                    EventTracker.getInstance().trackEvent(getActivity(), "addWordList");
                    needsRefresh = true;
                    pendingBookName = name;
                    refreshGroups();
                    wordAdapter.clear();
                }
            }
        }
    }

    /**
     * Each button is enabled and shows its count only when that count is above zero. For example,
     * a studyNum of 5 formats str_study_part with 5, while 0 disables the button and shows the
     * plain label.
     */
    private void updateStudyButtons() {
        if (currentGroup != null) {
            if (learnButton != null) {
                int studyNum = currentGroup.getStudyNum();
                if (studyNum > 0) {
                    learnButton.setEnabled(true);
                    learnButton.setText(getString(R.string.str_study_part, studyNum));
                } else {
                    learnButton.setEnabled(false);
                    learnButton.setText(getString(R.string.str_study));
                }
            }

            if (reviewButton != null) {
                int reviewNum = currentGroup.getReviewNum();
                if (reviewNum > 0) {
                    reviewButton.setEnabled(true);
                    reviewButton.setText(getString(R.string.str_review_part, reviewNum));
                } else {
                    reviewButton.setEnabled(false);
                    reviewButton.setText(getString(R.string.str_review));
                }
            }
        }
    }

    /**
     * The default group's name is wrapped in the collect_default_part format, while editable
     * groups show their bare name. Each of the three count icons is colored with the has-count
     * color when its count is above zero, and with the no-count color otherwise.
     */
    private void updateGroupInfo() {
        if (currentGroup != null) {
            if (currentGroup.getDto().isEdite()) {
                selectedGroupName.setText(currentGroup.getDto().getName());
            } else {
                String currentName = currentGroup.getDto().getName();
                String des = getString(R.string.collect_default_part, currentName);
                selectedGroupName.setText(des);
            }
            totalWordsText.setText(getString(R.string.fallibility_words_count, currentGroup.getWordCount()));
            learnWordsText.setText(getString(R.string.fallibility_words_learn, currentGroup.getStudyNum()));
            reviewWordsText.setText(getString(R.string.fallibility_words_review, currentGroup.getReviewNum()));

            int color;
            if (currentGroup.getWordCount() > 0) {
                color = ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner);
                totalIcon.setBackgroundColor(getResources().getColor(color));
            } else {
                color = ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner);
                totalIcon.setBackgroundColor(getResources().getColor(color));
            }

            if (currentGroup.getStudyNum() > 0) {
                color = ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner);
                learnIcon.setBackgroundColor(getResources().getColor(color));
            } else {
                color = ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner);
                learnIcon.setBackgroundColor(getResources().getColor(color));
            }

            if (currentGroup.getReviewNum() > 0) {
                color = ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner);
                reviewIcon.setBackgroundColor(getResources().getColor(color));
            } else {
                color = ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner);
                reviewIcon.setBackgroundColor(getResources().getColor(color));
            }
        }
    }

    /**
     * Shown only while the tab is visible to the user. LoadWordsTask calls it when the first page
     * arrives into an empty list.
     */
    private void showGuideLayer(){
        if(getUserVisibleHint()){
            GuideHelper.showGuide(getActivity(), "show_word_des_id", 1, 1, R.layout.guide_page_show_word_des_layer);
        }
    }

    /**
     * Registered on the activity in onCreate and unregistered in onDestroy, so the two calls stay
     * paired over the fragment's lifetime.
     */
    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_word_collect_status");
        getActivity().registerReceiver(wordStatusReceiver, filter);
    }

    /**
     * Matches groups by id against the selected group, so only that group is flagged current. The
     * popup adapter is then redrawn if it exists.
     */
    private void markCurrentGroup() {
        if (currentGroup != null) {
            int count = (groups == null ? 0 : groups.size());
            for (int i = 0; i < count; i++) {
                EtcGroupModel group = groups.get(i);
                if (currentGroup.getDto().getId() == group.getDto().getId()) {
                    group.setCurrent(true);
                } else {
                    group.setCurrent(false);
                }
            }

            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the group the menu was opened for. Edit and set-default act on that group, while
     * delete goes through DeleteBookListener, which uses currentGroup.
     */
    class MenuActionListener implements MenuListener {
        private EtcGroupModel group;

        public MenuActionListener(EtcGroupModel group) {
            this.group = group;
        }

        // 设置为默认
        @Override
        public void onSetDefault() {
            // On success it runs a full loadGroups, which selects a group again through
            // findDefaultGroup and reloads the words.
            if (group != null) {
                if (!new WordListDao().setDefaultList(group.getDto().getId())) {
                    UiHelper.show(R.string.book_default_fail);
                } else {
                    needsRefresh = true;
                    loadGroups();
                }
            }

        }

        @Override
        public void onEdit() {
            // Creates the shared edit dialog on first use, then pre-fills the group's name and
            // switches to "update" mode before showing it.
            if (editDialog == null) {
                editDialog = WordBookEditDialog.create(getActivity());
                editDialog.setListener(new BookNameListener());
            }

            editDialog.setName(group.getDto().getName());
            editDialog.setMode("update");
            editDialog.setTitle(getString(R.string.edit_book));
            editDialog.show();
        }

        @Override
        public void onDelete() {
            // The confirm dialog is created once. Later calls only show it again.
            if (deleteDialog == null) {
                deleteDialog = ConfirmDialog.createDialog(getActivity(), true);
                deleteDialog.setTitleText(getString(R.string.book_delete_desc));
                deleteDialog.setSubmitListener(new DeleteBookListener());
            }
            deleteDialog.show();

        }

    }

    /**
     * Raw AsyncTask: doInBackground fetches and orders the groups on a worker thread, and
     * onPostExecute passes them to onGroupsLoaded on the main thread.
     */
    class LoadGroupsTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!needsRefresh) {
            }
        }

        /**
         * Moves the first group with a non-null, non-editable dto to the front and keeps the
         * others in their order. For example, [A, D, B] with D as the default becomes [D, A, B]. A
         * null or empty result gives an empty list. The default is removed from the returned list
         * itself.
         */
        protected List<EtcGroupModel> fetchGroups(Object... objs) {
            List<EtcGroupModel> mergedGroups = WordStudyFacade.getInstance().getEtcGroups();
            List<EtcGroupModel> allGroups = new ArrayList<EtcGroupModel>();
            if (!ListUtils.isEmpty(mergedGroups)) {
                // the default (not editable) group is moved to the front
                EtcGroupModel groupTemp = null;
                for (EtcGroupModel customGroup : mergedGroups) {
                    if (customGroup.getDto() != null && !customGroup.getDto().isEdite()) {
                        groupTemp = customGroup;
                        break;
                    }
                }

                if (groupTemp != null) {
                    mergedGroups.remove(groupTemp);
                    allGroups.add(groupTemp);
                }

                allGroups.addAll(mergedGroups);
            }

            return allGroups;
        }

        /**
         * Skips everything if the activity is gone or finishing. Otherwise it replaces the groups
         * and builds a new popup adapter, selects the default group and its header, and clears and
         * reloads the words.
         */
        protected void onGroupsLoaded(List<EtcGroupModel> groups) {
            super.onPostExecute(groups);
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            CollectFragment.this.groups = groups;

            groupAdapter = new EtcGroupAdapter(getActivity(), groups, ThemeManager.getInstance().getCurrentTheme());
            groupAdapter.setOnItemClickListener(groupSelectListener);
            groupListView.setAdapter(groupAdapter);

            currentGroup = findDefaultGroup();
            updateGroupInfo();
            wordAdapter.clear();
            loadWords();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchGroups(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onGroupsLoaded((List<EtcGroupModel>) result);
        }

    }

    /**
     * Runs in the background: a study resets the selected group's deck, and a review loads its
     * decks. The card list then opens on the main thread. bookId stays 0 if no group was selected.
     */
    public class StudyModeTask extends AsyncTask<Object, Object, Object> {

        boolean studyMode;
        int bookId;

        public StudyModeTask(boolean studyMode) {
            this.studyMode = studyMode;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // currentGroup is read on the worker thread, so the group in use is the one selected
            // when the task runs.
            if (currentGroup != null) {
                bookId = currentGroup.getDto().getId();
                if (studyMode) {
                    DeckSession.forGroup(bookId).resetDeck();
                } else {
                    DeckSession.forGroup(bookId).loadDecks();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // the group's words in the card list's word-book mode (its deck mode would take the group id for a book id)
            ActivityNavigator.startWordBookListForResult(getActivity(), studyMode, bookId, 0);
        }
    }

    /**
     * doInBackground only fetches the groups. The merge into the adapter's list runs in
     * onPostExecute on the main thread.
     */
    class RefreshGroupsTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Matches old and new groups by id. Matched old objects are updated in place, so any
         * reference to them stays valid and shows the new counts. Old groups with no match are
         * removed, and unmatched new groups are added at the end. For example, old [D, A, B] and
         * new [D, B, C] give [D, B, C]. It returns null if there is no adapter, the list is empty,
         * or any group has a null dto.
         */
        protected List<EtcGroupModel> mergeGroups(Object... objs) {
            if (groupAdapter == null) {
                return null;
            }

            List<EtcGroupModel> existGroups = groupAdapter.getGroups();
            if (existGroups == null || existGroups.size() == 0) {
                return null;
            }

            // refresh group list
            List<EtcGroupModel> newGroups = (List<EtcGroupModel>) objs[0];
            // Working copies track which old and new groups remain unmatched, so the originals are
            // not changed while they are being iterated.
            List<EtcGroupModel> existGroupsClone = new ArrayList<EtcGroupModel>();
            existGroupsClone.addAll(existGroups);
            List<EtcGroupModel> newGroupsClone = new ArrayList<EtcGroupModel>();
            newGroupsClone.addAll(newGroups);

            for (EtcGroupModel oldG : existGroups) {
                for (EtcGroupModel nwG : newGroups) {
                    if (oldG == null || oldG.getDto() == null || nwG == null || nwG.getDto() == null) {
                        return null;
                    }
                    if (oldG.getDto().getId() == nwG.getDto().getId()) {
                        existGroupsClone.remove(oldG);
                        newGroupsClone.remove(nwG);
                        oldG.setCurrent(nwG.isCurrent());
                        oldG.setWordCount(nwG.getWordCount());
                        oldG.setStudyNum(nwG.getStudyNum());
                        oldG.setReviewNum(nwG.getReviewNum());
                        oldG.setDto(nwG.getDto());
                        break;
                    }
                }

            }

            // Old groups still unmatched no longer exist and are removed. New groups still
            // unmatched are appended.
            existGroups.removeAll(existGroupsClone);
            existGroups.addAll(newGroupsClone);

            if (pendingBookName != null) {
                // Selects the book just added. A name that is not found leaves currentGroup null.
                currentGroup = findGroupByName(pendingBookName);
                pendingBookName = null;
            }

            return existGroups;
        }

        /**
         * Skips everything if the activity is gone. Otherwise it redraws the popup, the buttons,
         * the header and the empty state from the merged data. A null merge result only causes a
         * redraw.
         */
        protected void onGroupsRefreshed(List<EtcGroupModel> groups) {
            super.onPostExecute(groups);
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }

            updateStudyButtons();

            updateGroupInfo();

            updateEmptyState();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return WordStudyFacade.getInstance().getEtcGroups();
        }

        @Override
        protected void onPostExecute(Object result) {
            onGroupsRefreshed(mergeGroups(result));
        }

    }

    /**
     * Fetches one page of 20 collected words for groupId. The loading dialog appears only while
     * the tab is visible.
     */
    public class LoadWordsTask extends AsyncTask<Object, Object, Object> {

        int groupId;

        public LoadWordsTask(int groupId) {
            this.groupId = groupId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (getUserVisibleHint()) {
                showLoading();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The offset is the number of words already loaded. For example, with 40 words shown,
            // it requests words 40 to 59. Callers clear the adapter before the first page.
            int startIndex = wordAdapter.getCount();
            int pageSize = 20;
            return WordStudyFacade.getInstance().getRecentCollectWords(groupId, startIndex, pageSize);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (getUserVisibleHint()) {
                hideLoading();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (getUserVisibleHint()) {
                hideLoading();
            }

            wordListView.onRefreshComplete();
            List<CollectWord> words = (List<CollectWord>) result;
            // A page with fewer than 20 words is the last: pulling is disabled and the footer is
            // shown. For example, 45 words arrive as 20, 20 and 5. With exactly 40, a third, empty
            // page disables pulling and shows the footer, because words are already loaded.
            if (words != null && words.size() > 0) {
                int oldCount = wordAdapter.getCount();
                // The guide is shown only when the first non-empty page reaches an empty list.
                if (oldCount <= 0) {
                    showGuideLayer();
                }
                wordAdapter.addWords(setBriefDefFlags(words));
                if (words.size() < 20) {
                    wordListView.setMode(Mode.DISABLED);
                    showNoMoreFooter();
                }
            } else {
                wordListView.setMode(Mode.DISABLED);
                // An empty first page disables pulling without a footer and leaves the no-word
                // text to updateEmptyState.
                if (wordAdapter.getCount() > 0) {
                    showNoMoreFooter();
                }
            }
            updateEmptyState();
        }

    }

    /**
     * The selector opens the popup only when it is not already showing. The edit icon opens the
     * menu for the selected group.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_sel_layer:
                if (!groupPopup.isShowing()) {
                    showGroupPopup();
                }
                break;
            case R.id.imgview_edit:
                showGroupMenu(currentGroup);
                break;

            case R.id.imgview_add:
                showAddBookDialog();
                break;
            case R.id.imgview_divide:
                if (currentGroup != null && currentGroup.getWordCount() > 0) {
                    EventTracker.getInstance().trackEvent(getContext(), "clickCollectGroupItem");
                    Intent intent = new Intent(getActivity(), WordBookDetailActivity.class);
                    intent.putExtra("mode", currentGroup);
                    // 10001 is the same value as REQUEST_AUTO_DETAIL, so this screen's result is
                    // also handled by removeCachedWords. The detail screen opens only when the
                    // selected group has words.
                    startActivityForResult(intent, 10001);
                } else {
                    UiHelper.show(R.string.book_no_word);
                }
                break;
            case R.id.btn_learn:
                startStudyOrReview(true);
                break;
            case R.id.btn_review:
                startStudyOrReview(false);
                break;
            case R.id.layer_footer_arrow:
                dismissGroupPopup();
                break;

        }
    }

    /**
     * Handles a collect change for one word sent from elsewhere, adding it to or removing it from
     * the loaded list.
     */
    private BroadcastReceiver wordStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!StringUtils.isEmpty(action) && action.equals("update_word_collect_status")) {
                    WordModel wordModel = (WordModel) intent.getParcelableExtra("word_obj");
                    updateWordCollect(wordModel);
                    Logger.debug("mylog", "==========CollectFragment's receive============wordId: " + wordModel);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerStatusReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending study task so it does not open the card list after the fragment is
        // destroyed.
        if (studyModeTask != null) {
            studyModeTask.cancel(true);
            studyModeTask = null;
        }

        if (wordStatusReceiver != null) {
            getActivity().unregisterReceiver(wordStatusReceiver);
        }
    }

    /**
     * index is looked up in groups. The popup always closes. Picking the already selected group,
     * or picking while none is selected, changes nothing more. A real switch removes the footer,
     * clears the words, turns pulling back on and loads the new group's first page.
     */
    private OnItemClickListener groupSelectListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            EtcGroupModel group = groups.get(index);
            dismissGroupPopup();

            if (currentGroup == null || currentGroup.getDto().getId() == group.getDto().getId()) {
                return;
            }

            currentGroup = group;
            updateStudyButtons();
            updateGroupInfo();

            // hide no-more footer.
            if (noMoreFooter != null) {
                ListView targetList = wordListView.getRefreshableView();
                targetList.removeFooterView(noMoreFooter);
                noMoreFooter = null;
            }

            wordAdapter.clear();
            wordListView.setMode(Mode.PULL_FROM_END);

            loadWords();
        }
    };

    /**
     * Each resume merges fresh group counts while keeping the selection and the loaded words.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshGroups();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and then reused, which is why initViews is guarded
        // by hasLoaded.
        if (rootView == null) {
            rootView = UiHelper.inflate(getActivity(), null, ViewSkinType.fragment_word_collect);
        }

        return rootView;
    }

    /**
     * The first call builds the views and loads the groups. Later calls reuse the existing view
     * tree and do neither.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        needsRefresh = true;
        if (!hasLoaded) {
            hasLoaded = true;
            initViews();
            loadGroups();
        }

        Logger.debug("mylog", "=============收藏夹页面onViewCreated=============");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        Logger.debug("mylog", "同步删除的数据=================requestCode: " + requestCode + " ,resultCode: " + resultCode);
        
        // Results without data are ignored, including results for every request code.
        if(data == null){
            return;
        }
        
        if (requestCode == REQUEST_AUTO_DETAIL) {
            List<Integer> deletedIds = data.getIntegerArrayListExtra("wordIds");
            removeCachedWords(deletedIds);
        }else  if (requestCode == REQUEST_WORD_ID) {
            int wordId = data.getIntExtra("wordId", 0);
            // 0 is the default when the extra is missing, so only positive ids remove a word.
            if (wordId > 0) {
                removeWordById(wordId);
            }
        }  else if (requestCode == REQUEST_CUR_INDEX) {
            int index = data.getIntExtra("curIndex", 0);
            // Only positive indexes scroll the list. 0, which is also the default, leaves the list
            // where it is.
            if (index > 0) {
                ListView list = wordListView.getRefreshableView();
                list.setSelection(index);
            }
        }
    }
    
    /**
     * Applies the current brief-definition setting to every non-null word and returns the same
     * list, so it can be passed straight to addWords.
     */
    private List<CollectWord> setBriefDefFlags(List<CollectWord> words){
        boolean isShow = SettingsManager.getInstance().getSetModel().isWordChinese();
        
        int count = (words == null ? 0 : words.size());
        for (int i = 0; i < count; i++) {
            CollectWord word = words.get(i);
            if (word != null) {
                word.setIsShowBriefdef(isShow);
            }
        }
        
        return words;
    }
}
