/*
 * Searches words as the user types and lists the results, with a detail page swapped in by
 * showWordDetail. Each text change queues the keyword for a single background worker thread. That
 * worker runs WordManager2.searchWords and posts each list to a main-thread Handler, which
 * replaces wordList and redraws SearchListFragment. The worker and the queue are coordinated under
 * threadLock, and the worker exits when the queue runs dry. Scrolling the list to rest fetches
 * further pages through WordSearchTask, which appends to wordList.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.fragment.study.SearchListFragment;
import com.drasato.recite.android.ui.fragment.study.WordDetailFragment;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SearchWordActivity extends StudyBaseActivity implements View.OnClickListener {

    private ImageView clearButton;
    private EditText keywordEdit;
    private int pageSize = 20;// 每页展示数量
    int pageIndex = 0;// 当前查看页面
    /**
     * Rows shown by the list; each keyword result from handler replaces it, and each
     * WordSearchTask page is appended to it.
     */
    ArrayList<WordModel> wordList = new ArrayList<WordModel>();
    /**
     * 当前是否正在查单词数据
     */
    boolean loading = false;
    /**
     * 当前查看单词的详细信息
     */
    private WordModel currentWord;
    
    /**
     * Keywords waiting for the worker, in typing order; every keyword is searched, not only the
     * latest.
     */
    private Queue<String> pendingQueue;
    
    /**
     * Null while no worker runs; set in enqueueSearch and cleared by the worker, always under
     * threadLock.
     */
    private WordSearchThread searchThread;
    
    /**
     * Latest text from the box, read by WordSearchTask; the worker instead searches the keyword it
     * polled.
     */
    private String keyword;
    
    private Object queueLock = new Object();

    private final Object threadLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The queue is created here, before any typing can reach enqueueSearch.
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.ActivitySearchWord, this);
        initViews();
        initQueue();
    }

    /**
     * Adds a keyword and starts a worker if none is running. The worker's empty poll and its
     * clearing of searchThread happen under the same lock. A keyword added here is therefore
     * either taken by the running worker or gets a new worker, and none is left in the queue.
     */
    private void enqueueSearch(String str){
	    	synchronized (threadLock) {
	    	if(searchThread == null){
	    		searchThread = new WordSearchThread();
	    		searchThread.enqueue(str);
	    		searchThread.start();
	    	} else {
	    		searchThread.enqueue(str);
	    	}
	    	}
    	
    }
    
    private void initQueue(){
    		pendingQueue = new ConcurrentLinkedQueue<String>();
    		
    }
    
    private void initViews() {
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.imgview_del);
        clearButton.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.edttxt_keyword);
        keywordEdit.addTextChangedListener(new SearchTextWatcher());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.imgview_del:
            // setText fires afterTextChanged, which also queues a search for the empty keyword.
            keywordEdit.setText(null);
            clearButton.setVisibility(View.GONE);
            break;
        }
    }

    public class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Shows the clear button only for non-empty text, then queues a search on every edit,
         * empty ones included.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String strtmp = s.toString();
            if (strtmp != null && !strtmp.equals("")) {
                if (clearButton.getVisibility() != View.VISIBLE) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            } else if ((strtmp == null || strtmp.equals(""))
                    && clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.GONE);
            }
            // 新关键字从第一页开始查询
            pageIndex = 0;
            keyword = s.toString();
            enqueueSearch(keyword);
            
        }

    }

    /**
     * 按照指定条件获取对应单词的信息
     */
    class WordSearchTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            return WordManager2.getInstance().searchWords(keyword, 0, pageIndex, pageSize);
        }

        /**
         * Appends a non-empty page to wordList, redraws the list and clears loading so the next
         * idle scroll may fetch again.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (isFinishing()) {
                return;
            }
            List<WordModel> wordSearchList = (List<WordModel>) result;
            if (wordSearchList != null && wordSearchList.size() > 0) {
                wordList.addAll(wordSearchList);
            }
            showListFragment();
            loading = false;
        }
    }
    
    /**
     * Drains pendingQueue one keyword at a time, running each search on this thread and handing
     * the list to handler.
     */
    private class WordSearchThread extends Thread{
    		public void enqueue(String keyword){
    			pendingQueue.add(keyword);
    		}
    		public void run(){
    			while(true){
    				String keyword;
    				synchronized (threadLock) {
    					keyword = pendingQueue.poll();
    					if (keyword == null) {
    						searchThread = null;
    						break;
    					}
    				}
    				Logger.debug(keyword + "----");
    				synchronized (queueLock) {
						// pageIndex is read as the UI thread last set it, and a text change resets
						// it to 0.
						List<WordModel> wordSearchList = WordManager2.getInstance().searchWords(keyword, 0, pageIndex, pageSize);
						Message msg =handler.obtainMessage();
						msg.what = 0;
						msg.obj = wordSearchList;
						handler.sendMessage(msg);
					}
    			}
    		}
    }

    /**
     * 显示查询单词列表
     */
    void showListFragment() {
        // Hides any detail page. It then either creates the list fragment with wordList as its
        // "searchDatas" argument, or shows the existing one and passes it the current list.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 隐藏掉单词信息页
        Fragment detailFragment = getSupportFragmentManager().findFragmentByTag("wordDetailFragment");
        if (detailFragment != null)
            fragmentTransaction.hide(detailFragment);
        Fragment lstFragment = getSupportFragmentManager().findFragmentByTag("searchListFragment");
        if (lstFragment == null) {
            Bundle lstBundle = new Bundle();
            lstBundle.putParcelableArrayList("searchDatas", wordList);
            fragmentTransaction.replace(R.id.layer_search_content,
                    Fragment.instantiate(SearchWordActivity.this, SearchListFragment.class.getName(), lstBundle),
                    "searchListFragment");
        } else {
            fragmentTransaction.show(lstFragment);
            ((SearchListFragment) lstFragment).showWords(wordList);
        }
        // Allows the commit after the state is saved, so a result arriving late does not throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showWordDetail(Bundle result) {
        currentWord = result.getParcelable("word_obj");
        hideKeyboard();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace removes the list fragment from the container, so the next showListFragment
        // builds a new one from wordList.
        transaction.replace(
                R.id.layer_search_content,
                Fragment.instantiate(SearchWordActivity.this, WordDetailFragment.class.getName(),
                        result), "wordDetailFragment");
        transaction.commitAllowingStateLoss();
    }

    private void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager inputmgr = (InputMethodManager) this
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            inputmgr.hideSoftInputFromInputMethod(focus.getWindowToken(), 0);
        }
        inputmgr.hideSoftInputFromWindow(keywordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * listView 滚动监听器
     */
    public AbsListView.OnScrollListener createScrollListener() {
        // When the list comes to rest and no page load is in flight, advances pageIndex and
        // fetches that page; loading blocks overlapping loads until onPostExecute resets it.
        // Example: from page 0, two idle events in a row start only one load, of page 1.
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading) {
                    loading = true;
                    pageIndex++;
                    new WordSearchTask().execute("");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    /**
     * Stops playback and, if a detail fragment is found by its tag, resets its sound buttons with
     * state 1.
     */
    public void onBackFromDetail() {
		AudioPlayer.getInstance().reset();
        Fragment child = getSupportFragmentManager().findFragmentByTag("wordDetailFragment");
        if (child != null) {
            ((WordDetailFragment) child).updateSoundButtons(1);
        }
    }
    
	/**
	 * Built on the main thread, so results from the worker are applied there. A non-null list
	 * replaces wordList, a null one clears the current list, and the list is redrawn unless the
	 * activity is finishing.
	 */
	Handler handler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			if(msg.obj != null){
				wordList = (ArrayList<WordModel>)msg.obj;
			} else{
				wordList.clear();
			}
			if(!isFinishing()){
				Logger.debug("mylog", "===========显示内容列表fragment=============");
				showListFragment();
			}
		};
	};


    /** A word was picked in the card's text: stop the current sound. */
    public void onPickWord() {
        AudioPlayer.getInstance().reset();
    }
}
