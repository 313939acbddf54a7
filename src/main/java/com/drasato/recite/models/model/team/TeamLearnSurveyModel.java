/*
 * Holds a team learning survey result. A Data object carries two lists of member rows, one
 * finished and one unfinished, each with its own total count, plus two int states that the boolean
 * helpers turn into flags. Data and LearnSurveyBean are non-static inner classes, so each instance
 * is tied to an enclosing outer instance, and code outside must create them through one.
 */
package com.drasato.recite.models.model.team;

import com.drasato.recite.models.model.BaseModel;

import java.util.List;

public class TeamLearnSurveyModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * The list and finishedTotalNum are set separately, and nothing here keeps the total equal
         * to the list size, so a list of 10 rows may arrive with a total of 25.
         */
        private List<TeamLearnSurveyModel.LearnSurveyBean> finished;
        private int finishedTotalNum;
        /**
         * Null until setUnFinished is called; getUnFinished hands back this same list, so a caller
         * that edits it changes the model.
         */
        private List<TeamLearnSurveyModel.LearnSurveyBean> unFinished;
        private int unFinishedTotalNum;
        private int praiseState;
        private int urgeState;

        public List<LearnSurveyBean> getFinished() {
            return finished;
        }

        public void setFinished(List<LearnSurveyBean> finished) {
            this.finished = finished;
        }

        public int getFinishedTotalNum() {
            return finishedTotalNum;
        }

        public void setFinishedTotalNum(int finishedTotalNum) {
            this.finishedTotalNum = finishedTotalNum;
        }

        public List<LearnSurveyBean> getUnFinished() {
            return unFinished;
        }

        public void setUnFinished(List<LearnSurveyBean> unFinished) {
            this.unFinished = unFinished;
        }

        public int getUnFinishedTotalNum() {
            return unFinishedTotalNum;
        }

        public void setUnFinishedTotalNum(int unFinishedTotalNum) {
            this.unFinishedTotalNum = unFinishedTotalNum;
        }

        public int getPraiseState() {
            return praiseState;
        }

        public void setPraiseState(int praiseState) {
            this.praiseState = praiseState;
        }

        public int getUrgeState() {
            return urgeState;
        }

        public void setUrgeState(int urgeState) {
            this.urgeState = urgeState;
        }

        /**
         * True only when urgeState is exactly 1, so a state of 0 or 2 both give false.
         */
        public boolean isCuiCued(){
            return getUrgeState()==1;
        }
        /**
         * Applies the same test to praiseState: 1 gives true, and every other value, including the
         * default 0, gives false.
         */
        public boolean isDianZaned(){
            return getPraiseState() == 1;
        }
    }

    public class LearnSurveyBean {
        private String avatar;
        private String nickName;
        /**
         * todayWord and userId default to 0 when never set, so a zero cannot be told apart from a
         * missing value.
         */
        private int todayWord;
        private int userId;//组员账户

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getTodayWord() {
            return todayWord;
        }

        public void setTodayWord(int todayWord) {
            this.todayWord = todayWord;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
