/*
 * Stores per-word download statuses for vocabulary books, backed by a lazily created WordItemDao.
 * Most methods read or write one book's word statuses by passing straight through to that DAO, and
 * the meaning of each int status is set by the callers. markBookDownloaded is the one compound
 * operation: inside a database transaction it marks words downloaded up to the book's highest
 * downloaded ordinal, then resets the book through BookDao. getInstance uses double-checked
 * locking on a volatile field so the manager is built once.
 */
package com.drasato.recite.manager;

import com.drasato.recite.models.model.dataUpdate.WordDlBean;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.dao.content.BookDao;

import java.util.List;

public class WordDownloadManager {

    private volatile static WordDownloadManager instance;

    /**
     * Created on first use by getWordCache and reused afterwards.
     */
    private WordItemDao wordCache;

    private WordDownloadManager() {

    }

    /**
     * Nothing is committed when the highest downloaded ordinal is 0 or less. The transaction is
     * marked successful only inside that branch, so endTransaction rolls it back otherwise. With
     * ordinal 150, markDownloadedUpTo receives 150 and the book is reset, and both changes commit
     * together.
     */
    public void markBookDownloaded(int bookId) {

        VocabularyDao dao = null;
        try {
            dao = new VocabularyDao();
            dao.getDatabase().beginTransactionNonExclusive();
            BookDao booksDao = new BookDao();
            int maxDownloadOrdinalValue = booksDao.getMaxDownloadedOrdinal(bookId);
            if (maxDownloadOrdinalValue > 0) {
                getWordCache().markDownloadedUpTo(bookId, maxDownloadOrdinalValue);
                booksDao.resetBook(bookId);

                dao.getDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on every path, so an exception above still ends the transaction. A failure
                // here is only printed.
                dao.getDatabase().endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public List<Integer> getWordIds(int bookId, int status) {
        return getWordCache().getWordIdsByDlStatus(bookId, status);
    }

    public List<WordDlBean> getWordDlBeans(int bookId) {
        return getWordCache().getWordDlStatuses(bookId);
    }

    public int countWords(int bookId) {
        // Counts words with status 0 only. getWordCount is an alias of this method.
        List<Integer> list = getWordCache().getWordIdsByDlStatus(bookId, 0);
        // A null list from the DAO counts as 0.
        return list == null ? 0 : list.size();
    }

    public int countWordsByStatus(int bookId, int status) {
        List<Integer> list = getWordCache().getWordIdsByDlStatus(bookId, status);
        return list == null ? 0 : list.size();
    }

    public int getWordStatus(int bookId, int wordId) {
        return getWordCache().getDlStatus(bookId, wordId);
    }

    public void updateWordStatus(int bookId, int wordId, int status) {
        getWordCache().updateDlStatus(bookId, wordId, status);
    }

    public void updateWordsStatus(int bookId, List<Integer> wordIds, int status) {
        getWordCache().updateDlStatusForWords(bookId, wordIds, status);
    }

    public void resetBook(int bookId) {
        getWordCache().resetDlStatus(bookId);
    }

    private WordItemDao getWordCache() {
        if (wordCache == null) {
            wordCache = new WordItemDao();
        }
        return wordCache;
    }

    /**
     * The volatile read skips the lock once the instance exists. The second check inside the lock
     * stops two threads from each building an instance.
     */
    public static WordDownloadManager getInstance() {
        if (instance == null) {
            synchronized (WordDownloadManager.class) {
                if (instance == null) {
                    instance = new WordDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Alias of updateWordStatus.
     */
    public void updateWordState(int bookId, int wordId, int status) {
        updateWordStatus(bookId, wordId, status);
    }

    public int getWordCount(int bookId) {
        return countWords(bookId);
    }
}
