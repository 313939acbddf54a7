/*
 * Models a server response of code, message and data, where data carries a list of study plans;
 * each plan holds team and word book ids, a team name, time strings and a list of question times.
 * Getters on a plan turn the time strings into longs through DateUtils with the pattern yyyy-MM-dd
 * HH:mm:ss, and the question times into a JSON string through JsonUtils. Each plan also carries
 * two flags that only their setters change.
 */
package com.drasato.recite.models.model;

import app.core.base.exception.MessageException;
import com.drasato.recite.dbsync.DateUtils;

import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: Web服务端，标准化json数据
 */
public class UserStudyPlanModel implements Serializable {

    /**
     * Fields are public and also have accessors, so direct writes have the same effect as the
     * setters.
     */
    public int code;
    public String message;
    public DataEntity data;
    /**
     * Private and independent of data; it defaults to 0 until setDropTeamId is called.
     */
    private int dropTeamId;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Any non-zero code, negative included, counts as failure: code 0 gives true, code 1 or -1
     * gives false.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getDropTeamId() {
        return dropTeamId;
    }

    public void setDropTeamId(int dropTeamId) {
        this.dropTeamId = dropTeamId;
    }

    /**
     * Static nested wrapper for the data object, holding only the userStudyPlan list, which is
     * null until set.
     */
    public static class DataEntity implements Serializable {
        private List<UserStudyPlanEntity> userStudyPlan;

        public void setUserStudyPlan(List<UserStudyPlanEntity> userStudyPlan) {
            this.userStudyPlan = userStudyPlan;
        }

        public List<UserStudyPlanEntity> getUserStudyPlan() {
            return userStudyPlan;
        }

        /**
         * One study plan; its times stay raw strings and are converted only by the getters ending
         * in 2Long.
         */
        public static class UserStudyPlanEntity implements Serializable {
            public int teamId;
            public int vocabularyId;
            public String createTime;
            public String disabledTime;
            public String teamName;
            /**
             * Has a setter but no list getter; getStrQuestionTimes exposes it serialized as JSON.
             */
            public List<QuestionTime> questionTimes;
            public String startTestTime;

            /**
             * Both flags default to false and change only through their setters.
             */
            private boolean isNeedDlRes;
            private boolean isChecked;

            public void setTeamId(int teamId) {
                this.teamId = teamId;
            }

            public void setVocabularyId(int vocabularyId) {
                this.vocabularyId = vocabularyId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDisabledTime(String disabledTime) {
                this.disabledTime = disabledTime;
            }

            public int getTeamId() {
                return teamId;
            }

            public int getVocabularyId() {
                return vocabularyId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDisabledTime() {
                return disabledTime;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            /**
             * Returns null when serialization throws a RuntimeException, since the exception is
             * printed and str keeps its starting null.
             */
            public String getStrQuestionTimes() {
                String str = null;
                try {
                    str = JsonUtils.toJson(questionTimes);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                return str;
            }

            public void setQuestionTimes(List<QuestionTime> questionTimes) {
                this.questionTimes = questionTimes;
            }

            /**
             * A null or empty startTestTime yields 0 without calling DateUtils, so 0 stands for
             * unset; any other string goes to DateUtils.parseTime and its result is returned
             * unchanged.
             */
            public long getStartTestTime2Long() {
                if (!StringUtils.isEmpty(startTestTime)) {
                    return DateUtils.parseTime(startTestTime, "yyyy-MM-dd HH:mm:ss");
                }
                return 0;
            }

            /**
             * Uses disabledTime, not a separate end field, with the same empty-gives-0 rule.
             */
            public long getEndTime2Long() {
                if (!StringUtils.isEmpty(disabledTime)) {
                    return DateUtils.parseTime(disabledTime, "yyyy-MM-dd HH:mm:ss");
                }
                return 0;
            }

            /**
             * Applies the same empty-gives-0 rule to createTime.
             */
            public long getCreateTime2Long() {
                if (!StringUtils.isEmpty(createTime)) {
                    return DateUtils.parseTime(createTime, "yyyy-MM-dd HH:mm:ss");
                }
                return 0;
            }

            public String getStartTestTime() {
                return startTestTime;
            }

            public void setStartTestTime(String startTestTime) {
                this.startTestTime = startTestTime;
            }

            public boolean isNeedDlRes() {
                return isNeedDlRes;
            }

            public void setNeedDlRes(boolean needDlRes) {
                isNeedDlRes = needDlRes;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            /**
             * Labels teamName as name and prints the list through its own toString inside quotes;
             * isNeedDlRes and isChecked are left out.
             */
            @Override
            public String toString() {
                return "UserStudyPlanEntity{" +
                        "createTime='" + createTime + '\'' +
                        ", teamId=" + teamId +
                        ", vocabularyId=" + vocabularyId +
                        ", name='" + teamName + '\'' +
                        ", startTestTime='" + startTestTime + '\'' +
                        ", disabledTime='" + disabledTime + '\'' +
                        ", questionTimes='" + questionTimes + '\'' +
                        '}';
            }
        }

        /**
         * Non-static inner class: each instance keeps a reference to an enclosing DataEntity,
         * needs one to be created, and serializing it also serializes that DataEntity.
         */
        public class QuestionTime implements Serializable {
            public int time;
            public int type;

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
