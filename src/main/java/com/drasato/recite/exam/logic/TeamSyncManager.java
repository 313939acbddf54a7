/*
 * Keeps the locally stored exam-prep teams in step with the study plans the server sends, and
 * answers lookups by team id or book id. When nothing is stored, syncPlans inserts every server
 * plan. Otherwise mergePlans updates teams present on both sides, inserts server-only ones, and
 * optionally deletes local-only ones together with their tests. Each write derives a per-team
 * count from the book's word total and the date span through calcPlanCount. Most lookups reread
 * all teams from TeamInfoDao through getLocalTeams, which also refreshes the cachedTeams field.
 */
package com.drasato.recite.exam.logic;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.UserStudyPlanModel.DataEntity;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.team.TeamInfoDao;

import java.util.List;

public class TeamSyncManager {

    /**
     * getInstance creates this lazily without locking, and release clears it so that the next call
     * builds a fresh manager.
     */
    private static TeamSyncManager instance;

    private TeamInfoDao teamDb = new TeamInfoDao();
    /**
     * Holds the list object last returned by teamDb.getAllTeams; every getLocalTeams call replaces
     * it.
     */
    private List<TeamInfoBean> cachedTeams;

    private TeamSyncManager() {
        cachedTeams = getLocalTeams();
        init();
    }

    private void init() {
    }

    /**
     * 合并服务端和本地的数据源
     *
     * @param userStudyPlanList 服务端给的数据
     */
    public void syncPlans(List<DataEntity.UserStudyPlanEntity> userStudyPlanList, boolean isDelLocalData) {
        Logger.info("mylog", "服务器下发数据，同步本地信息记录");

        // The table is read fresh rather than taken from cachedTeams. A null or empty result sends
        // all server plans straight to insertion.
        List<TeamInfoBean> localDatas = getLocalTeams();
        int local = localDatas == null ? 0 : localDatas.size();
        if (local <= 0) {
            saveNewPlans(userStudyPlanList);
        } else {
            mergePlans(userStudyPlanList, localDatas, isDelLocalData);
        }
    }

    /**
     * 合并用户服务端和本地的答题数据
     *
     * @param userStudyPlanList 服务端给的数据
     * @param localDatas        本地的数据
     * @param isDelLocalData    是否删除非登录用户的本地数据
     */
    private void mergePlans(List<DataEntity.UserStudyPlanEntity> userStudyPlanList, List<TeamInfoBean> localDatas,
                            boolean isDelLocalData) {
        //更新本地的答案数据
        for (int i = userStudyPlanList.size() - 1; i >= 0; i--) {
            // Both lists are walked from the end so that removing the current element does not
            // shift indices still to be visited. A server plan whose teamId matches a local team
            // is removed from both lists. Afterwards userStudyPlanList holds only server-only
            // plans and localDatas only local-only teams, and the caller's list ends up empty.
            DataEntity.UserStudyPlanEntity userStudyEntity = userStudyPlanList.get(i);//服务端的数据

            boolean isLocalExist = false;
            for (int j = localDatas.size() - 1; j >= 0; j--) {
                TeamInfoBean teamInfoBean = localDatas.get(j);//本地的数据

                // Teams are matched by teamId alone, and the server's book id is what gets passed
                // to updateTeam.
                if (userStudyEntity.getTeamId() == teamInfoBean.getTeamId()) {
                    // localDatas is the same list object that getLocalTeams stored in cachedTeams,
                    // so this removal also shrinks cachedTeams until the next reload.
                    localDatas.remove(j);
                    userStudyPlanList.remove(i);
                    isLocalExist = true;
                    break;
                }
            }
            if (isLocalExist) {
                int bookId = userStudyEntity.getVocabularyId();
                long createDate = userStudyEntity.getCreateTime2Long();
                long startTestDate = userStudyEntity.getStartTestTime2Long();
                // A zero or negative start time is replaced by the current time in milliseconds.
                // The divisions by 1000 below therefore store seconds.
                if (startTestDate <= 0) {
                    startTestDate = System.currentTimeMillis();
                }
                long endDate = userStudyEntity.getEndTime2Long();
                String questionTimes = userStudyEntity.getStrQuestionTimes();
                int planCount = calcPlanCount(bookId, startTestDate, endDate);
                teamDb.updateTeam(bookId, userStudyEntity.getTeamId(), userStudyEntity.getTeamName(), planCount,
                        createDate / 1000, startTestDate / 1000, endDate / 1000, questionTimes);
            }
        }
        //插入服务端的数据
        if (!ListUtils.isEmpty(userStudyPlanList)) {
            for (int i = userStudyPlanList.size() - 1; i >= 0; i--) {
                // Removing from the end both takes each remaining plan and empties the caller's
                // list. These plans have no local team, so they are inserted.
                DataEntity.UserStudyPlanEntity userStudyEntity = userStudyPlanList.remove(i);//服务端的数据

                int bookId = userStudyEntity.getVocabularyId();
                int teamId = userStudyEntity.getTeamId();
                String teamName = userStudyEntity.getTeamName();
                long createDate = userStudyEntity.getCreateTime2Long();
                long startTestDate = userStudyEntity.getStartTestTime2Long();
                if (startTestDate <= 0) {
                    startTestDate = System.currentTimeMillis();
                }
                long endDate = userStudyEntity.getEndTime2Long();
                String questionTimes = userStudyEntity.getStrQuestionTimes();
                int planCount = calcPlanCount(bookId, startTestDate, endDate);
                teamDb.insertTeam(bookId, teamId, teamName, planCount,
                        createDate / 1000, startTestDate / 1000, endDate / 1000, questionTimes);
            }
        }
        //删除登录前用户的，本地数据
        if (isDelLocalData) {
            // What remains in localDatas exists only locally. When isDelLocalData is true, each
            // such team row is deleted and its test removed through ExamTestManager with 1 as the
            // second argument. When it is false, those teams stay stored.
            if (!ListUtils.isEmpty(localDatas)) {
                for (int i = localDatas.size() - 1; i >= 0; i--) {
                    TeamInfoBean teamInfoBean = localDatas.remove(i);
                    int teamId = teamInfoBean.getTeamId();

                    teamDb.deleteTeam(teamId);
                    //删除本地测试
                    ExamTestManager.getInstance().deleteTest(teamId, 1);
                }
            }
        }
    }

    public List<TeamInfoBean> getLocalTeams() {
        // This always queries the database and replaces cachedTeams. Callers receive that same
        // list object, so changing it changes the cache.
        cachedTeams = teamDb.getAllTeams();
        return cachedTeams;
    }

    /**
     * 删除备考测试
     */
    public void deleteTeam(int teamId) {
        teamDb.deleteTeam(teamId);
    }

    /**
     * 是否存在备考计划
     */
    public boolean hasBook(int bookId) {
        TeamInfoBean team = getTeamByBookId(bookId);
        return team != null;
    }

    /**
     * 获取备考测试
     */
    public TeamInfoBean getTeamByBookId(int bookId) {
        // Returns the first team whose book id matches, in the order the DAO returns them. Returns
        // null when there is no match or the DAO returns null.
        List<TeamInfoBean> teamDatas = getLocalTeams();
        int teamCount = teamDatas == null ? 0 : teamDatas.size();
        for (int i = 0; i < teamCount; i++) {
            TeamInfoBean teamInfoBean = teamDatas.get(i);
            if (teamInfoBean.getBookId() == bookId) {
                return teamInfoBean;
            }
        }
        return null;
    }

    /**
     * 根据teamId查找对应的team数据
     */
    public TeamInfoBean findTeam(List<TeamInfoBean> teamDatas, int teamId) {
        // Searches only the list passed in, without touching the database. A null list gives null.
        int teamCount = teamDatas == null ? 0 : teamDatas.size();
        for (int i = 0; i < teamCount; i++) {
            TeamInfoBean teamInfoBean = teamDatas.get(i);
            if (teamInfoBean.getTeamId() == teamId) {
                return teamInfoBean;
            }
        }
        return null;
    }


    /**
     * 获取备考计划记录记录
     */
    public TeamInfoBean getTeamById(int teamId) {
        List<TeamInfoBean> teamDatas = getLocalTeams();
        int teamCount = teamDatas == null ? 0 : teamDatas.size();
        for (int i = 0; i < teamCount; i++) {
            TeamInfoBean teamInfoBean = teamDatas.get(i);
            if (teamInfoBean.getTeamId() == teamId) {
                return teamInfoBean;
            }
        }
        return null;
    }

    /**
     * 直接保存服务端给的数据
     */
    private void saveNewPlans(List<DataEntity.UserStudyPlanEntity> userStudyPlanList) {
        // Only syncPlans calls this, and only when no team is stored, so every plan is inserted
        // without checking for existing team ids. The passed list is left unchanged.
        int planCount = userStudyPlanList == null ? 0 : userStudyPlanList.size();
        if (planCount <= 0) {
            return;
        }
        for (int i = 0; i < planCount; i++) {
            DataEntity.UserStudyPlanEntity studyPlanEntity = userStudyPlanList.get(i);
            int bookId = studyPlanEntity.getVocabularyId();
            int teamId = studyPlanEntity.getTeamId();
            String teamName = studyPlanEntity.getTeamName();
            long createDate = studyPlanEntity.getCreateTime2Long();
            long startTestDate = studyPlanEntity.getStartTestTime2Long();
            if (startTestDate <= 0) {
                startTestDate = System.currentTimeMillis();
            }
            long endDate = studyPlanEntity.getEndTime2Long();
            String questionTimes = studyPlanEntity.getStrQuestionTimes();
            int planTotal = calcPlanCount(bookId, startTestDate, endDate);

            teamDb.insertTeam(bookId, teamId, teamName, planTotal,
                    createDate / 1000, startTestDate / 1000, endDate / 1000, questionTimes);
        }
    }

    /**
     * 保存一个备考计划
     *
     * @param userStudyPlan 当次备考数据
     */
    public void savePlan(DataEntity.UserStudyPlanEntity userStudyPlan) {
        // Inserts unconditionally using the same derivation as syncPlans; nothing here checks
        // whether the team id is already stored.
        int bookId = userStudyPlan.getVocabularyId();
        int teamId = userStudyPlan.getTeamId();
        String teamName = userStudyPlan.getTeamName();
        long createDate = userStudyPlan.getCreateTime2Long();
        long startTestDate = userStudyPlan.getStartTestTime2Long();

        if (startTestDate <= 0) {
            startTestDate = System.currentTimeMillis();
        }
        long endDate = userStudyPlan.getEndTime2Long();
        String questionTimes = userStudyPlan.getStrQuestionTimes();

        int planCount = calcPlanCount(bookId, startTestDate, endDate);
        teamDb.insertTeam(bookId, teamId, teamName, planCount,
                createDate / 1000, startTestDate / 1000, endDate / 1000, questionTimes);
    }

    /**
     * 更新每日学习记录时间
     */
    public boolean updateLearnDate(int teamId, long modifyLearnDate) {
        // Returns whatever the DAO reports. modifyLearnDate is passed through unconverted, whereas
        // the insert and update paths divide their times by 1000.
        return teamDb.updateModifyLearnDate(teamId, modifyLearnDate);
    }

    /**
     * 设置重置备考提示的显示状态
     */
    public void setResetHintShowed(int teamId, int resetHintShowed) {
        teamDb.updateResetHintShowed(teamId, resetHintShowed);
    }

    /**
     * 计算交卷次数
     * { 单词总量 / 开机日期到结束日期的天数 = 总交卷次数 }
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    private int calcPlanCount(int bookId, long startDate, long endDate) {
        // Divides the book's word count by the day span plus one and rounds up. For example, 100
        // words and a daysBetween of 9 give 10 days and a count of 10, while 101 words give
        // ceil(10.1) = 11. The inputs here are the millisecond times.
        int bookWordCount = DeckService.getInstance().getBookWordCount(bookId);
        int planTotal = 0;
        int days = DateUtils.daysBetween(startDate, endDate, "yyyy-MM-dd") + 1;
        // A daysBetween of -1 makes days 0, and then the count stays 0. Without this check, 100 /
        // 0.0 would be infinity and the int cast would give Integer.MAX_VALUE.
        if (days != 0) {
            planTotal = (int) Math.ceil(bookWordCount * 1.0 / days);
        }
        return planTotal;
    }

    /**
     * The constructor reads every team from the database, so the first call does that work.
     */
    public static TeamSyncManager getInstance() {
        if (instance == null) {
            instance = new TeamSyncManager();
        }
        return instance;
    }

    public void release() {
        // After this, the object has no DAO and must not be used again; getInstance then builds a
        // new manager that reloads the teams.
        teamDb = null;
        cachedTeams = null;
        instance = null;
    }

    /** Drops the cached teams at logout. */
    public void clean() {
        release();
    }

    /** A team's book: it is kept with the team and can't be changed alone. */
    public boolean hasCache(int bookId) {
        return hasBook(bookId);
    }

    /**
     * Same check as hasBook and hasCache: true when any stored team uses this book.
     */
    public boolean isGroupBook(int bookId) {
        return hasBook(bookId);
    }

    /**
     * Alias of getTeamByBookId, so it also rereads the database.
     */
    public TeamInfoBean getTeamInfo(int bookId) {
        return getTeamByBookId(bookId);
    }
}
