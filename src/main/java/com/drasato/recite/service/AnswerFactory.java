/*
 * Builds the answer model for one quiz word. It first picks a question type. For CH2SPELL it
 * returns a spelling model from SpellAnswerManager. Otherwise it builds choice items showing the
 * English word for CH2EN, or a Chinese brief definition for the other types. Exam questions take
 * their type from QuestionRandomConfig for the exam stage, self-test questions from the word's
 * review state and efactor, and daily practice from the test bean, which also supplies its own
 * option ids. Whether the word's sound file exists on disk feeds the type choice. One lazily
 * created instance is shared until reset drops it.
 */
package com.drasato.recite.service;

import com.drasato.recite.AppConfig;
import com.drasato.recite.config.configs.QuestionRandomConfig;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao2.TodayDeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.WordCategories;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.models.model.AnswerItemModel;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.examtest.EveryDayTestBean;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.SpellAnswerModel;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnswerFactory {
    private static AnswerFactory instance;

    /**
     * Creates the instance on first use, and again after reset.
     */
    public static AnswerFactory getInstance() {
        if (instance == null) {
            instance = new AnswerFactory();
        }
        return instance;
    }

    /**
     * 重置答案生成工厂
     */
    public void reset() {
        // Only drops the shared reference. Callers still holding the old instance keep it, and the
        // next getInstance builds a new one.
        instance = null;
    }

    /**
     * 生成word的答案(用于考试模式)
     */
    public AnswerModel buildAnswer(ExamNextWordModel wordid, WordModel model, int bookId) {

        // The deck's SetModel supplies the phonetic type used to look for the sound file, and it
        // is also passed to QuestionRandomConfig.
        SetModel setModel = DeckService.getInstance().getSetModel();
        boolean existF = hasSoundFile(model, setModel.getPhoneticType());
        StudyMode type = QuestionRandomConfig.getInstance().pickQuestionType("examtest_stage", model, setModel, existF);
        Logger.debug("------isPell------" + type);
        // Spelling questions are built before the null-model check, so they need only the word id.
        if (type == StudyMode.CH2SPELL) {
            AnswerModel spellAnswer = new AnswerModel(wordid.getWordId());
            spellAnswer.setQuestionType(StudyMode.CH2SPELL);
            List<SpellAnswerModel> list = SpellAnswerManager.getInstance().getSpellAnswers(wordid.getWordId());
            spellAnswer.setListSpell(list);
            return spellAnswer;
        }
        // A missing word throws in debug builds; otherwise it yields an answer with an empty
        // choice list.
        if (model == null) {
            if (AppConfig.DEBUG_ENABLED) {
                throw new RuntimeException("数据非法(单词ID没有找到对应的单词)，导致程序出现异常!!!");
            }
            return new AnswerModel(type, wordid.getWordId(), new ArrayList<AnswerItemModel>());
        }
        return new AnswerModel(type, wordid.getWordId(),
                buildAnswerItems(bookId, model.getId(), type.getType()));
    }

    //每日一练-单选题
    public AnswerModel buildEveryDayAnswer(ExamNextWordModel wordid, WordModel model, int bookId, EveryDayTestBean everyDayTestBean) {
        StudyMode type = StudyMode.fromType(everyDayTestBean.getTestType());
        // Daily practice turns a CH2SPELL test type into CH2INPUT before any branch runs.
        if (type == StudyMode.CH2SPELL) {
            type = StudyMode.CH2INPUT;
        }
        if (type == StudyMode.CH2SPELL) {
            AnswerModel spellAnswer = new AnswerModel(wordid.getWordId());
            spellAnswer.setQuestionType(StudyMode.CH2SPELL);
            List<SpellAnswerModel> list = SpellAnswerManager.getInstance().getSpellAnswers(wordid.getWordId());
            spellAnswer.setListSpell(list);
            return spellAnswer;
        }
        if (model == null) {
            if (AppConfig.DEBUG_ENABLED) {
                throw new RuntimeException("数据非法(单词ID没有找到对应的单词)，导致程序出现异常!!!");
            }
            return new AnswerModel(type, wordid.getWordId(), new ArrayList<AnswerItemModel>());
        }
        // buildEveryDayItems returns null when the bean has no option ids, so this answer can
        // carry a null choice list.
        return new AnswerModel(type, wordid.getWordId(),
                buildEveryDayItems(bookId, model.getId(), type.getType(), everyDayTestBean));
    }

    /**
     * 生成word的答案(用于自测模式)
     */
    public AnswerModel buildPronounceAnswer(ExamNextWordModel wordid, WordModel model, boolean isPell, int bookId) {
        // isPell forces a spelling question. Otherwise chooseQuestionType decides, and it falls
        // back to CH2EN for a null word or model.
        StudyMode type = StudyMode.CH2EN;
        if (isPell) {
            type = StudyMode.CH2SPELL;
        } else {
            type = chooseQuestionType(wordid, model);
        }
        Logger.debug("------isPell------" + type);
        if (type == StudyMode.CH2SPELL) {
            AnswerModel spellAnswer = new AnswerModel(wordid.getWordId());
            spellAnswer.setQuestionType(StudyMode.CH2SPELL);
            List<SpellAnswerModel> list = SpellAnswerManager.getInstance().getSpellAnswers(wordid.getWordId());
            spellAnswer.setListSpell(list);
            return spellAnswer;
        }
        if (model == null) {
            if (AppConfig.DEBUG_ENABLED) {
                throw new RuntimeException("数据非法(单词ID没有找到对应的单词)，导致程序出现异常!!!");
            }
            return new AnswerModel(type, wordid.getWordId(), new ArrayList<AnswerItemModel>());
        }
        return new AnswerModel(type, wordid.getWordId(),
                buildAnswerItems(bookId, model.getId(), type.getType()));
    }

    /**
     * 构造答案选项列表
     */
    private List<AnswerItemModel> buildAnswerItems(int bookId, int wordid, int type) {
        List<AnswerItemModel> itemModels = new ArrayList<AnswerItemModel>();

        List<Integer> answerIds = loadAnswerIds(bookId, wordid);
        WordDao dao = new WordDao();
        BriefdefDao briefdefDao = new BriefdefDao();
        String answer = null;
        int brfType = WordCategories.BriefDefType.CH_BRIEFDEF.getCode();
        for (Integer id : answerIds) {
            if (type == StudyMode.CH2EN.getType()) {
                if (id.intValue() == wordid) {
                    // 正确答案英文
                    itemModels.add(new AnswerItemModel(id, dao.getWordText(id), true));
                } else {
                    // 错误答案英文
                    itemModels.add(new AnswerItemModel(id, dao.getWordText(id), false));
                }
            } else {
                List<BriefdefModel> models = briefdefDao.getBriefdefs(
                        id, bookId, brfType);

                if (!ListUtils.isEmpty(models)) {
                    // If the id has no brief definitions, answer is still null at this point.
                    answer = BriefdefModel.getAnswerDefinition(models);
                }
                if (id.intValue() == wordid) {
                    //正确答案中文
                    itemModels.add(new AnswerItemModel(id, answer, true));
                } else {

                    // Only wrong choices get a fallback. It is a definition from
                    // getRandomBriefdefsExcluding, with answerIds passed in, used when the id's
                    // own definition is empty.
                    if (StringUtils.isEmpty(answer)) {
                        models = briefdefDao.getRandomBriefdefsExcluding(
                                answerIds, bookId, brfType);
                        if (!ListUtils.isEmpty(models)) {
                            answer = BriefdefModel.getAnswerDefinition(models);
                        }
                    }
                    // 错误答案中文
                    itemModels.add(new AnswerItemModel(id, answer, false));
                }
            }
            // Cleared for each id so one choice's definition never carries over to the next.
            answer = null;
        }
        // 将答案随机排列后返回。
        ReviewScheduler.shuffleList(itemModels);
        return itemModels;
    }

    //每日一练-选择题-选项
    private List<AnswerItemModel> buildEveryDayItems(int bookId, int wordid, int type, EveryDayTestBean everyDayTestBean) {
        List<AnswerItemModel> itemModels = new ArrayList<AnswerItemModel>();

        List<Integer> answerIds = parseOptionIds(everyDayTestBean);
        if (ListUtils.isEmpty(answerIds)) {
            return null;
        }
        WordDao dao = new WordDao();
        BriefdefDao briefdefDao = new BriefdefDao();
        String answer = null;
        int brfType = WordCategories.BriefDefType.CH_BRIEFDEF.getCode();
        for (Integer id : answerIds) {
            if (type == StudyMode.CH2EN.getType()) {
                if (id.intValue() == wordid) {
                    // 正确答案英文
                    itemModels.add(new AnswerItemModel(id, dao.getWordText(id), true));
                } else {
                    // 错误答案英文
                    itemModels.add(new AnswerItemModel(id, dao.getWordText(id), false));
                }
            } else {
                List<BriefdefModel> models = briefdefDao.getBriefdefs(
                        id, bookId, brfType);

                if (!ListUtils.isEmpty(models)) {
                    answer = BriefdefModel.getAnswerDefinition(models);
                }
                if (id.intValue() == wordid) {
                    //正确答案中文
                    itemModels.add(new AnswerItemModel(id, answer, true));
                } else {
                    if (StringUtils.isEmpty(answer)) {
                        models = briefdefDao.getRandomBriefdefsExcluding(
                                answerIds, bookId, brfType);
                        answer = BriefdefModel.getAnswerDefinition(models);
                    }
                    // 错误答案中文
                    itemModels.add(new AnswerItemModel(id, answer, false));
                }
            }
            answer = null;
        }
        return itemModels;
    }

    /**
     * 选择题型
     */
    private StudyMode chooseQuestionType(ExamNextWordModel wordid, WordModel model) {
        // Null input returns CH2EN without consulting QuestionRandomConfig or the sound file.
        if (wordid == null || model == null) {
            Logger.debug("背过单词 复习模式 word 对象为空");
            return StudyMode.CH2EN;
        }
        SetModel setModel = DeckService.getInstance().getSetModel();
        boolean existF = hasSoundFile(model, setModel.getPhoneticType());

        if (wordid.getType() == ReviewMode.NEW.getType()) {
            if (wordid.getStatus() == StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()) {
                return QuestionRandomConfig.getInstance().pickQuestionType("secondTest", model, setModel, existF);
            }
            return QuestionRandomConfig.getInstance().pickQuestionType("firstTest", model, setModel, existF);
        } else {// 复习考试根据efactor来区分

            if (wordid.getEfactor() > 2500) {
                return QuestionRandomConfig.getInstance().pickQuestionType("reviewTestAbove2500", model, setModel, existF);
            } else if (wordid.getEfactor() > 2100) {
                return QuestionRandomConfig.getInstance().pickQuestionType("reviewTestAbove2100", model, setModel, existF);
            } else {
                return QuestionRandomConfig.getInstance().pickQuestionType("reviewTestLess2100", model, setModel, existF);

            }
        }
    }

    /**
     * True only when the model has a sound file name for the phonetic type and that file exists at
     * the path FileUtils2 builds. The path is built from the name, the VOICE resource type, the
     * vocabulary id and the word id.
     */
    private boolean hasSoundFile(WordModel model, int phoneticType) {

        if (model != null) {
            String fName = model.getSoundFile(phoneticType);

            if (!StringUtils.isEmpty(fName)) {
                File file = new File(FileUtils2.getWordFilePath(fName, ResourceType.VOICE, model.getVocabularyId(), model.getId()));
                if (file.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载答案选项ID
     */
    private List<Integer> loadAnswerIds(int bookId, int wordId) {
        // A new DAO bound to bookId is created on each call.
        TodayDeckDao dao = new TodayDeckDao(bookId);
        return dao.pickWordsForQuiz(wordId);
    }

    //每日一练-选择题-解析选项ID
    private List<Integer> parseOptionIds(EveryDayTestBean everyDayTestBean) {
        String options = everyDayTestBean.getOptions();
        if (StringUtils.isEmpty(options)) {
            return null;
        }
        String[] sArr = (options).split(",");
        int size = sArr == null ? 0 : sArr.length;
        List<Integer> datas = new ArrayList<Integer>(size);
        int id = 0;
        for (int i = 0; i < size; i++) {
            id = Integer.valueOf(sArr[i]);
            datas.add(id);
        }
        return datas;
    }
}
