/*
 * Tracks per-book download progress in the books table. value1 holds the highest downloaded word
 * ordinal, and 0 means nothing has been downloaded. Reads call createTable first, so they work on
 * a fresh database; resets set the progress back to 0, and the delete methods remove rows.
 */
package com.drasato.recite.dao.content;

import com.drasato.recite.dbsync.StringUtils;
import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

/**
 * <内容相关有关数据访问的方法操作>
 */
public class BookDao extends BaseDao {

    /**
     * 创建books表
     */
    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS books(bookid INTERGER PRIMART KEY,value1 TEXT,value2 TEXT,value3 TEXT,value4 TEXT,value5 TEXT)";
        database.exists(new SqlStatement(sql, new Object[0]));
    }

    /**
     * 获取全部可下载词书
     *
     * @return 全部可下载词书
     */
    public List<Map<String, String>> getDownloadableBooks() {
        createTable();
        // A value1 above 0 marks a book with at least one downloaded word.
        String sql = "select bookid, value1 from books where value1>0";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[0]));
        return result;
    }

    /**
     * 重置本地词书信息
     *
     * @param bookId 词书ID
     * @throws Exception
     */
    public void resetBook(int bookId) throws Exception {
        String sql = "update books set value1=0 where bookid =?";
        // Unlike the other writes here, this goes through execute, and its declared Exception
        // reaches the caller.
        database.execute(new SqlStatement(sql, new Object[]{bookId}));
    }

    /**
     * 重置读取本地数据库词书的更新情况
     */
    public void resetAll() {
        createTable();
        String sql = "update books set value1=0";
        database.exists(new SqlStatement(sql, new Object[0]));
    }

    /**
     * 批量删除词书
     *
     * @param deckIds 需要删除的书ID
     */
    public void deleteBooks(List<String> deckIds) throws Exception {
        int size = deckIds == null ? 0 : deckIds.size();
        // A null or empty list returns early; otherwise the statement would end with the empty
        // clause in ().
        if (size <= 0) {
            return;
        }
        // 每个ID一个占位符，ID作为参数绑定
        StringBuffer sb = new StringBuffer();
        // Builds one comma-separated placeholder per id, so three ids give ?,?,?. The ids are
        // bound as parameters instead of being spliced into the SQL.
        for (int i = 0; i < size; i++) {
            sb.append("?");
            if (i < size - 1) {
                sb.append(",");
            }
        }
        String res = sb.toString();

        String sql = "delete from books where bookid in (" + res + ")";
        database.exists(new SqlStatement(sql, deckIds.toArray()));
    }

    /**
     * 删除所有记录
     */
    public void deleteAll() {
        // Errors are printed and swallowed, so callers get no signal that the delete failed.
        try {
            String sql = "delete from books";
            database.exists(new SqlStatement(sql, new Object[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得已下载的某书的单词最大序号
     *
     * @param deckId
     * @return MAX(ordinal)
     */
    public int getMaxDownloadedOrdinal(int deckId) {
        createTable();
        String sql = "select value1 as maxDownloadedOrdinal from books where bookid=?";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[]{String.valueOf(deckId)}));
        // No row, a null row, or an empty value1 all yield 0, the same as a book with nothing
        // downloaded. A non-integer value1 makes parseInt throw.
        if (list == null || list.size() == 0) {
            return 0;
        }
        Map<String, String> map = list.get(0);
        if (map == null) {
            return 0;
        }
        String maxDlOrd = map.get("maxDownloadedOrdinal");
        if (StringUtils.isEmpty(maxDlOrd)) {
            return 0;
        }
        int max = Integer.parseInt(maxDlOrd);
        return max;
    }

}
