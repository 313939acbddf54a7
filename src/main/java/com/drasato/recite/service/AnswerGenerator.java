/*
 * Builds one quiz question for a word: it picks a question type, then either attaches spelling
 * answers or builds a shuffled list of choices, one of them marked correct. For choice questions,
 * option word ids come from a deck DAO scoped to the current module position. Each option is shown
 * as English word text for CH2EN and as a Chinese brief definition for every other type, and a
 * blank distractor is replaced with random filler. The type comes from QuestionRandomConfig, keyed
 * by whether the word is new or under review, its test status and its efactor. The class is a
 * lazily created singleton.
 */
package com.drasato.recite.service;

import com.drasato.recite.config.configs.QuestionRandomConfig;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao2.WordDeckDao;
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
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.SpellAnswerModel;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.WordCategories.BriefDefType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

/**
 * 答案生成器
 * 根据单词生成题型与备选答案
 */
public class AnswerGenerator {
    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static AnswerGenerator getInstance() {
        if (instance == null) {
            instance = new AnswerGenerator();
        }
        return instance;
    }

    /**
     * 创建单词题目
     */
    public AnswerModel createAnswer(ExamNextWordModel wordItem, WordModel wordModel, boolean isSpell, int cuurentModulePos) {
        // The CH2EN default is overwritten in both branches, so it only fixes the variable's
        // starting value.
        StudyMode type = StudyMode.CH2EN;
        if (isSpell) {
            type = StudyMode.CH2SPELL;
        } else {
            // 根据单词状态挑选题型
            type = pickQuestionType(wordItem, wordModel);
        }
        Logger.debug("------isPell------" + type);
        // Spelling questions skip buildAnswerItems entirely, and their answers are looked up by
        // word id through SpellAnswerManager.
        if (type == StudyMode.CH2SPELL) {
            AnswerModel answer = new AnswerModel(wordItem.getWordId());
            answer.setQuestionType(StudyMode.CH2SPELL);
            List<SpellAnswerModel> list = SpellAnswerManager.getInstance().getSpellAnswers(wordItem.getWordId());
            answer.setListSpell(list);
            return answer;
        }
        // The int code from type.getType() is what buildAnswerItems compares against CH2EN to
        // decide between word text and definitions.
        return new AnswerModel(type, wordItem.getWordId(), buildAnswerItems(wordModel.getId(), wordModel.getVocabularyId(), type.getType(), cuurentModulePos));
    }

    /**
     * 创建题目备选答案
     */
    private List<AnswerItemModel> buildAnswerItems(int wordId, int vocabularyId, int type, int cuurentModulePos) {
        List<AnswerItemModel> modelList = new ArrayList<>();
        // 寻找备选答案的单词id
        List<Integer> wordIds = findAnswerIds(wordId, cuurentModulePos);
        // Both DAOs start as null and are created on first use, so each call builds only the one
        // its question type needs.
        WordDao wordDao = null;
        BriefdefDao briefdefDao = null;
        // itemId is unboxed when compared with the int wordId, so the equality checks compare
        // values, not Integer identity.
        for (Integer itemId : wordIds) {
            if (type == StudyMode.CH2EN.getType()) {
                if (wordDao == null) {
                    wordDao = new WordDao();
                }
                // 释义挑选英文单词
                if (itemId == wordId) {
                    // 正确答案
                    modelList.add(new AnswerItemModel(itemId
                            , wordDao.getWordText(itemId), true));
                } else {
                    // 干扰选项，单词为空时取随机单词
                    String sWord = wordDao.getWordText(itemId);
                    // An option word with no stored text gets a random word instead, but the item
                    // keeps the original itemId.
                    if (StringUtils.isEmpty(sWord)) {
                        sWord = wordDao.getRandomWord();
                    }
                    modelList.add(new AnswerItemModel(itemId, sWord, false));
                }
            } else {
                // The Chinese brief-definition priority is used both for the direct lookup and for
                // the random fallback below.
                int priority = BriefDefType.CH_BRIEFDEF.getCode();
                String answer = "";
                if (briefdefDao == null) {
                    briefdefDao = new BriefdefDao();
                }
                List<BriefdefModel> defList = briefdefDao.getBriefdefs(itemId, vocabularyId, priority);
                // When the word has no definitions in this vocabulary, answer stays an empty
                // string.
                if (!ListUtils.isEmpty(defList)) {
                    answer = BriefdefModel.getAnswerDefinition(defList);
                }
                // The correct item is added even with an empty definition, because only
                // distractors get the fallback.
                if (itemId == wordId) {
                    // 正确项
                    modelList.add(new AnswerItemModel(itemId, answer, true));
                } else {
                    // The random fallback excludes every option id, so a filler definition cannot
                    // come from the correct word or from another option on screen.
                    if (StringUtils.isEmpty(answer)) {
                        // 释义为空时取备选单词以外的随机释义
                        defList = briefdefDao.getRandomBriefdefsExcluding(wordIds, 0
                                , priority);
                        answer = BriefdefModel.getAnswerDefinition(defList);
                    }
                    // 干扰项
                    modelList.add(new AnswerItemModel(itemId, answer, false));
                }
            }
        }
        // Shuffling keeps the correct answer from always sitting where the DAO listed it.
        ReviewScheduler.shuffleList(modelList);
        return modelList;
    }

    // 根据单词状态和难度挑选题型
    private StudyMode pickQuestionType(ExamNextWordModel word, WordModel wordModel) {
        // A null input of either kind falls back to a CH2EN question without consulting the
        // config.
        if (word == null || wordModel == null) {
            Logger.debug("背过单词 复习模式 word 对象为空");
            return StudyMode.CH2EN;
        }
        SetModel set = DeckService.getInstance().getSetModel();
        // The set's phonetic type chooses which sound file is checked, and the result is passed to
        // the config.
        boolean hasLocalAudio = hasLocalAudio(wordModel, set.getPhoneticType());
        QuestionRandomConfig config = QuestionRandomConfig.getInstance();
        // New words are split by test status into secondTest and firstTest; any other review mode
        // is bucketed by efactor.
        if (word.getType() == ReviewMode.NEW.getType()) {
            if (word.getStatus() == StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()) {
                // 二刷
                return config.pickQuestionType("secondTest", wordModel, set, hasLocalAudio);
            } else {
                // 初试
                return config.pickQuestionType("firstTest", wordModel, set, hasLocalAudio);
            }

        } else {
            // 复习
            // efactor 大于 2500
            if (word.getEfactor() > 2500) {
                // For example, an efactor of 2600 selects reviewTestAbove2500.
                return config.pickQuestionType("reviewTestAbove2500", wordModel, set, hasLocalAudio);
            }
            // efactor 在 2100 到 2500 之间
            if (word.getEfactor() > 2100) {
                // This covers efactors from 2101 to 2500; for example, 2300 selects
                // reviewTestAbove2100, while exactly 2100 falls through to reviewTestLess2100.
                return config.pickQuestionType("reviewTestAbove2100", wordModel, set, hasLocalAudio);
            }
            // efactor 不大于 2100
            return config.pickQuestionType("reviewTestLess2100", wordModel, set, hasLocalAudio);
        }
    }

    // 按分组查找备选答案的单词id
    private List<Integer> findAnswerIds(int wordId, int cuurentModulePos) {
        // A new DAO is built on every call, scoped to the given module position.
        WordDeckDao deckDao = new WordDeckDao(cuurentModulePos);
        return deckDao.pickOptionWordIds(wordId);
    }

    /**
     * 判断是否有本地音频文件
     */
    private boolean hasLocalAudio(WordModel wordModel, int typePriority) {
        // Returns false for a null model, or when no sound file name is stored for the requested
        // phonetic type.
        if (wordModel != null) {
            String fileName = wordModel.getSoundFile(typePriority);

            if (!StringUtils.isEmpty(fileName)) {
                // The path is built from the file name, the VOICE resource type, the vocabulary id
                // and the word id, and only the file's presence on disk is checked.
                File voiceFile = new File(FileUtils2.getWordFilePath(fileName, ResourceType.VOICE
                        , wordModel.getVocabularyId(), wordModel.getId()));
                return voiceFile.exists();
            }
        }

        return false;
    }

    private static AnswerGenerator instance;
}
