/*
 * Schedules a book's daily word deck and grades each answer against it. Import runs in a set
 * order: getImportStatus and hasImportable decide whether new and review words are due, and the
 * plan action is applied through the logic.manager DeckService. loadNewWords then tops new words
 * up to the deck's new-word maximum, and loadReviewWords tops review words up to a cap of 100.
 * During a session getNextExamWord picks the next word, and recordAnswer routes the score to the
 * new-word or review-word rules, which rewrite retest time, due date, interval, error count and
 * ease factor on the ScheduleTodayModel and save it. Each method builds its own DAO per call, so
 * the only state kept is the interval-rule flag and the static instance.
 */
package com.drasato.recite.service;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyStatus2;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.preference.StudyPreferences;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.AnswerRecordDao;
import com.drasato.recite.dao2.BookDeckDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dao2.DeckRecordDao;
import com.drasato.recite.dao2.EtcDao;
import com.drasato.recite.dao2.TodayDeckDao;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.ScheduleTodayModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ReviewScheduler;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyScheduler {

    /**
     * Created lazily by getInstance. release sets it back to null, so the next getInstance builds
     * a fresh object with enableIntervalRule back at true.
     */
    public static StudyScheduler instance;

    /**
     * When true, adjustInterval passes intervals through ReviewScheduler.fuzzInterval. Nothing in
     * this class assigns it after initialization.
     */
    boolean enableIntervalRule = true;

    public static StudyScheduler getInstance() {
        if (instance == null) {
            instance = new StudyScheduler();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }

    /**
     * Reads the word's ease factor string from the book's today-deck table and returns whatever
     * findEfactor gives, unchanged.
     */
    public String getWordEfactor(int wordId, int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        String ef = dao.findEfactor(wordId);
        return ef;
    }

    /**
     * Sets the studying flag only on the in-memory DTOs and writes nothing itself, so callers hand
     * the list to updateTodayDecks afterward. A null or empty list does nothing.
     */
    public void markStudying(List<TodayDeckDto> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (TodayDeckDto detail : list) {
            detail.setStuding(StudyStatus2.STUDAYING.getStatus());
        }
    }

    /**
     * 请求单词 整个流程的导入
     */
    public void importDeck(int bookId, String bookCreateTime) throws Exception {
        // Any positive status (RefreshNew or LoadMoreNew) counts as a new-word import. The -1 that
        // getImportStatus uses for "keep the current plan" leaves isImportNew false.
        int newStatus = getImportStatus(bookId);
        boolean isImportNew = (newStatus > 0);
        boolean isImportReview = hasImportable(bookId);

        Logger.debug("mylog", "isImportNew=========" + isImportNew + " ,isImportReview==========" + isImportReview);
        if (!isImportNew && !isImportReview) {
            Logger.debug("现在暂时不导入资源");
            return;
        }

        // The plan action is applied before loadNewWords, so the new-word query runs against the
        // refreshed or extended plan.
        if (newStatus == PlanAction.RefreshNew.getType()) {
            DeckService.getInstance().operateDeck(PlanAction.RefreshNew, bookId);
        } else if (newStatus == PlanAction.LoadMoreNew.getType()) {
            DeckService.getInstance().operateDeck(PlanAction.LoadMoreNew, bookId);
        }
        if (isImportNew) {
            loadNewWords(bookId);
        }
        if (isImportReview) {
            loadReviewWords(bookId, bookCreateTime);
        }
    }

    /**
     * Review-only import: skips getImportStatus and the new-word plan. It runs loadReviewWords
     * only when hasImportable reports the review list stale or finished.
     */
    public void importReviewWords(int bookId, String bookCreateTime) throws Exception {
        boolean isImportReview = hasImportable(bookId);
        if (isImportReview) {
            loadReviewWords(bookId, bookCreateTime);
        }
    }

    private void loadReviewWords(int bookId, String bookCreateTime) throws Exception {
        // The review deck is refreshed and tested review words (and the new words tested on the last
        // study day) are moved back into review before counting, so the count reflects the current list.
        DeckService.getInstance().operateDeck(PlanAction.RefreshReview, bookId);
        moveTestedToReview(bookId, ReviewMode.REVIEW);
        moveTestedToReview(bookId, ReviewMode.NEW);

        // This count covers every REVIEW-type row now in the today deck, including rows that
        // moveTestedToReview just relabelled.
        List<TodayDeckDto> reviewTodayWords = getTodayReviewWords(bookId);

        int reviewSize = 0,
                reviewTodaySize = reviewTodayWords == null ? 0 : reviewTodayWords.size();
        // free is the room left under the daily cap. With a cap of 100 and 37 review rows present,
        // free is 63 and at most 63 words are requested; at 100 or more rows nothing is fetched
        // and reviewSize stays 0.
        int persistCap = this.getDailyCap();
        int free = persistCap - reviewTodaySize;
        List<TodayDeckDto> reviewWords = null;
        if (free > 0) {
            // This fully qualified DeckService is the logic.service class, not the imported
            // logic.manager class that operateDeck and getDeckSize use.
            reviewWords = com.drasato.recite.logic.service.DeckService.getInstance().listReviewWords(bookId, free, bookCreateTime);
        }
        reviewSize = reviewWords == null ? 0 : reviewWords.size();
        if (reviewSize > 0) {
            // Fetched review words enter the deck as studied-but-untested, which is the status
            // applyReviewWordScore treats as a word's first review answer.
            applyStatus(reviewWords, StudyTestStatus.STUDYED_NO_TEST.getStatus());
            boolean isSuccess = persistWords(bookId, reviewWords);
            // markStudying and updateTodayDecks run only when insertDecks reported success, so
            // updateTodayDecks is never given words that were not inserted.
            if (isSuccess) {
                markStudying(reviewWords);
                com.drasato.recite.logic.service.DeckService.getInstance().updateTodayDecks(bookId, reviewWords, ReviewMode.REVIEW);
            }
        }
    }


    /**
     * 加载新词
     * 需要插入deck 表
     */
    public void loadNewWords(int bookId) {
        // Tested NEW rows are relabelled as REVIEW and removed from the NEW rows before the
        // new-word deck is topped up.
        moveTestedToReview(bookId, ReviewMode.NEW);
        List<TodayDeckDto> unfinishWords = getUnfinishedWords(bookId);
        List<TodayDeckDto> newTodayWords = getNewTodayWords(bookId);

        int unFinSize = unfinishWords == null ? 0 : unfinishWords.size();
        int newTodySize = newTodayWords == null ? 0 : newTodayWords.size();


        DeckDao daoDeck = new DeckDao();
        // The request size is newmax minus the new words still in progress. With newmax 20, 5
        // studied-untested and 3 unstudied, 12 words are asked for; new words already tested do
        // not reduce it.
        List<TodayDeckDto> newWords = com.drasato.recite.logic.service.DeckService.getInstance().listTodayWords(bookId, daoDeck.getDeck(bookId).getNewmax()
                - unFinSize - newTodySize);
        int newWordSize = newWords == null ? 0 : newWords.size();
        if (newWordSize > 0) {
            boolean isSuccess = persistWords(bookId, newWords);
            if (isSuccess) {
                markStudying(newWords);
                com.drasato.recite.logic.service.DeckService.getInstance().updateTodayDecks(bookId, newWords, ReviewMode.NEW);
            }
        } else {
            // 没有可导入的新词时 再用另一种方式取词
            List<TodayDeckDto> noStudy = com.drasato.recite.logic.service.DeckService.getInstance().listNewWords(bookId, daoDeck.getDeck(bookId).getNewmax()
                    - unFinSize - newTodySize);
            // The fallback asks for the same number of words and follows the same persist, mark,
            // then update sequence as the primary path.
            int noStudySize = noStudy == null ? 0 : noStudy.size();
            if (noStudySize > 0) {
                boolean isSuccess = persistWords(bookId, noStudy);
                if (isSuccess) {
                    markStudying(noStudy);
                    com.drasato.recite.logic.service.DeckService.getInstance().updateTodayDecks(bookId, noStudy, ReviewMode.NEW);
                }
            }
        }
    }


    /**
     * 返回新词 已经学习未测试
     */
    private List<TodayDeckDto> getUnfinishedWords(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        List<TodayDeckDto> list = dao.selectByTypeAndStatus(ReviewMode.NEW.getType(),
            StudyTestStatus.STUDYED_NO_TEST.getStatus());
        return list;
    }

    /**
     * 返回新词 未学习未测试
     */
    private List<TodayDeckDto> getNewTodayWords(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        List<TodayDeckDto> list = dao.selectByTypeAndStatus(ReviewMode.NEW.getType(),
            StudyTestStatus.NO_STUDY_NO_TEST.getStatus());
        return list;
    }


    /**
     * Returns true when countUnfinishedOfType reports zero or fewer rows, so an empty deck of that
     * type also counts as finished.
     */
    private boolean isTypeFinished(int bookId, ReviewMode type) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        int count = dao.countUnfinishedOfType(type);
        return count <= 0;
    }

    /**
     * 获取升级状态
     *
     * @return 单词刷新状态 返回 刷新升级标识，否则 为 -1
     */
    public int getImportStatus(int bookId) {

        // 找到 当天生成(或者刷新) 和 上次学习时间


        int todayPlanLearnWordCount = DeckService.getInstance().getDeckSize(bookId);
        // todayPlanLearnWordCount comes from the logic.manager DeckService. A value of zero or
        // less later forces RefreshNew or LoadMoreNew even when the last test is not complete.
        DeckDao decksDao = new DeckDao();
        DeckDto deckDto = decksDao.getDeck(bookId);
        double laststudydate = deckDto.getLaststudydate(); // 最后一次学习的 纪元时间 单位 秒
        int firstGenToday = DateUtils.todayStartSeconds(); // 今天开始的时间戳
        DeckRecordDao dao = new DeckRecordDao();

        // Record times are compared as plain integers. A plan reset newer than the latest refresh
        // returns RefreshNew before any completion or day check.
        int resetPlanTime = dao.getLatestRecord(PlanAction.ResetPlan.getType(), bookId).getTime();
        int refreshTime = dao.getLatestRecord(PlanAction.RefreshNew.getType(), bookId).getTime();
        if (resetPlanTime > refreshTime) {
            return PlanAction.RefreshNew.getType();
        }
        // 最近一次测试时间点
        int testEndTime = dao.getLatestRecord(PlanAction.TestEndNew.getType(), bookId).getTime();
        // The latest new-word test end is compared below with both the latest refresh and the
        // latest test start.
        int testStartTime = dao.getLatestRecord(PlanAction.TestStart.getType(), bookId).getTime();


        // Complete means the latest test end is at or after both the latest refresh and the latest
        // test start, so no refresh or new test has happened since the last finished test. Equal
        // times count as complete.
        boolean isComplete = testEndTime >= refreshTime && testEndTime >= testStartTime;

        Logger.debug("mytime", "判断是否完成 testEndTime= " + testEndTime + " ,refreshTime=" + refreshTime
            + " ,testStartTime=" + testStartTime + " ,isComplete: " + isComplete);
        // 今天还没有刷新过
        if (refreshTime < firstGenToday) {

            // Not refreshed since today's start. The result is RefreshNew when the last test
            // finished, when more than 7200 seconds have passed since the last study, or when
            // today's plan is empty; otherwise it is -1.
            if (isComplete) {
                return PlanAction.RefreshNew.getType();
            } else {
                // 超过两小时没有学习 刷新
                if (((System.currentTimeMillis() / 1000) - laststudydate) > 7200) {
                    // currentTimeMillis / 1000 puts the clock in seconds to match laststudydate. A
                    // last study 3 hours ago gives 10800 > 7200 and refreshes; one 90 minutes ago
                    // gives 5400 and falls through to the plan-size check.
                    return PlanAction.RefreshNew.getType();
                } else {
                    if (todayPlanLearnWordCount <= 0) {
                        //未完成 但是 资源为空  刷新
                        return PlanAction.RefreshNew.getType();
                    } else {

                        return -1;
                    }
                }
            }

        } else {
            // 今天已经刷新过
            if (isComplete) {
                // 如果完成 请求加载更多
                return PlanAction.LoadMoreNew.getType();
            } else {
                // Already refreshed today. A finished test or an empty plan asks for more new
                // words rather than a new plan; an unfinished, non-empty plan returns -1.
                if (todayPlanLearnWordCount <= 0) {
                    //未完成 但是 资源为空  加载更多
                    return PlanAction.LoadMoreNew.getType();
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Review import is needed when the logic.service DeckService says the REVIEW list needs
     * refreshing, or when no unfinished review rows remain, which includes an empty review deck.
     */
    public boolean hasImportable(int bookId) {
        // 复习升级，测试完成 或者 1天到下一天刷新

        boolean another = com.drasato.recite.logic.service.DeckService.getInstance().needsRefresh(bookId, ReviewMode.REVIEW);
        Logger.debug("--------another----" + another);
        if (another) {
            return true;
        }
        boolean complete = isTypeFinished(bookId, ReviewMode.REVIEW);
        Logger.debug("--------complete----" + complete);
        if (complete) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for null or empty input without touching the DAO, so callers skip marking and
     * deck updates. Otherwise the result is insertDecks' own success flag.
     */
    private boolean persistWords(int bookId, List<TodayDeckDto> list) {
        if (list == null || list.size() == 0) {//单词本学完或者其他问题
            Logger.debug("导入的资源位空 可能是书中没有要学的单词");
            return false;
        }
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.insertDecks(list);

    }

    /**
     * Overwrites the status on each DTO in place; the list itself is not copied.
     */
    private void applyStatus(List<TodayDeckDto> list, int status) {
        if (list == null || list.size() == 0) {
            Logger.info("没有需要改变状态的单词");
            return;
        }
        for (TodayDeckDto item : list) {
            item.setStatus(status);
        }
    }

    /**
     * Sets each DTO's type in place. moveTestedToReview uses it to relabel rows as REVIEW before
     * they are saved.
     */
    private void applyType(List<TodayDeckDto> list, ReviewMode type) {
        if (list == null || list.size() == 0) {
            Logger.info("没有需要改变状态的单词");
            return;
        }
        for (TodayDeckDto item : list) {
            item.setType(type.getType());
        }
    }

    /**
     * Fixed daily cap of 100 review rows, read by loadReviewWords.
     */
    public int getDailyCap() {
        return 100;
    }


    /**
     * 返回复习单词
     */
    public List<TodayDeckDto> getTodayReviewWords(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.selectByTypeList(ReviewMode.REVIEW.getType());
    }

    public List<TodayDeckDto> getBookDeckWords(int bookId, String bookCreateTime) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.selectNewStudied(bookCreateTime);
    }

    /**
     * 把测试完的单词 重新插入到复习单词中
     */
    public void moveTestedToReview(int bookId, ReviewMode type) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        // Picks the rows of the given type whose status is studied-and-tested.
        List<TodayDeckDto> dto = dao.selectByStatusAndType(StudyTestStatus.STUDYED_TESTED.getStatus(), type);
        if (!ListUtils.isEmpty(dto)) {
            applyType(dto, ReviewMode.REVIEW);
            com.drasato.recite.logic.service.DeckService.getInstance().saveTodayItems(bookId, dto);
            // The delete matches by status and original type rather than by the selected ids, so
            // it removes every tested row of that type present when it runs.
            dao.deleteByStatusAndType(StudyTestStatus.STUDYED_TESTED.getStatus(), type.getType());
        }
    }

    /**
     * 把未掌握的单词标记为学过未测试
     */
    public void markWordsNoTest(int bookId, List<WordModel> list) {
        // Mastered words are skipped, so only the others are set back to studied-but-untested. If
        // every word is mastered, an empty id list reaches updateStatusByWordIds.
        if (ListUtils.isEmpty(list)) {
            Logger.debug("传入的列表为空");
            return;
        }
        List<Integer> wordIds = new ArrayList<>();
        for (WordModel model : list) {
            if (model.isMaster()) {
                continue;
            }
            wordIds.add(model.getId());
        }
        TodayDeckDao dao = new TodayDeckDao(bookId);
        dao.updateStatusByWordIds(wordIds, StudyTestStatus.STUDYED_NO_TEST.getStatus());
    }


    /**
     * 清空单词
     */
    public void clearTodayDeck(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        dao.resetNewCards();
    }


    /**
     * Picks the next word to test in three tiers: a popup word from findPopupWord, then the next
     * in-range word from findNextExamWord, then a leftover word from findNextRemainWord for a
     * further round. When all three are null it returns a finished model with word id 0 and the
     * second flag true.
     */
    public ExamNextWordModel getNextExamWord(int bookId, ReviewMode type) {

        TodayDeckDao dao = new TodayDeckDao(bookId);
        ScheduleTodayModel expireWord = dao.findPopupWord(type);
        if (expireWord == null) {
            // 如果没有 就取范围内的单词
            ScheduleTodayModel todayWord = dao.findNextExamWord(type);
            Logger.debug("没有弹出单词");
            // 在时间范围内取
            if (todayWord != null) {
                // 新词另外处理
                if (type == ReviewMode.NEW) {
                    // For NEW, an intensify status of 2 is reset to 0 once a word is again found
                    // in range; the code's comment reads status 2 as the second round of new words
                    // being done.
                    int intensifyStatus = StudyPreferences.getInstance()
                        .getIntensifyStatus(ApplicationRecite.getInstance().getApplicationContext());
                    if (intensifyStatus == 2) {
                        // 说明第二轮的新词已经考完
                        StudyPreferences.getInstance().setIntensifyStatus(ApplicationRecite.getInstance()
                            .getApplicationContext(), 0);
                    }
                }

                Logger.debug("有下一个单词" + todayWord.getWordId());

                // Only a never-studied word gets the third constructor flag true, which the
                // comment ties to showing it for memorising. Every other word gets false and goes
                // straight to testing.
                if (todayWord.getStatus() == StudyTestStatus.NO_STUDY_NO_TEST.getStatus()) {
                    // 未学习未测试的新词 应该展示背诵
                    Logger.debug("show scanlist--");
                    ExamNextWordModel model =
                        new ExamNextWordModel(todayWord.getWordId(), false, true, todayWord.getStatus(),
                                todayWord.getErrorCount(), todayWord.getType());

                    model.setTestCount(todayWord.getTestCount());
                    model.setEfactor(todayWord.getEfactor());
                    return model;
                } else {
                    ExamNextWordModel model =
                        new ExamNextWordModel(todayWord.getWordId(), false, false, todayWord.getStatus(),
                                todayWord.getErrorCount(), todayWord.getType());

                    model.setTestCount(todayWord.getTestCount());
                    model.setEfactor(todayWord.getEfactor());
                    return model;
                }

            } else {
                // No word is due in range, so a word still left in the deck is served again as a
                // further practice round.
                ScheduleTodayModel remainWord = dao.findNextRemainWord(type);
                if (remainWord == null) {
                    Logger.debug("完成测试");
                    return new ExamNextWordModel(0, true, false);
                } else {
                    Logger.debug("mylog", "#############################开始第二轮的练习############################# status: "
                        + remainWord.getStatus() + " ,type: " + remainWord.getType());
                    Logger.debug("没有新词了 复习以前的老词");
                    // 新词另外处理
                    if (type == ReviewMode.NEW) {
                        // For NEW, entering this round sets intensify status 1 unless it is
                        // already 2, so a status of 2 survives repeated remain rounds.
                        int intensifyStatus = StudyPreferences.getInstance().getIntensifyStatus(ApplicationRecite
                            .getInstance().getApplicationContext());
                        if (intensifyStatus != 2) {
                            // 说明第一轮的新词已经考完
                            StudyPreferences.getInstance().setIntensifyStatus(ApplicationRecite.getInstance()
                                .getApplicationContext(), 1);
                        }
                    }
                    ExamNextWordModel model =
                        new ExamNextWordModel(remainWord.getWordId(), false, false, remainWord.getStatus(),
                                remainWord.getErrorCount(), remainWord.getType());

                    model.setTestCount(remainWord.getTestCount());
                    model.setEfactor(remainWord.getEfactor());
                    return model;
                }
            }
        } else {
            Logger.debug("有弹出单词");
            // A popup word is served ahead of the in-range search and leaves the intensify status
            // untouched.
            ExamNextWordModel model =
                new ExamNextWordModel(expireWord.getWordId(), false, false, expireWord.getStatus(),
                        expireWord.getErrorCount(), expireWord.getType());
            model.setTestCount(expireWord.getTestCount());
            model.setEfactor(expireWord.getEfactor());
            return model;

        }
    }

    /**
     * Routes the score by the word's type. A word missing from the today deck is only logged, and
     * a type other than NEW or REVIEW changes nothing.
     */
    public void recordAnswer(int bookId, int wordId, int scort) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        ScheduleTodayModel todayWord = dao.findScheduleByWordId(wordId);
        if (todayWord == null) {
            Logger.debug("没有这个单词");
        } else {
            int type = todayWord.getType();
            if (type == ReviewMode.NEW.getType()) {
                Logger.info("回答的单词为新单词 ，答题的分数为 " + scort);
                applyNewWordScore(bookId, scort, todayWord);
            }
            if (type == ReviewMode.REVIEW.getType()) {

                applyReviewWordScore(bookId, scort, todayWord);
                Logger.info("回答的单词为复习单词 ，答题的分数为 " + scort);
            }
        }

    }

    /**
     * Applies the new-word rules. MASTER and UNKNOW are handled before the status check, so they
     * apply whatever the word's status. The other scores depend on whether the word is in its
     * first test (STUDYED_NO_TEST) or its retest round (STUDYED_ANGAIN_TEST). Every branch that
     * changes the word saves it through saveTodayWord and returns.
     */
    private void applyNewWordScore(int bookId, int scort, ScheduleTodayModel todayWord) {

        Logger.debug("testData==" + todayWord.getTestAgainDate());

        int status = todayWord.getStatus();

        if (scort == WordStatus.MASTER.getValue()) {// 已掌握直接就跳过

            Logger.debug("新词回答正确  点击已掌握");
            // 再次测试状态为 0
            Logger.debug("新词回答正确  TestAgainDate 时间清零");
            Logger.debug("新词回答正确  状态变成学习过测试过");
            // A mastered new word leaves the session at once. Its retest time is cleared, it is
            // due after ReviewScheduler's default limit in days, its interval is set to that same
            // number and its error count is reset.
            int interval = ReviewScheduler.getDefaultLimit();

            todayWord.setTestAgainDate("0");
            todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(interval)));
            todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
            todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
            Logger.debug("新词回答正确  时间间隔 " + interval);
            todayWord.setInterval(interval);
            Logger.debug("新词回答正确  新单词状态变成 需要复习状态");
            todayWord.setErrorCount(0);
            // 设置单词的学习日期
            todayWord.setStudydate(DateUtils.currentSeconds());


            saveTodayWord(bookId, todayWord);


            return;
        }


        // 点击不认识按钮 再次测试状态为 0
        if (scort == WordStatus.UNKNOW.getValue()) {
            // An empty, "0" or "0.0" retest time means none is pending, so it becomes three
            // minutes from now. Otherwise 180 seconds are added to the pending time, so 5000.0
            // becomes 5180.0. The status is left as it was.
            if (StringUtils.isEmpty(todayWord.getTestAgainDate()) || todayWord.getTestAgainDate().equals("0") || todayWord
                .getTestAgainDate().equals("0.0")) {
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(3)));
            } else {
                Double d = Double.parseDouble(todayWord.getTestAgainDate());
                todayWord.setTestAgainDate(String.valueOf(d + 60 * 3D));
            }
            todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
            saveTodayWord(bookId, todayWord);
            return;
        }


        if (status == StudyTestStatus.STUDYED_NO_TEST.getStatus()) {//新单词

            // errorCount marks the rounds. A first error in the first test adds one and retests in
            // three minutes. A second error (count already above 0) moves the word to the retest
            // round with count 10 and a retest ten minutes out.
            if (scort == WordStatus.ERROR.getValue()) { //错误情况下
                // 错误两次
                if (todayWord.getErrorCount() > 0) {
                    Logger.debug("错误两次 进入下一轮");
                    // 时间加10分钟
                    todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                    // 状态改变
                    todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                    todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                    todayWord.setErrorCount(10);
                    saveTodayWord(bookId, todayWord);
                    return;
                }
                Logger.debug("新词回答错误  时间在现在基础上加一分钟");
                if (StringUtils.isEmpty(todayWord.getTestAgainDate()) || todayWord.getTestAgainDate().equals("0") || todayWord
                    .getTestAgainDate().equals("0.0")) {
                    todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(3)));
                } else {
                    Double d = Double.parseDouble(todayWord.getTestAgainDate());
                    todayWord.setTestAgainDate(String.valueOf(d + 60 * 3D));
                }
                Logger.debug("新词回答错误  状态设置成 学过但是没有测试");
                todayWord.setStatus(StudyTestStatus.STUDYED_NO_TEST.getStatus());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                todayWord.setErrorCount(todayWord.getErrorCount() + 1);
                saveTodayWord(bookId, todayWord);
                return;
            }

            // A hesitation also moves the word to the retest round in ten minutes. It carries 10
            // into errorCount if the word had erred and 0 otherwise, and the retest branches rely
            // on that difference.
            if (scort == WordStatus.HESITATE.getValue()) {// 犹豫情况下
                Logger.debug("新词回答犹豫  时间在现在基础上加10分钟");

                if (todayWord.getErrorCount() > 0) {
                    todayWord.setErrorCount(10);
                } else {
                    todayWord.setErrorCount(0);
                }
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                saveTodayWord(bookId, todayWord);
                return;
            }

            // A first-round correct answer finishes the word for today, with interval 2 and a due
            // date two days out.
            if (scort == WordStatus.CORRET.getValue()) { // 回答正确
                Logger.debug("新词回答正确  时间在现在基础上加3天");
                Logger.debug("新词回答正确  TestAgainDate 时间清零");
                Logger.debug("新词回答正确  状态变成学习过测试过");

                todayWord.setTestAgainDate("0");
                // 设置下次学习日期
                todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(2)));
                todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.debug("新词回答正确  时间间隔 2");
                todayWord.setInterval(2);
                Logger.debug("新词回答正确  新单词状态变成 需要复习状态");
                todayWord.setErrorCount(0);
                // 设置单词的学习日期
                todayWord.setStudydate(DateUtils.currentSeconds());


                saveTodayWord(bookId, todayWord);
                return;
            }

            Logger.debug("新单词出现困哪 这种情况是不可能出现的");
        }

        if (status == StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()) {//新单词再次在测试


            // 错误情况
            if (scort == WordStatus.ERROR.getValue() || scort == WordStatus.UNKNOW.getValue()) {
                // errorCount % 10 > 0 means an error already happened in this round. A count of 11
                // gives 11 % 10 = 1 and sends the word to tomorrow, while 10 or 0 gives 0 and
                // takes the three-minute path below.
                if (todayWord.getErrorCount() % 10 > 0) {
                    Logger.debug("错误两次 明天进行复习");
                    // 再次测试状态为 0
                    todayWord.setTestAgainDate(String.valueOf(0));
                    // 下次学习时间为一天后
                    todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
                    // 状态改变
                    todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                    todayWord.setStudydate(DateUtils.currentSeconds());
                    todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                    // The due date is fixed at one day, while the interval comes from
                    // getNextInterval(scort, 1). For a non-hesitate score that value is fuzzed
                    // when enableIntervalRule is on, so the two can differ.
                    todayWord.setInterval(getNextInterval(scort, 1));
                    // 重置错误次数
                    todayWord.setErrorCount(0);
                    saveTodayWord(bookId, todayWord);
                    return;
                }

                Logger.debug("新词再次测试回答错误  时间在现在基础上加一分钟");

                if (StringUtils.isEmpty(todayWord.getTestAgainDate()) || todayWord.getTestAgainDate().equals("0") || todayWord
                    .getTestAgainDate().equals("0.0")) {
                    todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(3)));
                } else {
                    Double d = Double.parseDouble(todayWord.getTestAgainDate());
                    todayWord.setTestAgainDate(String.valueOf(d + 60 * 3D));
                }
                Logger.debug("新词再次测试回答错误  状态改变成学习过没有测试");

                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));

                // A first error in this round turns 0 or 10 into 11: 0 is first lifted to 10, then
                // one is added, so the next error passes the % 10 check above.
                int errorCount = todayWord.getErrorCount();
                if (todayWord.getErrorCount() == 0) {
                    errorCount = 10;
                }
                todayWord.setErrorCount(errorCount + 1);
                saveTodayWord(bookId, todayWord);
                return;
            }


            // 犹豫情况
            if (scort == WordStatus.HESITATE.getValue()) {
                // Hesitating in the retest round finishes the word for today. getNextInterval
                // returns the given 1 unchanged for hesitation.
                Logger.debug("新词再次测试回答犹豫  TestAgainDate清零");
                // 下次测试的时间归零
                todayWord.setTestAgainDate(String.valueOf(0));
                //下次学习时间向后推迟一天
                Logger.debug("新词再次测试回答犹豫  dueDate向后推迟一天");
                todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
                Logger.debug("新词再次测试回答犹豫  状态变为学习和测试完毕");
                todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());

                Logger.debug("新词再次测试回答犹豫  类型变成复习单词");
                todayWord.setStudydate(DateUtils.currentSeconds());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));

                Logger.debug("新词再次测试回答犹豫  时间间隔" + getNextInterval(scort, 1));
                todayWord.setInterval(getNextInterval(scort, 1));
                // 重置错误次数
                todayWord.setErrorCount(0);

                saveTodayWord(bookId, todayWord);
                return;
            }

            // 正确情况
            if (scort == WordStatus.CORRET.getValue()) {
                // Any earlier error (count 10 or 11) limits a correct retest to a one-day due
                // date. A retest with no errors gets the two-day schedule below.
                if (todayWord.getErrorCount() > 0) {

                    Logger.debug("以前错误过但 但是回答正确了 ");

                    // 再次测试状态为 0 下次再测改成第二天
                    todayWord.setTestAgainDate(String.valueOf(0));
                    todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
                    todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                    // 设置单词的学习日期
                    todayWord.setStudydate(DateUtils.currentSeconds());
                    todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                    todayWord.setInterval(getNextInterval(scort, 1));

                    // 重置错误次数
                    todayWord.setErrorCount(0);
                    saveTodayWord(bookId, todayWord);
                    return;
                }


                // The no-error path gives a due date two days out and interval 2, the same as a
                // first-round correct answer.
                todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(2)));
                Logger.debug("新词再次测试回答正确  duedate修改成三天之后进行测试");
                // 再次测试状态为 0
                todayWord.setTestAgainDate(String.valueOf(0));
                Logger.debug("新词再次测试回答正确  状态变成学习过和测试过单词");
                todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));

                Logger.debug("新词再次测试回答正确  时间间隔2");
                todayWord.setInterval(2);
                Logger.debug("新词再次测试回答正确  类型变成复习单词");
                todayWord.setStudydate(DateUtils.currentSeconds());
                // 重置错误次数
                todayWord.setErrorCount(0);
                saveTodayWord(bookId, todayWord);

                return;
            }

            Logger.debug("新单词出现困哪 这种情况是不可能出现的");
        }
        Logger.debug("新单词的不可能出现的情况");
    }

    /**
     * New-word scoring saves through updateAnswer here. Review scoring uses updateTodayWord
     * instead, which calls updateAnswerNoStudyDate.
     */
    public void saveTodayWord(int bookId, ScheduleTodayModel todayWord) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        dao.updateAnswer(todayWord);
    }

    // 这里保持学习时间不变
    public void updateTodayWord(int bookId, ScheduleTodayModel todayWord) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        dao.updateAnswerNoStudyDate(todayWord);
    }

    /**
     * The status is read once up front, so a word moved to another status by the first block is
     * not handled again by the second block in the same call. ERROR and UNKNOW bring the word back
     * ten minutes later and lower the ease factor by 200 or 300, floored at 1300: 1450 after an
     * ERROR becomes 1300, not 1250.
     */
    private void applyReviewWordScore(int bookId, int scort, ScheduleTodayModel todayWord) {

        int status = todayWord.getStatus();

        if (status == StudyTestStatus.STUDYED_NO_TEST.getStatus()) { //复习单词
            if (scort == WordStatus.ERROR.getValue()) {
                Logger.info("复习单词 回答错误 向后10分钟");
                // 时间向后10分钟
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                Logger.info("复习单词 回答错误 状态变成学习过再次测试");
                // 状态变为再次学习过状态
                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.info("复习单词 回答错误 ef值" + Math.max(1300, (todayWord.getEfactor() - 200)));
                // 减少 ef 值
                todayWord.setEfactor(Math.max(1300, (todayWord.getEfactor() - 200)));

                // Only the first-test ERROR sets errorCount to 1; the UNKNOW branch below leaves
                // the count as it was.
                todayWord.setErrorCount(1);

                updateTodayWord(bookId, todayWord);

                return;
            }

            if (scort == WordStatus.UNKNOW.getValue()) {
                Logger.debug("复习单词 回答错误 向后10分钟");
                // 时间向后10分钟
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                Logger.debug("复习单词 回答错误 状态变成学习过再次测试");
                // 状态变为再次学习过状态
                todayWord.setStatus(StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus());
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.debug("复习单词 回答错误 ef值" + Math.max(1300, (todayWord.getEfactor() - 300)));
                // 减少 ef 值
                todayWord.setEfactor(Math.max(1300, (todayWord.getEfactor() - 300)));
                updateTodayWord(bookId, todayWord);
                return;
            }
            // 重置错误次数
            todayWord.setErrorCount(0);

            // Any other score resets errors and passes the word to applyReviewAnswer for its new
            // interval, ease factor, status and due date.
            applyReviewAnswer(todayWord, scort);

            updateTodayWord(bookId, todayWord);

        }


        // In the retest round, ERROR adds one to errorCount and UNKNOW does not, and both keep the
        // STUDYED_ANGAIN_TEST status. Any other score ends the day with a one-day due date and
        // interval 1, with the ease factor unchanged.
        if (status == StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()) { //复习单词再次测试
            if (scort == WordStatus.ERROR.getValue()) {
                // 时间向后10分钟
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.info("复习单词再次回答 回答错误 ef值" + Math.max(1300, (todayWord.getEfactor() - 200)));
                // 减少 ef 值
                todayWord.setEfactor(Math.max(1300, (todayWord.getEfactor() - 200)));
                // 错误次数加1
                todayWord.setErrorCount(todayWord.getErrorCount() + 1);

                updateTodayWord(bookId, todayWord);
                return;
            }

            if (scort == WordStatus.UNKNOW.getValue()) {
                Logger.debug("复习单词 回答错误 向后10分钟");
                // 时间向后10分钟
                todayWord.setTestAgainDate(String.valueOf(DateUtils.secondsAfterMinutes(10)));
                Logger.debug("复习单词 回答错误 状态变成学习过再次测试");
                todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
                Logger.debug("复习单词 回答错误 ef值" + Math.max(1300, (todayWord.getEfactor() - 300)));
                // 减少 ef 值
                todayWord.setEfactor(Math.max(1300, (todayWord.getEfactor() - 300)));
                updateTodayWord(bookId, todayWord);
                return;
            }
            // 下次测试的时间
            todayWord.setTestAgainDate(String.valueOf(0));

            Logger.info("复习单词再次测试 回答其他（除了不正确） 时间向后推迟一天");

            todayWord.setDuedate(String.valueOf(DateUtils.secondsAfterDays(1)));
            Logger.info("复习单词再次测试 回答其他（除了不正确） 状态变为学习过测试完毕");
            todayWord.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
            todayWord.setAnswerDate(String.valueOf(DateUtils.currentSeconds()));
            todayWord.setInterval(1);
            // 重置错误次数
            todayWord.setErrorCount(0);
            updateTodayWord(bookId, todayWord);

        }

    }

    /**
     * HESITATE keeps the given interval, and any other ease goes through adjustInterval. For
     * example, getNextInterval(HESITATE, 1) returns 1.
     */
    public int getNextInterval(int ease, int interval) {
        // 犹豫时间隔不变
        if (ease == WordStatus.HESITATE.getValue()) {
            return interval;
        }
        return adjustInterval(interval);
    }


    /**
     * 按新规则调整间隔
     */
    private int adjustInterval(int interval) {
        if (this.enableIntervalRule) {
            return ReviewScheduler.fuzzInterval(interval);
        } else {
            return interval;
        }
    }

    /**
     * Computes the next interval from the stored ease factor, interval, ease and due date. The due
     * date is parsed as a double before the try block, so a non-numeric one throws there. The ease
     * factor then shifts by -150, 0 or +150, chosen with ease - 2 and floored at 1300. Only eases
     * 2, 3 and 4 index the array; any other ease throws inside the try, is logged, and leaves the
     * ease factor unchanged, while interval, status and due date are still set.
     */
    private void applyReviewAnswer(ScheduleTodayModel item, int ease) {
        int inv = ReviewScheduler.computeNextInterval(item.getEfactor(), item.getInterval(), ease, Double
            .parseDouble(item.getDuedate()));

        Logger.info("复习单词 回答正确（包括其他状态） " + inv);
        int[] array = {-150, 0, 150};
        item.setInterval(inv);
        try {
            // With ease 4 and ease factor 2500 the result is 2650; with ease 2 and 1400 it is
            // 1250, raised to 1300.
            item.setEfactor(Math.max(1300, (item.getEfactor() + array[ease - 2])));
            Logger.info("复习单词 回答正确（包括其他状态） " + Math.max(1300, (item.getEfactor() + array[ease - 2])));
        } catch (Exception e) {
            Logger.debug("" + e);
        }
        item.setStatus(StudyTestStatus.STUDYED_TESTED.getStatus());
        // The due date is inv whole days from now, so it matches the interval stored above.
        item.setDuedate(String.valueOf(DateUtils.secondsAfterDays(inv)));
    }


    public int[] getDeckCounts(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.getOrdinalRange();
    }

    public int countAnsweredByType(int bookId, ReviewMode type, String deckCreateTime) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.countAnsweredOfType(type.getType(), deckCreateTime);
    }

    public int countTestedWords(int bookId, String deckCreateTime) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        int tCount = dao.countAnsweredNotInDeck(deckCreateTime);
        return tCount;
    }

    public int countAllWords(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.countDistinctAnswered();
    }



    /**
     * 获取生成计划,刷新单词的时间 并且返回
     */
    public int getRecordTime(int action) {
        DeckRecordDao dao = new DeckRecordDao();
        return dao.getActiveDayCount(action);
    }

    /**
     * 保存单词 为未背过单词
     */

    public void saveWordEtc(int bookId, WordEtcModel wordEtcModel) {
        EtcDao dao = new EtcDao();
        dao.markWordUnknown(bookId, wordEtcModel);
    }

    /**
     * 加载背过的单词
     *
     * @param offset   偏移量
     * @param pageSize 每页大小
     */
    public ETCModel loadEtcPage(int bookId, int offset, int pageSize, double startdate) {
        EtcDao dao = new EtcDao();

        return dao.loadKnownWords(offset, pageSize, bookId, startdate);
    }

    /**
     * 加载背过的单词 一个范围内
     *
     * @param offset   偏移量
     * @param pageSize 每页大小
     */
    public ETCModel loadEtcRange(int bookId, int offset, int pageSize, double startdate) {
        EtcDao dao = new EtcDao();
        return dao.loadRecentKnownWords(offset, pageSize, bookId, startdate);
    }


    /**
     * Counts unstudied new words. When there are more than 12 the fetch is limited to
     * AppConfig.threadCount; otherwise all are fetched, so 30 waiting words fetch threadCount ids
     * and 8 fetch 8. An empty result gives an empty, non-null list.
     */
    public List<Integer> getNewWordIds(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        int limit = dao.countByTypeAndStatus(ReviewMode.NEW.getType(),
            StudyTestStatus.NO_STUDY_NO_TEST.getStatus());
        limit = (limit > 12) ? AppConfig.threadCount : limit;
        List<TodayDeckDto> list = dao.selectByTypeStatusLimit(ReviewMode.NEW.getType(),
            StudyTestStatus.NO_STUDY_NO_TEST.getStatus(), limit);
        List<Integer> wordIds = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return wordIds;
        }
        for (TodayDeckDto dto : list) {
            wordIds.add(dto.getWordId());
        }
        return wordIds;
    }

    /**
     * 获取完成的wordids
     */
    public List<Integer> getMasteredIds(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.selectWordIdsToStudy();
    }

    /**
     * Reads the current test count and writes it back plus one. A word not in the book's today
     * deck is skipped.
     */
    public void incrementTestCount(int wordId, int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        TodayDeckDto dto = dao.findByWordId(wordId);
        if (dto != null) {
            dao.updateTestCount(dto.getTestCount() + 1, wordId);
        }
    }

    public int countNewWords(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        List<TodayDeckDto> dto = dao.selectByType(ReviewMode.NEW.getType());
        return dto == null ? 0 : dto.size();
    }

    public int countReviewWords(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        List<TodayDeckDto> dto = dao.selectByType(ReviewMode.REVIEW.getType());
        return dto == null ? 0 : dto.size();
    }

    public List<TodayDeckDto> getWordsByType(int bookId, int type) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        List<TodayDeckDto> dto = dao.selectByType(type);
        return dto;
    }

    /**
     * Adds today-deck review words, counted with "0" as the create time, to the due review words
     * in the book deck.
     */
    public int countTotalWords(int bookId) {
        int todayCount = countTodayWords(bookId, "0");
        int deckCount = countDeckWords(bookId);
        int totalCount = todayCount + deckCount;
        return totalCount;
    }

    private int countDeckWords(int bookId) {
        BookDeckDao deckItemDao = new BookDeckDao(bookId);
        return deckItemDao.countDueReview();
    }

    public int countTodayWords(int bookId, String bookCreateTime) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.countReviewWords(bookId, bookCreateTime);
    }


    public int countStudiedNew(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.countUnfinishedNew(StudyTestStatus.STUDYED_TESTED.getStatus(),
            ReviewMode.NEW.getType());
    }

    public ArrayList<WordEtcModel> getWordPage(int bookId, int offset, int pageSize) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.loadReviewWordsPage(bookId, offset, pageSize);
    }

    public ArrayList<WordEtcModel> getWordPageByTime(int bookId, int offset, int pageSize, String bookCreateTime) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.loadReviewWords(bookId, offset, pageSize, bookCreateTime);
    }

    public int countNoStudyNew(int bookId) {
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.countByStatusAndType(StudyTestStatus.NO_STUDY_NO_TEST.getStatus(),
            ReviewMode.NEW.getType());
    }

    /**
     * Resets the word first in the book's today deck, then in the answer records, using the same
     * book and word id.
     */
    public void deleteWordRecords(int bookId, int wordId) {
        TodayDeckDao todayDeckDao = new TodayDeckDao(bookId);
        todayDeckDao.resetWord(wordId);

        AnswerRecordDao answerRecordsDao = new AnswerRecordDao();
        answerRecordsDao.resetWord(bookId, wordId);
    }

    public void resetBookDeck(int bookId) throws Exception {
        TodayDeckDao todayDeckDao = new TodayDeckDao(bookId);
        todayDeckDao.clearDeck();
    }


}
