/*
 * Gives one study group's deck a session object and passes almost every request to the
 * StudyManager singleton together with this session's group id. The question builders fetch or
 * take a word and pick the book id its resources come from. They then fill in the word's download
 * status, brief definitions and methods, plus a picture path when the book's display switches
 * allow it, and wrap the result with an AnswerModel in a QuestionReslutModel. submitAnswer turns
 * an answer result into a score and records it. The other methods load, reset or count the group's
 * deck, and the short methods at the end only forward to earlier ones.
 */
package com.drasato.recite.manager;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dao2.FavoriteWordDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.WordCategories;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.DeckDisplaySwitchModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.IntensifyWordModel;
import com.drasato.recite.models.model.PictureModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.service.AnswerGenerator;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.service.DeckSwitchManager;
import com.drasato.recite.service.StudyManager;
import com.drasato.recite.service.WordManager2;

import java.util.ArrayList;
import java.util.List;

public class DeckSession {

    /**
     * Per instance, so each DeckSession keeps the group id it was created for.
     */
    int groupId = 0;

    /**
     * Sets the group id on the new session only, so older sessions keep working on their own group.
     */
    public static DeckSession forGroup(int groupId) {
        DeckSession session = new DeckSession();
        session.groupId = groupId;
        return session;
    }

    /**
     * Logs the group id, then returns the StudyManager word count for this session's group.
     */
    public int countWords() {
        Logger.debug("gid==" + groupId);
        return StudyManager.getInstance().countWordsInGroup(groupId);
    }

    // =========================================================
    // Public domain methods
    // =========================================================

    public void loadDecks() {
        // Resets studied words and reads today's deck and the review deck before anything is
        // cleared. Today's deck is cleared only when it has entries, and the review deck is used
        // as the replacement and saved only when it has entries.
        StudyManager.getInstance().resetStudiedWords(groupId);
        List<TodayDeckDto> todays = StudyManager.getInstance().getTodayDeckList(groupId);
        List<TodayDeckDto> decks = StudyManager.getInstance().getReviewDeck(groupId);

        if(!ListUtils.isEmpty(todays)){
            StudyManager.getInstance().clearTodayDeck(groupId);
        }

        if(!ListUtils.isEmpty(decks)){
            StudyManager.getInstance().replaceDeck(decks, groupId);
            StudyManager.getInstance().saveDeckDtos(decks, groupId);
        }
    }

    /**
     * Each word in the list is marked as studied without a test, under this session's group.
     */
    public void saveWordModels(List<WordModel> list){
        StudyManager.getInstance().markStudiedNoTest(list, groupId);
    }

    /**
     * Returns only the exam model for the next word, without word details or an answer model;
     * isNew goes straight to StudyManager.getNextWord.
     */
    public QuestionReslutModel fetchNextQuestion(boolean isNew) {
        // 获取下一要测试的词语
        StudyManager studyManager = StudyManager.getInstance();
        ExamNextWordModel examWordModel = studyManager.getNextWord(groupId, isNew);

        QuestionReslutModel result = new QuestionReslutModel(examWordModel);
        return result;
    }

    /**
     * Works on the caller's model: the book id comes from its vocabulary id, and its download
     * status, brief definitions, methods and picture path are set in place. The exam model always
     * gets the REVIEW type.
     */
    public QuestionReslutModel buildQuestionForWord(WordModel model, boolean isSpell)
    {
        int bookId = model.getVocabularyId();
        int wordId = model.getId();

        //更新单词下载状态
        int dlStatus = WordDownloadManager.getInstance().getWordStatus(bookId, wordId);
        model.setDlStatus(dlStatus);

        // 加载列表数据
        WordManager2.getInstance().loadBriefdefs(model);
        WordManager2.getInstance().loadMethods(model);

        DeckSwitchManager displaySwitchController = new DeckSwitchManager();
        ArrayList<DeckDisplaySwitchModel> displaySwitchModels = displaySwitchController.getDeckSwitches(bookId);

        // 图片
        boolean isShown = isSwitchShown(displaySwitchModels, WordCategories.WordContentType.PICTURES.getCode());
        // Only the first picture is used, and its path is built from that picture's file name, the
        // book id and the word id.
        if (isShown) {
            List<PictureModel> picDatas = WordManager2.getInstance().getPictures(wordId, bookId);
            int picSize = picDatas == null ? 0 : picDatas.size();
            if(picSize > 0){// 有图片
                PictureModel picModel = picDatas.get(0);
                if (picModel != null) {
                    String imgName = picModel.getFilename();
                    String imgPath = FileUtils2.getWordFilePath(imgName, ResourceType.IMAGE, bookId, wordId);
                    model.setPicImgPath(imgPath);
                }
            }
        }

        ExamNextWordModel examWordModel = new ExamNextWordModel();
        examWordModel.setWordId(wordId);
        examWordModel.setType(ReviewMode.REVIEW.getType());

        AnswerModel answerModel = AnswerGenerator.getInstance()
                .createAnswer(examWordModel, model, isSpell, groupId);

        // Construct return object.
        QuestionReslutModel result = new QuestionReslutModel(answerModel, model, examWordModel);
        return result;
    }

    /**
     * Has two early exits: when the next word is the last one for today, the result holds only the
     * exam model, and when the word cannot be loaded the method returns null.
     */
    public QuestionReslutModel fetchNextQuestionDetailed(boolean isSpell, boolean isNew) {
        // 获取下一要测试的词语
        StudyManager studyManager = StudyManager.getInstance();
        ExamNextWordModel examWordModel = studyManager.getNextWord(groupId, isNew);

        if (examWordModel.isLastWordToday()) {
            QuestionReslutModel result = new QuestionReslutModel(examWordModel);

            return result;
        }

        //更新Model列表数据
        int wordId = examWordModel.getWordId();
        FavoriteWordDao favoriteWordDao = new FavoriteWordDao();
        List<CollectWord> collectWords = favoriteWordDao.getWordsByWordId(wordId);
        // The book id stays 0 when the word has no favorite entry. Otherwise it is the first
        // entry's book id, reset to 0 when that book is downloaded. For example, entries [book 7]
        // give 7 when book 7 is not downloaded and 0 when it is. The chosen id then drives
        // getWord, the download status, the display switches and the picture path.
        int bookId = 0;
        if(!ListUtils.isEmpty(collectWords)) {
            bookId = collectWords.get(0).getBookId();

            boolean needDlRes = VocabularyDownloadManager.getInstance().isBookDownloaded(bookId);
            if(needDlRes) {//需要使用移动端资源
                bookId = 0;
            }
        }
        WordModel model = WordManager2.getInstance().getWord(wordId, bookId);
        if(model == null){//数据库中真的没找到相关的记录
            return null;
        }

        //更新单词下载状态
        int dlStatus = WordDownloadManager.getInstance().getWordStatus(bookId, wordId);
        model.setDlStatus(dlStatus);

        // 加载列表数据
        WordManager2.getInstance().loadBriefdefs(model);
        WordManager2.getInstance().loadMethods(model);

        // 获取所有的显示开关
        DeckSwitchManager displaySwitchController = new DeckSwitchManager();
        ArrayList<DeckDisplaySwitchModel> displaySwitchModels = displaySwitchController.getDeckSwitches(bookId);
        // 图片
        boolean isShown = isSwitchShown(displaySwitchModels, WordCategories.WordContentType.PICTURES.getCode());
        if (isShown) {
            List<PictureModel> picDatas = WordManager2.getInstance().getPictures(wordId, bookId);
            int picSize = picDatas == null ? 0 : picDatas.size();
            if(picSize > 0){// 有图片
                PictureModel picModel = picDatas.get(0);
                if (picModel != null) {
                    String imgName = picModel.getFilename();
                    String imgPath = FileUtils2.getWordFilePath(imgName, ResourceType.IMAGE, bookId, wordId);
                    model.setPicImgPath(imgPath);
                }
            }
        }

            // The answer is built with this session's group id and the isSpell flag.
            AnswerModel answerModel = AnswerGenerator.getInstance()
                    .createAnswer(examWordModel, model, isSpell, groupId);

        // Construct return object.
        QuestionReslutModel result = new QuestionReslutModel(answerModel, model, examWordModel);

        return result;
    }

    /**
     * Get words by the word id list of the given group.
     * @param gId group id
     * @return the words that were found
     */
    public ArrayList<WordModel> getWordModelsForGroup(int gId){
        //更新Model列表数据
        FavoriteWordDao favoriteWordDao = new FavoriteWordDao();
        // Uses the gId parameter rather than the session's group id. Ids whose word cannot be
        // loaded are skipped, so the result can be shorter than the id list. Each word's book id
        // is resolved the same way as in fetchNextQuestionDetailed.
        StudyManager studyManager = StudyManager.getInstance();
        List<Integer> list = studyManager.getNewWordIds(gId);
        int listSize = list == null ? 0 : list.size();
        ArrayList<WordModel> wordModels = new ArrayList<WordModel>(listSize);
        for(int i = 0; i < listSize; i++){
            int wId = list.get(i);

            List<CollectWord> collectWords = favoriteWordDao.getWordsByWordId(wId);
            int bookId = 0;
            if(!ListUtils.isEmpty(collectWords)) {
                bookId = collectWords.get(0).getBookId();

                boolean needDlRes = VocabularyDownloadManager.getInstance().isBookDownloaded(bookId);
                if(needDlRes) {//需要使用移动端资源
                    bookId = 0;
                }
            }

            WordModel wm = WordManager2.getInstance().getWord(wId, bookId);
            if(wm != null){
                wordModels.add(wm);
            }
        }

        return wordModels;
    }

    /**
     * 强化单词
     * @param wordBookId
     * @return
     */
    public ArrayList<IntensifyWordModel> getIntensifyWords(int wordBookId){
        // Returns null, not an empty list, when no words load. The words are first loaded with
        // book id 0, and each one's vocabulary id is then overwritten with the book id resolved
        // from its favorite entries.
        StudyManager studyManager = StudyManager.getInstance();
        List<Integer> list = studyManager.getWordIdsOfBook(wordBookId);
        ArrayList<WordModel> wordModels = WordManager2.getInstance().getWordsByIds(list, 0);
        int listSize = wordModels == null ? 0 : wordModels.size();
        if(listSize <= 0){
            return null;
        }

        //构建结果集合
        FavoriteWordDao favoriteWordDao = new FavoriteWordDao();
        ArrayList<IntensifyWordModel> results = new ArrayList<IntensifyWordModel>(listSize);
        for(int i = 0; i < listSize; i++){
            WordModel wm = wordModels.get(i);
            int wId = wm.getId();

            List<CollectWord> collectWords = favoriteWordDao.getWordsByWordId(wId);
            int bookId = 0;
            if(!ListUtils.isEmpty(collectWords)) {
                bookId = collectWords.get(0).getBookId();

                boolean needDlRes = VocabularyDownloadManager.getInstance().isBookDownloaded(bookId);
                if(needDlRes) {//需要使用移动端资源
                    bookId = 0;
                }
            }

            wm.setVocabularyId(bookId);

            IntensifyWordModel intensifyWordModel = new IntensifyWordModel();
            intensifyWordModel.setWordModel(wm);

            results.add(intensifyWordModel);
        }

        return results;
    }


    /**
     * Returns StudyManager's new-word count for this group.
     */
    public int getStatusCode() {
        StudyManager studyManager = StudyManager.getInstance();
        int newCnt = studyManager.countNewWords(groupId);
        return newCnt;
    }

    /**
     * Always returns the empty string. A null answer result counts as IN_T1_MASTER_CRORRET, and a
     * null question or exam model records nothing.
     */
    public String submitAnswer(QuestionReslutModel word,
                               AnswerResult answerSituation, int coust, double answertime) {
        String nextList = "";
        if (word == null)
            return nextList;
        if (answerSituation == null)
            answerSituation = AnswerResult.IN_T1_MASTER_CRORRET;

        if(word.getExamModel() == null){
            return nextList;
        }

        // The score comes from the exam model's type, status and error count together with the
        // answer result. The test count is raised before the score is submitted, so a failure in
        // submitAnswer still leaves the count raised. Any exception is caught and ignored.
        try {
            int scort = AnswerScorer.getInstance().scoreAnswer(word.getExamModel().getType(),
                    word.getExamModel().getStatus(), word.getExamModel().getErrorCount(),
                    answerSituation);
            int wordId = word.getExamModel().getWordId();

            StudyManager.getInstance().incrementTestCount(wordId, groupId);
            StudyManager.getInstance().submitAnswer(wordId, scort, groupId);
        } catch (Exception e) {
        }
        return nextList;
    }

    /**
     * Returns StudyManager's count of due new words for this group.
     */
    public int getPendingCount() {
        StudyManager dao = StudyManager.getInstance();
        int count = dao.countDueNewWords(groupId);
        return count;
    }

    /**
     * Returns StudyManager's total of new words for this group.
     */
    public int getMasteredCount() {
        StudyManager dao = StudyManager.getInstance();
        int count = dao.countNewWordTotal(groupId);
        return count;
    }

    /**
     * Returns StudyManager's count of due review words for this group.
     */
    public int getLearnedCount() {
        StudyManager dao = StudyManager.getInstance();
        int count = dao.countDueReviewWords(groupId);
        return count;
    }

    /**
     * Returns StudyManager's total of review words for this group.
     */
    public int getRemainingCount() {
        StudyManager dao = StudyManager.getInstance();
        int count = dao.countReviewWordTotal(groupId);
        return count;
    }

    /**
     * Clears the word book for this group.
     */
    public void resetProgress() {
        StudyManager dao = StudyManager.getInstance();
        dao.clearWordBook(groupId);
    }

    /**
     * Adds the unlearned-word count to the group's word count; with 3 unlearned and 10 words the
     * result is 13.
     */
    public int getTotalCount(){
        StudyManager dao = StudyManager.getInstance();
        int total = dao.countUnlearnedWords(groupId);

        total += dao.countWords(groupId);
        return total;
    }
    /**
     * 重置词本
     */
    public void resetDeck(){
        // Appends the group's favorite word ids only when there are any. It then resets studied
        // words and rebuilds the deck, in that order.
        List<Integer> ids = StudyManager.getInstance().getFavoriteWordIds(groupId);
        if(!ListUtils.isEmpty(ids)){
            StudyManager.getInstance().appendWords(ids, groupId);
        }
        StudyManager.getInstance().resetStudiedWords(groupId);
        syncDeck();
    }

    /**
     * Unlike loadDecks, this replaces and saves the deck even when the rebuilt list is empty.
     * Afterwards it removes the ids from getWordIdList from the group.
     */
    private void syncDeck(){
        List<TodayDeckDto> decks = StudyManager.getInstance().getDeckDtos(
                groupId);
        StudyManager.getInstance().replaceDeck(decks, groupId);
        StudyManager.getInstance().saveDeckDtos(decks, groupId);
        List<Integer> list = StudyManager.getInstance().getWordIdList(groupId);
        StudyManager.getInstance().removeWords(list, groupId);
    }

    // A content type without a matching switch counts as shown.
    private boolean isSwitchShown(ArrayList<DeckDisplaySwitchModel> displaySwitchModels, int type) {
        // A null list counts as having no switches. Null entries are skipped, and the first switch
        // whose type matches decides the result.
        int counts = displaySwitchModels == null ? 0 : displaySwitchModels.size();
        for (int i = 0; i < counts; i++) {
            DeckDisplaySwitchModel model = displaySwitchModels.get(i);
            if (null != model && model.getType() == type) {
                return model.isShow();
            }
        }
        return true;
    }

    /**
     * Builds a new session on every call, with no caching.
     */
    public static DeckSession getInstance(int groupId) {
        return forGroup(groupId);
    }

    /**
     * Forwards to fetchNextQuestion.
     */
    public QuestionReslutModel getQuestion(boolean isNew) {
        return fetchNextQuestion(isNew);
    }

    /**
     * Forwards to countWords.
     */
    public int getCount() {
        return countWords();
    }

    /**
     * Also forwards to countWords, so it returns the same value as getCount.
     */
    public int getGroupCount() {
        return countWords();
    }

    /**
     * Forwards to getWordModelsForGroup with the given id.
     */
    public ArrayList<WordModel> getWords(int gId) {
        return getWordModelsForGroup(gId);
    }

    /**
     * Forwards to saveWordModels.
     */
    public void saveWords(List<WordModel> list) {
        saveWordModels(list);
    }

    /** New words in the group. */
    public int getNewWordCount() {
        // Returns StudyManager's new-word total by way of getMasteredCount.
        return getMasteredCount();
    }

    /** Review words in the group. */
    public int getReviewWordCount() {
        // Returns StudyManager's review-word total by way of getRemainingCount.
        return getRemainingCount();
    }

    /**
     * Returns the due new-word count, the same value as getNewCount.
     */
    public int getUnmasteredNewCount() {
        return getPendingCount();
    }

    /**
     * Returns the due new-word count through getPendingCount.
     */
    public int getNewCount() {
        return getPendingCount();
    }

    /**
     * Returns the due review-word count through getLearnedCount.
     */
    public int getReviewCount() {
        return getLearnedCount();
    }

    /**
     * Forwards to resetProgress, which clears the group's word book.
     */
    public void deleteDeck() {
        resetProgress();
    }

    /**
     * Forwards to loadDecks.
     */
    public void syncLearned() {
        loadDecks();
    }

    /**
     * Forwards to resetDeck.
     */
    public void syncUnlearned() {
        resetDeck();
    }

    /** Puts the group's words into today's deck. */
    public void importDeck() {
        // Runs loadDecks, the same call as syncLearned.
        loadDecks();
    }
}
