/*
 * Base class whose constructor gives each subclass instance a database handle from DbManager. The
 * call passes the statements from DbSchema.getRelateWrongWordsSqls, the user database name and
 * version 1.
 */
package com.drasato.recite.db.wrongword;

import com.drasato.recite.database.DbSchema;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;

public abstract class AbstractDao {

    /**
     * 数据库
     */
    protected DbOperation db;

    public AbstractDao() {
        db = DbManager.getInstance().getOrCreateDb(DbSchema.getRelateWrongWordsSqls(), new String[]{},
                DbSchema.getUserDbName(),
                1);
    }

}
