package app.core.base.data.db.operation;

import android.content.ContentValues;

import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

/**
 *数据库操作接口
 */
public interface DbOperation {

	/**
	 * 插入操作
	 * @param tableName 表名称
	 * @param values	入库数据
	 */
	long insert(String tableName, ContentValues values);
	
	/**
	 * 更新操作
	 * @param tableName 表名称
	 * @param values	更新项
	 * @param whereClause where语句
	 * @param selectionArgs 条件的参数
	 */
	long update(String tableName, ContentValues values, String whereClause,
			String[] selectionArgs);

	/**
	 * 删除操作
	 */
	long delete(String tableName, String whereClause, String[] selectionArgs);

	/**
	 * 查询语句
	 * @param statement SQL语句
	 */
	List<Map<String, String>> query(SqlStatement statement);
	
	/**
	 * 开启事务，在事务没有提交前，所有的操作不会出现在数据库中
	 */
	void beginTransaction();
	
	/**
	 * 执行SQL语句
	 */
	boolean execute(SqlStatement statement);
	
	/**
	 * 判断数据是否存在
	 */
	boolean exists(SqlStatement statement);

	/**
	 * 判断数据表的列是否存在
	 * @param tableName 表名称
	 * @param columnName	列名
	 */
	boolean columnExists(String tableName,String columnName);
	/**
	 * 批量执行SQL语句
	 */
	boolean executeBatch(SqlStatement[] statements);
	
	/**
	 * 批量执行SQL语句
	 */
	boolean executeStatements(String[] sqls);

	
	/**
	 * 查询语句
	 */
	String[][] queryRaw(SqlStatement statement);

	/**
	 * Runs a statement that changes rows and returns an int count.
	 */
	int executeUpdate(SqlStatement statement);
	
	/**
	 * 提交事务
	 */
	void endTransaction();
	
	/**
	 * Marks the open transaction so that endTransaction commits it instead of rolling it back.
	 */
	void setTransactionSuccessful();
	/**
	 * 关闭连接
	 */
	void close();

	/** Same as query: each row as a column-name-to-text map. */
	List<Map<String, String>> queryForList(SqlStatement statement);

	/** Same as query: each row as a column-name-to-text map. */
	List<Map<String, String>> queryMaps(SqlStatement statement);

	/** The integer in the first column of the first row; 0 when there is none. */
	int queryInt(SqlStatement statement);

	/** The integer in the first column of the first row; 0 when there is none. */
	int queryForInt(SqlStatement statement);

	/** The integer in the first column of the first row; 0 when there is none. */
	int queryCount(SqlStatement statement);

	/** Same as columnExists. */
	boolean hasColumn(String tableName, String columnName);

	/** Runs an UPDATE statement; tells whether it ran without an error. */
	boolean update(SqlStatement statement);

	/** Runs the statement; a failure reaches the caller. */
	void executeOrThrow(SqlStatement statement) throws Exception;

	/** Runs the statement; a failure reaches the caller. */
	void executeThrowing(SqlStatement statement) throws Exception;
}
