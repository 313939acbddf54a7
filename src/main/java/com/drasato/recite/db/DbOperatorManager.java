/*
 * Process-wide cache that hands out one DbOperator per database file name. init must supply the
 * Context before the first getOperator, since each new SqliteDbOperator is built with it.
 */
package com.drasato.recite.db;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

public class DbOperatorManager {

    private static DbOperatorManager instance;

    private HashMap<String, DbOperator> operators = new HashMap<String, DbOperator>();

    private Context context;

    private DbOperatorManager() {
    }

    public DbOperator getOperator(String[] createSql, String[] upDbSql, String db_name, int db_version) {

        // Once a name is cached, later calls get that operator and their own create SQL, upgrade
        // SQL and version are ignored.
        if (operators.containsKey(db_name) && operators.get(db_name) != null) {
            return operators.get(db_name);
        }

        DbOperator dbCommon = new SqliteDbOperator(context, createSql, upDbSql, db_name, db_version);
        operators.put(db_name, dbCommon);
        return dbCommon;
    }

    public void init(Context context) {
        this.context = context;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        operators.clear();
        operators = null;
    }

    public static DbOperatorManager getInstance() {
        if (instance == null) {
            instance = new DbOperatorManager();
        }
        return instance;
    }

    /**
     * Closes every cached operator but keeps them in the map; a SqliteDbOperator reopens its
     * database on its next call.
     */
    public void closeAll() {
        Set<String> set = operators.keySet();
        if (!set.isEmpty()) {
            String[] keys = set.toArray(new String[set.size()]);
            for (String key : keys) {
                DbOperator opration = operators.get(key);
                if (opration != null) {
                    opration.close();
                }
            }
        }
    }
}
