/*
 * Serves word-list (group) and favorite-word queries from the local database, creating a fresh DAO
 * for each call. Lists and names come from WordListDao, and per-group and total favorite counts
 * come from FavoriteWordDao. countWordsInGroup combines FavoriteWordDao with WordDao through a
 * comma-joined id string.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao2.FavoriteWordDao;
import com.drasato.recite.dao2.WordListDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.models.dto.WordListDto;

import java.util.List;

public class WordListManager {
    private static WordListManager instance;

    public static WordListManager getInstance() {
        if (instance == null) {
            instance = new WordListManager();
        }
        return instance;
    }

    public List<WordListDto> getAllWordLists() {
        WordListDao wordListDao = new WordListDao();
        List<WordListDto> wordLists = wordListDao.getWordLists();
        return wordLists;
    }


    /**
     * Scans every list linearly; a null result from the DAO yields false.
     */
    public boolean isInList(int listId) {
        WordListDao wordListDao = new WordListDao();
        List<WordListDto> wordLists = wordListDao.getWordLists();
        for (int i = 0; wordLists != null && i < wordLists.size(); i++) {
            if (wordLists.get(i).getId() == listId) {
                return true;
            }
        }
        return false;
    }

    public int getGroupWordCount(int wordListId) {
        FavoriteWordDao wordListDao = new FavoriteWordDao();
        int count = wordListDao.countByGroup(wordListId);
        return count;
    }

    /**
     * Unlike getGroupWordCount, the count comes from WordDao, queried with the group's word ids
     * joined into one string.
     */
    public int countWordsInGroup(int groupId) {
        FavoriteWordDao wordListDao = new FavoriteWordDao();
        int[] wids = wordListDao.getWordIdsArray(groupId);
        WordDao wordDao = new WordDao();
        String sWid = joinIds(wids);
        int count = wordDao.countWordsByIds(sWid);
        return count;
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. [3, 7, 9] gives "3,7,9"; a null or empty
     * array gives an empty string.
     */
    private String joinIds(int[] wids) {
        StringBuilder sb = new StringBuilder();
        int len = (wids == null) ? 0 : wids.length;
        for (int i = 0; i < len; i++) {
            sb.append(wids[i]);
            if (i < len - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public boolean hasGroupName(String groupName) {
        WordListDao wordListDao = new WordListDao();
        boolean has = wordListDao.countByName(groupName) > 0;
        return has;
    }

    public int getDefaultListId() {
        WordListDao wordListDao = new WordListDao();
        int id = wordListDao.getDefaultListId();
        return id;
    }

    public void removeGroup(String groupName) {
        WordListDao wordListDao = new WordListDao();
        wordListDao.insertWordList(groupName);
    }

    /**
     * The flag is passed straight to addWordList.
     */
    public void addGroupWithDefault(String groupName, boolean defaul) {
        WordListDao wordListDao = new WordListDao();
        wordListDao.addWordList(groupName, defaul);
    }

    /**
     * Returns false without any write when the name is already used. Otherwise it renames the list
     * with id oldGroupId to groupName and returns true.
     */
    public boolean createGroup(String groupName, int oldGroupId) {
        boolean nameExists = WordListManager.getInstance().hasGroupName(groupName);
        if (nameExists) {
            return false;
        }

        WordListDao wordListDao = new WordListDao();
        wordListDao.renameWordList(groupName, oldGroupId);
        return true;
    }

    public int getFavoriteCount() {
        FavoriteWordDao favDao = new FavoriteWordDao();
        int count = favDao.countAll();
        return count;
    }
}
