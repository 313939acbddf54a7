/*
 * Holds one team plan's settings for local use: book and team ids, a name, a plan count, four long
 * date values and a reset-hint flag. It also holds a question-type-to-time map built by parsing a
 * JSON array string. setQuestionTimes is where the parsing logic lives, and isShowedResetHint
 * turns the int flag into a boolean.
 */
package com.drasato.recite.models.model.team;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.drasato.recite.dbsync.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 团队学习报告
 */
@NBSInstrumented
public class TeamInfoBean {
    private int bookId;
    private int teamId;
    private String teamName;
    private int planCount;
    private long createDate;
    private long startTestDate;
    private long endDate;
    private long modifyLearnDate;
    private int resetHintShowed;
    /**
     * Null until setQuestionTimes parses a non-empty string; getQuestionTimes returns this map
     * itself, so changes callers make show up here.
     */
    private HashMap<Integer, Integer> questionTimes;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public long getStartTestDate() {
        return startTestDate;
    }

    public void setStartTestDate(long startTestDate) {
        this.startTestDate = startTestDate;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public HashMap<Integer, Integer> getQuestionTimes() {
        return questionTimes;
    }

    /**
     * Parses a JSON array of objects with int type and time keys into a map; for example
     * [{"type":1,"time":30},{"type":2,"time":45}] yields {1=30, 2=45}.
     */
    public void setQuestionTimes(String questionTimeStr) {
        // An empty input returns early and leaves any earlier map in place.
        if (StringUtils.isEmpty(questionTimeStr)) {
            return;
        }
        try {
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(questionTimeStr);
            // A null array from the init call counts as zero entries, giving an empty map.
            int len = jsonArray == null ? 0 : jsonArray .length();
            HashMap<Integer, Integer> times = new HashMap<Integer, Integer>(len);
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                int type = obj.getInt("type");
                int time = obj.getInt("time");
                // A repeated type overwrites the earlier entry, so the last time for that type
                // wins.
                times.put(type, time);
            }
            // Assigned only after the whole loop succeeds, so a missing or non-int key jumps past
            // this line and the previous map is kept.
            this.questionTimes = times;
        } catch (JSONException e) {
            // The JSONException is only printed, so callers get no signal and see the old map, or
            // null.
            e.printStackTrace();
        }
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getModifyLearnDate() {
        return modifyLearnDate;
    }

    public void setModifyLearnDate(long modifyLearnDate) {
        this.modifyLearnDate = modifyLearnDate;
    }

    public int getResetHintShowed() {
        return resetHintShowed;
    }

    public void setResetHintShowed(int resetHintShowed) {
        this.resetHintShowed = resetHintShowed;
    }

    /**
     * True only for the value 1; 0, 2 or any other value reads as not shown.
     */
    public boolean isShowedResetHint() {
        return getResetHintShowed() == 1;
    }

    @Override
    public String toString() {
        return "TeamInfoBean{" +
                "bookId=" + bookId +
                ", teamId=" + teamId +
                ", teamName='" + teamName + '\'' +
                ", planCount=" + planCount +
                ", createDate=" + createDate +
                ", startTestDate=" + startTestDate +
                ", endDate=" + endDate +
                ", modifyLearnDate=" + modifyLearnDate +
                ", resetHintShowed=" + resetHintShowed +
                ", questionTimes=" + questionTimes +
                '}';
    }
}
