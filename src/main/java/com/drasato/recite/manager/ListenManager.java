/*
 * Serves two kinds of listening data. A word-to-pronunciation map is read from a raw properties
 * resource on first use and kept in memory. Listening records and settings are forwarded unchanged
 * to the service-layer ListenManager of the same name. release drops the map and the singleton, so
 * the next getInstance starts fresh and reloads on demand.
 */
package com.drasato.recite.manager;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.models.model.ListenModel;
import com.drasato.recite.models.model.ListenSettingModel;
import com.drasato.recite.dbsync.ListUtils;

import com.drasato.recite.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ListenManager {

    public static ListenManager instance;
    /**
     * Null before the first load and after release; filled from the raw resource by
     * loadWordProMap.
     */
    private Map<String, String> wordProMap;

    private ListenManager() {
    }

    public static ListenManager getInstance() {
        if (instance == null) {
            instance = new ListenManager();
        }

        return instance;
    }

    public void loadWordProMap() {
        // A map with entries counts as loaded and returns at once. Otherwise the map is replaced
        // and the resource read again, so a load that yielded nothing is repeated on the next
        // call.
        if (!ListUtils.isEmpty(wordProMap)) {
            return;
        }

        wordProMap = new HashMap<>();

        try {
            Properties properties = new Properties();

            try (InputStream is = ApplicationRecite.getInstance().getResources().openRawResource(R.raw.word_pronon_1);
                 InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8")) {
                properties.load(inputStreamReader);
            }

            for (Enumeration<?> propertyNames = properties.propertyNames(); propertyNames.hasMoreElements(); ) {
                String key = (String) propertyNames.nextElement();
                String value = properties.getProperty(key);
                if (wordProMap == null) {
                    wordProMap = new HashMap<>();
                }
                wordProMap.put(key, value);
                // Every entry is logged at debug level, one line per word.
                Logger.debug(key + "  " + value);
            }
        } catch (IOException ex) {
            // properties.load runs before any entry is copied, so on a read error the map stays
            // empty and the next call retries.
            Logger.error("initWordProMap", ex);
        }

        Logger.debug("word pro size : " + wordProMap.size());
    }

    public String getWordPro(String wordPro) {
        loadWordProMap();
        // Returns null for a word with no entry in the resource.
        return wordProMap.get(wordPro);
    }

    public void release() {
        if (wordProMap != null) {
            wordProMap.clear();
            wordProMap = null;
        }

        instance = null;
    }

    public void resetListen() {
        com.drasato.recite.service.ListenManager.getInstance().clearListenRecords();
    }

    public ListenModel getListenModel(int type, int bookId) {
        // These record and setting calls forward to the service-layer ListenManager, which holds
        // the data; this class keeps no copy.
        return com.drasato.recite.service.ListenManager.getInstance().getListenModelByType(type, bookId);
    }

    public ListenModel getListenModelById(int bookid) {
        return com.drasato.recite.service.ListenManager.getInstance().getListenModel(bookid);
    }

    public void saveListenProgress(int type, int ordinal, int bookid) {
        com.drasato.recite.service.ListenManager.getInstance().saveListenRecord(type, ordinal, bookid);
    }

    public void setListenType(int type) {
        com.drasato.recite.service.ListenManager.getInstance().setListenType(type);
    }

    public void setListenSpeed(int speed) {
        com.drasato.recite.service.ListenManager.getInstance().setListenSpeed(speed);
    }

    public void setListenMode(int mode) {
        com.drasato.recite.service.ListenManager.getInstance().setListenMode(mode);
    }

    public void setListenSentence(int sentence) {
        com.drasato.recite.service.ListenManager.getInstance().setListenSentence(sentence);
    }

    public ListenSettingModel getListenSetting() {
        return com.drasato.recite.service.ListenManager.getInstance().getListenSettings();
    }

    public void clearListenData(int bookId) throws Exception {
        // Declared to throw, so unlike the other forwards the caller must handle a failed delete.
        com.drasato.recite.service.ListenManager.getInstance().deleteListenData(bookId);
    }

    public ListenModel getListenModel(int bookid) {
        return getListenModelById(bookid);
    }

    public void saveProgress(int type, int ordinal, int bookid) {
        saveListenProgress(type, ordinal, bookid);
    }

    /** Id of the word at the ordinal in the book's deck (ordinals count from 1, the deck lookup from 0). */
    public int getWordId(int bookId, int ordinal) {
        // The index is passed first and the book id second, e.g. ordinal 5 in book 3 asks
        // DeckService for index 4 of book 3.
        return com.drasato.recite.logic.service.DeckService.getInstance().getWordScore(ordinal - 1, bookId);
    }
}
