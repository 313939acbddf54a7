/*
 * Pairs an SQL string with optional bind arguments for DbOperation calls.
 */
package app.core.base.data.db.statement;

public class SqlStatement {
    private String sql;
    private Object[] selectionArgs;

    public SqlStatement(String sql){
        this.sql=sql;
    }

    public SqlStatement(String sql,Object... selectionArgs){
        this.sql=sql;
        this.selectionArgs=selectionArgs;
    }

    public String getSql(){
        return sql;
    }

    public Object[] getSelectionArgs(){
        // With no arguments, an empty String array is created and kept, so callers never get null.
        if(selectionArgs==null)
            selectionArgs=new String[0];
        return selectionArgs;
    }
}
