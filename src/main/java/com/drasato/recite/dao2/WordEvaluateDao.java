/*
 * Stores evaluation answers in a word_evaluate table keyed by assessmentId, creating the table
 * before each insert or read so callers need no setup call. An insert records the answer with the
 * current time in seconds since the epoch, and a read returns one row as a column-to-string map.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dbsync.ListUtils;
import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

/**
 * 添加判断是否评估的table和方法
 */
public class WordEvaluateDao extends BaseDao {

    /**
     * CREATE TABLE IF NOT EXISTS makes repeated calls harmless once the table exists.
     */
    public void ensureTable() {
        String sql = "CREATE TABLE IF NOT EXISTS word_evaluate (" +
                "assessmentId INTEGER PRIMARY KEY, " +
                "answer VARCHAR, " +
                "date INTEGER)";
        database.execute(new SqlStatement(sql, null));
    }

    /**
     * A repeated assessmentId conflicts with the primary key, and the outcome is reported through
     * execute's boolean result.
     */
    public boolean insertEvaluation(int assessmentId, String answer) {
        ensureTable();
        String sql = "insert into word_evaluate (assessmentId, answer, date) values(?,?,?)";
        return database.execute(new SqlStatement(sql, new String[] {
                String.valueOf(assessmentId),
                answer,
                String.valueOf(System.currentTimeMillis() / 1000)
        }));
    }

    /**
     * The query has no ordering, so this returns the first row the database yields, or null when
     * the table or that row is empty.
     */
    public Map<String, String> getLatestEvaluation() {
        ensureTable();
        String sql = "select * from word_evaluate";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, null));
        if (ListUtils.isEmpty(result) || ListUtils.isEmpty(result.get(0))) {
            return null;
        }
        return result.get(0);
    }
}
