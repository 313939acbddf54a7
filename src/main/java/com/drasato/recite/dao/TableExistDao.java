/*
 * Checks whether a name appears in sqlite_master, returning true when executeUpdate on the count
 * statement returns a value above zero.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;

public class TableExistDao extends BaseDao {


    public boolean tableExists(String table) {
        String sql = "select count(*) from sqlite_master where name = ?";
        SqlStatement sqlRequest = new SqlStatement(sql, new String[]{table});
        int i = database.executeUpdate(sqlRequest);
        return i > 0;
    }
}
