/*
 * Holds the state of a two-page form for creating a team and checks whether each page is complete.
 * Page one needs a name and a vocabulary id. Page two needs a list of study periods, and each
 * period's start and end dates must be filled in and follow one another in time without
 * overlapping. Both checks return DONE on success or a message to show the user otherwise. The
 * JSON study plan is built from mTimeBeanList when it is read, not taken from the stored string.
 */
package com.drasato.recite.models.model.team;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.DateUtils;

import java.util.List;

@NBSInstrumented
public class CreateTeamTruck {


    /**
     * A value of 1 turns isOpenSpell on; 0, 2 or any other value leaves it off.
     */
    private int spellFlag;
    /**
     * A value of 1 turns isOpenSound on; any other value leaves it off.
     */
    private int auditionFlag;

    /*创建小组*/
    private String teamId;          //组Id
    private String userId;          //创建者ID
    private String avatar;          //头像
    private String name;            //组名称
    private String introduction;    //小组简介
    private String vocabularyId;    //词书id
    private String vocabularyName;
    private String studyPlanList;   //学习计划
    private String passWord;        //密码（可不填）
    /**
     * Kept and returned exactly as set, with no check or default.
     */
    private String halfway;
    private String openDailyTest;
    private List<TimeBean> mTimeBeanList;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Null and empty both come back as "", so callers never receive null here; getIntroduction and
     * getPassWord do the same.
     */
    public String getAvatar() {
        if (TextUtils.isEmpty(avatar))
            return "";
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        if (TextUtils.isEmpty(introduction))
            return "";
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getVocabularyId() {
        return vocabularyId;
    }

    public void setVocabularyId(String vocabularyId) {
        this.vocabularyId = vocabularyId;
    }

    public String getStudyPlanList() {

        // The string given to setStudyPlanList is never returned: a non-null list is serialized,
        // and a null list resets the field to "" and returns that.
        if (mTimeBeanList != null) {
            // Gson names the keys after the TimeBean fields (startStudyDate, endStudyDate), not
            // after its getStartTime/getFinishTime accessors; an empty list gives "[]".
            String s = NBSGsonInstrumentation.toJson(new Gson(), mTimeBeanList);
            return s;
        } else {
            studyPlanList = "";
            return studyPlanList;
        }
    }

    public void setStudyPlanList(String studyPlanList) {
        this.studyPlanList = studyPlanList;
    }

    public String getPassWord() {
        if (TextUtils.isEmpty(passWord))
            return "";
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getHalfway() {
        return halfway;
    }

    public void setHalfway(String halfway) {
        this.halfway = halfway;
    }

    public String getOpenDailyTest() {
        return openDailyTest;
    }

    public void setOpenDailyTest(String openDailyTest) {
        this.openDailyTest = openDailyTest;
    }

    public String getVocabularyName() {
        return vocabularyName;
    }

    public void setVocabularyName(String vocabularyName) {
        this.vocabularyName = vocabularyName;
    }

    public List<TimeBean> getmTimeBeanList() {
        return mTimeBeanList;
    }

    public void setmTimeBeanList(List<TimeBean> mTimeBeanList) {
        this.mTimeBeanList = mTimeBeanList;
    }

    public int getAuditionFlag() {
        return auditionFlag;
    }

    public void setAuditionFlag(int auditionFlag) {
        this.auditionFlag = auditionFlag;
    }

    public int getSpellFlag() {
        return spellFlag;
    }

    public void setSpellFlag(int spellFlag) {
        this.spellFlag = spellFlag;
    }

    public boolean isOpenSpell() {
        return getSpellFlag() == 1 ? true : false;
    }

    public boolean isOpenSound() {
        return getAuditionFlag() == 1 ? true : false;
    }


    /**
     * One study period, with both dates held as strings; the accessor names differ from the field
     * names they read and write.
     */
    public static class TimeBean {
        String startStudyDate;
        String endStudyDate;

        public String getStartTime() {
            return startStudyDate;
        }

        public void setStartTime(String startTime) {
            this.startStudyDate = startTime;
        }

        public String getFinishTime() {
            return endStudyDate;
        }

        public void setFinishTime(String finishTime) {
            this.endStudyDate = finishTime;
        }
    }

    /**
     * Success result of isPage1Done and isPage2Done; any other return value is a message.
     */
    public static final String DONE = "DONE";

    /**
     * 检测第二页数据是否完整
     */
    public String isPage2Done() {
        // Only the first entry is checked here; null or empty dates in later entries are caught by
        // the loop below.
        if (mTimeBeanList == null || mTimeBeanList.size() <= 0 || mTimeBeanList.get(0) == null
                || mTimeBeanList.get(0).getStartTime() == null
                || mTimeBeanList.get(0).getFinishTime() == null) {
            return "请添加时间";
        }

        //---------------------检测时间是否有重叠
        long currStartTime = 0;
        long currEndTime = 0;
        // All entries are checked before any date is parsed, so the second loop can call the
        // getters and parse with no null or empty cases left.
        for (TimeBean mCurrTimeBean : mTimeBeanList) {
            if (mCurrTimeBean == null)
                return "学习计划有重叠";
            String strCurrStartTime = mCurrTimeBean.getStartTime();
            String strCurrEndTime = mCurrTimeBean.getFinishTime();

            //---------------------检测是否填写完整
            if (TextUtils.isEmpty(strCurrStartTime) || TextUtils.isEmpty(strCurrEndTime))
                return "学习计划有重叠";
        }

        for (TimeBean mCurrTimeBean : mTimeBeanList) {
            String strCurrStartTime = mCurrTimeBean.getStartTime();
            String strCurrEndTime = mCurrTimeBean.getFinishTime();


            // Both dates are parsed with the pattern yyyy-MM-dd and compared as long values.
            long startTime = DateUtils.parseTime(strCurrStartTime, "yyyy-MM-dd");
            long endTime = DateUtils.parseTime(strCurrEndTime, "yyyy-MM-dd");

            //-----------------检测是否包含上个日期
            if (startTime > currStartTime && startTime > currEndTime
                    && endTime >= startTime) {
                // Each start must be greater than both the previous start and the previous end,
                // and each end must not be before its own start. With parsed values 10–20 then
                // 21–25, both periods pass. If the second starts at 20, it fails because 20 > 20
                // is false, so a period cannot begin on the day the previous one ends. The first
                // start only has to beat the initial 0.
                currStartTime = startTime;
                currEndTime = endTime;
            } else {
                return "学习计划有重叠";
            }
        }
        return DONE;
    }

    /**
     * 检测第一页数据是否完整
     */
    public String isPage1Done() {
        // The name is checked before the vocabulary id, so only the first missing field is
        // reported.
        if (TextUtils.isEmpty(name)) {
            return "请输入小组名称";
        }
        if (TextUtils.isEmpty(vocabularyId)) {
            return "请选择词书";
        }
        return DONE;
    }
}
