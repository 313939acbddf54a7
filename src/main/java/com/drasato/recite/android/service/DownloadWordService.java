/*
 * Downloads the words of queued decks one word at a time in the background, driven by startService
 * intents and by bound clients through LocalBinder. A start intent or addDeck makes a deck from
 * deckQueue the currentDeck and calls startLoading, which resets dlIndex and runs a LoadWordsTask.
 * startDownload then sets downloading and hands the shared WordDownloadTask to a single-thread
 * executor. Each run takes the next WordDlBean from wordList, looks up its WordModel and builds a
 * DownloadTask that uses a one-thread pool. onDeckReady submits the next run only while
 * downloading is true and the deck is still current. Once the words are used up, finishDeck moves
 * to the next queued deck or messages the handler, and progress goes out as local broadcasts plus
 * the optional DownloadCallback.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.download.DownloadTask;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.dataUpdate.WordDlBean;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.service.WordManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadWordService extends Service implements DownloadTask.DownloadCallback{
    /**
     * Supplies the threads of threadPool, which is created lazily inside WordDownloadTask.run.
     */
    private ThreadFactory threadFactory = new AsyncTaskThreadFactory(this);
    /**
     * addDeck refuses to grow this list beyond four entries, but onStart inserts at the front
     * without checking its size.
     */
    private ArrayList<UserDeckModel> deckQueue = new ArrayList<>();
    /**
     * Set by finishDeck when another deck is queued. While it stays true, every WordDownloadTask
     * run returns at once.
     */
    boolean finished = false;
    UserDeckModel currentDeck;
    DownloadWordService.WordDownloadTask downloadTask;
    /**
     * Written by pause, stopDeck, startDownload and onDestroy, and read on the executor thread in
     * run. Being volatile makes those writes visible to that thread.
     */
    volatile boolean downloading = false;
    /**
     * Receives message codes 0 (deck stopped, next deck attached), 1 (queue empty), 4 (word
     * skipped, deck attached) and 5 (sent 5000 ms after a deck switch).
     */
    Handler handler = new DownloadHandler(this);

    /**
     * Read by nextWord through dlIndex, which startLoading resets to 0.
     */
    List<WordDlBean> wordList;
    private ExecutorService singleExecutor;
    ExecutorService threadPool;
    WordDlBean currentWord;
    /**
     * The time of the last true result from shouldNotify.
     */
    private long lastTickTime;
    private String bookDirPath;
    private String bookFilePath;
    private int dlIndex;
    private PowerManager.WakeLock wakeLock;
    private boolean paused;
    private long lastNotifyTime;
    private DownloadTask currentDownloader;
    private DownloadCallback callback;

    /** Told on the main thread what the local broadcasts below announce (DeckListActivity). */
    public interface DownloadCallback {
        void onDownloadStarted(UserDeckModel deck);
        void onDownloadUpdated(UserDeckModel deck);
        void onDownloadEnded(UserDeckModel deck);
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one. Passing null stops the
     * callback calls while the broadcasts still go out.
     */
    public void registerCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        VdsAgent.onServiceStart(this, intent, startId);

        // A null intent, which a restarted service can receive, changes nothing.
        if (intent == null){
            return;
        }

        String action = intent.getAction();
        Logger.debug("dlRes","===========onStart====action: "+action);
        // Pause and resume touch neither the wake lock nor the queue. Any other action, including
        // none, counts as a new download request.
        if ("com.drasato.recite.download.temp_stop_download_action".equals(action)){
            pause();
        }
        else if ("com.drasato.recite.download.temp_restart_download_action".equals(action)){
            resume();
        }
        else {
            //保证CPU一直运行。这里记得要用wake锁
            releaseWakeLock();
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();

            if (intent != null) {
                UserDeckModel deckModel = (UserDeckModel) intent.getSerializableExtra("downloadModel");
                // The new deck goes in at index 0 and is removed again just below, so it jumps
                // ahead of decks already waiting.
                deckQueue.add(0,deckModel);
            }

            if (!ListUtils.isEmpty(deckQueue)){
                currentDeck = deckQueue.remove(0);
            }

            startLoading();
        }
    }

    /**
     * dlIndex must restart at 0 because each deck's word list is walked from its first entry.
     */
    final void startLoading() {
        dlIndex = 0;
        new LoadWordsTask(this).execute(new Void[0]);
    }

    /**
     * Both paths come from currentDeck's book id, so this must run after currentDeck changes and
     * before a DownloadTask is built from these fields.
     */
    final void loadBookPaths(){
        bookFilePath = FileUtils2.getVoiceCachePath(currentDeck.getBookId());
        bookDirPath = FileUtils2.getImageCachePath(currentDeck.getBookId());
    }

    /**下载任务加入队列，未在下载时自动开启下载*/
    public boolean addDeck(UserDeckModel deck) {
        // At most four decks may wait. A fifth is rejected with false and leaves the queue
        // unchanged.
        if (deckQueue.size() >= 4) {
            return false;
        }
        deckQueue.add(deck);
        // When idle, the front of the queue becomes current, and that need not be the deck just
        // added. For example, with queue [A] and no download running, adding B gives [A, B], so A
        // becomes current and B waits.
        if (!downloading) {
            currentDeck = deckQueue.remove(0);
            loadBookPaths();
            Logger.debug("startDownloadDeckModel","addTask");
            startLoading();
        }
        return true;
    }

    /**获取当前正在下载的Deck--DeckModel*/
    public int getBookId() {
        // A result of -1 means no deck has been made current yet.
        return currentDeck == null ? -1 : currentDeck.getBookId();
    }

    public UserDeckModel getCurrentDeck() {
        return currentDeck;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * This is the live list rather than a copy, so changes a caller makes alter the service's own
     * queue.
     */
    public ArrayList<UserDeckModel> getDeckQueue() {
        return deckQueue;
    }

    /**是否停止下载*/
    public boolean stopDeck(int bid) {
        // Only the deck that is actively downloading can be stopped. Decks that are still queued
        // are dropped with removeDeck instead.
        if (currentDeck == null || currentDeck.getBookId() != bid || !downloading) {
            return false;
        }
        // Clearing downloading makes the next run or onDeckReady stop the chain. If a deck is
        // waiting, message 0 announces it and its words load; otherwise the stopped deck stays
        // current and the service sits idle.
        downloading = false;
        if (deckQueue.size() > 0) {
            currentDeck = deckQueue.remove(0);
            loadBookPaths();
            Logger.debug("startDownloadDeckModel","stopTask");
            sendHandlerMessage(0, currentDeck);
            startLoading();
        }
        return true;
    }

    /**暂停*/
    public void pause() {
        // Only the chain of runs stops: the DownloadTask already started keeps the downloading
        // value it was given when it was built.
        paused = true;
        downloading = false;
    }

    /**恢复*/
    public void resume() {
        // Acts only after pause. It restarts the run loop on currentDeck without reloading words,
        // so dlIndex continues from where it stopped.
        if (paused) {
            paused = false;
            startDownload(currentDeck);
        }
    }

    /** 重新开始当前下载任务 */
    public void restartCurrentDeck() {
        // Unlike resume, this ignores paused and leaves that flag set. dlIndex is also not reset,
        // so the deck continues from the current word rather than the first.
        startDownload(currentDeck);
    }

    /** 下载任务从队列中移除 */
    public boolean removeDeck(UserDeckModel delOne) {
        // Decks are matched by book id, and only the first match is removed. Returning straight
        // after the removal stops the loop before the iterator is used on the changed list.
        for (UserDeckModel deckModel : deckQueue) {
            if (deckModel.getBookId() == delOne.getBookId()) {
                deckQueue.remove(deckModel);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDeckReady(UserDeckModel deck) {
        Logger.debug("NOTIFY_COMPLETED的时间",(System.currentTimeMillis() - lastNotifyTime)+"毫秒");
        lastNotifyTime = System.currentTimeMillis();
        // 本次下载逻辑走完, 如果还在下载状态，可以进入下一次下载逻辑
        if (downloading && deck.getBookId() == currentDeck.getBookId()) {
            startDownload(currentDeck);
        }
    }

    /**
     * One WordDownloadTask instance is reused and only its deck is replaced. Runs waiting in the
     * single-thread executor therefore all read whichever deck was set last.
     */
    public void startDownload(UserDeckModel deck) {
        downloading = true;
        if (downloadTask == null){
            downloadTask = new DownloadWordService.WordDownloadTask();
        }
        downloadTask.setDeck(deck);
        if (singleExecutor == null){
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.execute(downloadTask);
    }

    /**
     * When another deck is waiting it becomes current, and finished is set so that pending runs
     * return. DownloadRetryRunnable is then posted, and message 5 follows 5000 ms later. When
     * nothing is waiting, only message 1 is sent.
     */
    private void finishDeck() {
        if (deckQueue != null && deckQueue.size() > 0) {
            currentDeck = deckQueue.remove(0);
            loadBookPaths();
            finished = true;
            handler.post(new DownloadRetryRunnable(this));
            Message msg = handler.obtainMessage();
            msg.what = 5;
            handler.sendMessageDelayed(msg, 5000);
        }else {
            if (handler != null){
                handler.sendEmptyMessage(1);
            }
        }
    }

    private void sendHandlerMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Returns the word at dlIndex and then advances the index. It returns null without advancing
     * when wordList is null or empty or the index has reached its size. With three words,
     * successive calls return indexes 0, 1 and 2, and then null.
     */
    private WordDlBean nextWord() {
        int size = wordList == null?0:wordList.size();
        Logger.debug("dlRes","===========size: "+size+" ,dlIndex: "+dlIndex);
        if (size <= 0 || dlIndex >= size) {
            return null;
        }
        WordDlBean word = wordList.get(dlIndex);
        dlIndex++;
        return word;
    }

    /**
     * Returns true only when more than 5 ms have passed since the last true result. For example,
     * with the last true result at 1000, a call at 1004 returns false, while a call at 1006
     * returns true and moves lastTickTime to 1006.
     */
    final boolean shouldNotify(){
        long tmp = System.currentTimeMillis();
        boolean rst = false;
        if ((tmp - lastTickTime) > 5){//5毫秒界限
            lastTickTime = tmp;
            rst = true;
        }

        return rst;
    }

    /* 发送下载状态的本地广播 */
    final void sendStatusBroadcast() {
        Intent intent = new Intent("ileci.intent.action.STATUS_DL_STATUS");
        intent.putExtra("deck_obj", currentDeck);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (callback != null) callback.onDownloadStarted(currentDeck);
    }

    /** deck: the one whose count changed (for a deck's last word, possibly no longer currentDeck). */
    final void sendUpdateBroadcast(UserDeckModel deck) {
        Intent intent = new Intent("ileci.intent.action.UPDATE_DL_STATUS");
        intent.putExtra("deck_obj", deck);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (callback != null) callback.onDownloadUpdated(deck);

        // Completion means downloadCount has reached allCount. A deck whose allCount is 0
        // therefore reports done on every update.
        if (deck.getDownloadCount() >= deck.getAllCount()) {
            Intent intentDone = new Intent("ileci.intent.action.DONE_DL_STATUS");
            intentDone.putExtra("deck_obj", deck);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentDone);
            if (callback != null) callback.onDownloadEnded(deck);
        }
    }

    /**
     * Pausing is announced only by this broadcast; no callback method is called for it.
     */
    final void sendPauseBroadcast() {
        Intent intent = new Intent("ileci.intent.action.pause_DL_STATUS");
        intent.putExtra("deck_obj", currentDeck);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // getService on the returned binder gives the service object itself, so bound clients call
        // its methods directly.
        return new DownloadWordService.LocalBinder();
    }

    /**
     * Does nothing when no lock is held. Otherwise it releases the lock and drops the reference,
     * so a later call is a no-op.
     */
    final void releaseWakeLock(){
        if (wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
        releaseWakeLock();
        // downloading is cleared before the executors are shut down, so any run or onDeckReady
        // still in progress stops chaining.
        downloading = false;
        if (singleExecutor != null) {
            singleExecutor.shutdownNow();
        }
        if (threadPool != null) {
            threadPool.shutdownNow();
        }
    }

    public class LocalBinder extends Binder {
        public DownloadWordService getService() {
            return DownloadWordService.this;
        }
    }

    /**
     * A single instance is shared across runs. It reads the service's fields directly, including
     * wordList, dlIndex, currentWord, finished and downloading.
     */
    public class WordDownloadTask implements Runnable {
        private UserDeckModel deck;

        public void setDeck(UserDeckModel deck){
            this.deck = deck;
        }

        @Override
        public void run() {
            // Leaves without work when a deck switch has set finished, when no deck has been set,
            // or when downloading was cleared.
            if (finished || deck == null || !downloading) {
                return;
            }

            WordModel vModel = null;
            currentWord = nextWord();
            if (currentWord == null) {
                Logger.debug("dlRes", "=======11111=========curWord is null ======dlIndex: " + dlIndex);
                // Because a null from nextWord leaves dlIndex unchanged, this second call also
                // returns null unless wordList changed in between. The deck is finished here only
                // if allCount is positive and downloadCount has reached it.
                currentWord = nextWord();//dlIndex在这里+1了
                if (currentWord == null && deck.getAllCount() > 0 && deck.getDownloadCount() >= deck.getAllCount()) {
                    finishDeck();
                    return;
                }
                else if (currentWord != null){
                    int bookId=currentWord.getWordId();
                    vModel = WordManager2.getInstance().getWord(bookId, deck.getBookId());
                }
            }
            else {
                int bookId=currentWord.getWordId();
                vModel = WordManager2.getInstance().getWord(bookId, deck.getBookId());
            }

            // vModel is null when WordManager2 has no model for the word, or when no word was left
            // but the counts do not yet show the deck as complete.
            if (vModel != null) {
                if (!downloading) {
                    return;
                }
                if (threadPool == null){
                    // Core and maximum size are both 1 and the queue is unbounded, so work
                    // submitted here runs one task at a time in order.
                    threadPool = new ThreadPoolExecutor(1, 1,
                            1, TimeUnit.SECONDS,
                            new LinkedBlockingQueue(),
                            threadFactory);
                }
                int wordId = currentWord.getWordId();
                int status = currentWord.getDlStatus();;
                // downloading is a primitive passed by value, so the DownloadTask keeps the value
                // it had at construction and does not see later pause or stop calls.
                currentDownloader = new DownloadTask(deck, vModel, deck.getBookId(), wordId, bookFilePath, bookDirPath, handler, deck.getDownloadCount(),
                        threadPool, DownloadWordService.this, getApplicationContext(), downloading,status);
                currentDownloader.startDownload();
            } else {
                Logger.debug("dlRes", "=======22222=========curWord is null ======");
                // When no model is found, the word is skipped without being downloaded.
                int wordCount = wordList == null?0:wordList.size();
                // With 10 words, any dlIndex of 10 or more finishes the deck.
                if (dlIndex >= wordCount) {
                    // 全部下载完成
                    finishDeck();
                } else {
                    // Queues the next run through onDeckReady.
                    Message msg = handler.obtainMessage();
                    // Message 4 goes to the handler with the deck. onDeckReady is then called
                    // directly on this worker thread, where it resubmits the shared task if
                    // downloading still holds.
                    msg.what = 4;
                    msg.obj = deck;
                    handler.sendMessage(msg);
                    onDeckReady(deck);
                }
            }
        }
    }
}
