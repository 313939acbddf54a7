/*
 * Stores team records in the teamInfo table of the database inherited from BaseDao. Construction
 * creates the table if absent, then adds modifyLearnDate and resetHintShowed to older tables that
 * lack them, so every instance sees the full column set. Writers store dates as given, while
 * parseTeam multiplies the stored date columns by 1000. Stored dates are therefore read as seconds
 * and returned as milliseconds. Updates and deletes address rows by teamId, not by the id primary
 * key.
 */
package com.drasato.recite.team;

import com.drasato.recite.dao2.BaseDao;
import com.drasato.recite.dao2.SchemaDao;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.team.TeamInfoBean;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamInfoDao extends BaseDao {
    /**
     * createTable must run first, because hasColumn and ALTER TABLE need the table to exist.
     */
    public TeamInfoDao() {
        createTable();
        migrateColumns();
    }

    /**
     * Each column is added only when hasColumn reports it missing, so later constructions change
     * nothing. Existing rows receive the default 0.
     */
    public void migrateColumns() {
        SchemaDao dao = new SchemaDao();
        boolean contain = dao.hasColumn("teamInfo", "modifyLearnDate");
        if (!contain) {
            dao.execSql("alter table teamInfo add column modifyLearnDate DOUBLE default 0");
        }

        boolean contain1 = dao.hasColumn("teamInfo", "resetHintShowed");
        if (!contain1) {
            dao.execSql("alter table teamInfo add column resetHintShowed SMALLINT default 0");
        }

    }

    /**
     * 新建团队
     */
    public void insertTeam(int bookId, int teamId, String teamName, int planCount, long createDate,
                           long startTestDate, long endDate, String questionTimes) {

        // id, modifyLearnDate and resetHintShowed are not set here and take their table defaults:
        // autoincrement for id and 0 for the other two.
        String sql = "insert into teamInfo(bookId, teamId, teamName, planCount, createDate, "
                + "startTestDate, endDate, questionTimes) values (?,?,?,?,?,?,?,?)";

        SqlStatement sqlRequest = new SqlStatement(sql, new Object[]{bookId, teamId, teamName, planCount,
                createDate, startTestDate, endDate, questionTimes});
        database.execute(sqlRequest);
    }

    /**
     * 更新团队
     */
    public void updateTeam(int bookId, int teamId, String teamName, int planCount, long createDate,
                           long startTestDate, long endDate, String questionTimes) {
        // The table does not make teamId unique, so every row with that teamId is updated, and
        // bookId itself can be changed.
        String sql = "update teamInfo set bookId=?, teamName=?, planCount=?, createDate=?, "
                + "startTestDate=?, endDate=?, questionTimes=? where teamId=?";
        SqlStatement request = new SqlStatement(sql, new Object[]{bookId, teamName, planCount,
                createDate, startTestDate, endDate, questionTimes, teamId});

        database.execute(request);
    }

    /**
     * 删除团队
     */
    public void deleteTeam(int teamId) {
        String sql = "delete from teamInfo where teamId=?";
        SqlStatement request = new SqlStatement(sql, new Object[]{teamId});

        database.execute(request);
    }

    /**
     * 所有团队信息
     */
    public List<TeamInfoBean> getAllTeams() {
        // Newest inserts come first by autoincrement id. Returns null, not an empty list, when
        // there are no teams.
        String sql = "select * from teamInfo order by id desc";

        SqlStatement request = new SqlStatement(sql, new String[]{});
        List<Map<String, String>> mapList = database.query(request);

        int size = 0;
        if (mapList != null) {
            size = mapList.size();
        }

        if (size <= 0) {
            return null;
        }

        List<TeamInfoBean> datas = new ArrayList<TeamInfoBean>(size);
        for (int i = 0; i < size; i++) {
            Map<String, String> map = mapList.get(i);
            TeamInfoBean teamInfoBean = parseTeam(map);

            datas.add(teamInfoBean);
        }
        return datas;
    }

    /**
     * 转为对象
     */
    private TeamInfoBean parseTeam(Map<String, String> map) {
        // Numeric fields are set only when their string is non-empty. teamName and questionTimes
        // are copied as-is and may be null.
        if (map == null) {
            return null;
        }

        TeamInfoBean teamInfoBean = new TeamInfoBean();
        String sBookId = map.get("bookId");
        if (!StringUtils.isEmpty(sBookId)) {
            teamInfoBean.setBookId(Integer.parseInt(sBookId));
        }

        String sTeamId = map.get("teamId");
        if (!StringUtils.isEmpty(sTeamId)) {
            teamInfoBean.setTeamId(Integer.parseInt(sTeamId));
        }

        String teamName = map.get("teamName");
        teamInfoBean.setTeamName(teamName);

        String sPlanCount = map.get("planCount");
        if (!StringUtils.isEmpty(sPlanCount)) {
            // planCount alone is parsed inside try/catch, so an unparsable value is printed and
            // stored as 0. bookId, teamId and resetHintShowed throw NumberFormatException instead.
            int planCountInt = 0;
            try {
                planCountInt = Integer.parseInt(sPlanCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            teamInfoBean.setPlanCount(planCountInt);
        }

        String sCreateDate = map.get("createDate");
        if (!StringUtils.isEmpty(sCreateDate)) {
            // Date columns are DOUBLE, so each is parsed as a double, truncated to whole seconds
            // and scaled to milliseconds. For example, 1500.9 becomes 1500000.
            Double createDouble = Double.parseDouble(sCreateDate);
            long createLong = createDouble.longValue();
            teamInfoBean.setCreateDate(createLong * 1000L);
        }

        String sStartTestDate = map.get("startTestDate");
        if (!StringUtils.isEmpty(sStartTestDate)) {
            Double startDate = Double.parseDouble(sStartTestDate);
            long startLong = startDate.longValue();
            teamInfoBean.setStartTestDate(startLong * 1000L);
        }

        String sEndDate = map.get("endDate");
        if (!StringUtils.isEmpty(sEndDate)) {
            Double endDate = Double.parseDouble(sEndDate);
            long endLong = endDate.longValue();
            teamInfoBean.setEndDate(endLong * 1000L);
        }

        String sModifyLearnDate = map.get("modifyLearnDate");
        if (!StringUtils.isEmpty(sModifyLearnDate)) {
            Double modifyLearnDate = Double.parseDouble(sModifyLearnDate);
            long modifyLearnLong = modifyLearnDate.longValue();
            teamInfoBean.setModifyLearnDate(modifyLearnLong * 1000L);
        }

        String sResetHintShowed = map.get("resetHintShowed");
        if (!StringUtils.isEmpty(sResetHintShowed)) {
            teamInfoBean.setResetHintShowed(Integer.parseInt(sResetHintShowed));
        }

        String questionTimes = map.get("questionTimes");
        teamInfoBean.setQuestionTimes(questionTimes);

        return teamInfoBean;
    }

    /**
     * 建表语句
     */
    private void createTable() {
        // The quoted '0' defaults are stored as numbers through SQLite column affinity.
        // modifyLearnDate and resetHintShowed are already included, so a freshly created table
        // skips both ALTER statements.
        String teamSql = "CREATE TABLE IF NOT EXISTS teamInfo (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "bookId INTEGER NOT NULL DEFAULT '0', "
                + "teamId INTEGER NOT NULL DEFAULT '0', "
                + "teamName VARCHAR, "
                + "planCount INTEGER NOT NULL DEFAULT '0', "
                + "createDate DOUBLE NOT NULL DEFAULT '0', "
                + "startTestDate DOUBLE NOT NULL DEFAULT '0', "
                + "endDate DOUBLE NOT NULL DEFAULT '0', "
                + "questionTimes VARCHAR, "
                + "modifyLearnDate DOUBLE NOT NULL DEFAULT '0', "
                + "resetHintShowed SMALLINT NOT NULL DEFAULT '0')";

        database.execute(new SqlStatement(teamSql, new Object[]{}));
    }


    /**
     * Returns the result of database.execute, which the other writers discard. modifyLearnDate is
     * written as given, and parseTeam reads it back as seconds.
     */
    public boolean updateModifyLearnDate(int teamId, long modifyLearnDate) {
        String sql = "update teamInfo set modifyLearnDate=? where teamId=?";
        SqlStatement request = new SqlStatement(sql, new Object[]{modifyLearnDate, teamId});

        return database.execute(request);
    }

    /**
     * Matches on teamId, so every row sharing that teamId gets the same flag value.
     */
    public void updateResetHintShowed(int teamId, int resetHintShowed) {
        String sql = "update teamInfo set resetHintShowed=? where teamId=?";
        SqlStatement request = new SqlStatement(sql, new Object[]{resetHintShowed, teamId});

        database.execute(request);
    }
}
