/*
 * Contract for running SQL described by a SqlRequest: row queries, single-number counts,
 * statements that report success, and closing.
 */
package com.drasato.recite.db;

import java.util.List;
import java.util.Map;

/**
 * 数据库操作类
 */
public interface DbOperator {

    /**
     * 执行查询，每行结果为列名到值的映射
     */
    List<Map<String, String>> query(SqlRequest request);

    int queryCount(SqlRequest request);

    boolean execSql(SqlRequest request);

    void close();
}
