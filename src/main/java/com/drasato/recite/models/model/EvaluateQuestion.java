package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class EvaluateQuestion implements Serializable {
    String data;
    public String getData() {
        return data;
    }
    public static class Option implements Serializable {
        String optionId;
        String optionContent;
        public String getOptionId() {
            return optionId;
        }
        public String getOptionContent() {
            return optionContent;
        }
    }
    public static class Question implements Serializable {
        String questionId;
        String question;
        String options;
        public String getQuestionId() {
            return questionId;
        }
        public String getQuestion() {
            return question;
        }
        public String getOptions() {
            return options;
        }
    }
    public static class QuestionData implements Serializable {
        int questions;
        String title;
        String assessmentId;
        public int getQuestions() {
            return questions;
        }
        public String getTitle() {
            return title;
        }
        public String getAssessmentId() {
            return assessmentId;
        }
    }
}
