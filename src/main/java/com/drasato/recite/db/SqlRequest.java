/*
 * Holds one SQL string with its bind arguments; getArgs replaces null args with an empty String[],
 * so callers that cast them to String[] still work.
 */
package com.drasato.recite.db;

public class SqlRequest {

    private String sql;
    private Object[] args;

    public SqlRequest(String sql, Object[] selectionArgsl) {
        this.sql = sql;
        this.args = selectionArgsl;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getArgs() {
        if (args == null) {
            args = new String[]{};
        }
        return args;
    }
    
}
