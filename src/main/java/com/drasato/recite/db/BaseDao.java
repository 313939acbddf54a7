/*
 * Base for DAOs: its constructors fetch the shared DbOperator for the current database file and
 * then call the subclass's createTable, so the table exists before the subclass constructor body
 * runs.
 */
package com.drasato.recite.db;

public abstract class BaseDao {

    protected int deckId; // 所在的词本ID
    protected DbOperator dbOperator;

    public BaseDao() {
        init();
    }

    /**
     * deckId is assigned before init, so createTable can already build deck-specific table names.
     */
    public BaseDao(int deckId) {
        this.deckId = deckId;
        init();
    }

    private void init() {
        dbOperator = createDbOperator();
        createTable();
    }

    public DbOperator createDbOperator() {
        return DbOperatorManager.getInstance().getOperator(getCreateSql(), getUpgradeSql(), GameDbNames.getDbFileName(), getDbVersion());
    }

    protected String[] getCreateSql() {
        return null;
    }

    protected String[] getUpgradeSql() {
        return null;
    }

    protected int getDbVersion() {
        return 1;
    }

    public abstract void createTable();

}
