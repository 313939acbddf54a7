/*
 * Shows one word book's collected words in a list that loads 20 at a time on pull-up, lets the
 * user select some or all of them, and then deletes them or copies or moves them into other word
 * books. onCreate reads the group from the intent, builds the views and dialogs, then
 * LoadWordsTask fetches pages that the adapter appends, and refreshEmptyState swaps the list for
 * the empty text when nothing is left. The shared field mode (1 nothing selected, 2 all selected,
 * 3 some selected, 0 browse) drives checkbox rendering, click handling, and which branch the
 * delete and grouping code takes. Selection lives on each CollectWord's select flag, while
 * checkedGroupKeys holds the checked rows of the group dialog. deletedWordIds gathers every id
 * removed from this book and is handed back as the activity result when the user leaves.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshListView;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.WordBookEditDialog;
import com.drasato.recite.android.ui.views.dialog.WordGroupDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.EtcGroupCheckModel;
import com.drasato.recite.models.model.EtcGroupModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词本列表，可以做群体操作
 *
 */
public class WordBookDetailActivity extends BaseActivity implements View.OnClickListener {

	private MainTitleView titleView;//标题
	private View bottomOption;
	private TextView learnText;
	private TextView learnNum;
	private TextView reviewText;
	private TextView reviewNum;
	private LinearLayout learnGroupLayout;
	private LinearLayout deleteGroupLayout;

	private TextView emptyText;

	private PullToRefreshListView wordListView;
	private View footerView;
	private WordListAdapter wordAdapter;
	
	/**
	 * Each task field holds only the most recent instance started, and onDestroy cancels whatever
	 * each one holds.
	 */
	private GroupCreateTask groupCreateTask;
	private SyncWordsTask syncWordsTask;
	private LoadGroupsTask loadGroupsTask;
	private LoadWordsTask loadWordsTask;
	/**
	 * Rows for the group dialog, one per word book with its check state; each LoadGroupsTask
	 * constructor replaces it with an empty list, and the task then fills it in the background.
	 */
	private List<EtcGroupCheckModel> groupChecks;
	/**
	 * Checked group-dialog rows, stored as their position in decimal text (row 3 is "3");
	 * GroupCreateTask matches them against the dialog adapter by the same index, so both must
	 * follow the order of groupChecks.
	 */
	private List<String> checkedGroupKeys = new ArrayList<String>();
	private Dialog loadingDialog;

	private WordGroupDialog groupDialog;
	private WordBookEditDialog editDialog;
	
	private int bookId;//当前id
	/**
	 * The word objects that were selected when the group dialog was opened; the add-book path and
	 * GroupCreateTask in mode 3 both reuse this snapshot.
	 */
	private List<CollectWord> pendingWords;
	/**
	 * Starts at 1 and is put back to 1 by resetToNormalMode; onWordClick moves it to 3 and
	 * toggleSelectMode moves it between 1, 2 and 3.
	 */
	private int mode = 1;//0 浏览单词，1 未选择，2 全选，3 部分选择

	private EtcGroupModel groupModel;
	
	private SetModel setModel = null;
	
	/**
	 * Ids are appended by every delete and by every move out of this book; duplicates are not
	 * filtered.
	 */
	private ArrayList<Integer> deletedWordIds = new ArrayList<Integer>();//分组或删除后，记录变化的单词 id 返回列表刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//获取生词本列表id
		readIntentData();
		
		//初始化view
		initViews();
		// The loading dialog must exist before loadData, because startLoadWords shows it only when
		// it is non-null.
		showLoadingDialog();
		loadData();
	}
	
	private MainTitleView.OnBackListener createTitleListener() {
		return new MainTitleView.OnBackListener() {
			@Override
			public void onBackClick() {
				// The result is set before finish so the caller receives the removed word ids.
				setResultWithDeletedIds();
				finish();
			}
		};
	}
	
	/**
	 * Reads the settings once and caches them, so a change made elsewhere while this screen is
	 * open is not picked up here.
	 */
	private SetModel getSetModel() {
		if(setModel == null) {
			setModel = DeckService.getInstance().getSetModel();
		}
		return setModel;
	}

	/**
	 * 根据用户设置对列表中的数据应显示中文或英文，初始化显示flag
	 */
	private List<CollectWord> applyBriefdefFlag(List<CollectWord> list) {
		// Every non-null word gets the same flag from the setting, so with the Chinese setting on
		// each row starts with its first brief definition shown; a null list yields size 0 and is
		// returned as null.
		boolean isShowBriefdef = getSetModel().isWordChinese();
		int size = (list == null? 0:list.size());
		for (int i = 0; i < size; i++) {
			CollectWord word = list.get(i);
			if(word != null) {
				word.setIsShowBriefdef(isShowBriefdef);
			}
		}
		return list;
	}

	private void readIntentData() {
		// The intent must carry a serialized EtcGroupModel under "mode"; without it the
		// dereference on the next line throws, and bookId is taken from its dto.
		groupModel =(EtcGroupModel) getIntent().getSerializableExtra("mode");
		bookId = groupModel.getDto().getId();
	}

	private void initViews() {
		setSunView(ThemeResource.WordBookDetailActivity, this);
		
		titleView = (MainTitleView) findViewById(R.id.mainTitle);
		titleView.setClickListener(this);
		titleView.setBackListener(createTitleListener());

		bottomOption = findViewById(R.id.layout_bottom_option);
		emptyText = (TextView) findViewById(R.id.book_no_word);
		
		//设置标题
		if(groupModel != null) {
			titleView.setTitle(groupModel.getDto().getName());
		}
		
		learnText = (TextView) findViewById(R.id.learn_text);
		learnNum = (TextView) findViewById(R.id.learn_num);
		reviewText = (TextView) findViewById(R.id.review_text);
		reviewNum = (TextView) findViewById(R.id.review_num);
		learnGroupLayout = (LinearLayout) findViewById(R.id.layer_divide_group);
		deleteGroupLayout = (LinearLayout) findViewById(R.id.layer_delete_group);

		wordListView = (PullToRefreshListView) findViewById(R.id.word_list);
		// Only pulling from the end of the list triggers loading; the pull-down handler below does
		// nothing.
		wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		wordAdapter = new WordListAdapter(new ArrayList<CollectWord>());
		wordListView.setAdapter(wordAdapter);
		wordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The new task's page offset is the adapter's current count, so each pull-up asks
				// for the words after those already shown.
				loadWordsTask = new LoadWordsTask(bookId);
				loadWordsTask.execute();
			}
		});
		
		groupDialog = WordGroupDialog.create(this);
		editDialog = WordBookEditDialog.create(this);
		editDialog.setTitle(getString(R.string.add_book));

		editDialog.setListener(new WordBookEditDialog.EditListener() {
			@Override
			public void onBookNameEntered(String bookName) {
				// A false result shows the name-exists message and returns, leaving the group
				// dialog as it was.
				if (!WordStudyFacade.getInstance().addWordBook(bookName)) {
					com.drasato.recite.dbsync.UiHelper.show(R.string.book_name_exist);
					return;
				}
				// selectLast pre-checks the last row that getGroupChecks returns, and the dialog
				// is then refilled with the new list.
				loadGroupsTask = new LoadGroupsTask(pendingWords, true);
				loadGroupsTask.execute();
			}
		});

		groupDialog.setClickListener(new WordGroupDialog.OnGroupClickListener() {
			@Override
			public void onItemClick(int position, View view) {

			}

			@Override
			public void onAddClick(View view) {
				//添加生词本
				if(!isFinishing() && editDialog != null && !editDialog.isShowing()) {
					editDialog.show();
				}
			}

			@Override
			public void onConfirm() {
				//创建确定
				int size = (checkedGroupKeys == null? 0:checkedGroupKeys.size());
				if(size > 0) {
					groupCreateTask = new GroupCreateTask();
					groupCreateTask.execute();
				}
			}

			@Override
			public void onCancel() {
				if(groupDialog != null && groupDialog.isShowing()
						&& !isFinishing()) {
					groupDialog.dismiss();
				}
			}
		});

		groupDialog.setCheckedListener(new WordGroupDialog.OnItemCheckedListener() {
			@Override
			public void onItemChecked(int position, boolean check) {
				if(check) {
					// The contains test keeps each position in the list once; remove with a String
					// argument removes the matching text entry.
					if(!checkedGroupKeys.contains(""+position)) {
						checkedGroupKeys.add(""+position);
					}
				} else {
					checkedGroupKeys.remove(""+position);
				}
				// The submit button is enabled exactly when at least one row is checked.
				boolean isEnable = checkedGroupKeys.size() > 0;
				groupDialog.setSubmitEnabled(isEnable);
			}
		});

		learnGroupLayout.setOnClickListener(this);
		deleteGroupLayout.setOnClickListener(this);

	}

	/**
	 * Mode 2 deletes every word of the book in storage, including pages not loaded yet, and
	 * records the ids storage returns; mode 3 removes only the selected loaded words from the
	 * adapter and then from storage; mode 1 deletes nothing. In every case the bottom bar is then
	 * disabled, which also clears any selection, and the empty state is refreshed.
	 */
	private void onDeleteClick(View v) {
		//删除单词
		if(mode == 2) {
			List<Integer> allWordIds = WordStudyFacade.getInstance().deleteAllWords(bookId);
			UiHelper.show(R.string.delete_all_word);
			wordAdapter.removeAllWords();
			deletedWordIds.addAll(allWordIds);
		} else if(mode == 3){
			List<Integer> removedIds = wordAdapter.removeSelectedWords();
			deletedWordIds.addAll(removedIds);
			WordStudyFacade.getInstance().deleteWords(removedIds,bookId);
			UiHelper.show(R.string.delete_select_word);
		}
		setBottomEnabled(false);
		refreshEmptyState();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// right_text1 is the title's right-hand text, which reaches this method through
		// titleView.setClickListener(this).
		switch (v.getId()) {
		case R.id.layer_divide_group:
			Logger.debug("mylog", "============WordBookDetailActivity==============learnLay============分组操作=======");
			onGroupClick();
			break;
		case R.id.layer_delete_group:
			Logger.debug("mylog", "============WordBookDetailActivity==============learnLay============删除操作=======");
			onDeleteClick(v);
			break;
		case R.id.right_text1:
			toggleSelectMode(v);
			break;
		}
	}

	/**
	 * In mode 2 the shown count comes from getWordCount for the whole book, not from the loaded
	 * rows; for example, with 45 words stored and 20 loaded both counters read (45).
	 */
	private void toggleSelectMode(View v) {
		if(mode == 1 || mode == 3) { //未选择或部分选择时点击全选：选中全部，按钮变为全不选
			mode = 2;
			wordAdapter.selectAll(true);

			setBottomEnabled(true);
			titleView.setRightTextContent1(getString(R.string.select_no));

			int size = WordStudyFacade.getInstance().getWordCount(bookId);
			reviewNum.setText("（" + size + "）");
			learnNum.setText("（" + size + "）");

		} else if(mode == 2) {
			mode = 1;
			wordAdapter.selectAll(false);
			setBottomEnabled(false);
			v.setTag("select");
			titleView.setRightTextContent1(getString(R.string.select_all));
			
			reviewNum.setText("（" + 0 + "）");
			learnNum.setText("（" + 0 + "）");

		}
	}

	/**
	 * Passing false also deselects every word through setCountVisible, so callers that still need
	 * the selection must read it first.
	 */
	private void setBottomEnabled(boolean isEnable) {
		learnText.setEnabled(isEnable);
		reviewText.setEnabled(isEnable);
		learnGroupLayout.setEnabled(isEnable);
		deleteGroupLayout.setEnabled(isEnable);
		setCountVisible(isEnable);

	}

	/**
	 * 显示或隐藏选中数量，隐藏时取消所有选中
	 */
	private void setCountVisible(boolean isVisible) {
		if(isVisible) {
			reviewNum.setVisibility(View.VISIBLE);
			learnNum.setVisibility(View.VISIBLE);
		} else {
			if(wordAdapter != null) {
				wordAdapter.selectAll(false);
			}
			reviewNum.setVisibility(View.GONE);
			learnNum.setVisibility(View.GONE);
		}
	}

	private void loadData() {
		// Resetting first puts the title and bottom bar into the unselected state before the first
		// page arrives.
		resetToNormalMode();
		startLoadWords();
	}

	private void showLoadingDialog() {
		DialogEntity dialogBuilder = new DialogEntity();
		dialogBuilder.setIndeterminate(true);
		dialogBuilder.setStyle(DialogType.RoundProgressDialog);
		dialogBuilder.setMessage(getString(R.string.data_loading));
		loadingDialog = DialogFactory.getInstance().createDialog(dialogBuilder, this);
	}

	private void startLoadWords() {
		// The dialog is shown only when the activity is alive and the dialog is not already
		// showing.
		if(loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
			VdsAgent.showDialog(loadingDialog);
		}
		loadWordsTask = new LoadWordsTask(bookId);
		loadWordsTask.execute();
	}

	/**
	 * 显示分组对话框，并加载选中单词可分入的分组列表
	 */
	private void onGroupClick() {
		// Old keys are cleared before the dialog opens; LoadGroupsTask rebuilds them from the
		// stored check states.
		checkedGroupKeys.clear();
		groupDialog.show();
		pendingWords = wordAdapter.getSelectedWords();
		loadGroupsTask = new LoadGroupsTask(pendingWords);
		loadGroupsTask.execute();
	}

	/**
	 * Background step fetches the book list with check states and rebuilds checkedGroupKeys from
	 * them; for example, if rows 0 and 2 come back checked the keys become "0" and "2". The UI
	 * step fills the dialog only if it is still showing.
	 */
	class LoadGroupsTask extends AsyncTask<Object, Object, Object> {
		List<CollectWord> words;
		boolean selectLast;
		public LoadGroupsTask(List<CollectWord> words) {
			this.words = words;
			groupChecks = new ArrayList<EtcGroupCheckModel>();
		}
		public LoadGroupsTask(List<CollectWord> words, boolean selectLast) {
			this.selectLast = selectLast;
			this.words = words;
			groupChecks = new ArrayList<EtcGroupCheckModel>();
		}
		@Override
		protected Object doInBackground(Object... params) {
			groupChecks = WordStudyFacade.getInstance().getGroupChecks(bookId);
			if(selectLast && !ListUtils.isEmpty(groupChecks)) {
				groupChecks.get(groupChecks.size() -1).setCheck(true);
			}
			 checkedGroupKeys.clear();
			 for (int i = 0; i < groupChecks.size(); i++) {
				 if (groupChecks.get(i).isCheck() && !checkedGroupKeys.contains(""+i)) {
					 checkedGroupKeys.add(""+i);
				 }
			}
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(!isFinishing() && groupDialog != null && groupDialog.isShowing()) {
				groupDialog.setGroups(groupChecks, WordBookDetailActivity.this);
				// A single selected word puts that word in the dialog title; any other count uses
				// the generic many-words title.
				if(words.size() == 1) {
					groupDialog.setDialogTitle(words.get(0).getWord());
				} else {
					groupDialog.setDialogTitle(getString(R.string.manyWords));
				}
			}
		}
	}

	/**
	 * 恢复未选择状态：标题显示全选，底部操作不可用
	 */
	private void resetToNormalMode() {
		// Mode returns to 1 and the title shows the select-all text; setBottomEnabled(false) at
		// the end also clears every word's select flag.
		mode = 1;
		titleView.setShowBack(true);
		titleView.setRightImage1(false);
		titleView.setRightText1(true);
		titleView.setRightTextContent1(getString(R.string.select_all));

		learnText.setText(R.string.str_group);
		reviewText.setText(R.string.str_delete);

		learnNum.setVisibility(View.GONE);
		reviewNum.setVisibility(View.GONE);

		wordAdapter.notifyDataSetChanged();

		setBottomEnabled(false);
	}

	/**
	 * 刷新页面，包括空数据列表显示
	 */
	private void refreshEmptyState() {
		// An empty adapter hides the bottom bar and the list, shows the empty text and resets the
		// mode, so no selection survives on an empty book.
		if (wordAdapter.getCount() == 0) {
			bottomOption.setVisibility(View.GONE);
			wordListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			resetToNormalMode();
		} else {
			bottomOption.setVisibility(View.VISIBLE);
			wordListView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加无更多数据提示footerView
	 */
	private void addNoMoreFooter() {
		// The footer is cached, so it is added to the list at most once however many times the
		// last page is reached.
		if(footerView == null) {
			ListView listView = wordListView.getRefreshableView();
			footerView = UiHelper.inflate(this, null, ViewSkinType.footer_wordbook_no_more);
			TextView txtView = (TextView) footerView.findViewById(R.id.footer);
			txtView.setText(R.string.no_more_word);
			listView.addFooterView(footerView);
		}
	}

	/**
	 * Adapter over the activity's loaded words; it changes the list it was given in place and
	 * notifies the list view after every change.
	 */
	private class WordListAdapter extends BaseAdapter {
		private List<CollectWord> words;
		public WordListAdapter(List<CollectWord> wordList) {
			this.words = wordList;
		}

		/**
		 * Returns a new list holding the same word objects, not copies, in list order.
		 */
		public List<CollectWord> getSelectedWords() {
			List<CollectWord> selected = new ArrayList<CollectWord>();
			for (CollectWord word : words) {
				if (word.isSelect()) { selected.add(word); }
			}
			return selected;
		}

		public void addWords(List<CollectWord> moreWords) {
			words.addAll(moreWords);
			notifyDataSetChanged();
		}

		public void selectAll(boolean isSelect) {
			for (CollectWord word : words) {
				word.setIsSelect(isSelect);
			}
			notifyDataSetChanged();
		}

		public boolean hasSelection() {
			for (CollectWord word : words) {
				if(word.isSelect()) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Walking from the end means removing index i never shifts an unvisited element; for [a,
		 * b*, c*] it visits c then b and returns their ids in that reverse order.
		 */
		public List<Integer> removeSelectedWords() {
			List<Integer> idList = new ArrayList<Integer>();
			for(int i = words.size() -1;i >= 0; i -- ){
				CollectWord word = words.get(i);
				if(word != null) {
					if(word.isSelect()) {
						idList.add(word.getWordId());
						words.remove(i);
					}
				}
			}
			notifyDataSetChanged();
			return idList;
		}

		/**
		 * Collects every loaded id before clearing the list, so the returned ids match the rows
		 * that vanished.
		 */
		public List<Integer> removeAllWords() {
			int wordCount = (words == null? 0:words.size());
			List<Integer> removedIds = new ArrayList<Integer>(wordCount);
			for (int i = 0; i < wordCount; i++) {
				removedIds.add(words.get(i).getWordId());
			}
			words.clear();
			notifyDataSetChanged();
			return removedIds;
		}

		@Override
		public int getCount() {
			return words.size();
		}

		@Override
		public Object getItem(int position) {
			return words.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A null entry yields a null row view.
			final CollectWord word = words.get(position);
			if (word == null) {
				return null;
			} else {
				if (convertView == null) {
					convertView = UiHelper.inflate(WordBookDetailActivity.this, null, ViewSkinType.etcnewitm);
				}
				convertView.setTag(word);
				View wordLayout = convertView.findViewById(R.id.word_content);
				TextView wordText = (TextView) convertView.findViewById(R.id.word);
				CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.etccheck);
				RelativeLayout checkLayout = (RelativeLayout) convertView
						.findViewById(R.id.checkboxLay);
				LinearLayout dateLayout = (LinearLayout) convertView
						.findViewById(R.id.dateLayout);
				TextView txtsource = (TextView) convertView.findViewById(R.id.txtview_source);
				// A positive book id means the word was collected from a named word book, shown
				// with the book name or an unknown-book text; otherwise the search-source text is
				// shown.
				if(word.getBookId() > 0) { //单词本收藏
					String bookName = word.getBookName();
					if(StringUtils.isEmpty(bookName)) {
						txtsource.setText(getString(R.string.source_book_unknow));
					} else {
						txtsource.setText(getString(R.string.source_book_prefix, bookName));
					}
				} else { //查词机制获取
					txtsource.setText(getString(R.string.source_search_prefix));
				}
				final TextView wordChineseTxt= (TextView) convertView.findViewById(R.id.wordchinese);
				// With the flag on, the first brief definition is shown in the Chinese colour, or
				// an empty text when the word has none; with it off, a fixed placeholder is shown
				// in the default colour.
				if(word.isShowBriefdef()) { //定义是否显示中文
					if(word.getWordModel() != null && !ListUtils.isEmpty(word.getWordModel().getBriefdefModels()) &&
							word.getWordModel().getBriefdefModels().get(0) != null) {
						wordChineseTxt.setText(word.getWordModel().getBriefdefModels().get(0).getDefinition());
						wordChineseTxt.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
					} else {
						wordChineseTxt.setText("");
						wordChineseTxt.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese)));
					}
				} else {
					wordChineseTxt.setText(getString(R.string.word_chinese));
					wordChineseTxt.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default)));
				}
				wordChineseTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// Tapping the definition flips the flag for this word only and redraws the
						// list.
						word.setIsShowBriefdef(!word.isShowBriefdef());
						notifyDataSetChanged();
					}
				});
				TextView date = (TextView) convertView.findViewById(R.id.date);
				View wordLine = convertView.findViewById(R.id.word_line);

				wordText.setText(word.getWord());
				date.setText(word.getCollectDay());
				
				// In mode 2 every box is drawn checked whatever the word's own flag says; only
				// mode 3 reads the flag.
				switch (mode) {
				case 0:
					checkLayout.setVisibility(View.GONE);
					break;
				case 1:
					checkLayout.setVisibility(View.VISIBLE);
					checkBox.setChecked(false);
					break;
				case 2:
					checkLayout.setVisibility(View.VISIBLE);
					checkBox.setChecked(true);
					break;
				case 3:
					checkLayout.setVisibility(View.VISIBLE);
					checkBox.setChecked(word.isSelect());
					break;
				}
				
				String currDate = word.getCollectDay();

				// The date header shows on the first row and wherever the collect day differs from
				// the row before, so days [D1, D1, D2] put headers on rows 0 and 2; an empty day
				// always gets a header.
				if(position == 0) { //时间栏
					dateLayout.setVisibility(View.VISIBLE);
				} else {
					String endDate = words.get(position - 1).getCollectDay();
					if(StringUtils.isEmpty(currDate) || !currDate.equals(endDate)) {
						dateLayout.setVisibility(View.VISIBLE);
					} else {
						dateLayout.setVisibility(View.GONE);
					}
				}
				// The dotted line shows only between two rows of the same day, so the last row of
				// each day and of the whole list has none.
				if(position == getCount() -1) { //首先判断是不是为最后一个，最后一个要隐藏虚线
					wordLine.setVisibility(View.GONE);
				} else {
					String followDate = words.get(position + 1).getCollectDay();
					if(StringUtils.isEmpty(currDate) || !currDate.equals(followDate)) { //确定是否继续显示虚线分开：需要根据是否同一天的数据
						wordLine.setVisibility(View.GONE);
					} else {
						wordLine.setVisibility(View.VISIBLE);
					}
				}

				checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View view) {
						VdsAgent.onClick(this, view);
						onWordClick(word);
						notifyDataSetChanged();
					}
				});
				wordLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View view) {
						VdsAgent.onClick(this, view);
						onWordClick(word);
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		/**
		 * Mode 0 opens the word's detail page; mode 2 has no break and falls into mode 3's toggle;
		 * mode 1 selects the word. Every path except mode 0 then updates both counters and leaves
		 * mode at 3; for example, tapping one row in mode 2 with 20 loaded deselects it, shows
		 * (19) and switches to partial selection.
		 */
		private void onWordClick(CollectWord word) {
			switch (mode) {
			case 0: //跳转去单词释义
				Bundle bundle = new Bundle();
				bundle.putParcelable("word", word.getWordModel());
				Intent in = new Intent(WordBookDetailActivity.this,
						WordDetailActivity.class);
				in.putExtra("word", bundle);
				in.putExtra("listId", bookId);
				// A word without a book name is passed with book id 0, whatever its stored book
				// id.
				in.putExtra("bookId", StringUtils.isEmpty(word.getBookName())?0:word.getBookId());
				Logger.debug("mylog", "changeCheckState==============bookId: "+(StringUtils.isEmpty(word.getBookName())?0:word.getBookId())+" ,listId: "+bookId+" ,word: "+bundle);
				startActivity(in);
				return;

			case 2:
				if(word.isSelect()) {
					titleView.setRightTextContent1(getString(R.string.select_all));
				}
			case 3:
				word.setIsSelect(!word.isSelect());
				if(wordAdapter.hasSelection()) {
					setBottomEnabled(true);
				} else {
					setBottomEnabled(false);
					titleView.setLeftTextContent(getString(R.string.select_all));
				}
				break;

			case 1:
				word.setIsSelect(true);
				titleView.setLeftTextContent(getString(R.string.select_all));
				setBottomEnabled(true);
				break;
			}

			int wordNum = wordAdapter.getSelectedWords().size();

			reviewNum.setText("（" + wordNum + "）");
			learnNum.setText("（" + wordNum + "）");

			mode = 3;
		}

	}

	private void showGuide() {
		GuideHelper.showGuide(this, "show_word_des_id", 1, 1, R.layout.guide_page_show_word_des_layer);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Each task is cancelled with interruption, so its onPostExecute will not run against this
		// destroyed activity.
		if(syncWordsTask != null) {
			syncWordsTask.cancel(true);
			syncWordsTask = null;
		}
		if(groupCreateTask != null) {
			groupCreateTask.cancel(true);
			groupCreateTask = null;
		}
		if(loadGroupsTask != null) {
			loadGroupsTask.cancel(true);
			loadGroupsTask = null;
		}
		if(loadWordsTask != null) {
			loadWordsTask.cancel(true);
			loadWordsTask = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Applies the group dialog's choices to the selected words. For each dialog row other than
	 * this book, a checked row receives the words (in mode 2 every word of the book via
	 * copyAllWords, in mode 3 each pending word with its collect date and source book id). If this
	 * book's own row is unchecked, the words are also deleted here and their ids recorded, which
	 * turns the copy into a move. For example, rows [this book checked, B checked, C unchecked]
	 * copy the words to B only and keep them here.
	 */
	public class GroupCreateTask extends AsyncTask<Object, Object, Object> {

		Dialog dialog; 
		public GroupCreateTask() {
			DialogEntity dialogBuilder = new DialogEntity();
			dialogBuilder.setIndeterminate(true);
			dialogBuilder.setStyle(DialogType.RoundProgressDialog);
			dialogBuilder.setMessage(getString(R.string.wait_group));

			dialog = DialogFactory.getInstance().createDialog(dialogBuilder, WordBookDetailActivity.this);

		}

		@Override
		protected Object doInBackground(Object... params) {

			BaseAdapter adapter = groupDialog.getAdapter();

			boolean isChanged = false;

			if(mode == 2) {
				for (int i = 0; i < adapter.getCount(); i++) {
					if (((EtcGroupCheckModel) adapter.getItem(i)).getDto().getId() == bookId) { //如果是从非0变为0，则进行数据库对应生词删除操作，否则不用
						if(!((EtcGroupCheckModel) adapter.getItem(i)).isCheck()) {
							isChanged = true;
						}
					} else {
						if (checkedGroupKeys.contains(""+i)) {
							WordStudyFacade.getInstance().copyAllWords(bookId, ((EtcGroupCheckModel) adapter.getItem(i)).getDto().getId());
						}
					}
				}
				if(isChanged) {
					List<Integer> allWords = WordStudyFacade.getInstance().deleteAllWords(bookId);
					deletedWordIds.addAll(allWords);
				} 
			} else if(mode == 3) {
				for (int i = 0; i < adapter.getCount(); i++) {

					if (((EtcGroupCheckModel) adapter.getItem(i)).getDto().getId() == bookId) { //如果是从非0变为0，则进行数据库对应生词删除操作
						if(!((EtcGroupCheckModel) adapter.getItem(i)).isCheck()) {
							isChanged = true;
						}
					} else {
						if (checkedGroupKeys.contains(""+i)) {
							for (CollectWord word : pendingWords) {
								WordStudyFacade.getInstance().addWord(word.getWordId(), ((EtcGroupCheckModel) adapter.getItem(i)).getDto().getId(), (double)word.getCollectDate(), word.getBookId());
							} 
						}
					}
				}
				if(isChanged) {
					for (CollectWord word : pendingWords) {
						WordStudyFacade.getInstance().deleteWord(word.getWordId(), bookId);
						deletedWordIds.add(word.getWordId());
					} 
				}
			}
			return isChanged;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// doInBackground returns isChanged as a Boolean, so this unboxing holds for every run
			// that reaches this step.
			boolean needDeleteAdapter = (Boolean)result;
			// Only a move removes rows from the list; in mode 2 all loaded rows go, in mode 3 only
			// the selected ones.
			if(needDeleteAdapter) { //是否需要重新适配数据列表
				if(mode == 2) {//全选分组
					wordAdapter.removeAllWords();
				} else if(mode == 3) { 
					wordAdapter.removeSelectedWords();
				}
			}
			refreshEmptyState();
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}
			if(groupDialog != null && groupDialog.isShowing()
					&& !isFinishing()) {
				groupDialog.dismiss();
			}
			Toast msg = Toast.makeText(WordBookDetailActivity.this, R.string.create_word_group_success, Toast.LENGTH_SHORT);
			VdsAgent.showToast(msg);
			// Resetting after the move clears any selection left over from a copy.
			resetToNormalMode();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isFinishing() && dialog != null
					&& !dialog.isShowing() ) {
				VdsAgent.showDialog(dialog);
			}
		}
	}
	/**
	 * bookId here is the task's own copy and shadows the activity field of the same name.
	 */
	public class LoadWordsTask extends AsyncTask<Object, Object, Object> {
		int bookId;
		public LoadWordsTask(int bookId) {
			this.bookId = bookId;
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Pages are 20 words, starting at the number of words already in the adapter. For
			// example, with 40 words shown the next request asks for words 40 to 59.
			// The group's collected words, as the collect list shows them (loadWords gives only those due today).
			List<CollectWord> collectWords = WordStudyFacade.getInstance().getRecentCollectWords(bookId, wordAdapter.getCount(), 20);
			return collectWords;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (isFinishing()) {	//页面已关闭则不再处理
				return;
			}
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			wordListView.onRefreshComplete();

			@SuppressWarnings("unchecked")
			List<CollectWord> words = (List<CollectWord>) result;
			// A page shorter than 20 is taken as the last one, so pulling is disabled and the
			// footer added; for 45 words the pages are 20, 20 and 5, and the third page ends
			// loading. An empty page also disables pulling, but adds the footer only when some
			// words are already shown.
			if (words != null && words.size() > 0) {
				// The guide is shown only when the first non-empty page arrives into an empty
				// list.
				if(wordAdapter.getCount() <= 0) {	//展示生词本首页展示引导图
					showGuide();
				}
				wordAdapter.addWords(applyBriefdefFlag(words));
				if(words.size() < 20) {
					wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
					addNoMoreFooter();
				}
			} else {
				wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
				if(wordAdapter.getCount() >0 ) {
					addNoMoreFooter();
				}
			}
			refreshEmptyState();
			// In mode 2 the freshly appended page is selected as well, keeping the select-all
			// state over every loaded row.
			if (mode != 0 && mode == 2) {
				wordAdapter.selectAll(true);
			}
		}
	}
	
	/**
	 * With no removed ids no result is set, so the caller receives the default result.
	 */
	private void setResultWithDeletedIds(){
		if(ListUtils.isEmpty(deletedWordIds)){
			return ;
		}
		
		Intent intent = new Intent();
		intent.putIntegerArrayListExtra("wordIds", deletedWordIds);
		setResult(RESULT_OK,intent);
	}
	

	/**
	 * Runs a learned or unlearned sync for the activity's book in the background, then closes its
	 * dialog and opens the word book list with the opposite learned flag.
	 */
	public class SyncWordsTask extends AsyncTask<Object, Object, Object> {
		Dialog dialog;
		WordBookDetailActivity activity;
		boolean isLearned;
		@Override
		protected Object doInBackground(Object... params) {
			DeckSession studyProgressRepository = DeckSession.getInstance(activity.bookId);
            if(isLearned){
                studyProgressRepository.syncLearned();
            }else{
                studyProgressRepository.syncUnlearned();
            }
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			ActivityNavigator.startWordBookListForResult(activity, !isLearned, activity.bookId, 0);
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, matching the title
		// bar's back path.
		setResultWithDeletedIds();
		super.onBackPressed();
	}
}
