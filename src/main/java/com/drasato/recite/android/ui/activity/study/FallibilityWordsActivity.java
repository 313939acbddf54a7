/*
 * Shows the error-prone words of one word book as a paged list and starts the review of those
 * words. onCreate reads the book id, counts and title from the intent, and finishes at once when
 * no book id arrives; otherwise it builds the views and starts the first WordsLoadTask. Each task
 * fetches the next page of twenty words, starting at the current list size, and appends the result
 * to wordList, which backs the adapter. A page loads on a pull-up gesture or when scrolling stops
 * at the bottom. Words returned by the review screen are merged back into wordList, which can
 * reorder items and lower the count on the review button.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshListView;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.FallibilityAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.manager.ExamWordFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;

/**
 * 易错单词列表显示页面
 */
public class FallibilityWordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page length for every fetch; a first page shorter than this means the book has no more
     * words.
     */
    private final int pageSize = 20;    //分页加载的每页数据大小

    /**
     * -1 means no book id was passed, and onCreate then finishes the activity.
     */
    private int bookId = -1;    //记录当前词库的 id
    /**
     * Starts from the intent's curCount and is shown on the review button; mergeWords lowers it
     * for each word the review screen reports as no longer new.
     */
    private int fallibilityCount = -1;   //当前词库里的易错单词总数
    /**
     * Taken from the intent's totalCount and only compared with fallibilityCount to decide whether
     * the book is reported.
     */
    private int totalCount = -1;    //总的易错单词总数
    private String deckName;     //当前页面需要显示的词库名称

    /**
     * The scroll listener sets this before it starts a load, so further scroll-stop events do not
     * start more tasks.
     */
    private boolean loadingMore;    //标识数据是否正在加载中
    private boolean noMoreData; //标识词库中是否还有更多数据
    private PullToRefreshListView wordListView;
    private FallibilityAdapter adapter;
    private ArrayList<FallibilityWordModel> wordList;
    private View contentLayout;//存放列表等内容的布局
    private View emptyView;//无数据时显示的布局
    private Dialog loadingDialog;
    private WordsLoadTask wordsLoadTask;
    /**
     * Kept up to date by onScroll and read in onScrollStateChanged, because only the scroll
     * callback gets the visible range.
     */
    private boolean atListBottom;
    private TextView reviewButton;
    /**
     * Stays true until the first non-empty page arrives; it controls the loading dialog and the
     * empty view.
     */
    private boolean isFirstLoad = true;
    /**
     * Makes reportBookProgress run only in the first load task of this activity.
     */
    private boolean bookReported;
    /**
     * Filled by getCurrentSet on first use.
     */
    private SetModel currentSet = null;

    /**
     * Request code that links onActivityResult to the review screen started from onClick.
     */
    private final int requestCode = 1000;

    /**
     * Linear search of wordList by word id that skips null items. It returns the first match, or
     * -1 when the list is null, empty or lacks the id.
     */
    private int indexOfWordId(int wordId) {
        int index = -1;
        int count = wordList == null ? 0 : wordList.size();
        for (int i = 0; i < count; i++) {
            FallibilityWordModel model = wordList.get(i);
            if (model != null) {
                if (wordId == model.getWordId()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Positions from the refresh list run one ahead of wordList, so position 1 is index 0.
            FallibilityWordModel failModel = wordList.get(position - 1);
            if (failModel == null) {
                Logger.debug("=========itemClickListener failModel is null===========");
                return;
            }
            WordModel wordModel = failModel.getWordModel();
            if (wordModel == null) {
                Logger.debug("=========itemClickListener wordModel is null===========");
                return;
            }
            // The detail screen gets the word wrapped in a bundle under "word", plus the current
            // book id.
            Bundle wordData = new Bundle();
            wordData.putParcelable("word", wordModel);
            Intent intent = new Intent(FallibilityWordsActivity.this,
                    WordDetailActivity.class);
            intent.putExtra("word", wordData);
            intent.putExtra("bookId", bookId);//易错单词列表中进入单词浏览页面的跳转时 传递当前词库的 id
            startActivity(intent);
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // The list counts as at its bottom when the last visible row is the last row, e.g.
            // rows 30 to 39 visible out of 40 in total.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                atListBottom = true;
            } else {
                atListBottom = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // State 0 is the idle state. More words load only once scrolling stops at the bottom,
            // no load is running and more data may exist.
            if (scrollState == 0) { //滚动停止后的判断：
                if (atListBottom && !loadingMore && !noMoreData) {
                    loadingMore = true;
                    loadWords();
                }
            }
        }
    };

    /**
     * 获取当前词库
     *
     * @return 当前词库学习的set信息
     */
    private SetModel getCurrentSet(){

        // Looked up from DeckService on the first call only; later calls return the cached set.
        if (currentSet == null) {
            currentSet = DeckService.getInstance().getSetModel();
        }

        return currentSet;
    }

    /**
     * Sets every non-null word to the current set's isWordChinese flag and returns the same list
     * it was given, including null.
     */
    private ArrayList<FallibilityWordModel> applyShowDes(
            ArrayList<FallibilityWordModel> wordList) {
        int count = wordList == null ? 0 : wordList.size();


        boolean isShowEng = getCurrentSet().isWordChinese();

        FallibilityWordModel model = null;
        for (int i = 0; i < count; i++) {
            model = wordList.get(i);
            if (model != null) {
                model.setShowDes(isShowEng);
            }
        }
        return wordList;
    }

    private void initViews() {
        MainTitleView headView = (MainTitleView) findViewById(R.id.mainTitle);
        headView.setTitle(deckName);
        reviewButton = (TextView) findViewById(R.id.btn_review_begin);
        // The review button is hidden when no count was passed (-1) or the count is zero.
        if(fallibilityCount > 0){
            reviewButton.setVisibility(View.VISIBLE);
            reviewButton.setOnClickListener(this);
            reviewButton.setText(getString(R.string.fallibility_words_size, fallibilityCount));

        }else{
            reviewButton.setVisibility(View.GONE);
        }
        wordListView = (PullToRefreshListView) findViewById(R.id.listview_words);
        // Only pull-up is enabled, and the pull-down callback is empty.
        wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        wordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up fetches the next page through the same task that scrolling uses.
                loadWords();
            }

        });
        emptyView = findViewById(R.id.txtview_nodata);
        contentLayout = findViewById(R.id.layer_content);
    }

    private void showWordList(ArrayList<FallibilityWordModel> listData) {
        // The adapter is created and bound only on the first call; later calls just report that
        // the data changed.
        if (adapter == null) {
            adapter = new FallibilityAdapter(this, listData);
            wordListView.setAdapter(adapter);
            wordListView.setOnItemClickListener(itemClickListener);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Switches between the list layout and the no-data view, so exactly one of them is visible.
     */
    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从数据库中加载第一页的数据
     */
    private void loadFirstPage() {
        //从数据库中加载第一页的数据
        loadWords();
    }

    /**
     * Applies the review screen's results. A returned word that is already in the list and still
     * new moves to the top with its new date and flag. One that is no longer new is updated in
     * place and fallibilityCount drops by one. Returned words not in the list are ignored.
     * Example: for the list A, B, C, B returned as new gives B, A, C, and C returned as not new
     * keeps the order and lowers a count of 5 to 4.
     */
    private void mergeWords(ArrayList<FallibilityWordModel> failedWords){
        int count = failedWords == null ? 0 : failedWords.size();
        FallibilityWordModel model = null;
        for(int i = 0; i < count; i++){
            model = failedWords.get(i);
            int index = indexOfWordId(model.getWordId());
            if(index != -1) {
                if (model.isNew()) {
                    model = wordList.remove(index);
                    model.setFallibilityDate(failedWords.get(i).getFallibilityDate());
                    model.setNew(failedWords.get(i).isNew());
                    wordList.add(0, model);
                }else{
                    wordList.get(index).setNew(failedWords.get(i).isNew());
                    fallibilityCount--;
                }
            }
        }

        // When the count reaches zero the button is hidden rather than showing zero.
        if(reviewButton != null) {
            if (fallibilityCount > 0) {
                reviewButton.setText(getString(R.string.fallibility_words_size, fallibilityCount));
            }else{
                reviewButton.setVisibility(View.GONE);
            }
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each load creates a new task because an AsyncTask can run only once.
     */
    private void loadWords() {
        wordsLoadTask = new WordsLoadTask();
        wordsLoadTask.execute();
    }

    /**
     * 汇报易错单词列表显示页面对应的词库:
     * 只有总的易错单词总数等于当前的易错单词数量时才汇报
     */
    private void reportBookProgress(){
        // Reports the book only when the passed total is positive and equals this book's count,
        // e.g. 12 and 12, but not 12 and 8.
        if(totalCount > 0 && totalCount == fallibilityCount){
            ExamWordFacade.getInstance().reportBook(bookId);
        }
    }

    /**
     * 加载单词的后台作业
     */
    class WordsLoadTask extends AsyncTask<Integer, Void, ArrayList<FallibilityWordModel>> {

        @Override
        protected ArrayList<FallibilityWordModel> doInBackground(Integer... params) {

            //先汇报一次当前词库的情况
            if(!bookReported) {
                // Reporting runs on the worker thread, before the first fetch only.
                bookReported = true;
                reportBookProgress();
            }

            // The offset is the number of words already held, so pages follow on: with 40 words
            // loaded the next request is offset 40, size 20.
            int requestOffset = wordList == null ? 0 : wordList.size();
            int requestSize = pageSize;
            ArrayList<FallibilityWordModel> wordsInternal = ExamWordFacade.getInstance().getWords(bookId, requestOffset, requestSize);
            return wordsInternal;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog appears only for the first load; later pages load without it.
            if (isFirstLoad) {
                showLoadingDialog();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FallibilityWordModel> result) {
            super.onPostExecute(result);
            // The dialog and the pull indicator are both cleared whatever the result.
            dismissLoadingDialog();
            wordListView.onRefreshComplete();

            // An empty page turns pulling off, and on the first load it also swaps in the no-data
            // view.
            if (ListUtils.isEmpty(result)) {//当前无可用的数据
                wordListView.setMode(PullToRefreshBase.Mode.DISABLED);//不再进行上拉加载处理

                if (isFirstLoad) {
                    setContentVisible(false);
                }
            } else {
                if (isFirstLoad) {
                    int listSize = result.size();
                    // A first page shorter than pageSize, e.g. 7 words, means everything is
                    // loaded, so pulling is turned off.
                    if (listSize < pageSize) {
                        //第一次加载且数据量小于请求数量时，默认为已加载完毕，不再处理上拉加载处理，不再有新数据进入
                        wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }

                result = applyShowDes(result);

                // The first page becomes wordList itself; later pages are appended to it.
                if(ListUtils.isEmpty(wordList)){
                    wordList = result;
                }else{
                    wordList.addAll(result);
                }

                //更新当前界面上的单词列表数据
                int size = wordList == null ? 0 : wordList.size();
                Logger.info("当前词库( " + bookId + " ) 对应的易错单词数量: " + size);
                showWordList(wordList);
                // After an empty result isFirstLoad stays true, so an empty first load keeps the
                // no-data view.
                isFirstLoad = false;
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task still closes any dialog it opened.
            super.onCancelled();
            dismissLoadingDialog();
        }
    }


    /**
     * 显示加载提示框
     */
    private void showLoadingDialog() {
        //显示数据加载中提示的对话框
        DialogEntity builder = new DialogEntity();
        builder.setCancelable(true);
        builder.setStyle(DialogType.RoundProgressDialog);
        builder.setMessage(getString(R.string.data_loading));
        loadingDialog = DialogFactory.getInstance().createDialog(builder, this);
        if (!(loadingDialog instanceof Dialog)) {
            loadingDialog.show();
        } else {
            VdsAgent.showDialog(loadingDialog);
        }
    }

    /**
     * 隐藏加载提示框
     */
    private void dismissLoadingDialog() {
        // Dismissing a dialog of a finishing activity can throw, so it is skipped then.
        if (!isFinishing()) {//避免因为页面被销毁导致异常的情况
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int r, int resultCode, Intent data) {
        super.onActivityResult(r, resultCode, data);

        //接收从易错单词复习页面中返回的数据
        if(r == requestCode && data != null){
            // The review screen returns its words under "learnCacheDatas"; when that list is
            // missing the page stays as it is.
            ArrayList<FallibilityWordModel> failedWords = data.getParcelableArrayListExtra("learnCacheDatas");
            if(failedWords != null){
                mergeWords(failedWords);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_review_begin:
                EventTracker.getInstance().trackEvent(this,"clickFallibilityReviewBtn");
                Intent intent = new Intent(FallibilityWordsActivity.this, ActivityFallibility.class);
                // The review screen gets the book id and current count, and it reports back
                // through onActivityResult with requestCode.
                intent.putExtra("bookId",bookId);//易错单词复习页面传递当前页面的 bookId
                intent.putExtra("fallibilityCount",fallibilityCount);//当前页面的 易错的单词
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.ActivityFallibilityWords, this);
        // Missing extras fall back to -1 for the id and counts and to null for the title.
        bookId = getIntent().getIntExtra("bookId", -1);
        totalCount =  getIntent().getIntExtra("totalCount", -1);//易错单词的总数量 通过当前页面传递 而不是进行统计
        fallibilityCount = getIntent().getIntExtra("curCount", -1);//当前页面的 易错的单词数量
        deckName = getIntent().getStringExtra("curDeckName");//当前页面需要展示的标题
        if (bookId == -1) {//如果当前页面没有接收到正确的 bookId 直接结束当前页面
            Logger.debug("易错单词列表显示页面 bookId: "+bookId);
            finish();
            return;
        }
        initViews();
        loadFirstPage();
    }
}
