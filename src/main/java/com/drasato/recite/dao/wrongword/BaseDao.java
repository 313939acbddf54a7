package com.drasato.recite.dao.wrongword;

import com.framework.core.cache.db.manager.CacheManager;
import com.framework.core.cache.db.store.CacheStore;
import com.drasato.recite.db.TableNames;

/**
 * Each DAO instance asks CacheManager for the same named store, so all DAOs share one.
 */
public abstract class BaseDao {

    protected CacheStore database;

    public  BaseDao(){
        database = CacheManager.getInstance().getOrCreateStore(TableNames.getDatabaseName(),
                new String[0], TableNames.getDatabasePath(), 1);
    }
}
