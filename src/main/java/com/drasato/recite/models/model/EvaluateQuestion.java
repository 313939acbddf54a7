/*
 * Parses an assessment reply as three nested levels. data holds the assessment's title, id and
 * questions; each question holds its text, id and options; each option holds an id and its
 * content.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class EvaluateQuestion implements Serializable {
    QuestionData data;
    public QuestionData getData() {
        return data;
    }
    public static class Option implements Serializable {
        /**
         * Option ids are stored separately from question ids; nothing here links an option to its
         * question except the list that holds it.
         */
        int optionId;
        String optionContent;
        public int getOptionId() {
            return optionId;
        }
        public String getOptionContent() {
            return optionContent;
        }
    }
    public static class Question implements Serializable {
        int questionId;
        String question;
        List<Option> options;
        public int getQuestionId() {
            return questionId;
        }
        public String getQuestion() {
            return question;
        }
        public List<Option> getOptions() {
            return options;
        }
    }
    /**
     * questions stays null when the reply leaves it out, so check it before iterating.
     */
    public static class QuestionData implements Serializable {
        List<Question> questions;
        String title;
        int assessmentId;
        public List<Question> getQuestions() {
            return questions;
        }
        public String getTitle() {
            return title;
        }
        public int getAssessmentId() {
            return assessmentId;
        }
    }
}
