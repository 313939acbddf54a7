/*
 * Wraps one WrongWordManager, created together with the singleton, to record and clear links
 * between a tested word and a wrong word in a book. Arguments that fail the range check are logged
 * and dropped. Exceptions from the store are printed and not thrown, so callers cannot tell
 * whether a write took effect.
 */
package com.drasato.recite.manager;

import com.drasato.recite.service.WrongWordManager;

import com.drasato.recite.util.Logger;

public class WrongWordRecordManager {

    private static WrongWordRecordManager instance;
    private WrongWordManager recordStore = null;

    private WrongWordRecordManager() {
        recordStore = new WrongWordManager();
    }

    /**
     * 添加关联错词记录
     * @param deckId 书本id
     * @param wordId 单词id
     * @param wrongWordId 错词id
     */
    public void addWrongWordRecord(int deckId, int wordId, int wrongWordId) {
        // deckId must be positive, while word ids may be 0: (3, 0, 12) is stored, but (0, 5, 6)
        // and (3, -1, 2) are rejected.
        if(deckId <= 0 || wordId < 0 || wrongWordId < 0) {
            Logger.error("添加关联错词记录时，参数不合法   bookId：" + deckId + " ,testWordId: " + wordId + " ,wrongWordId: " + wrongWordId);
            return;
        }
        try {
            recordStore.recordWrongWord(deckId, wordId, wrongWordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearRecords() {
        try {
            // Clearing goes to the store as a whole, with no book or word filter passed.
            recordStore.clearWrongWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static WrongWordRecordManager getInstance() {
        if (instance == null) {
            instance = new WrongWordRecordManager();
        }
        return instance;
    }

}
