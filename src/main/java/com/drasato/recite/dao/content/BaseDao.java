/*
 * Base class for these DAOs. Each instance obtains its database handle from DbManager in a field
 * initializer, which runs before any subclass constructor body.
 */
package com.drasato.recite.dao.content;

import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.database.DbSchema;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;

/**
 * <内容相关Dao的父类，持有一个db的实例>
 */
public class BaseDao {
    protected DbOperation database = DbManager.getInstance().getOrCreateDb(DbSchema.getAccountTableSqls(), new String[]{}, AppConfig.backupDbName, 1);
}
