/*
 * Holds the state of one running quiz: the word ids to ask, a cursor into them, and the answers
 * collected so far. init fills the word list from a deck stage (type 0) or from one day's team
 * test entries (type 1), and sets the total from its length. Callers then check isOverTest before
 * each nextWordId and record each answer with addAnswerResult. In team mode the loaded daily
 * entries stay in this object, so findEveryDayTest can map a word back to its entry. Times, level,
 * cover and finished are plain values that callers set and read.
 */
package com.drasato.recite.exam.logic;

import com.drasato.recite.util.Logger;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.examtest.EveryDayTestBean;
import com.drasato.recite.models.model.examtest.ExamAnswerResult;
import com.drasato.recite.models.model.team.TeamInfoBean;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 类说明  : 测验题目 业务逻辑实体类
 */
public class ExamTestLogic {

    /**
     * For type 0 this is the examId passed to init; for type 1 it is the book id of the found
     * team.
     */
    private int bookId; // 词书id
    private int type; //0表示列表测验，1表示团队测验
    private int totalCount; //题量
    /**
     * Starts at 0 and only nextWordId raises it, so it equals the number of words handed out so
     * far.
     */
    private int currentIndex; //目前第几个题
    private boolean finished = false; // 对回答的结果是否完成
    /**
     * Null until init, and it stays null if the deck service returns null; totalCount is then 0.
     */
    private int[] wordIds; //单词id数组
    private boolean cover = true; //蒙层提示
    private long testEndTime;//测试结束时间
    private long testStartTime;//测试开始时间
    private String level;
    /**
     * Created lazily by the first addAnswerResult, so getAnswerResults returns null until one
     * answer is added.
     */
    private List<ExamAnswerResult> answerResults; //每个题目答题结果
    /**
     * Only filled in team mode; it is the source for both wordIds and findEveryDayTest.
     */
    private List<EveryDayTestBean> everyDayTests;

    /**
     * 初始化数据
     *
     * @param examId      对于列表是bookId，团队是teamId
     * @param stage       列表测验的阶段
     * @param type        0: 列表测验，1: 团队测验
     * @param startTestDate
     */
    public void init(int examId, int stage, int type, long startTestDate) {
        this.type = type;
        // A type other than 0 or 1 loads nothing, and totalCount is taken from whatever wordIds
        // already holds.
        if (type == 0) {
            //列表测验
            bookId = examId;
            wordIds = DeckService.getInstance().getStageWordIds(examId, stage);
        } else if (type == 1) {
            //团队测验
            TeamInfoBean teamInfoBean = TeamSyncManager.getInstance().getTeamById(examId);
            // When the team is unknown, the method returns before totalCount is set. On a fresh
            // object it stays 0, so isOverTest is true at once (0 >= 0).
            if (teamInfoBean == null) {
                return;
            }
            bookId = teamInfoBean.getBookId();
            everyDayTests = ExamTestManager.getInstance().getEveryDayTests(examId, startTestDate);
            // This must run after everyDayTests is assigned, because buildWordIds reads that
            // field.
            wordIds = buildWordIds();
        }
        setTotalCount((wordIds == null) ? 0 : wordIds.length);
    }

    /**
     * 返回下一个单词的ID
     *
     * @return
     */
    public int nextWordId() {
        // There is no bounds check. Calling this once currentIndex has reached wordIds.length
        // throws ArrayIndexOutOfBoundsException, so callers must check isOverTest first.
        int wId = wordIds[currentIndex];
        advanceIndex();
        return wId;
    }

    /**
     * 移动到下一题
     */
    private void advanceIndex() {
        currentIndex++;
    }

    /**
     * 测试是否结束
     *
     * @return
     */
    public boolean isOverTest() {
        Logger.debug("mylog", "isOverTest==========getCurrentIndex: " + getCurrentIndex() + " ,getTotalCount: " + getTotalCount());
        // With totalCount 20, this turns true after the 20th nextWordId call, when currentIndex is
        // 20.
        return getCurrentIndex() >= getTotalCount();
    }

    /**
     * 添加考试结果
     *
     * @param result
     */
    public void addAnswerResult(ExamAnswerResult result) {
        if (answerResults == null) {
            answerResults = Collections.synchronizedList(new LinkedList<ExamAnswerResult>());
        }
        // Duplicates are judged by question, not by word id. A second result for the same question
        // is dropped and the first one is kept.
        boolean isExist = containsQuestion(result);
        if (!isExist) {
            answerResults.add(result);
        }
    }

    /**
     * 判断是否包含题目
     *
     * @param result
     * @return
     */
    public boolean containsQuestion(ExamAnswerResult result) {
        int size = (answerResults == null ? 0 : answerResults.size());
        if (size <= 0) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            ExamAnswerResult answerResult = answerResults.get(i);
            // Stored entries whose question is null never match, so results without a question are
            // always added.
            if (answerResult.getQuestion() != null && answerResult.getQuestion().equals(result.getQuestion())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否包含单词
     *
     * @param wordId
     * @return
     */
    public boolean containsWord(int wordId) {
        int size = (answerResults == null ? 0 : answerResults.size());
        if (size <= 0) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            ExamAnswerResult answerResult = answerResults.get(i);
            // This matches on word id alone, so any stored answer for the word counts, whatever
            // its question.
            if (answerResult.getWordId() == wordId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取回答的数量
     *
     * @return
     */
    public int getAnswerCount() {
        int size = (answerResults == null ? 0 : answerResults.size());
        return size;
    }

    /**
     * Builds one id per daily entry, in list order, taken from its right word; a null list gives
     * an empty array and so a quiz of zero questions.
     */
    private int[] buildWordIds() {
        int size = (everyDayTests == null ? 0 : everyDayTests.size());
        int[] arrs = new int[size];
        for (int i = 0; i < size; i++) {
            arrs[i] = everyDayTests.get(i).getRightWord();
        }
        return arrs;
    }

    /**
     * A linear scan that returns the first non-null entry whose right word equals wordId. It
     * returns null when nothing matches, or when the quiz is not in team mode.
     */
    public EveryDayTestBean findEveryDayTest(int wordId) {
        int len = (everyDayTests == null ? 0 : everyDayTests.size());
        for (int i = 0; i < len; i++) {
            EveryDayTestBean everyDayTestBean = everyDayTests.get(i);
            if (everyDayTestBean == null) {
                continue;
            }
            if (everyDayTestBean.getRightWord() == wordId) {
                return everyDayTestBean;
            }
        }
        return null;
    }

    /**
     * 获取所有答题结果
     *
     * @return
     */
    public List<ExamAnswerResult> getAnswerResults() {
        return answerResults;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getBookId() {
        return bookId;
    }

    public long getTestEndTime() {
        return testEndTime;
    }

    public void setTestEndTime(long testEndTime) {
        this.testEndTime = testEndTime;
    }

    public long getTestStartTime() {
        return testStartTime;
    }

    public void setTestStartTime(long testStartTime) {
        this.testStartTime = testStartTime;
    }

    public int getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

}
