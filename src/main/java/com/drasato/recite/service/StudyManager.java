/*
 * Coordinates a per-group study session over word deck tables. WordDeckDao reads and writes each
 * group's deck rows, WordDao checks that word ids still resolve to words, and FavoriteWordDao
 * supplies favorites not yet in a deck. The deck setup methods fill or archive rows, and
 * getNextWord picks the next word to show by a fixed priority. submitAnswer grades an answer by
 * the row's type and status, changes the ScheduleTodayModel, and then makes one DAO write to
 * persist it. DAOs are built fresh on each call for the given group id, so the only state held
 * here is the shared instance and the intervalEnabled flag that adjustInterval reads.
 */
package com.drasato.recite.service;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.preference.StudyPreferences;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.FavoriteWordDao;
import com.drasato.recite.dao2.WordDeckDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.ScheduleTodayModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared object reached through getInstance. No per-group data lives in its fields, so one
 * instance serves every group.
 */
public class StudyManager {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static StudyManager instance;

    /**
     * Read only by adjustInterval. While true, intervals that computeInterval produces for answers
     * other than HESITATE pass through ReviewScheduler.fuzzInterval. Nothing in this class changes
     * it.
     */
    boolean intervalEnabled = true;

    public static StudyManager getInstance() {
        if (null == instance) {
            instance = new StudyManager();
        }

        return instance;
    }

    /**
     * 清空 与学习优化相关的所有数据
     */
    public void clearGroup(int groupId) {
        WordDeckDao dao = new WordDeckDao(groupId);
        dao.dropTables();
    }

    /**
     * Adds two separate counts: today's deck word ids and the group's favorite word ids not yet
     * listed. Each id string is passed to WordDao.countWordsByIds, and the two results are summed
     * without comparing the strings. Example: 5 counted today ids plus 3 counted favorites gives
     * 8.
     */
    public int countWordsInGroup(int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        String sWids = wordsBookDao.getTodayWordIds();
        WordDao wordDao = new WordDao();
        int todayCount = wordDao.countWordsByIds(sWids);
        FavoriteWordDao favoriteWordDao = new FavoriteWordDao();
        String sWids2 = favoriteWordDao.getUnlistedWordIdString(groupId);
        int favCount = wordDao.countWordsByIds(sWids2);
        return todayCount + favCount;
    }

    public List<Integer> getFavoriteWordIds(int groupId) {
        FavoriteWordDao favoriteWordDao = new FavoriteWordDao();
        List<Integer> ids = favoriteWordDao.getUnlistedWordIds(groupId);
        return ids;
    }

    public List<TodayDeckDto> getDeckDtos(int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        return wordsBookDao.findNewDeckWords();
    }

    /**
     * A null or empty list returns before any DAO is built. Otherwise every dto is handed to
     * markStudying with the flag value 1.
     */
    public void saveDeckDtos(List<TodayDeckDto> dtos, int groupId) {
        if (ListUtils.isEmpty(dtos)) {
            return;
        }
        new WordDeckDao(groupId).markStudying(dtos, 1);
    }

    /**
     * Unlike saveDeckDtos and saveDeck, this passes the list to insertTodayItems even when it is
     * null or empty.
     */
    public void replaceDeck(List<TodayDeckDto> dtos, int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        wordsBookDao.insertTodayItems(dtos);
    }

    public List<Integer> getWordIdList(int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        return wordsBookDao.getNewWordIds();
    }

    /**
     * Null or empty ids return early. Otherwise the ids go to WordDeckDao.updateSort rather than
     * to a delete call.
     */
    public void removeWords(List<Integer> ids, int groupId) {
        if (ListUtils.isEmpty(ids)) {
            return;
        }
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        wordsBookDao.updateSort(ids);
    }

    public void appendWords(List<Integer> ids, int groupId) {
        if (ListUtils.isEmpty(ids)) {
            return;
        }
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        // New ids are numbered from one past the current highest ordinal, so they sort after the
        // existing deck words. Example: with a highest ordinal of 41, insertDeckWords receives 42
        // as its starting ordinal.
        int fromOrdinal = wordsBookDao.getMaxOrdinal() + 1;
        wordsBookDao.insertDeckWords(ids, fromOrdinal);
    }

    /**
     * Archives finished words before removing them. Rows with status STUDYED_TESTED are read,
     * written back through saveDeck, and only then deleted from today's rows; swapping the last
     * two steps would leave nothing to archive. If no such rows exist, saveDeck returns early and
     * the delete still runs.
     */
    public void resetStudiedWords(int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        List<TodayDeckDto> dto = wordsBookDao.findTodayDecksByStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
        //归档
        saveDeck(dto, groupId);
        wordsBookDao.deleteTodayByStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
    }

    public void saveDeck(List<TodayDeckDto> items, int groupId) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        wordsBookDao.updateDeckItems(items);
    }

    /**
     * 查 本组 还未 学习的单词的个数
     *
     * @param groupId 组的id
     * @return 单词的个数
     */
    public int countUnlearnedWords(int groupId) {
        // The count comes from WordDao.countWordsByIds applied to the DAO's due id string, not
        // from the deck table itself.
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        String sWids = wordsBookDao.getDueWordIds();
        WordDao wordDao = new WordDao();
        return wordDao.countWordsByIds(sWids);
    }

    /**
     * 查询 组内 需要背诵的 新词或者 复习词的个数
     *
     * @param groupId 词书id
     * @return 单词的个数
     */
    public int countWords(int groupId) {
        // Same pattern as countUnlearnedWords, but over the id string from getDueDeckWordIds.
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        String swIds = wordsBookDao.getDueDeckWordIds();
        WordDao wordDao = new WordDao();
        return wordDao.countWordsByIds(swIds);
    }


    public List<TodayDeckDto> getReviewDeck(int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        return wordsBookDao.findDueTodayDecks();
    }

    public List<TodayDeckDto> getTodayDeckList(int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        return wordsBookDao.findDueDeckItems();
    }

    public void clearTodayDeck(int groupId) {
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        wordsBookDao.deleteDueToday();
    }

    public void markStudiedNoTest(List<WordModel> list, int groupId) {
        //判空
        if (ListUtils.isEmpty(list)) {
            Logger.info("传入的列表为空");
            return;
        }
        List<Integer> wordIds = new ArrayList<>();
        for (WordModel model : list) {
            // Null entries are skipped, so only ids of non-null models are collected.
            if (model == null) {
                continue;
            }
            wordIds.add(model.getId());
        }
        WordDeckDao wordsBookDao = new WordDeckDao(groupId);
        // All collected ids get status STUDYED_NO_TEST in one DAO call. If every entry was null,
        // the list passed is empty.
        wordsBookDao.updateStatus(wordIds, StudyTestStatus.STUDYED_NO_TEST.getStatus());
    }

    /**
     * Calls the DAO's own resetStudiedWords for this book id. That path differs from this class's
     * resetStudiedWords, which archives rows before deleting them.
     */
    public void clearWordBook(int wordBookId) {
        WordDeckDao dao = new WordDeckDao(wordBookId);
        dao.resetStudiedWords();
    }

    /**
     * Picks the next word to show and wraps it in an ExamNextWordModel. With isNew false, only the
     * remaining words are searched. With isNew true the order is popup words, then exam words,
     * then review words, and the first list holding a word with non-empty text wins. The result
     * carries the row's id, status, error count, type, test count and efactor. When nothing is
     * found it is ExamNextWordModel(0, true, false).
     */
    public ExamNextWordModel getNextWord(int gid, boolean isNew) {
        WordDeckDao dao = new WordDeckDao(gid);
        // The isNew false path ends inside this block and never reaches the popup, exam or review
        // queries below.
        if (!isNew) {
            List<ScheduleTodayModel> scheduleTodayModels = dao.findNextRemainWords();
            ScheduleTodayModel remainWord = findFirstValidWord(scheduleTodayModels);
            if (remainWord == null) {
                Logger.info("完成测试");
                // Id 0 with the second flag true is the result this method returns whenever no
                // word is left.
                return new ExamNextWordModel(0, true, false);
            } else {
                Logger.info("没有新词了 复习以前的老词");

                ExamNextWordModel model = new ExamNextWordModel(remainWord.getWordId(), false,
                        false, remainWord.getStatus(), remainWord.getErrorCount(), remainWord.getType());
                model.setTestCount(remainWord.getTestCount());
                model.setEfactor(remainWord.getEfactor());
                return model;
            }

        }

        //有单词弹出加入背诵
        List<ScheduleTodayModel> expireWordList = dao.findPopupWords();
        // When isNew is true, popup words take priority over exam and review words.
        ScheduleTodayModel expireWord = findFirstValidWord(expireWordList);
        if (expireWord == null) {
            // 查询 未测试的 和 测试延时的 单词
            List<ScheduleTodayModel> todayWordList = dao.findNextExamWords(isNew ? 0 : 1);
            // Only isNew true reaches this point, so findNextExamWords above and
            // findNextReviewWords below both receive 0.
            ScheduleTodayModel todayWord = findFirstValidWord(todayWordList);
            if (todayWord != null) {
                // 如果是新单词 则清理 强化状态
                if (isNew) {
                    // Starting a new exam word resets an intensify status of 2 back to 0. Any
                    // other stored value is left alone.
                    if (StudyPreferences.getInstance().getIntensifyStatus(ApplicationRecite.getInstance().getApplicationContext()) == 2) {
                        StudyPreferences.getInstance().setIntensifyStatus(ApplicationRecite.getInstance().getApplicationContext(), 0);
                    }
                }
                Logger.info("有下一个单词" + todayWord.getWordId());
                // Only an exam word in status NO_STUDY_NO_TEST gets the third constructor argument
                // true, the case logged as showing the scan list. An exam word in any other status
                // gets false.
                if (todayWord.getStatus() == StudyTestStatus.NO_STUDY_NO_TEST.getStatus()) {
                    // 没有学过的单词 刷牌
                    Logger.info("show scanlist--");
                    ExamNextWordModel model = new ExamNextWordModel(todayWord.getWordId(), false,
                            true, todayWord.getStatus(), todayWord.getErrorCount(), todayWord.getType());
                    model.setTestCount(todayWord.getTestCount());
                    model.setEfactor(todayWord.getEfactor());
                    return model;
                } else {
                    ExamNextWordModel model = new ExamNextWordModel(todayWord.getWordId(), false,
                            false, todayWord.getStatus(), todayWord.getErrorCount(), todayWord.getType());
                    model.setTestCount(todayWord.getTestCount());
                    model.setEfactor(todayWord.getEfactor());
                    return model;
                }

            } else {
                // 查询 未复习的 或者 延迟复习的 复习单词
                List<ScheduleTodayModel> todayWord1List = dao.findNextReviewWords(isNew ? 0 : 1);
                // Reached only when no popup or exam word has text. Review words are the last
                // source before the finished result.
                ScheduleTodayModel todayWord1 = findFirstValidWord(todayWord1List);
                if (todayWord1 != null) {
                    if (isNew) {
                        // Serving a review word in new mode sets intensify status to 1 unless it
                        // is already 2. A stored 2 therefore survives until the next exam word
                        // resets it.
                        if (StudyPreferences.getInstance().getIntensifyStatus(ApplicationRecite.getInstance().getApplicationContext()) != 2) {
                            StudyPreferences.getInstance().setIntensifyStatus(ApplicationRecite.getInstance().getApplicationContext(), 1);
                        }
                    }
                    ExamNextWordModel model = new ExamNextWordModel(todayWord1.getWordId(), false,
                            false, todayWord1.getStatus(), todayWord1.getErrorCount(), todayWord1.getType());
                    model.setTestCount(todayWord1.getTestCount());
                    model.setEfactor(todayWord1.getEfactor());
                    return model;
                } else {
                    return new ExamNextWordModel(0, true, false);
                }
            }
        } else {
            Logger.info("有弹出单词");
            ExamNextWordModel model = new ExamNextWordModel(expireWord.getWordId(), false,
                    false, expireWord.getStatus(), expireWord.getErrorCount(), expireWord.getType());
            model.setTestCount(expireWord.getTestCount());
            model.setEfactor(expireWord.getEfactor());
            return model;
        }
    }

    /**
     * 从单词列表中 找到第一个有意义的【老大】单词
     *
     * @param scheduleTodayModels 单词列表
     * @return 有意义的【老大】
     */
    private ScheduleTodayModel findFirstValidWord(List<ScheduleTodayModel> scheduleTodayModels) {
        // Scans in list order and returns the first row whose word id resolves to non-empty text
        // through WordDao.getWordText, so rows pointing at words without text are skipped rather
        // than shown. A null list, an empty list, or one where every text is empty yields null,
        // which getNextWord treats as nothing to show. Each row checked costs one getWordText
        // call.
        int size = scheduleTodayModels == null ? 0 : scheduleTodayModels.size();
        WordDao wordDao = new WordDao();
        for (int i = 0; i < size; i++) {
            ScheduleTodayModel model = scheduleTodayModels.get(i);
            int wId = model.getWordId();
            String word = wordDao.getWordText(wId);
            if (StringUtils.isEmpty(word)) {
                continue;
            }
            return model;
        }
        return null;
    }

    /**
     * Collects ids of NEW words in status NO_STUDY_NO_TEST, up to a limit. The candidate id string
     * is narrowed through WordDao.getWordIdsJoined before findDeckWords applies the limit. An
     * empty result gives an empty list rather than null.
     */
    public List<Integer> getNewWordIds(int gid) {
        WordDeckDao dao = new WordDeckDao(gid);
        int count = dao.countWords(ReviewMode.NEW.getType(), StudyTestStatus.NO_STUDY_NO_TEST.getStatus());

        // Up to 12 matching words are all requested; above 12 the limit becomes
        // AppConfig.threadCount instead. Example: 8 matches gives a limit of 8, while 30 matches
        // gives AppConfig.threadCount.
        if (count > 12) {
            count = AppConfig.threadCount;
        }
        String sWids = dao.getWordIdsByTypeStatus(ReviewMode.NEW.getType(), StudyTestStatus.NO_STUDY_NO_TEST.getStatus());
        WordDao wordDao = new WordDao();
        sWids = wordDao.getWordIdsJoined(sWids);
        List<TodayDeckDto> list = dao.findDeckWords(ReviewMode.NEW.getType(), StudyTestStatus.NO_STUDY_NO_TEST.getStatus(), count, sWids);

        List<Integer> wordIds = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return wordIds;
        }
        for (TodayDeckDto dto : list) {
            wordIds.add(dto.getWordId());
        }
        return wordIds;
    }

    public List<Integer> getWordIdsOfBook(int wordBookId) {
        WordDeckDao dao = new WordDeckDao(wordBookId);
        return dao.getStudiedNewWordIds();
    }

    public int countNewWords(int gId) {
        WordDeckDao dao = new WordDeckDao(gId);
        return dao.countWords(ReviewMode.NEW.getType(), StudyTestStatus.NO_STUDY_NO_TEST.getStatus());
    }

    /**
     * Reads the current test count and writes it back plus one, so a row with test count 2 is
     * updated to 3. A word id with no row in this group is ignored.
     */
    public void incrementTestCount(int wordId, int groupId) {
        WordDeckDao dao = new WordDeckDao(groupId);
        TodayDeckDto dto = dao.findByWordId(wordId);
        if (dto != null) {
            dao.updateTestTimes(dto.getTestCount() + 1, wordId);
        }
    }

    /**
     * Looks up the word in today's rows and dispatches by type: NEW goes to handleNewWordAnswer,
     * REVIEW goes to handleReviewAnswer, and any other type does nothing. A missing row only logs.
     */
    public void submitAnswer(int wordId, int scort, int groupId) {
        WordDeckDao dao = new WordDeckDao(groupId);
        ScheduleTodayModel todayWord = dao.findWordInToday(wordId);
        if (todayWord == null) {
            Logger.info("没有这个单词");
        } else {
            // The type is copied before grading. When handleNewWordAnswer turns a new word into a
            // review word, the REVIEW check below still sees NEW, so the answer is graded only
            // once.
            int type = todayWord.getType();
            if (type == ReviewMode.NEW.getType()) {//新词作答
                Logger.debug("回答的单词为新单词 ，答题的分数为 " + scort);
                handleNewWordAnswer(scort, todayWord, groupId);
            }
            if (type == ReviewMode.REVIEW.getType()) {//复习词作答
                handleReviewAnswer(scort, todayWord, groupId);
                Logger.debug("回答的单词为复习单词 ，答题的分数为 " + scort);
            }
        }
    }

    /**
     * Grades a review word by the status it had on entry and persists the changes through
     * updateWord. Rows in STUDYED_NO_TEST or NO_STUDY_NO_TEST are handled by the first block, and
     * rows in STUDYED_ANGAIN_TEST by the second. A row in any other status, such as
     * STUDYED_TESTED, is left unchanged and not written.
     */
    private void handleReviewAnswer(int scort, ScheduleTodayModel todayWord, int groupId) {
        // 取单词状态
        int status = todayWord.getStatus();
        // 学习过没有测试/没有学习过没有测试
        if (status == StudyTestStatus.STUDYED_NO_TEST.getStatus() || status == StudyTestStatus.NO_STUDY_NO_TEST.getStatus()) {

            // ERROR and UNKNOW both schedule a retest in 10 minutes under STUDYED_ANGAIN_TEST.
            // ERROR lowers the efactor by 200 and sets the error count to 1; UNKNOW lowers it by
            // 300 and keeps the count. Any other score goes through applyReviewResult.
            if (scort == WordStatus.ERROR.getValue()) {//这个 单词是复习单词
                // 时间向后推迟十分钟
                Logger.debug("复习单词 回答错误 向后10分钟");
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                // 状态变成 学习过再次测试
                Logger.debug("复习单词 回答错误 状态变成学习过再次测试");
                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                //修改答题的efactor
                Logger.debug("复习单词 回答错误 ef值" + Math.max(1300.0F, todayWord.getEfactor() - 200.0F));
                // The efactor is clamped at 1300: 2000 becomes 1800, but 1400 becomes 1300 rather
                // than 1200. The error count is then set to 1, not incremented.
                todayWord.setEfactor(Math.max(1300.0F, todayWord.getEfactor() - 200.0F));
                //再次回答错误
                todayWord.setErrorCount(1);
                updateWord(todayWord, groupId);
            } else if (scort == WordStatus.UNKNOW.getValue()) {
                // 时间向后推迟十分钟
                Logger.info("复习单词 回答错误 向后10分钟");
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                // 状态变成 学习过再次测试
                Logger.info("复习单词 回答错误 状态变成学习过再次测试");
                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                //修改答题的efactor
                Logger.info("复习单词 回答错误 ef值" + Math.max(1300.0F, todayWord.getEfactor() - 300.0F));
                todayWord.setEfactor(Math.max(1300.0F, todayWord.getEfactor() - 300.0F));

                updateWord(todayWord, groupId);
            } else {
                // 重置错误次数
                todayWord.setErrorCount(0);
                // The error count is cleared first. applyReviewResult then sets interval, efactor,
                // status and due date from the score.
                applyReviewResult(todayWord, scort);
                updateWord(todayWord, groupId);
            }
        }
        // Compared against the status read on entry, so a row the first block just moved to
        // STUDYED_ANGAIN_TEST is not graded a second time here.
        if (status == StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()) {//学过需要再次测试的单词
            if (scort == WordStatus.ERROR.getValue()) {//回答错误
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                // 修改答题时间
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                //修改答题的efactor
                Logger.debug("复习单词再次回答 回答错误 ef值" + Math.max(1300.0F, todayWord.getEfactor() - 200.0F));
                // Same floor-clamped penalty of 200 as the first block, but here the error count
                // is incremented. Repeated ERROR answers build it up while the retest keeps moving
                // 10 minutes ahead.
                todayWord.setEfactor(Math.max(1300.0F, todayWord.getEfactor() - 200.0F));
                //再次回答错误
                todayWord.setErrorCount(todayWord.getErrorCount() + 1);
                updateWord(todayWord, groupId);
            } else if (scort == WordStatus.UNKNOW.getValue()) {
                // 时间向后推迟十分钟
                Logger.info("复习单词 回答错误 向后10分钟");
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                Logger.info("复习单词 回答错误 状态变成学习过再次测试");
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                //修改答题的efactor
                Logger.info("复习单词 回答错误 ef值" + Math.max(1300.0F, todayWord.getEfactor() - 300.0F));
                todayWord.setEfactor(Math.max(1300.0F, todayWord.getEfactor() - 300.0F));

                updateWord(todayWord, groupId);
            } else {
                // Any score other than ERROR or UNKNOW clears the retest time and schedules the
                // next review one day ahead with interval 1. It also marks the row STUDYED_TESTED
                // and clears the error count, and the efactor is not touched.
                todayWord.setTestAgainDate(String.valueOf(0));
                Logger.debug("复习单词再次测试 回答其他（除了不正确） 时间向后推迟一天");
                todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
                // 状态变成 学习过且测试完毕
                Logger.debug("复习单词再次测试 回答其他（除了不正确） 状态变为学习过测试完毕");
                todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                // 设置interval时间间隔
                todayWord.setInterval(1);
                //重置错误次数
                todayWord.setErrorCount(0);
                updateWord(todayWord, groupId);
            }
        }
    }

    /**
     * Grades a new word and persists it through saveWord. MASTER and UNKNOW are decided before the
     * status is looked at; the other scores depend on whether the row is STUDYED_NO_TEST or
     * STUDYED_ANGAIN_TEST. The error count doubles as a marker: 10 flags a word missed and then
     * missed again or hesitated on, and its last digit counts misses in STUDYED_ANGAIN_TEST.
     * Successive ERROR answers from count 0 give 1 (retest in 3 minutes), then 10
     * (STUDYED_ANGAIN_TEST, 10 minutes), then 11, then a review word due tomorrow.
     */
    private void handleNewWordAnswer(int scort, ScheduleTodayModel todayWord, int groupId) {
        // 获取测试状态 testData
        Logger.info("testData==" + todayWord.getTestAgainDate());
        // 取单词状态
        int status = todayWord.getStatus();
        // 如果是掌握了 则直接将单词变成复习单词 进入复习计划
        if (scort == WordStatus.MASTER.getValue()) {//已掌握这个 单词是新词 则直接复习单词了
            Logger.info("新词回答正确  点击已掌握");
            Logger.info("新词回答正确  TestAgainDate 时间清零");
            Logger.info("新词回答正确  状态变成学习过测试过");
            // MASTER turns the word into a review word at once, whatever its current status. It
            // becomes due ReviewScheduler.getDefaultLimit() days from now, with that value as its
            // interval.
            int interval = ReviewScheduler.getDefaultLimit();

            todayWord.setTestAgainDate(String.valueOf(0));
            todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(interval)));
            todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
            // 时间改变 答题时间改变
            todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
            Logger.info("新词回答正确  时间间隔 " + interval);
            todayWord.setInterval(interval);

            Logger.info("新词回答正确  新单词状态变成 需要复习状态");
            todayWord.setErrorCount(0);
            todayWord.setStudydate(DateUtils.currentSeconds());
            todayWord.setType(ReviewMode.REVIEW.getType());
            saveWord(todayWord, groupId);
            return;
        } else if (scort == WordStatus.UNKNOW.getValue()) {

            // An unset retest time (empty, "0" or "0.0") becomes 3 minutes from now. A set one is
            // pushed 180 seconds past its stored value, not past now: a stored "1000" becomes
            // "1180.0". UNKNOW keeps the status and error count as they are.
            if (StringUtils.isEmpty(todayWord.getTestAgainDate()) ||
                    todayWord.getTestAgainDate().equals("0") || todayWord.getTestAgainDate().equals("0.0")) {
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(3)));
            } else {
                // A stored value that is not numeric makes parseDouble throw
                // NumberFormatException, which leaves this method before saveWord runs.
                Double d = Double.parseDouble(todayWord.getTestAgainDate());
                todayWord.setTestAgainDate(String.valueOf(d + 3 * 60));
            }
            todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));

            saveWord(todayWord, groupId);
            return;
        } else if (status == StudyTestStatus.STUDYED_NO_TEST.getStatus()) {//学过但是没有测试

            if (scort == WordStatus.ERROR.getValue()) {
                // 错误过两次
                if (todayWord.getErrorCount() > 0) {//错过一次
                    // A second ERROR after one earlier miss moves the word to STUDYED_ANGAIN_TEST,
                    // retested in 10 minutes. Its error count is set to the marker value 10.
                    Logger.info("错误两次 进入下一轮");
                    // 时间向后推迟十分钟
                    todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                    // 状态变成 学习过再次测试
                    todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                    // 时间改变 答题时间改变
                    todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                    // 错误次数置为 错误两次的状态
                    todayWord.setErrorCount(10);
                    saveWord(todayWord, groupId);
                    return;
                }
                // 时间在现在基础上加三分钟
                Logger.info("新词回答错误 " + " 时间在现在基础上加一分钟");
                // A first ERROR keeps the word in STUDYED_NO_TEST with the same 3-minute retest
                // rule as UNKNOW. It raises the error count from 0 to 1, so the next ERROR takes
                // the branch above.
                if (StringUtils.isEmpty(todayWord.getTestAgainDate()) ||
                        todayWord.getTestAgainDate().equals("0") || todayWord.getTestAgainDate().equals("0.0")) {
                    todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(3)));
                } else {
                    Double d = Double.parseDouble(todayWord.getTestAgainDate());
                    todayWord.setTestAgainDate(String.valueOf(d + 3 * 60));
                }
                // 状态变成 学过但是没有测试的状态
                Logger.info("新词回答错误 " + " 状态设置成 学过但是没有测试");
                todayWord.setStatus(StudyTestStatus.STUDYED_NO_TEST.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                // 错误次数加一
                todayWord.setErrorCount(todayWord.getErrorCount() + 1);
                saveWord(todayWord, groupId);
                return;
            } else if (scort == WordStatus.HESITATE.getValue()) {//HESITATE 迟疑
                // 时间在现在基础上加十分钟
                Logger.info("新词回答犹豫 " + " 时间在现在基础上加10分钟");
                // HESITATE sends the word to STUDYED_ANGAIN_TEST with a retest in 10 minutes. A
                // word with any earlier miss carries the marker 10; otherwise the count stays 0.
                if (todayWord.getErrorCount() > 0) {
                    todayWord.setErrorCount(10);
                } else {
                    todayWord.setErrorCount(0);
                }
                //testAgainDate 就设为十分钟以后了
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                saveWord(todayWord, groupId);
                return;
            } else if (scort == WordStatus.CORRET.getValue()) {
                Logger.info("新词回答正确  时间在现在基础上加3天");
                Logger.info("新词回答正确  TestAgainDate 时间清零");
                Logger.info("新词回答正确  状态变成学习过测试过");
                todayWord.setTestAgainDate(String.valueOf(0));
                todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(2)));
                todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.info("新词回答正确  时间间隔 2");
                todayWord.setInterval(2);

                Logger.info("新词回答正确  新单词状态变成 需要复习状态");
                todayWord.setErrorCount(0);
                todayWord.setStudydate(DateUtils.currentSeconds());
                todayWord.setType(ReviewMode.REVIEW.getType());
                saveWord(todayWord, groupId);
                return;
            } else {
                // Any other score here saves nothing. Control falls past the STUDYED_ANGAIN_TEST
                // check, which fails for this status, to the final log.
                Logger.info("新单词出现困哪 这种情况是不可能出现的");
            }
        }
        // Compares the status read on entry. Every branch above that changes the status also
        // returns, so no row is handled twice.
        if (status == StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()) {//学过需要再次测试的单词

            Logger.info("sql==" + scort);
            if (scort == WordStatus.ERROR.getValue() || scort == WordStatus.UNKNOW.getValue()) { //回答这个单词错了
                // 回答的是新单词错了 而且是个错误两次的新单词
                if (todayWord.getErrorCount() % 10 > 0) {//错过两次
                    Logger.info("错误两次 明天进行复习");
                    todayWord.setTestAgainDate(String.valueOf(0));
                    todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
                    // 状态变成复习状态 学习过 测试过的
                    todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                    todayWord.setStudydate(DateUtils.currentSeconds());
                    todayWord.setType(ReviewMode.REVIEW.getType());

                    // 时间改变 答题时间改变
                    todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                    //重新设置时间间隔
                    todayWord.setInterval(computeInterval(scort, 1));

                    //错误次数清零
                    todayWord.setErrorCount(0);

                    saveWord(todayWord, groupId);
                    return;
                }
                // 时间在现在基础上加三分钟
                Logger.info("新词再次测试回答错误  时间在现在基础上加一分钟");
                // Same 3-minute retest rule as in STUDYED_NO_TEST; the status stays
                // STUDYED_ANGAIN_TEST.
                if (StringUtils.isEmpty(todayWord.getTestAgainDate()) ||
                        todayWord.getTestAgainDate().equals("0") || todayWord.getTestAgainDate().equals("0.0")) {
                    todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(3)));
                } else {
                    Double d = Double.parseDouble(todayWord.getTestAgainDate());
                    todayWord.setTestAgainDate(String.valueOf(d + 3 * 60));
                }

                // 状态变成 学习过再次测试的状态
                Logger.info("新词再次测试回答错误  状态改变成学习过没有测试");
                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                // 错误次数加一
                int errorCount = todayWord.getErrorCount();
                // A count of 0, left by a hesitation with no earlier miss, is raised to 10 before
                // adding one. Either way a first miss here ends at 11: 0 becomes 11, and 10
                // becomes 11.
                if (todayWord.getErrorCount() == 0) {
                    errorCount = 10;
                }
                todayWord.setErrorCount(errorCount + 1);
                saveWord(todayWord, groupId);
                return;
            } else if (scort == WordStatus.HESITATE.getValue()) {
                Logger.info("新词再次测试回答犹豫  TestAgainDate清零");
                todayWord.setTestAgainDate(String.valueOf(0));
                Logger.info("新词再次测试回答犹豫  dueDate向后推迟一天");
                todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
                Logger.info("新词再次测试回答犹豫  状态变为学习和测试完毕");
                todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());

                Logger.info("新词再次测试回答犹豫  类型变成复习单词");
                todayWord.setStudydate(DateUtils.currentSeconds());
                todayWord.setType(ReviewMode.REVIEW.getType());

                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.info("新词再次测试回答犹豫  时间间隔" + computeInterval(scort, 1));
                // 设置interval时间间隔
                todayWord.setInterval(computeInterval(scort, 1));
                //重置错误次数
                todayWord.setErrorCount(0);
                saveWord(todayWord, groupId);
                return;
            } else if (scort == WordStatus.CORRET.getValue()) {
                // CORRET after any earlier miss makes the word due tomorrow, with an interval from
                // computeInterval(CORRET, 1) that is fuzzed when intervalEnabled is set. A clean
                // CORRET below gives 2 days and interval 2 instead.
                if (todayWord.getErrorCount() > 0) {
                    Logger.info("以前错误过但 但是回答正确了 ");
                    todayWord.setTestAgainDate(String.valueOf(0));
                    todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
                    todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                    todayWord.setStudydate(DateUtils.currentSeconds());
                    todayWord.setType(ReviewMode.REVIEW.getType());

                    // 时间改变 答题时间改变
                    todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                    todayWord.setInterval(computeInterval(scort, 1));

                    todayWord.setErrorCount(0);

                    saveWord(todayWord, groupId);
                    return;
                }
                todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(2)));
                Logger.info("新词再次测试回答正确  duedate修改成三天之后进行测试");
                // testAgainDate 不在等待测试了 清零
                todayWord.setTestAgainDate(String.valueOf(0));
                Logger.info("新词再次测试回答正确  状态变成学习过和测试过单词");
                todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                // 时间改变 答题时间改变
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.info("新词再次测试回答正确  时间间隔2");
                // 设置interval时间间隔
                todayWord.setInterval(2);
                Logger.info("新词再次测试回答正确  类型变成复习单词");
                todayWord.setStudydate(DateUtils.currentSeconds());
                todayWord.setType(ReviewMode.REVIEW.getType());
                //重置错误次数
                todayWord.setErrorCount(0);

                saveWord(todayWord, groupId);
                return;
            } else {
                Logger.info("新单词出现困哪 这种情况是不可能出现的");
            }
        }
        // Reached only when no branch returned. That happens for a status other than
        // STUDYED_NO_TEST or STUDYED_ANGAIN_TEST with a score besides MASTER and UNKNOW, or for an
        // unmatched score, and nothing is saved.
        Logger.info("新单词的不可能出现的情况");
    }

    /**
     * Used by handleNewWordAnswer. handleReviewAnswer writes through updateWord and
     * updateAfterTest instead.
     */
    public void saveWord(ScheduleTodayModel todayWord, int gId) {
        WordDeckDao dao = new WordDeckDao(gId);
        dao.updateAfterAnswer(todayWord);
    }

    public void updateWord(ScheduleTodayModel todayWord, int gId) {
        WordDeckDao dao = new WordDeckDao(gId);
        dao.updateAfterTest(todayWord);
    }

    /**
     * Asks ReviewScheduler.computeNextInterval for the next interval from the current efactor,
     * interval, score and parsed due date. It then moves the due date that many days from now and
     * marks the row STUDYED_TESTED. The due date string must parse as a double, or parseDouble
     * throws before anything is changed.
     */
    private void applyReviewResult(ScheduleTodayModel item, int ease) {
        int inv = ReviewScheduler.computeNextInterval(item.getEfactor(), item.getInterval(), ease, Double.parseDouble(item.getDuedate()));
        Logger.debug("复习单词 回答正确（包括其他状态） " + inv);
        // Efactor steps indexed by ease minus 2: ease 2 gives -150, 3 gives 0 and 4 gives +150.
        // Example: 2500 with ease 4 becomes 2650, and 1400 with ease 2 would be 1250 but is
        // clamped to 1300.
        int[] array = new int[]{-150, 0, 150};
        Logger.info("");
        // 时间间隔
        item.setInterval(inv);
        // An ease outside 2 to 4 indexes outside the array. The exception is caught and logged, so
        // the efactor keeps its value while interval, status and due date are still set.
        try {
            //修改答题的efactor
            item.setEfactor(Math.max(1300.0F, item.getEfactor() + array[ease - 2]));
            Logger.debug("复习单词 回答正确（包括其他状态） " + Math.max(1300.0F, item.getEfactor() + array[ease - 2]));
        } catch (Exception e) {
            Logger.info("" + e);
        }
        // 状态变成 学习过且测试完毕
        item.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
        // Uses the new interval, so due date and interval agree: an inv of 6 puts the due date six
        // days from now.
        item.setDuedate(String.valueOf(DateUtils.secondsAfterDays(inv)));
    }

    /**
     * HESITATE keeps the given interval exactly, so computeInterval(HESITATE, 1) is 1. Every other
     * score passes the interval to adjustInterval.
     */
    private int computeInterval(int ease, int interval) {
        if (ease == WordStatus.HESITATE.getValue()) {//如果是迟疑按钮，不推迟时间
            return interval;
        } else {
            return adjustInterval(interval);
        }
    }

    /**
     * 如果启用 则对时间间隔做调整
     *
     * @param interval 原始的时间间隔
     * @return 修改后的时间间隔
     */
    private int adjustInterval(int interval) {
        // With intervalEnabled false, the interval comes back unchanged.
        return intervalEnabled ? ReviewScheduler.fuzzInterval(interval) : interval;
    }

    /**
     * 到期的新词的个数
     *
     * @param groupId 组的id
     * @return 新词的个数
     */
    public int countDueNewWords(int groupId) {
        // Takes the untested NEW ids and joins them with joinWordIds. It narrows them through
        // WordDao.getWordIdsJoined, then lets countReviewWords count NEW rows within that id
        // string.
        WordDeckDao dao = new WordDeckDao(groupId);
        int[] wIds = dao.getWordIdsNotTested(ReviewMode.NEW.getType());
        String sWids = joinWordIds(wIds);
        WordDao wordDao = new WordDao();
        sWids = wordDao.getWordIdsJoined(sWids);
        return dao.countReviewWords(ReviewMode.NEW.getType(), sWids);
    }

    /**
     * Counts every NEW id in the group, tested or not, through WordDao rather than through the
     * deck table.
     */
    public int countNewWordTotal(int groupId) {
        WordDeckDao dao = new WordDeckDao(groupId);
        int[] wIds = dao.getWordIdsByType(ReviewMode.NEW.getType());
        String sWids = joinWordIds(wIds);
        WordDao wordDao = new WordDao();
        return wordDao.countWordsByIds(sWids);
    }

    /**
     * Same steps as countDueNewWords, applied to REVIEW rows.
     */
    public int countDueReviewWords(int groupId) {
        WordDeckDao dao = new WordDeckDao(groupId);
        int[] wIds = dao.getWordIdsNotTested(ReviewMode.REVIEW.getType());
        String sWids = joinWordIds(wIds);
        WordDao wordDao = new WordDao();
        sWids = wordDao.getWordIdsJoined(sWids);
        return dao.countReviewWords(ReviewMode.REVIEW.getType(), sWids);
    }

    /**
     * REVIEW counterpart of countNewWordTotal.
     */
    public int countReviewWordTotal(int groupId) {
        WordDeckDao dao = new WordDeckDao(groupId);
        int[] wIds = dao.getWordIdsByType(ReviewMode.REVIEW.getType());
        String sWids = joinWordIds(wIds);
        WordDao wordDao = new WordDao();
        return wordDao.countWordsByIds(sWids);
    }

    /**
     * Builds a comma-separated id string with no trailing comma, so [3, 8, 15] gives "3,8,15". A
     * null or empty array gives an empty string.
     */
    private String joinWordIds(int[] wIds) {
        StringBuilder sb = new StringBuilder();
        int size = wIds == null ? 0 : wIds.length;
        for (int i = 0; i < size; i++) {
            sb.append(wIds[i]);
            if (i < size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

}
