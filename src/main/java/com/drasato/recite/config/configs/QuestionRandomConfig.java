package com.drasato.recite.config.configs;

import android.content.Context;

import com.drasato.recite.model.StudyMode;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SetModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * How often each question type is asked at each test stage: first test, second test, review by
 * efactor band, and the exam stage. A QuestionRdBean per stage holds, in StudyMode order, whether
 * a type is open at that stage and its weight; a question type is drawn by weight among the open
 * types that the user's settings allow.
 */
public class QuestionRandomConfig {

    private static QuestionRandomConfig instance;

    /** Weights per stage, in StudyMode order: EN2CH, CH2EN, VOICE2CH, CH2SPELL, CH2INPUT, VOICE2INPUT. */
    private static final Object[][] STAGES = {
            {"firstTest", new int[]{40, 30, 30, 0, 0, 0}},
            {"secondTest", new int[]{30, 30, 20, 20, 0, 0}},
            {"reviewTestLess2100", new int[]{30, 30, 20, 20, 0, 0}},
            {"reviewTestAbove2100", new int[]{25, 25, 20, 15, 15, 0}},
            {"reviewTestAbove2500", new int[]{0, 25, 20, 20, 20, 15}},
            {"examtest_stage", new int[]{35, 35, 15, 15, 0, 0}},
    };

    private final Map<String, QuestionRdBean> stages = new HashMap<String, QuestionRdBean>();
    private final Random random = new Random();

    public static synchronized QuestionRandomConfig getInstance() {
        if (instance == null) {
            instance = new QuestionRandomConfig();
        }
        return instance;
    }

    /** Builds the stage table; called once when the application starts. */
    public void loadConfig(Context context) {
        stages.clear();
        for (Object[] stage : STAGES) {
            QuestionRdBean bean = new QuestionRdBean();
            bean.setName((String) stage[0]);
            int[] weights = (int[]) stage[1];
            for (int order = 0; order < weights.length; order++) {
                bean.setOpen(order, weights[order] > 0);
                bean.setRandomValue(order, weights[order]);
            }
            stages.put((String) stage[0], bean);
        }
    }

    /**
     * Draws the question type for a word at the given stage. Voice types need the word's sound
     * file on the device; when the user has chosen question types in the settings, only those
     * are drawn. With nothing left to draw, the word is asked English to Chinese.
     */
    public StudyMode pickQuestionType(String stage, WordModel model, SetModel set, boolean hasLocalAudio) {
        if (stages.isEmpty()) {
            loadConfig(null);
        }
        QuestionRdBean bean = stages.get(stage);
        if (bean == null || bean.getRandomValues() == null) {
            return StudyMode.EN2CH;
        }
        int[] weights = bean.getRandomValues();
        StudyMode[] modes = StudyMode.values();
        List<StudyMode> candidates = new ArrayList<StudyMode>();
        List<Integer> candidateWeights = new ArrayList<Integer>();
        int total = 0;
        for (int order = 0; order < modes.length && order < weights.length; order++) {
            StudyMode mode = modes[order];
            if (weights[order] <= 0 || !isAllowed(mode, model, set, hasLocalAudio)) {
                continue;
            }
            candidates.add(mode);
            candidateWeights.add(weights[order]);
            total += weights[order];
        }
        if (total <= 0) {
            return StudyMode.EN2CH;
        }
        int value = random.nextInt(total);
        for (int i = 0; i < candidates.size(); i++) {
            value -= candidateWeights.get(i);
            if (value < 0) {
                return candidates.get(i);
            }
        }
        return candidates.get(candidates.size() - 1);
    }

    private boolean isAllowed(StudyMode mode, WordModel model, SetModel set, boolean hasLocalAudio) {
        if ((mode == StudyMode.VOICE2CH || mode == StudyMode.VOICE2INPUT) && !hasLocalAudio) {
            return false;
        }
        if ((mode == StudyMode.CH2SPELL || mode == StudyMode.CH2INPUT) && model == null) {
            return false;
        }
        if (set == null || !set.isSelectQuestion()) {
            return mode != StudyMode.CH2SPELL || set == null || set.isWordSpell();
        }
        switch (mode) {
            case EN2CH:
                return set.isHasEnToChQuestion();
            case CH2EN:
                return set.isHasCnToEnQuestion();
            case VOICE2CH:
                return set.isHasVoiceToCnQuestion();
            case CH2SPELL:
                return set.isWordSpell();
            case CH2INPUT:
                return set.isHasCnToInputQuestion();
            case VOICE2INPUT:
                return set.isHasVoiceToInputQuestion();
            default:
                return true;
        }
    }
}
