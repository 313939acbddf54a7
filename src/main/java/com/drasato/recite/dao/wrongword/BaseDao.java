/*
 * Gives each subclass a database handle that is opened or created in the constructor. It is built
 * from the wrong-words schema SQL and the user database name, at version 1.
 */
package com.drasato.recite.dao.wrongword;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;
import com.drasato.recite.database.DbSchema;

public abstract class BaseDao {

    protected DbOperation database;

    public  BaseDao(){
        database = DbManager.getInstance().getOrCreateDb(DbSchema.getRelateWrongWordsSqls(),
                new String[0], DbSchema.getUserDbName(), 1);
    }
}
