/*
 * Builds quiz questions for a word book and records the answers. The next word comes from
 * StudyScheduler. Its details, download status and brief definitions come from WordManager2 and
 * WordDownloadManager. A picture path is added only when the deck's display switches allow
 * pictures. AnswerFactory turns the word into an AnswerModel, and the result is wrapped in a
 * QuestionReslutModel. submitAnswer scores the answer with AnswerScorer, stores it through
 * DeckService and StudyScheduler, maps it to a WordStatus and returns DeckService.handleAnswer's
 * string.
 */
package com.drasato.recite.manager;

import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.BooleanFlag;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.service.AnswerFactory;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.service.DeckSwitchManager;
import com.drasato.recite.service.StudyScheduler;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.DeckDisplaySwitchModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.IntensifyWordModel;
import com.drasato.recite.models.model.PictureModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.WordCategories.WordContentType;

import java.util.ArrayList;
import java.util.List;

import com.drasato.recite.util.Logger;
import com.drasato.recite.utils.app.AppContextHolder;

/**
 *    获取单词,给出题类型,以及提交答题情况
 *
 */
public class QuestionManager
{
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static QuestionManager instance;

    public static QuestionManager getInstance()
    {
        if (instance == null)
            instance = new QuestionManager();
        return instance;
    }

    /**
     * 获取下一个待测试的单词，不加载这个单词的内容
     *
     * @param bookId   词书Id
     * @param type     学习type
     */
    public QuestionReslutModel getNextQuestion(int bookId, ReviewMode type)
    {
        // Asks the scheduler for the next word only; no word content, picture or answer is loaded.
        StudyScheduler modelToday = StudyScheduler.getInstance();

        ExamNextWordModel examWordModel = modelToday.getNextExamWord(bookId, type);

        return new QuestionReslutModel(examWordModel);
    }

    /**
     * 获取下一个待测试的单词，并加载单词内容、下载状态、图片和题目
     *
     * @param bookId   词书Id
     * @param type     学习type
     */
    public QuestionReslutModel getNextQuestionChecked(int bookId, boolean isSpell, ReviewMode type)
    {
        StudyScheduler modelToday = StudyScheduler.getInstance();

        // When the scheduler says today's last word is reached, the content steps are skipped and
        // only the exam model is wrapped.
        ExamNextWordModel examWordModel = modelToday.getNextExamWord(bookId, type);

        // 不是当天最后一个单词  对单词进行内容添加
        if (!examWordModel.isLastWordToday())
        {
            int wordId = examWordModel.getWordId();

            // 加载单词基本信息
            WordModel model = WordManager2.getInstance().getWord(wordId, bookId);
            if (model == null)
            {
                Logger.info("获取单词的基本信息时，wordModel为空，属于非法数据 wordId=" + wordId + " ,bookId: " + bookId);
                // A missing word row yields null rather than a result, so callers must handle null
                // as well as the last-word case.
                return null;
            }

            // The download status is set before the answer is built so the word model passed to
            // AnswerFactory carries it.
            int dlStatus = WordDownloadManager.getInstance().getWordStatus(bookId, wordId);
            model.setDlStatus(dlStatus);

            WordManager2.getInstance().loadBriefdefs(model);
            WordManager2.getInstance().loadMethods(model);

            // 根据显示开关决定是否加载图片
            DeckSwitchManager displaySwitchController = new DeckSwitchManager();

            ArrayList<DeckDisplaySwitchModel> displaySwitchModels = displaySwitchController.getDeckSwitches(bookId);

            // Pictures load unless a display switch for the PICTURES code is present and turned
            // off.
            if (isDisplayEnabled(displaySwitchModels, WordContentType.PICTURES.getCode()))
            {
                List<PictureModel> picDatas = WordManager2.getInstance().getPictures(wordId, bookId);

                int picSize = picDatas == null ? 0 : picDatas.size();
                if (picSize > 0)
                {
                    // Only the first picture is used; its file name is resolved to a local image
                    // path for this book and word.
                    PictureModel picModel = picDatas.get(0);
                    if (picModel != null)
                    {
                        String imgName = picModel.getFilename();

                        // 获取图片的存在的本地地址
                        String imgPath = FileUtils2.getWordFilePath(imgName, ResourceType.IMAGE, bookId, wordId);
                        model.setPicImgPath(imgPath);
                    }

                }
            }

            AnswerFactory questionModel = AnswerFactory.getInstance();

            // The answer is built from the scheduler's exam model, the loaded word and the spell
            // flag.
            AnswerModel answer = questionModel.buildPronounceAnswer(examWordModel, model, isSpell, bookId);

            return new QuestionReslutModel(answer, model, examWordModel);
        }
        else
        {
            return new QuestionReslutModel(examWordModel);
        }
    }

    /**
     * 直接获取指定单词的题目 不做测试单词的获取
     *
     * @param bookId   词书Id
     * @param type     学习type
     */
    public QuestionReslutModel getQuestionForWord(int bookId, int wordId, boolean isSpell, ReviewMode type)
    {
        // Builds an exam model by hand with just the word id and the review type, bypassing the
        // scheduler; the rest matches the loading in getNextQuestionChecked.
        ExamNextWordModel examWordModel = new ExamNextWordModel();
        examWordModel.setWordId(wordId);
        examWordModel.setType(type.getType());

        // 加载单词基本信息
        WordModel model = WordManager2.getInstance().getWord(wordId, bookId);
        if (model == null)
        {
            Logger.info("获取单词的基本信息时，wordModel为空，属于非法数据 wordId=" + wordId + " ,bookId: " + bookId);
            // Returns null when the word has no row for this book.
            return null;
        }

        int dlStatus = WordDownloadManager.getInstance().getWordStatus(bookId, wordId);
        model.setDlStatus(dlStatus);

        WordManager2.getInstance().loadBriefdefs(model);
        WordManager2.getInstance().loadMethods(model);

        // 根据显示开关决定是否加载图片
        DeckSwitchManager displaySwitchController = new DeckSwitchManager();

        ArrayList<DeckDisplaySwitchModel> displaySwitchModels = displaySwitchController.getDeckSwitches(bookId);

        if (isDisplayEnabled(displaySwitchModels, WordContentType.PICTURES.getCode()))
        {
            List<PictureModel> picDatas = WordManager2.getInstance().getPictures(wordId, bookId);

            int picSize = picDatas == null ? 0 : picDatas.size();
            if (picSize > 0)
            {
                PictureModel picModel = picDatas.get(0);
                if (picModel != null)
                {
                    String imgName = picModel.getFilename();

                    // 获取图片的存在的本地地址
                    String imgPath = FileUtils2.getWordFilePath(imgName, ResourceType.IMAGE, bookId, wordId);
                    model.setPicImgPath(imgPath);
                }
            }
        }

        AnswerFactory questionModel = AnswerFactory.getInstance();

        AnswerModel answer = questionModel.buildPronounceAnswer(examWordModel, model, isSpell, bookId);

        return new QuestionReslutModel(answer, model, examWordModel);
    }

    /**
     * 获取词书的单词列表
     *
     * @param vocabularyId   词书Id
     */
    public ArrayList<WordModel> getVocabularyWords(int vocabularyId)
    {
        // Takes the scheduler's new word ids for the book and loads those words in one call.
        List<Integer> list = StudyScheduler.getInstance().getNewWordIds(vocabularyId);

        return WordManager2.getInstance().getWordsByIds(list, vocabularyId);
    }

    /**
     * 获取可加强的单词列表
     *
     * @param vocabularyId   词书Id
     */
    public ArrayList<IntensifyWordModel> getIntensifyWords(int vocabularyId)
    {
        // Starts from the mastered word ids; no words yields null, not an empty list.
        List<Integer> list = StudyScheduler.getInstance().getMasteredIds(vocabularyId);

        ArrayList<WordModel> wordBaseModels = WordManager2.getInstance().getWordsByIds(list, vocabularyId);

        int size = (wordBaseModels == null ? 0 : wordBaseModels.size());

        if (size <= 0)
            return null;

        // Uses the fully qualified logic.manager DeckService for the start date, unlike the
        // imported DeckService used below.
        String deckCreateDate = com.drasato.recite.logic.manager.DeckService.getInstance().getDeckStartDate();

        // The start date string is parsed and divided by 1000, e.g. "1500000000000" gives
        // 1500000000; a null or non-numeric value throws NumberFormatException.
        long bookCreateTime = Long.valueOf(deckCreateDate) / 1000;
        ArrayList<IntensifyWordModel> results = new ArrayList<IntensifyWordModel>(size);

        for (int i = 0; i < size; i++)
        {
            WordModel wm = wordBaseModels.get(i);

            int wordId = wm.getId();

            // Words with no intensify data are skipped, so the list can be shorter than the words
            // loaded.
            IntensifyWordModel intensifyModel = DeckService.getInstance().getIntensifyWord(vocabularyId, wordId, bookCreateTime);
            if (intensifyModel != null)
            {
                intensifyModel.setWordModel(wm);

                results.add(intensifyModel);
            }
        }

        return results;
    }

    /**
     * 记录答题情况到数据库
     *
     * @param word           此轮题目
     * @param answerSituation 答题情况
     * @param coust           答题耗时
     * @param answertime      时间戳
     */
    public void recordAnswer(QuestionReslutModel word, AnswerResult answerSituation, int coust, double answertime, int bookId)
    {
        // 计算分数
        int scort = AnswerScorer.getInstance().scoreAnswer(word.getExamModel().getType(), word.getExamModel().getStatus(), word.getExamModel().getErrorCount(), answerSituation);

        // 保存答题数据
        DeckService.getInstance().recordAnswer(word.getExamModel().getWordId(), word.getQuestionModel().getQuestionType().getValue(),

                toIntValue(answerSituation.isRight()), toIntValue(answerSituation.isPrompt()), toIntValue(answerSituation.isViewCard()), toIntValue(answerSituation.isKnown()), scort, coust, answertime, word.getExamModel().getType(), bookId);

    }

    /**
     * 提交答题情况并返回处理结果，出错时返回空字符串
     */
    public String submitAnswer(QuestionReslutModel word, AnswerResult answerSituation, int coust, double answertime, int bookId, boolean isAffectStudyTest)
    {
        // A missing word or exam model returns an empty string, the same value returned on any
        // exception below.
        if (word == null || word.getExamModel() == null)
        {
            return "";
        }

        // 未提供答题情况时使用默认值
        if (answerSituation == null)
        {
            // A null answer is treated as IN_T1_MASTER_CRORRET.
            answerSituation = AnswerResult.IN_T1_MASTER_CRORRET;
        }

        try
        {
            // 计算分数
            int scort = AnswerScorer.getInstance().scoreAnswer(word.getExamModel().getType(), word.getExamModel().getStatus(), word.getExamModel().getErrorCount(), answerSituation);

            // 保存答题数据 (a new answer row: saveAnswer only rewrites rows already there, and a day's first answers have none)
            DeckService.getInstance().recordAnswer(word.getExamModel().getWordId(), word.getQuestionModel().getQuestionType().getValue(),

                    toIntValue(answerSituation.isRight()), toIntValue(answerSituation.isPrompt()), toIntValue(answerSituation.isViewCard()), toIntValue(answerSituation.isKnown()), scort, coust, answertime, word.getExamModel().getType(), bookId);

            // 将单词的测试次数累加1
            DeckService.getInstance().touchDeck(bookId);
            // The word's test count goes up on every submission, whether or not the daily plan is
            // affected.
            StudyScheduler.getInstance().incrementTestCount(word.getExamModel().getWordId(), bookId);

            // 累加日计划中的数据.
            if (isAffectStudyTest)
            {
                // Only when isAffectStudyTest is set is the score added to the daily plan.
                StudyScheduler.getInstance().recordAnswer(bookId, word.getExamModel().getWordId(), scort);
            }

            // 处理答题情况 本次答题结果 是否是第一次答题正确  进行继续处理
            WordStatus staues = WordStatus.fromValue(scort);

            // The score gives a first status, then the answer flags override it in order: known
            // gives MASTER, else right gives CORRET.
            if (answerSituation.isKnown())
            {
                staues = WordStatus.MASTER;
            }
            else if (answerSituation.isRight())
            {
                staues = WordStatus.CORRET;
            }

            // Checked last, so unknown wins over known or right when both are set.
            if (answerSituation.isUnknown())
            {
                staues = WordStatus.UNKNOW;
            }

            // 拼写出错过时 设置状态为拼写错误
            if (word.getExamModel().getSpellErrorCount() > 0)
            {
                // 判断错误状态
                if (staues == WordStatus.MASTER)
                {
                    // After any spelling error, MASTER becomes SPELL_ERROR_MASTER and every other
                    // status, UNKNOW included, becomes SPELL_ERROR_OTHER.
                    staues = WordStatus.SPELL_ERROR_MASTER;
                    Logger.info("拼写 第一次 错了 第二次 已掌握");
                }
                else
                {
                    staues = WordStatus.SPELL_ERROR_OTHER;
                    Logger.info("拼写 第一次 错了 第二次 其他操作");
                }
            }

            // The final status goes to DeckService with the false flag, and its returned string is
            // the method's result.
            String reslut = DeckService.getInstance().handleAnswer(word.getExamModel().getType(), staues, false, word.getExamModel().getWordId(), bookId);
            return reslut;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    private int toIntValue(boolean bool)
    {
        // Maps true and false to BooleanFlag YES and NO values for storage.
        return bool ? BooleanFlag.YES.getValue() : BooleanFlag.NO.getValue();
    }

    /**
     * 本地的显示开开关 是否展示
     * @param displaySwitchModels
     * @param type
     * @return
     */
    private boolean isDisplayEnabled(ArrayList<DeckDisplaySwitchModel> displaySwitchModels, int type)
    {
        // A null list counts as empty and null entries are skipped; the first switch with a
        // matching type decides, and no match means shown.
        int size = (displaySwitchModels == null ? 0 : displaySwitchModels.size());

        for (int i = 0; i < size; i++)
        {
            DeckDisplaySwitchModel model = displaySwitchModels.get(i);
            if (model == null)
                continue;

            if (model.getType() == type)
            {
                return model.isShow();
            }
        }

        return true;
    }

    /** Next question of the current book. */
    public QuestionReslutModel getQuestion(ReviewMode type)
    {
        // Uses AppContextHolder.getCurrentBookId and returns the scheduler result without loading
        // word content.
        return getNextQuestion(AppContextHolder.getCurrentBookId(), type);
    }

    /** The question for one word of the current book. */
    public QuestionReslutModel getQuestion(int wordId, boolean isSpell, ReviewMode type)
    {
        // Uses AppContextHolder.getBookId, a different accessor from the one the one-argument
        // overload uses.
        return getQuestionForWord(AppContextHolder.getBookId(), wordId, isSpell, type);
    }

    public ArrayList<WordModel> getWords(int vocabularyId)
    {
        // Same result as getVocabularyWords.
        return getVocabularyWords(vocabularyId);
    }
}
