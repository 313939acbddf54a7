/*
 * Keeps one DbOperation per database name, built on the first request by SqliteDbOperation.
 * setContext and setDbPath should be called before getOrCreateDb, because their current values are
 * passed into each new operation object. closeDb and closeAll close entries and drop them from the
 * map, so a later getOrCreateDb for that name builds a new one.
 */
package app.core.base.data.db.manager;

import android.content.Context;

import app.core.base.data.db.impl.SqliteDbOperation;
import app.core.base.data.db.operation.DbOperation;
import com.drasato.recite.util.Logger;

import com.drasato.recite.dbsync.ListUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbManager{
	/**
	 * Keyed by db_name; ConcurrentHashMap rejects null keys, so a null name throws
	 * NullPointerException.
	 */
	Map<String,DbOperation> dbOperations=new ConcurrentHashMap<String,DbOperation>();
	// 应用的上下文环境
	Context context;

	// 获取或创建某个数据库操作对象
	public synchronized DbOperation getOrCreateDb(String[] createSql,String[] upDbSql,
			String db_name, int db_version) {
		// A name already mapped to a non-null operation returns that object, and createSql,
		// upDbSql and db_version are then ignored.
		if (dbOperations.containsKey(db_name)) {
			if (dbOperations.get(db_name) != null) {
				return dbOperations.get(db_name);
			}
		}
		// context and dbPath are read now, so a later setDbPath only affects databases created
		// afterwards.
		DbOperation dbCommon = new SqliteDbOperation(context,
				createSql, upDbSql, db_name, db_version,dbPath);
		dbOperations.put(db_name, dbCommon);
		return dbCommon;
	}

	// 单例模式
	private volatile static DbManager instance;
	/**
	 * Package-private, so same-package code can build managers apart from the shared instance.
	 */
	DbManager() {

	}

	/**
	 * Double-checked locking; the volatile field keeps other threads from seeing a partly built
	 * manager.
	 */
	public static DbManager getInstance() {
		if (instance == null) {
			synchronized (DbManager.class) {
				if (instance == null)
					instance = new DbManager();
			}
		}
		return instance;
	}

	// 设置应用的上下文环境
	public void setContext(Context context) {
		Logger.debug("setContext=="+context);
		this.context = context;
	}

	// 数据库的存储路径
	public void setDbPath(String path) {
		dbPath = path;
	}

	String dbPath;

	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// 析构时清空数据库操作对象的缓存
		dbOperations.clear();
	}

	// 关闭所有的数据库连接
	public synchronized void closeAll() {
		if(ListUtils.isEmpty(dbOperations))
			return;
		Set<String> set=dbOperations.keySet();
		if(!set.isEmpty()){
			for(String key:set){
				DbOperation opration=dbOperations.get(key);
				if(opration!=null)
					opration.close();
			}
		}
		// Cleared after every entry is closed, so closed operations are never handed out again.
		dbOperations.clear();
	}

	// 关闭数据库连接
	public synchronized void closeDb(String dbName) {
		if(ListUtils.isEmpty(dbOperations))
			return;
		// Removing before closing means the name no longer maps to the object being closed.
		DbOperation dbOpration= dbOperations.remove(dbName);
		if(dbOpration != null){
			dbOpration.close();
		}
	}
}
