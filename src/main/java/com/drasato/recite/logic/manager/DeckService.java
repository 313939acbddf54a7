/*
 * A lazily created singleton that gives screens one entry point for vocabulary study plans
 * (decks): plan scheduling, progress counts, answer records, word lists, study settings and a
 * word-search request. Most methods forward to the logic.service DeckService singleton,
 * StudyScheduler, BookReviewManager, SettingsManager, WordManager2 or a DAO, and many others are
 * aliases that route to those forwards. A few build view data themselves, joining deck rows with
 * book-target records, download counts and answer counts into UserDeckModel lists, word pages or
 * per-day lists. Methods without a book argument use AppContextHolder's current book id, and the
 * counters kept in SystemCache carry that id in their keys, so changing the current book changes
 * what they read and write. Deck start times reach the answer-record queries in seconds.
 */
package com.drasato.recite.logic.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao.content.BookDao;
import com.drasato.recite.manager.DataUpdateManager;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.service.AnswerFactory;
import com.drasato.recite.service.BookReviewManager;
import com.drasato.recite.service.CollectWordManager;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.service.StudyScheduler;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.BookTargetModel;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.ImportWordModel;
import com.drasato.recite.models.model.VocabularyFileModel;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SearchWordResultModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.net.NetRequestDispatcher;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dao2.TodayDeckDao;
import com.drasato.recite.dao2.BookDeckDao;
import com.drasato.recite.models.model.EverydayData;

public class DeckService {

    /**
     * Holds the shared instance; it stays null until the first getInstance call creates it.
     */
    public static DeckService instance;

    public static DeckService getInstance() {
        if (instance == null) {
            instance = new DeckService();
        }
        return instance;
    }

    /**
     * Private, so code outside the class obtains the object through getInstance.
     */
    private DeckService() {
    }

    /**
     * 更新计划
     */
    public void updatePlan(String examdate, int recitecount, int bookId, int isSettingPlan) throws Exception {
        // The exam date string, daily count and setting flag pass through unchanged, and any
        // exception from the logic layer reaches the caller.
        com.drasato.recite.logic.service.DeckService.getInstance().setExamPlan(examdate, recitecount, bookId, isSettingPlan);
    }

    /**
     * 更新计划所有信息
     */
    public void updateSchedule(int bookid, int newmax, long startdate, long finishdate, int orderType, String remindTime) {
        // Writes every schedule field at once; saveReminderTime copies the existing deck's values
        // into it so only the reminder changes, and addVocabularyDeck uses it to create a new
        // plan.
        com.drasato.recite.logic.service.DeckService.getInstance().saveDeck(bookid, newmax, startdate, finishdate, orderType, remindTime);
    }

    /**
     * 更新每日学习数量，截止日期
     */
    public void updateDeckDates(int bookId, int reciteCount, String startDate, String finishDate) {
        com.drasato.recite.logic.service.DeckService.getInstance().updateDeckDates(bookId, reciteCount, startDate, finishDate);
    }

    /**
     * 更新计划并且是当前计划，才更新学习计划
     */
    public boolean updatePlanIfCurrent(String examdate, int recitecount, int bookId, boolean isCurrentDeckBook) {
        return com.drasato.recite.logic.service.DeckService.getInstance().updateExamPlan(examdate, recitecount, bookId, isCurrentDeckBook);
    }

    /**
     * 获取所有学习过的单词本
     */
    public List<UserDeckModel> getStudiedDecks() {
        // Every user deck is read first; the try below covers the whole loop, so an exception in
        // one deck ends the loop and the models built so far are returned.
        List<UserDeck> studyBooks = com.drasato.recite.logic.service.DeckService.getInstance().listAllUserDecks();
        List<UserDeckModel> listModles = new ArrayList<>();
        try {
            // The sync flag and the book being updated are read once, before the loop, and used
            // below to mark that book with download status 5.
            boolean isExecuteResDl = DataUpdateManager.getInstance().isSyncing();//是否有资源包正在下载
            int executeUpdateBookId = DataUpdateManager.getInstance().getBookId();
            // One DAO of each kind serves every deck in the loop.
            VocabularyDao mVocabularyDao = new VocabularyDao();
            BookDao booksDao = new BookDao();

            for (UserDeck book : studyBooks) {
                UserDeckModel bm = new UserDeckModel();

                int bookId = book.getBookId();

                //书号 -> 根据书号获取书名
                BookTargetModel vbook = mVocabularyDao.getBookTarget(bookId);
                //如果没找到这书记录, 忽略它
                if (vbook == null) {
                    // Decks whose book has no target record are left out of the result.
                    continue;
                }
                bm.setTargetName(vbook.getTargetName());
                bm.setCurrent(book.isCurrent());
                bm.setId(book.getDeckId());
                // The all flag is true when the book's image text equals "all" in any letter case.
                bm.setAll(vbook.getBookImage().toLowerCase().equals("all"));
                bm.setOverloadHint(vbook.getOverloadHint());

                //计划截止时间
                bm.setExamDate(book.getExamTime());
                //计划创建时间
                bm.setStartdate(book.getStartdate());
                //书号
                bm.setBookId(book.getBookId());
                //书名
                bm.setBookName(vbook.getName());
                // The deck keeps its start as a millisecond string; dividing by 1000 gives the
                // seconds the answer records use, e.g. "1500000000500" becomes "1500000000". A
                // non-numeric start throws and, through the outer catch, ends the loop.
                String bookCreateTime = String.valueOf(Long.parseLong(book.getStartdate()) / 1000);

                //已学完的数量
                bm.setCompleteCount(getStudyProgressCount(book.getBookId(), bookCreateTime));
                //如果是没下载完，所有数量为0
                boolean needDownload = mVocabularyDao.needsDownload(bm.getBookId());
                int size = com.drasato.recite.logic.service.DeckService.getInstance().countWords(bm.getBookId());
                if (size > 0 && !needDownload) {
                    bm.setAllCount(size);
                } else {
                    bm.setAllCount(0);
                }

                //来源
                bm.setSource(vbook.getSource());
                // The highest ordinal already in the book's database file stands for the
                // downloaded count; when it is 0 or below, WordDownloadManager's word count for
                // the book is used instead.
                int downloadCount = booksDao.getMaxDownloadedOrdinal(bookId);
                if (downloadCount <= 0) {
                    downloadCount = WordDownloadManager.getInstance().countWords(bookId);
                }
                bm.setDownloadCount(downloadCount);

                bm.setImageUrl(vbook.getBookImage());

                bm.setOrderType(book.getOrderType());
                bm.setRemindTime(book.getRemindTime());

                // Both percentages divide by the total, so they are set only when it is positive
                // and otherwise keep the model's defaults.
                if (bm.getAllCount() > 0) {
                    //计划学习进度
                    bm.setCompleteProgress(bm.getCompleteCount() * 100 / bm.getAllCount());
                    //预下载进度
                    if (bm.getDownloadCount() >= bm.getAllCount()) {
                        // A download count at or above the total sets both statuses to 4 and the
                        // progress to 100.
                        bm.setDownloadStatus(4);
                        bm.setPreDlStatus(4);//下载完成
                        bm.setDownloadProgress(100);
                    } else {
                        // Partial download as a truncated percentage: 50 of 200 words gives 5000 /
                        // 200 = 25.
                        int downloadProgress = bm.getDownloadCount();
                        downloadProgress = downloadProgress * 100 / bm.getAllCount();
                        bm.setDownloadProgress(downloadProgress);
                    }

                    //数据更新下载中
                    if (bookId == executeUpdateBookId && isExecuteResDl) {
                        // Overrides the status set above for the one book DataUpdateManager is
                        // syncing, and only while that sync runs.
                        bm.setDownloadStatus(5);
                    }
                }

                //计划到期时间
                String finishDateTimeStr = DeckService.getInstance().getTargetTime(book.getBookId());
                Logger.info("计划到期时间==" + finishDateTimeStr);
                // Days from now to the plan's finish time, which must parse as a long; a null or
                // non-numeric value ends the loop through the outer catch.
                int leftDays = DateUtils.getDaysBetween(System.currentTimeMillis(), Long.valueOf(finishDateTimeStr)
                        , "yyyy-MM-dd");
                bm.setLeftDays(leftDays);

                // The current deck goes to the front and the rest keep listAllUserDecks order; if
                // more than one deck reports current, the last of them processed ends up first.
                if (bm.isCurrent()) {
                    listModles.add(0, bm);
                }else{
                    listModles.add(bm);
                }
            }
        } catch (Exception e) {
            Logger.debug("getStudiedDecks", e);
        }
        return listModles;
    }

    /**
     * 获取一个单词本
     */
    public UserDeckModel getDeckModel(int bookId) {
        // Unlike getStudiedDecks, this fills the daily recite count and the full list of plan word
        // ids, and its total is not zeroed while a download is pending.
        UserDeck book = com.drasato.recite.logic.service.DeckService.getInstance().getUserDeck(bookId);
        UserDeckModel bm = new UserDeckModel();
        // If the deck or its book record is missing, the null access lands in the catch, which logs
        // it and returns null, so the caller keeps the model it already has.
        try {
            VocabularyDao mVocabularyDao = new VocabularyDao();
            BookTargetModel vBook = mVocabularyDao.getBookTarget(book.getBookId());

            bm.setTargetName(vBook.getTargetName());

            bm.setCurrent(book.isCurrent());
            bm.setId(book.getDeckId());
            bm.setReciteCount(book.getReciteCount());
            bm.setAll(vBook.getBookImage().toLowerCase().equals("all"));
            bm.setOverloadHint(vBook.getOverloadHint());

            bm.setExamDate(book.getExamTime());
            bm.setStartdate(book.getStartdate());
            bm.setBookId(book.getBookId());
            bm.setBookName(vBook.getName());
            bm.setAllBookWords(com.drasato.recite.logic.service.DeckService.getInstance().listPlanWordIds(bm.getBookId()));
            // Same millisecond-to-seconds conversion as in getStudiedDecks, feeding the completed
            // count of new and review answers.
            String bookCreateTime = String.valueOf(Long.parseLong(book.getStartdate()) / 1000);
            bm.setCompleteCount(getStudyProgressCount(book.getBookId(), bookCreateTime));
            bm.setAllCount(com.drasato.recite.logic.service.DeckService.getInstance().countWords(bm.getBookId()));

            bm.setSource(vBook.getSource());
            bm.setImageUrl(vBook.getBookImage());

            bm.setRemindTime(book.getRemindTime());
            bm.setOrderType(book.getOrderType());
            String finishDateTimeStr = DeckService.getInstance().getTargetTime(book.getBookId());
            Logger.info("计划到期时间==" + finishDateTimeStr);
            int leftDays = 0;
            // An unparseable finish time is caught here so the model is still returned, with 0
            // days left.
            try {
                leftDays = DateUtils.getDaysBetween(System.currentTimeMillis(), Long.valueOf(finishDateTimeStr)
                        , "yyyy-MM-dd");
            } catch (Exception e) {
                Logger.info(e.getLocalizedMessage(), e);
            }

            bm.setLeftDays(leftDays);

        } catch (Exception e) {
            Logger.info(e.getLocalizedMessage(), e);
            return null;
        }

        return bm;
    }

    public DeckDto getDeckDto(int bookId) {
        return com.drasato.recite.logic.service.DeckService.getInstance().getDeckDto(bookId);
    }

    public boolean removeDeck(int deckId) {
        return com.drasato.recite.logic.service.DeckService.getInstance().hasDecks(deckId);
    }

    public boolean updateDeckOrder(int deckId, int orderType) {
        return com.drasato.recite.logic.service.DeckService.getInstance().hasDecksWithOrder(deckId, orderType);
    }

    public List<Integer> getDeckIds() {
        return com.drasato.recite.logic.service.DeckService.getInstance().getDeckIds();
    }

    public int getDeckWordCount(int bookid) {
        return com.drasato.recite.logic.service.DeckService.getInstance().countEtcWords(bookid);
    }

    public boolean isBookInDeck(int bookId) throws Exception {
        return com.drasato.recite.logic.service.DeckService.getInstance().deleteBook(bookId);
    }

    public String getDeckStartDate() {
        return com.drasato.recite.logic.service.DeckService.getInstance().getDeckStartDate();
    }

    /**
     * 操作计划
     */
    public void operateDeck(PlanAction deckoperate, int bookid) throws Exception {
        com.drasato.recite.logic.service.DeckService.getInstance().recordAction(deckoperate, bookid);
    }

    /**
     * 获取今日新学
     */
    public int getDeckStudyCount(int bookId) {
        // Today's new-word count as StudyScheduler computes it; getNewWordCount asks it for the
        // current book.
        return StudyScheduler.getInstance().countNewWords(bookId);
    }

    /**
     * 获取今日复习
     */
    public int getDeckReviewCount(int bookId) {
        // getReviewCount, getReviewWordCount, getReviewPushCount and getReviewCountMap all return
        // this for the current book.
        return StudyScheduler.getInstance().countReviewWords(bookId);
    }

    /**
     * 判断计划是否完成
     */
    public boolean isDeckFinished(int bookid) {
        return com.drasato.recite.logic.service.DeckService.getInstance().isNewWordsEmpty(bookid);
    }

    /**
     * 设置计划单词本是否在学的状态
     */
    public void setDeckCurrent(int bookId, int current) {
        com.drasato.recite.logic.service.DeckService.getInstance().setCurrentDeck(bookId, current);
    }

    /**
     * 计划已学与已复习数量统计
     */
    public int getStudyProgressCount(int bookId, String bookCreateTime) {
        // New words come from StudyScheduler's deck entries since the start time, a null list
        // counting as zero; review answers come from the logic layer, and the result is both
        // together, e.g. 40 new plus 25 reviewed gives 65.
        List<TodayDeckDto> studyList = StudyScheduler.getInstance().getBookDeckWords(bookId, bookCreateTime);
        //每天学习过的所有大类新词
        int studyComplete = (studyList == null || studyList.size() == 0) ? 0 : studyList.size();
        //每天复习过的所有大类老词
        int reviewCompelete = com.drasato.recite.logic.service.DeckService.getInstance().countReviewItems(bookId, bookCreateTime);
        Logger.debug("--studyComplete--" + studyComplete);
        Logger.debug("--reviewCount--" + reviewCompelete);
        return studyComplete + reviewCompelete;
    }

    /**
     * 计划已过天数统计
     */
    public int getElapsedDays() {
        // Start comes from getDeckStartDate and the end from getDeckStartTime, which returns the
        // logic layer's deck finish date.
        String createDateTimeStr = getDeckStartDate();
        String finishDateTimeStr = DeckService.getInstance().getDeckStartTime();
        int days = 0;
        int leftDays = 0;
        try {
            // The span is made inclusive by the increment below; if either date fails to parse,
            // days and leftDays stay 0 and the method returns 0.
            days = DateUtils.getDaysBetween(Long.valueOf(createDateTimeStr), Long.valueOf(finishDateTimeStr)
                    , "yyyy-MM-dd");
            days++;
            leftDays = DateUtils.getDaysBetween(System.currentTimeMillis(), Long.valueOf(finishDateTimeStr)
                    , "yyyy-MM-dd");
        } catch (Exception e) {
            Logger.info(e.getLocalizedMessage(), e);
        }
        //用总天数减去剩余天数 如果为负数
        if (leftDays < 0) {
            //则用开始到结束时间所差天数
            return days;
        }
        // Elapsed days are total days minus days left: a span of 29 becomes 30 days, and with 10
        // days left the result is 20. Once the finish date has passed, leftDays is negative and
        // the full span is returned instead.
        return days - leftDays;
    }

    /**
     * 计划单词总数
     */
    public int getDeckWordTotal(int bookId) {
        return BookReviewManager.getInstance().getExamCount(bookId);
    }

    /**
     * 剩余记忆的单词数量
     */
    public int getRemainingWordCount(int bookId) {
        return BookReviewManager.getInstance().getBookWordCount(bookId);

    }

    /**
     * 记过的单词数量
     */
    public int getLearnedCount(int bookId, long startTime, long endTime) {
        return BookReviewManager.getInstance().getExamWordCount(bookId, startTime, endTime);
    }

    /**
     * 需要复习单词数量
     */
    public int getReviewWordCount(int bookId) {
        return BookReviewManager.getInstance().getFallibleCount(bookId);
    }

    /**
     * 记录单词结果
     */
    public String recordWordResult(int type, WordStatus staues, boolean isFal, int wordId, int bookId) {
        // Returns the string the logic layer's handleAnswer produces for this answer; saveAnswer
        // and saveRecord route here with the same arguments.
        return com.drasato.recite.logic.service.DeckService.getInstance().handleAnswer(type, staues, isFal, wordId, bookId);

    }

    /**
     * 获取设置变量
     */
    public SetModel getSetModel() {
        return SettingsManager.getInstance().loadSetModel();
    }

    /**
     * 种类A  自动播放 几次
     */
    public void setAutoPlayCount(int times) {
        SettingsManager.getInstance().setAutoPlayCount(times);
    }

    /**
     * 种类B 英译中
     */
    public void setEnToCnQuestion(boolean hasEnToCnQuestion) {
        SettingsManager.getInstance().setHasEnToChQuestion(hasEnToCnQuestion);
    }

    /**
     * 种类C 中译英
     */
    public void setCnToEnQuestion(boolean hasCnToEnQuestion) {
        SettingsManager.getInstance().setHasCnToEnQuestion(hasCnToEnQuestion);
    }

    /**
     * 种类D 中译写
     */
    public void setCnToInputQuestion(boolean hasCnToInputQuestion) {
        SettingsManager.getInstance().setHasCnToInputQuestion(hasCnToInputQuestion);
    }

    /**
     * 种类E 听译中
     */
    public void setVoiceToCnQuestion(boolean hasVoiceToCnQuestion) {
        SettingsManager.getInstance().setHasVoiceToCnQuestion(hasVoiceToCnQuestion);
    }

    /**
     * 种类F 听译写
     */
    public void setVoiceToInputQuestion(boolean hasVoiceToInputQuestion) {
        SettingsManager.getInstance().setHasVoiceToInputQuestion(hasVoiceToInputQuestion);
    }

    /**
     * In several setters of this block the setting written differs from the method's own name
     * (this one writes SettingsManager's know-toast flag); the SettingsManager call, not the
     * method name, decides the effect.
     */
    public void setAutoPlayVoice(boolean isChecked) {
        SettingsManager.getInstance().setKnowToast(isChecked);
    }

    public void setQuestionFlagQ(boolean isChecked) {
        SettingsManager.getInstance().setWordChinese(isChecked);
    }

    public void setAudioEnabled(boolean isChecked){
        SettingsManager.getInstance().setShowDailyPicture(isChecked);
    }


    /**
     * 保存问题设置
     */
    public void setQuestionTypes(boolean hasEnToChQuestion, boolean hasCnToEnQuestion, boolean hasCnToInputQuestion,
            boolean hasVoiceToCnQuestion, boolean hasVoiceToInputQuestion) {

        SettingsManager settings = SettingsManager.getInstance();

        // All five question-type flags are stored through one SettingsManager call, in this
        // argument order.
        settings.setQuestionTypes(hasEnToChQuestion, hasCnToEnQuestion, hasCnToInputQuestion, hasVoiceToCnQuestion,
                hasVoiceToInputQuestion);
    }

    public void setSetQuestion(boolean isSetQuestion) {
        SettingsManager.getInstance().setSetQuestion(isSetQuestion);
    }

    /**
     * 答案单词自动发音
     */
    public void setRandomOrder(boolean isChecked) {
        SettingsManager.getInstance().setAnswerWordAutoPlay(isChecked);
    }

    /**
     * 启用音效
     */
    public void setOptionL(boolean isChecked) {
        SettingsManager.getInstance().setSoundEffect(isChecked);
    }

    /**
     * 答题正误记录WWAN同步
     */
    public void setOptionM(boolean isChecked) {
        SettingsManager.getInstance().setSyncRecordWwan(isChecked);
    }

    public void setAllowWwanSync(boolean isChecked) {
        // setAllowWwanSync and setSynRecordWwan both end in setOptionM, so all three write the
        // same WWAN record-sync flag.
        setOptionM(isChecked);
    }

    /**
     * 预习课程 自动下载
     */
    public void setAutoPlay(boolean auto) {
        SettingsManager.getInstance().setAutoDownload(auto);
    }

    /**
     * 预习课程 只在wifi下载预览视频
     */
    public void setVideoDownload(boolean videoDownload) {
        SettingsManager.getInstance().setVideoDownload(videoDownload);
    }

    /**
     * 预习课程 自动播放预习视频
     */
    public void setAutoAdvance(boolean auto) {
        SettingsManager.getInstance().setAutoPlayVideo(auto);
    }

    public void setTimesPerDay(int times) {
        SettingsManager.getInstance().setVideoRemindTimes(times);
    }

    /**
     * 英式发音  美式发音
     */
    public void setDisplayType(int type) {
        SettingsManager.getInstance().setPhoneticType(type);
    }

    public void setStatusJ(boolean status) {
        SettingsManager.getInstance().setShowEnParaphrase(status);
    }

    public void setStatusK(boolean status) {
        SettingsManager.getInstance().setShowWordSpeak(status);
    }

    /**
     * 设置书排序位置
     */
    public void setShowLocation(int bookId, int showLocation) {
        com.drasato.recite.logic.service.DeckService.getInstance().setShowLocation(bookId, showLocation);

    }

    /**
     * 查询书排序位置
     */
    public int getShowLocation(int bookId) {
        // The position read back is the logic layer's countBookDecks value for the book.
        return com.drasato.recite.logic.service.DeckService.getInstance().countBookDecks(bookId);
    }

    /**
     * 保存背诵单词结果
     */
    public void saveBookWords(int bookId, List<WordModel> list) {
        StudyScheduler.getInstance().markWordsNoTest(bookId, list);
    }

    /**
     * 清除当前学习过程缓存
     */
    public void clearBookStudy(int bookId) {
        StudyScheduler.getInstance().clearTodayDeck(bookId);
    }

    /**
     * 是否有计划正在使用
     */
    public boolean hasDeckWords() {
        return com.drasato.recite.logic.service.DeckService.getInstance().hasDeckList();
    }

    public List<ImportWordModel> getImportWords(int targetid) {
        return WordManager2.getInstance().getImportWords(targetid);
    }

    /**
     * 导入单词
     */
    public void importWords(List<ImportWordModel> words, int vocabularyId, int targetId, int orderType) throws Exception {
        com.drasato.recite.logic.service.DeckService.getInstance().importWords(words, vocabularyId, targetId, orderType);
    }

    public void deleteDeckBook(int bookId) throws Exception {
        com.drasato.recite.logic.service.DeckService.getInstance().ensureDeck(bookId);
    }

    /**
     * 重置单词本
     */
    public void resetDeckBook(int bookId) throws Exception {
        com.drasato.recite.logic.service.DeckService.getInstance().rebuildDeck(bookId);
    }


    /**
     * 添加新的vocabulary文件并添加计划
     *
     * @param isDownload 是否下载了资源包
     */
    public void addVocabularyDeck(VocabularyListModel.DataEntity.VocabularyEntity data
            , boolean current, boolean isDownload) throws Exception {
        int vocabularyId = data.getVocabularyId();
        // The first file entry supplies the file code, used both as the file's key and as the
        // plan's order type; an empty file list throws before anything is saved.
        int fileCode = data.getFileData().get(0).getFileCode();

        VocabularyFileModel vfm = new VocabularyFileModel();
        vfm.setVocabularyId(vocabularyId);
        vfm.setName(data.getName());
        vfm.setDescription(data.getDescription());
        vfm.setDescription2(data.getDescription2());
        vfm.setImage(data.getImage());
        vfm.setImageSelected(data.getImageSelected());
        vfm.setSource(data.getSource());
        vfm.setOrderType(fileCode);

        // The downloaded state is stored on the file record as 1 or 0.
        if (isDownload) {
            vfm.setIsDownload(1);
        } else {
            vfm.setIsDownload(0);
        }

        VocabularyDao mVocabularyDao = new VocabularyDao();
        // The file record is saved before the schedule is written, so the deck built below refers
        // to a stored vocabulary.
        mVocabularyDao.saveVocabularyFile(vfm, fileCode);
        long currentTime = System.currentTimeMillis() / 1000;
        // A new plan starts at 25 words a day.
        int reciteCount = 25;
        int wordSize = data.getWordSize();
        // Integer division gives whole plan days: 1010 words at 25 a day gives 40 days; fewer than
        // 25 words give 0, so the plan finishes at its start.
        int days = wordSize / reciteCount;

        // Times are in seconds: 40 days add 3,456,000 seconds. The day product is computed in int,
        // exact while days stays at most 24855.
        long finishTime = currentTime + 24 * 60 * 60 * days;

        // The file code becomes the order type and the reminder defaults to 21:00.
        updateSchedule(vocabularyId, reciteCount, currentTime, finishTime
                , fileCode, "21:00");
        if (!isDownload) {
            // A book without its resource package has its deck rebuilt right after the schedule is
            // written.
            resetDeckBook(vocabularyId);
        }
        if (current) {
            // Only a book added as current is made the current deck, through the logic layer's
            // resetDeckProgress.
            setCurrentDeck(data.getVocabularyId());
        }
    }

    public int getActiveDeckCount() {
        // Returns the logic layer's first deck id; hasStudyPlan reads a positive value as having a
        // plan.
        return com.drasato.recite.logic.service.DeckService.getInstance().getFirstDeckId();
    }

    /**
     * 设置当前计划
     */
    public void setCurrentDeck(int bookId) {
        com.drasato.recite.logic.service.DeckService.getInstance().resetDeckProgress(bookId);
    }

    /**
     * 计划开始准备
     */
    public void logDeckStart(int bookId, String bookCreateTime) throws Exception {

        Logger.debug("------------------------------------");
        // logDeckStart and startDeckStudy pass the same book and start time to StudyScheduler, the
        // first importing the deck and the second its review words.
        StudyScheduler.getInstance().importDeck(bookId, bookCreateTime);
    }

    /**
     * 计划开始
     */
    public void startDeckStudy(int bookId, String bookCreateTime) throws Exception {
        StudyScheduler.getInstance().importReviewWords(bookId, bookCreateTime);
    }

    public String getDeckStartTime() {
        // The value comes from the logic layer's getDeckFinishDate.
        return com.drasato.recite.logic.service.DeckService.getInstance().getDeckFinishDate();
    }

    /**
     * 当前书完成计划规定时间
     */
    public String getTargetTime(int bookId) {
        return com.drasato.recite.logic.service.DeckService.getInstance().getFinishDateById(bookId);
    }

    public int getCurrentBookWordCount() {
        // This one reads the book id from BookIdHolder, while the current-plan methods further
        // down use AppContextHolder.
        return com.drasato.recite.logic.service.DeckService.getInstance().countWords(BookIdHolder.getBookId());
    }

    /**
     * 计划单词数
     */
    public int getBookWordCount(int bookId) {
        return com.drasato.recite.logic.service.DeckService.getInstance().countWords(bookId);
    }

    public int getStudiedCount(int bookId, String bookCreateTime) {
        return StudyScheduler.getInstance().countTodayWords(bookId, bookCreateTime);
    }

    public int getMasteredCount(int bookId) {
        return StudyScheduler.getInstance().countTotalWords(bookId);
    }


    public int getUnlearnedCount(int bookId) {
        return StudyScheduler.getInstance().countStudiedNew(bookId);
    }


    public int getReviewDueCount(int bookId) {
        return StudyScheduler.getInstance().countNoStudyNew(bookId);
    }

    public boolean isBookDownloaded(int bookId) {
        return com.drasato.recite.logic.service.DeckService.getInstance().isReviewTestFinished(bookId);
    }

    public boolean hasDeckToday() {
        return com.drasato.recite.logic.service.DeckService.getInstance().isNewTestFinished();
    }

    /**
     * 类型单词记录数量
     */
    public int getRecordCountByType(int bookId, ReviewMode type, String deckCreateTime) {
        return StudyScheduler.getInstance().countAnsweredByType(bookId, type, deckCreateTime);
    }

    /**
     * 今天新词或复习总数
     */
    public int getRecordCount(int bookId, String deckCreateTime) {
        return StudyScheduler.getInstance().countTestedWords(bookId, deckCreateTime);
    }


    public int getCompleteCount(int bookId, int type, String deckCreateTime) {
        // Negative types and non-positive book ids are logged and answered with -1 instead of
        // querying, so callers such as getTotalLearnedCount can return -1.
        if (type < 0 || bookId <= 0) {
            Logger.debug("根据类型获取所有学习的记录时， 参数非法  bookId: "
                    + bookId + " ,tpye: " + type + " ,createTime: " + deckCreateTime);
            return -1;
        }
        return com.drasato.recite.logic.service.DeckService.getInstance().countAnswersOfType(bookId, type, deckCreateTime);
    }

    /**
     * 计划已学与已复习数量
     */
    public int getCompleteWordCount(int bookId, String bookCreateTime) {
        return getStudyProgressCount(bookId, bookCreateTime);
    }

    /**
     * 自deckCreateTime起学过的新词数量
     */
    public int getTotalLearnedCount(int bookId, String deckCreateTime) {
        // Counts only the NEW review mode; getCompleteCount(bookId, time) and
        // getCompleteCountByBook both end in this call.
        return getCompleteCount(bookId, ReviewMode.NEW.getType(), deckCreateTime);
    }

    public int getCompleteCount(int bookId, String deckCreateTime) {
        return getCompleteCountByBook(bookId, deckCreateTime);
    }

    public int getCompleteCountByBook(int bookId, String deckCreateTime) {
        return getTotalLearnedCount(bookId, deckCreateTime);
    }

    /**
     * 本书单词总数
     */
    public int getDeckSize(int bookId) {
        return StudyScheduler.getInstance().countAllWords(bookId);
    }

    public int getDeckTotal() {
        return com.drasato.recite.logic.service.DeckService.getInstance().countAnswerRecordsTotal();
    }


    /**
     * 今天重新记录的
     */
    public int getRefreshNewCount() {
        return StudyScheduler.getInstance().getRecordTime(PlanAction.RefreshNew.getType());
    }

    /**
     * 获取阶段信息
     */
    public int[] getDeckStats() {
        return com.drasato.recite.logic.service.DeckService.getInstance().getAnswerStats();
    }


    /**
     * 获取单词信息
     */
    public List<WordEtcModel> getWordEtcModels(int bookId, long startTime, long endTime, long bookCreateTime, int offset, int pageSize) {

        // Only the id of each record's word model is used here; the model is swapped for the full
        // one WordManager2 loads for that id and book. A null list is returned as is.
        List<WordEtcModel> wemList = com.drasato.recite.logic.service.DeckService.getInstance().listAnswerWords(bookId, startTime, endTime, bookCreateTime, offset, pageSize);
        int count = wemList == null ? 0 : wemList.size();

        WordEtcModel wem;
        for (int i = 0; i < count; i++) {
            wem = wemList.get(i);
            int wordId = wem.getWordModel().getId();
            WordModel wm = WordManager2.getInstance().getWord(wordId, bookId);

            wem.setWordModel(wm);

        }
        return wemList;
    }

    /**
     * 分页获取单词信息
     */
    public List<WordEtcModel> getWordEtcModelsPaged(int bookId, long bookCreateTime, int offset, int pageSize) {

        // Same filling as getWordEtcModels, paged over all answers since the deck start rather
        // than a time window.
        List<WordEtcModel> wemList = com.drasato.recite.logic.service.DeckService.getInstance().listAnswerWordsPage(bookId, bookCreateTime, offset, pageSize);
        int count = wemList == null ? 0 : wemList.size();

        WordEtcModel wem;
        for (int i = 0; i < count; i++) {
            wem = wemList.get(i);
            int wordId = wem.getWordModel().getId();
            WordModel wm = WordManager2.getInstance().getWord(wordId, bookId);

            wem.setWordModel(wm);

        }
        return wemList;
    }

    public List<WordEtcModel> getWordEtcModelsByRange(int bookId, long startTime, long endTime, long bookCreateTime, int offset, int pageSize) {

        // Same query and filling as getWordEtcModels with the same arguments.
        List<WordEtcModel> wemList = com.drasato.recite.logic.service.DeckService.getInstance().listAnswerWords(bookId, startTime, endTime, bookCreateTime, offset, pageSize);
        int count = wemList == null ? 0 : wemList.size();

        WordEtcModel wem;
        for (int i = 0; i < count; i++) {
            wem = wemList.get(i);
            int wordId = wem.getWordModel().getId();
            WordModel wm = WordManager2.getInstance().getWord(wordId, bookId);

            wem.setWordModel(wm);

        }
        return wemList;
    }

    public int getWordCountInRange(int bookId, long startTime, long endTime, long bookCreateTime) {
        return com.drasato.recite.logic.service.DeckService.getInstance().countAnswerRecords(bookId, startTime, endTime, bookCreateTime);
    }

    public int getWordCountSince(int bookId, long bookCreateTime) {
        return com.drasato.recite.logic.service.DeckService.getInstance().countAnswersSince(bookId, bookCreateTime);
    }

    /**
     * 日历上日期答题标注
     */
    public HashMap<String, Boolean> getWordStatusMap(int bookId, long bookCreateTime, long startTime, long endTime) {
        return com.drasato.recite.logic.service.DeckService.getInstance().getAnswerMap(bookId, bookCreateTime, startTime, endTime);
    }

    public long getLongStat(int bookId, long bookCreateTime) {
        return com.drasato.recite.logic.service.DeckService.getInstance().countAnswers(bookId, bookCreateTime);
    }

    public long getLastStudyTime(int bookId) {
        return com.drasato.recite.logic.service.DeckService.getInstance().countItemsSum(bookId);
    }

    /**
     * 全部单词id
     */
    public ArrayList<Integer> getWordIds(int bookId, long bookCreateTime, long startTime, long endTime) {
        return com.drasato.recite.logic.service.DeckService.getInstance().listAnswerDays(bookId, bookCreateTime, startTime, endTime);
    }

    public List<UserDeckModel> getDeckModels() {
        // A lighter list than getStudiedDecks: no progress or download data, and decks whose book
        // has no target record are still listed, without a name or all flag.
        List<UserDeck> studyBooks = com.drasato.recite.logic.service.DeckService.getInstance().listAllUserDecks();
        List<UserDeckModel> listModles = new ArrayList<>();
        try {
            for (UserDeck book : studyBooks) {
                UserDeckModel bm = new UserDeckModel();
                // A fresh DAO is made for each deck.
                VocabularyDao mVocabularyDao = new VocabularyDao();
                bm.setTargetName("");

                bm.setCurrent(book.isCurrent());
                bm.setId(book.getDeckId());
                bm.setExamDate(book.getExamTime());
                bm.setBookId(book.getBookId());
                BookTargetModel vBook = mVocabularyDao.getBookTarget(book.getBookId());
                if (vBook != null) {
                    bm.setAll(vBook.getBookImage().toLowerCase().equals("all"));
                    bm.setBookName(vBook.getName());
                }
                bm.setOrderType(book.getOrderType());
                // The word count and days left, as the plan tab reads them.
                bm.setAllCount(com.drasato.recite.logic.service.DeckService.getInstance().countWords(bm.getBookId()));
                // An unparseable finish time throws here and ends the loop, keeping the decks
                // already added.
                bm.setLeftDays(DateUtils.getDaysBetween(System.currentTimeMillis(), Long.valueOf(getTargetTime(book.getBookId())), "yyyy-MM-dd"));
                listModles.add(bm);
            }
        } catch (Exception e) {
            Logger.info(e.getLocalizedMessage(), e);
        }
        return listModles;
    }

    /**
     * 获取图书名
     */
    public String getBookName(int bookId) {
        VocabularyDao mVocabularyDao = new VocabularyDao();
        BookTargetModel bookTarget = mVocabularyDao.getBookTarget(bookId);
        if (bookTarget == null) {
            return null;
        }
        return bookTarget.getName();
    }

    /**
     * 清除内存数据
     */
    public void clearAllCaches() {
        try {
            // One try covers all four resets, so an exception in one skips the resets after it.
            com.drasato.recite.logic.service.DeckService.getInstance().clearInstance();
            AnswerFactory.getInstance().reset();
            StudyScheduler.getInstance().release();
            CollectWordManager.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户熟悉标志
     */
    public int getTypedCount(int type, int index, int bookid) {
        // Types 0, 1 and 2 pick the word's state, level and score at that index; any other type
        // gives 0.
        switch (type) {
            case 0:
                return com.drasato.recite.logic.service.DeckService.getInstance().getWordState(index, bookid);
            case 1:
                return com.drasato.recite.logic.service.DeckService.getInstance().getWordLevel(index, bookid);
            case 2:
                return com.drasato.recite.logic.service.DeckService.getInstance().getWordScore(index, bookid);
            default:
                return 0;
        }
    }

    /**
     * 获取最大最小阶段
     */
    public int[] getMinMaxStage(int bookId) {

        // StudyScheduler gives the deck's lowest ordinal at index 0 and highest at index 1; the
        // word ids between them are returned.
        int[] progressSave = StudyScheduler.getInstance().getDeckCounts(bookId);
        int min = progressSave[0];
        int max = progressSave[1];
        return com.drasato.recite.logic.service.DeckService.getInstance().getWordIds(bookId, min, max);
    }

    /**
     * 根据当前阶段查找单词id
     */
    public int[] getStageWordIds(int bookId, int stage) {
        return com.drasato.recite.logic.service.DeckService.getInstance().getReviewBatch(bookId, stage);
    }

    //查词

    public void searchWord(RequestCallback listener, String word) {
        try {
            // The word is sent as the "word" parameter through String.valueOf, so a null word is
            // sent as the text "null". The reply is parsed as SearchWordResultModel for the
            // listener; an exception while building or dispatching is only printed.
            ApiEndpoint service = ApiEndpoint.WORD_SEARCH;
            ParamMap<String, String> params = new ParamMap<>();
            params.put("word", String.valueOf(word));
            NetRequestDispatcher.dispatchRequest(service, params.build(), listener, SearchWordResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取每天设定的学习的单词数量
     */
    public int getDailyWordGoal(int bookId) {
        // A non-positive id is only logged; the count is still queried with it.
        if (bookId <= 0) {
            Logger.info("获取每天设定的学习的单词数量, bookId参数非法 bookId: " + bookId);
        }
        return com.drasato.recite.logic.service.DeckService.getInstance().countDeckItems(bookId);
    }

    /**
     * 取消已掌握单词
     */
    public void cancelMasteredWord(int bookId, int wordId) {
        // Non-positive ids are logged and ignored, so nothing is deleted.
        if (bookId <= 0 || wordId <= 0) {
            Logger.debug("执行取消已掌握单词操作时，参数非法: bookId=" + bookId + " ,wordId=" + wordId);
            return;
        }
        StudyScheduler.getInstance().deleteWordRecords(bookId, wordId);
    }

    /**
     * 删除计划书
     */
    public void deleteBookData(int bookId) throws Exception {
        // Order: StudyScheduler's book deck, then the logic layer's deck items, then the deck
        // itself; an exception stops the later steps and reaches the caller.
        StudyScheduler.getInstance().resetBookDeck(bookId);
        com.drasato.recite.logic.service.DeckService.getInstance().resetDeckItems(bookId);
        com.drasato.recite.logic.service.DeckService.getInstance().deleteDeck(bookId);
    }

    public ArrayList<FallibilityWordModel> getFallibilityWords(int bookId, int startIndex, int pageSize) {
       // Ids of one page of words; words WordManager2 cannot find are skipped, so the list can be
       // shorter than the page.
       int[] ids = com.drasato.recite.logic.service.DeckService.getInstance().getWordPage(bookId, startIndex, pageSize);
        int wordCount = ids == null ? 0 : ids.length;
        ArrayList<FallibilityWordModel> fals = new ArrayList<>(wordCount);
        for (int i = 0; i < wordCount; i++) {
            int wordId = ids[i];
            WordModel word = WordManager2.getInstance().getWord(wordId, bookId);
            if (word == null) {
                continue;
            }
            FallibilityWordModel wb = new FallibilityWordModel();
            wb.setWordId(wordId);
            // Brief definitions are loaded into the word before it is attached to the entry.
            WordManager2.getInstance().loadBriefdefs(word);
            wb.setWordModel(word);
            fals.add(wb);
        }
        return fals;
    }

    public int getWordFlag(int bookId, int wordId) {
        return com.drasato.recite.logic.service.DeckService.getInstance().getWordIndex(bookId, wordId);
    }

    // region 当前计划 (the current book is AppContextHolder's)

    public SetModel getSettings() {
        return getSetModel();
    }

    public SetModel getDownloadSettings() {
        return getSetModel();
    }

    public void setKnowToast(boolean value) {
        SettingsManager.getInstance().setKnowToast(value);
    }

    public void setSoundEffect(boolean value) {
        SettingsManager.getInstance().setSoundEffect(value);
    }

    public void setSynRecordWwan(boolean value) {
        setAllowWwanSync(value);
    }

    public void setWordSpell(boolean value) {
        SettingsManager.getInstance().setWordSpell(value);
    }

    public void setSoundQuestion(boolean value) {
        SettingsManager.getInstance().setSoundQuestion(value);
    }

    public void setWordFeedback(boolean value) {
        SettingsManager.getInstance().setWordFeedback(value);
    }

    public void setAutoDownload(boolean value) {
        SettingsManager.getInstance().setAutoDownload(value);
    }

    public void setAutoPlayVideo(boolean value) {
        SettingsManager.getInstance().setAutoPlayVideo(value);
    }

    public void setVideoRemindTimes(int times) {
        SettingsManager.getInstance().setVideoRemindTimes(times);
    }

    public void setWordChinese(boolean value) {
        SettingsManager.getInstance().setWordChinese(value);
    }

    public void setPhoneticType(int type) {
        SettingsManager.getInstance().setPhoneticType(type);
    }

    public List<UserDeckModel> getDecks() {
        return getDeckModels();
    }

    public List<UserDeckModel> getUserDecks() {
        return getStudiedDecks();
    }

    public DeckDto getDeck(int bookId) {
        return getDeckDto(bookId);
    }

    public boolean deleteDeckData(int deckId) {
        try {
            // Same call as isBookInDeck, but an exception is turned into false rather than passed
            // on.
            return com.drasato.recite.logic.service.DeckService.getInstance().deleteBook(deckId);
        } catch (Exception e) {
            return false;
        }
    }

    public int getAllCount(int bookId) {
        return getBookWordCount(bookId);
    }

    public int getStudyCount() {
        return getActiveDeckCount();
    }

    public int getCurrentDeckId() {
        // getCurrentDeckId and getBookId both return AppContextHolder's current book id.
        return AppContextHolder.getCurrentBookId();
    }

    public int getBookId() {
        return AppContextHolder.getCurrentBookId();
    }

    public int getUserId() {
        return AppContextHolder.getUserId();
    }

    public String getBookName() {
        // Null when the current book has no target record; getDeckName gives the same value.
        return getBookName(AppContextHolder.getCurrentBookId());
    }

    public String getDeckName() {
        return getBookName(AppContextHolder.getCurrentBookId());
    }

    /** Word ids of the current book between two ordinals; the callers give the upper one first. */
    public int[] getDeckIds(int upper, int lower) {
        // The bounds are ordered before the query, so (40, 10) and (10, 40) both ask for ordinals
        // 10 to 40.
        return com.drasato.recite.logic.service.DeckService.getInstance().getWordIds(AppContextHolder.getCurrentBookId(), Math.min(upper, lower), Math.max(upper, lower));
    }

    public int[] getPendingBookIds(int upper, int lower) {
        return getDeckIds(upper, lower);
    }

    public void clearCache() {
        clearAllCaches();
    }

    public void reset() {
        clearAllCaches();
    }

    public String getPlanDate() {
        // getPlanDate and getPlanEndTime both give the current book's finish time string.
        return getTargetTime(AppContextHolder.getCurrentBookId());
    }

    public String getPlanEndTime() {
        return getTargetTime(AppContextHolder.getCurrentBookId());
    }

    public String getPlanStartTime() {
        // getPlanStartTime, getReviewStartTime and getStartTime all give getDeckStartDate's value.
        return getDeckStartDate();
    }

    public String getReviewStartTime() {
        return getDeckStartDate();
    }

    public int getTotalCount() {
        return getBookWordCount(AppContextHolder.getCurrentBookId());
    }

    public int getRequiredDownloadCount() {
        // Same value as getTotalCount: the current book's word count.
        return getBookWordCount(AppContextHolder.getCurrentBookId());
    }

    /** Words of the book already downloaded: WebViewActivity.isDown fetches the ordinals after them. */
    public int getRemainingCount(int bookId) {
        return getDownloadedCount(bookId);
    }

    /** Words of the book already downloaded (dlStatus 1). */
    public int getDownloadedCount(int bookId) {
        return WordDownloadManager.getInstance().countWordsByStatus(bookId, 1);
    }

    /** The book's deck start in seconds, as the answer records hold it ("0" while the book has no deck). */
    private String deckStartSeconds(int bookId) {
        DeckDto deck = getDeckDto(bookId);
        // The deck's start is cast to long, dropping any fraction; without a deck the counts run
        // with a start of "0" instead of failing.
        return deck == null ? "0" : String.valueOf((long) deck.getStartdate());
    }

    /** New words learned today (the plan page's 今日学习): WebViewActivity takes today's task as done when it reaches getPlanCount(). */
    public int getStudiedCount(int bookId) {
        // Counts finished words through the logic layer from the deck start in seconds.
        return com.drasato.recite.logic.service.DeckService.getInstance().countFinishedWords(bookId, deckStartSeconds(bookId));
    }

    /** Words of the current plan learned so far: GroupActivity takes the plan as done when it equals getTotalCount(). */
    public int getFinishedCount(int userId) {
        // The userId argument is not read; the current book decides the count.
        return getLearnedCount(AppContextHolder.getCurrentBookId());
    }

    /** New words answered in the book's plan, since its deck's start (seconds, as the answer records hold it). */
    public int getLearnedCount(int bookId) {
        return getTotalLearnedCount(bookId, deckStartSeconds(bookId));
    }

    /** StudyShareActivity passes the current plan's schedule (deck row) id: the current book's count. */
    public int getLearnedWordCount(int scheduleId) {
        return getLearnedCount(AppContextHolder.getCurrentBookId());
    }

    public int getPlanCount() {
        return getDailyWordGoal(AppContextHolder.getCurrentBookId());
    }

    public int getStudyDays() {
        return getElapsedDays();
    }

    public int getNewWordCount() {
        return getDeckStudyCount(AppContextHolder.getCurrentBookId());
    }

    public int getReviewCount() {
        return getDeckReviewCount(AppContextHolder.getCurrentBookId());
    }

    public int getReviewWordCount() {
        return getDeckReviewCount(AppContextHolder.getCurrentBookId());
    }

    public int getReviewPushCount() {
        return getDeckReviewCount(AppContextHolder.getCurrentBookId());
    }

    /** Today's review words not yet tested (getReviewDueCount counts the new words not yet studied). */
    public int getPendingReviewCount() {
        // A new TodayDeckDao for the current book is made on every call.
        return new TodayDeckDao(AppContextHolder.getCurrentBookId()).countUnfinishedOfType(ReviewMode.REVIEW);
    }

    public int getMasteredCount() {
        return getMasteredCount(AppContextHolder.getCurrentBookId());
    }

    public int getUnmasteredNewCount() {
        return getUnlearnedCount(AppContextHolder.getCurrentBookId());
    }

    public int getUnmasteredReviewCount() {
        return getPendingReviewCount();
    }

    public boolean hasMoreNew() {
        // True while the logic layer reports no refresh needed for new words; hasMoreReview does
        // the same for review words, and isReviewedToday returns hasMoreReview's value.
        return !com.drasato.recite.logic.service.DeckService.getInstance().needsRefresh(AppContextHolder.getCurrentBookId(), ReviewMode.NEW);
    }

    public boolean hasMoreReview() {
        return !com.drasato.recite.logic.service.DeckService.getInstance().needsRefresh(AppContextHolder.getCurrentBookId(), ReviewMode.REVIEW);
    }

    public boolean isReviewedToday() {
        return hasMoreReview();
    }

    public boolean isDeckComplete(int bookId) {
        return isDeckFinished(bookId);
    }

    /** StudyShareActivity passes the current plan's schedule (deck row) id: the current book's deck. */
    public boolean isScheduleFinished(int scheduleId) {
        return isDeckFinished(AppContextHolder.getCurrentBookId());
    }

    /** Number of answer records of the mode since the start time (seconds). */
    public int getWordCount(ReviewMode mode, String startTime) {
        return getRecordCountByType(AppContextHolder.getCurrentBookId(), mode, startTime);
    }

    public int getStudyCount(ReviewMode mode, String startTime) {
        return getWordCount(mode, startTime);
    }

    /** Records the plan action; the schedule reads these records when it loads words. */
    public void recordOperation(PlanAction action, int bookId) {
        // operateDeck declares Exception; it is logged and swallowed here so callers need no
        // handler.
        try {
            operateDeck(action, bookId);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage(), e);
        }
    }

    public void loadData(PlanAction action, int bookId) {
        recordOperation(action, bookId);
    }

    /** GroupActivity passes the user id (the first commit's StudyDataManager form): the current book's plan. */
    public void loadWords(PlanAction action, int userId) {
        // The userId argument is not read; the action is recorded for the current book.
        recordOperation(action, AppContextHolder.getCurrentBookId());
    }

    public void requestReview(PlanAction action, int bookId) {
        recordOperation(action, bookId);
    }

    public void prepareReview(PlanAction action, int bookId) {
        // The bookId argument is not read; the action is recorded for the current book.
        recordOperation(action, AppContextHolder.getCurrentBookId());
    }

    public void prepareReviewData() {
        // prepareReviewData, refreshPlan, syncPlan, updatePlanInfo, resetRecords, clearCache and
        // reset all run the same cache reset.
        clearAllCaches();
    }

    public void refreshPlan() {
        clearAllCaches();
    }

    public void syncPlan() {
        clearAllCaches();
    }

    public void updatePlanInfo() {
        clearAllCaches();
    }

    public void saveWords(List<WordModel> words) {
        // Words are marked through StudyScheduler for the current book.
        saveBookWords(AppContextHolder.getCurrentBookId(), words);
    }

    public String saveAnswer(int type, WordStatus status, boolean isFal, int wordId, int bookId) {
        return recordWordResult(type, status, isFal, wordId, bookId);
    }

    public void saveStudyPlan(String examdate, int recitecount, int bookId, int isSettingPlan) throws Exception {
        updatePlan(examdate, recitecount, bookId, isSettingPlan);
    }

    public void saveReminderTime(int bookId, String remindTime) {
        // Needs an existing deck for the book: its word limit, start, finish and order type are
        // written back unchanged so only the reminder time changes.
        DeckDto deck = getDeckDto(bookId);
        updateSchedule(bookId, deck.getNewmax(), (long) deck.getStartdate(), (long) deck.getFinishdate(), deck.getOrderType(), remindTime);
    }

    public void setRemindTime(int bookId, String remindTime) {
        saveReminderTime(bookId, remindTime);
    }

    public UserDeckModel getUserDeck(int bookId) {
        return getDeckModel(bookId);
    }

    /** The book's plan time: the end of its plan, in the seconds the deck keeps. */
    public int getPlanTime(int bookId) {
        // Needs an existing deck; the finish time is narrowed to int.
        return (int) getDeckDto(bookId).getFinishdate();
    }

    /** The present moment in the same seconds. */
    public int getCurrentPlanTime() {
        // Current time in seconds as an int, comparable with getPlanTime.
        return DateUtils.nowSecondsInt();
    }

    /** Tests taken in the current book, kept in the system cache. */
    public int getTestCount() {
        // Key is "testCount" plus the current book id, e.g. "testCount12" for book 12; a missing
        // or empty value reads as 0, and a non-numeric one throws NumberFormatException.
        String count = SystemCache.getInstance().getString("testCount" + AppContextHolder.getCurrentBookId());
        return count == null || count.length() == 0 ? 0 : Integer.parseInt(count);
    }

    public void setTestCount(int count) {
        // Stores the count as a decimal string under the key getTestCount reads, so both must run
        // with the same current book.
        SystemCache.getInstance().putString(String.valueOf(count), "testCount" + AppContextHolder.getCurrentBookId());
    }

    public void setNewWordCompleteFlag(int flag) {
        // Stored per current book under "newWordComplete" plus the id; no method of this class
        // reads it back.
        SystemCache.getInstance().putString(String.valueOf(flag), "newWordComplete" + AppContextHolder.getCurrentBookId());
    }

    // endregion

    public String saveRecord(int type, WordStatus status, boolean isFal, int wordId, int bookId) {
        return recordWordResult(type, status, isFal, wordId, bookId);
    }

    public int getWordCount(int bookId) {
        return getBookWordCount(bookId);
    }

    /** The book's words in the word database (what importWords puts into its deck): a new team's plan is sized before its deck holds them. */
    public int countWords(int bookId) {
        // Counts the import list WordManager2 builds for the book.
        return getImportWords(bookId).size();
    }

    /** "max": the current book's review words due. */
    public HashMap<String, Integer> getReviewCountMap(int userId) {
        // The userId argument is not read; the map has the single key "max".
        HashMap<String, Integer> map = new HashMap<>();
        map.put("max", getDeckReviewCount(AppContextHolder.getCurrentBookId()));
        return map;
    }

    /** "min" and "max" ordinal of the book's words of the listen page's type (getTypedCount's lists: 0 studied, 1 not yet learnt, 2 all). */
    public HashMap<String, Integer> getOrdinalRange(int type, int bookId) {
        HashMap<String, Integer> map = new HashMap<>();
        // When the DAO has no range the map is returned empty, so callers must handle absent "min"
        // and "max" keys.
        int[] range = new BookDeckDao(bookId).getOrdinalRange(type);
        if (range != null) {
            map.put("min", range[0]);
            map.put("max", range[1]);
        }
        return map;
    }

    /** Highest ordinal whose words are already in the book's database file. */
    public int getBaseOrdinal(int bookId) {
        return new BookDao().getMaxDownloadedOrdinal(bookId);
    }

    /** Takes the word out of the current book's mastered words. */
    public void deleteRecord(WordEtcModel word) {
        // Uses AppContextHolder.getBookId rather than getCurrentBookId; non-positive ids make
        // cancelMasteredWord return without deleting.
        cancelMasteredWord(AppContextHolder.getBookId(), word.getWordModel().getId());
    }

    public void resetRecords() {
        clearAllCaches();
    }

    public String getStartTime() {
        return getDeckStartDate();
    }

    /** Answer records of the mode in the current plan. */
    public int getCount(ReviewMode mode) {
        int bookId = AppContextHolder.getCurrentBookId();
        // Counts since the current deck's start in seconds, or since "0" without a deck.
        return getRecordCountByType(bookId, mode, deckStartSeconds(bookId));
    }

    public int getRequiredWordCount() {
        return getRequiredDownloadCount();
    }

    public List<Integer> getWordIds(int min, int max) {
        List<Integer> ids = new ArrayList<>();
        // getDeckIds orders the two bounds and uses the current book; a null array gives an empty
        // list.
        int[] deckIds = getDeckIds(min, max);
        if (deckIds != null) {
            for (int id : deckIds) {
                ids.add(id);
            }
        }
        return ids;
    }

    public boolean hasStudyPlan() {
        // True when getActiveDeckCount, the logic layer's first deck id, is positive.
        return getActiveDeckCount() > 0;
    }

    public SetModel getCurrentSet() {
        return getSetModel();
    }

    public SetModel getUserSettings() {
        return getSetModel();
    }

    public int[] getProgressArray() {
        return getDeckStats();
    }

    /** Index of the group being studied in the current book, kept in the system cache. */
    public int getCurrentGroup() {
        // Same storage pattern as getTestCount, under "currentGroup" plus the current book id; an
        // unset value reads as group 0.
        String group = SystemCache.getInstance().getString("currentGroup" + AppContextHolder.getCurrentBookId());
        return group == null || group.length() == 0 ? 0 : Integer.parseInt(group);
    }

    public void setCurrentGroup(int group) {
        SystemCache.getInstance().putString(String.valueOf(group), "currentGroup" + AppContextHolder.getCurrentBookId());
    }

    public void recordEvent(PlanAction action, int bookId) {
        recordOperation(action, bookId);
    }

    /** One entry per day of the current plan, oldest first: the words answered that day. */
    public List<EverydayData> getEverydayDataList() {
        int bookId = AppContextHolder.getCurrentBookId();
        List<EverydayData> days = new ArrayList<>();
        // Without a deck for the current book the list is empty.
        DeckDto deckDto = getDeckDto(bookId);
        if (deckDto == null) {
            return days;
        }
        // Deck start and the start of today, both in seconds.
        long deckDate = (long) deckDto.getStartdate();
        long today = DateUtils.todayStartSeconds();
        // Today's start is moved back by the whole days needed to reach the deck start, rounded
        // up: a deck started 1.5 days before today's start gives (129600 + 86399) / 86400 = 2, so
        // firstDay is two days back. A deck starting today or later gives today alone.
        long firstDay = deckDate < today ? today - ((today - deckDate + 86399) / 86400) * 86400 : today;
        // Steps a fixed 86400 seconds at a time through today inclusive, so the example above
        // yields three entries; each holds the answered word ids between that day's start and
        // start + 86400.
        for (long start = firstDay; start <= today; start += 86400) {
            days.add(new EverydayData(getWordIds(bookId, deckDate, start, start + 86400)));
        }
        return days;
    }
}
