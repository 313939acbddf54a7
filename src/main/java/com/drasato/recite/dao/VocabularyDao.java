/*
 * Stores and reads rows of the vocabulary table, one row per word book, through the inherited
 * database helper. Every instance makes sure the table and its orderType column exist when it is
 * built, so later queries can rely on that schema. The save methods write whole rows with REPLACE,
 * updateDownloadStatus changes only the isDownload flag, and the needsDownload checks read that
 * flag back. The version methods take max(version) from other tables filtered by vocabularyId,
 * either directly or through a mapping table, and report -1 when nothing is found.
 */
package com.drasato.recite.dao;

import android.database.sqlite.SQLiteDatabase;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.BookTargetModel;
import com.drasato.recite.models.model.VocabularyFileModel;
import com.drasato.recite.models.model.VocabularyListModel;
import app.core.base.data.db.impl.SqliteDbOperation;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 词表相关操作(创建和查询)
 */
public class VocabularyDao extends BaseDao {

    /**
     * Running createTable here means any code that builds this DAO can query vocabulary, including
     * orderType, without a separate setup step.
     */
    public VocabularyDao() {
        createTable();
    }

    public synchronized void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS vocabulary(id integer PRIMARY KEY, targetid integer, name varchar, description varchar, " +
                "description2 varchar, overloadHint varchar, image varchar, imageSelected varchar, authorid integer, source varchar, ordinal integer, defaultSound varchar, orderType integer default 1, isDownload integer default 0)";
        // IF NOT EXISTS makes this a no-op when the table is already present.
        database.exists(new SqlStatement(sql, new Object[0]));

        //旧表没有orderType列时补加
        boolean isExistOrderType = database.columnExists("vocabulary", "orderType");
        // A table just created above already has the column, so the ALTER is skipped; when the
        // column is added, existing rows take the default 1.
        if (!isExistOrderType) {
            sql = "alter table vocabulary add column orderType INTEGER default 1";
            database.exists(new SqlStatement(sql, new Object[0]));
        }
    }

    /**
     * Casts the inherited helper to reach the raw SQLiteDatabase, so this throws
     * ClassCastException if the helper is some other implementation.
     */
    public SQLiteDatabase getDatabase() {
        return ((SqliteDbOperation) database).getDatabase();
    }

    public boolean hasColumn(String tablename, String column) {
        return database.columnExists(tablename, column);
    }

    /**
     * 通过给定的列条件删除数据
     *
     * @param tablename 删除的表
     * @param column    条件，列名
     */
    public boolean deleteByColumn(String tablename, String column, int value) {
        // Table and column names go straight into the SQL text, so they must be valid identifiers;
        // for example, deleteByColumn("vocabulary", "id", 7) runs delete from vocabulary where
        // id=7.
        String sql = "delete from " + tablename + " where " + column + "=" + value;
        return database.exists(new SqlStatement(sql, null));
    }

    /**
     * Rows whose id is empty are skipped, and an empty result gives an empty list rather than
     * null.
     */
    public List<Integer> getAllVocabularyIds() {
        List<Integer> ids = new ArrayList<Integer>();

        String sql = "select * from vocabulary";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[0]));
        if (ListUtils.isEmpty(result)) {
            return ids;
        }

        for (Map<String, String> map : result) {
            String vid = map.get("id");
            if (!StringUtils.isEmpty(vid)) {
                ids.add(Integer.parseInt(vid));
            }
        }

        return ids;

    }

    /**
     * REPLACE INTO removes any row with the same id before inserting, so every column, isDownload
     * included, takes the model's value instead of keeping the stored one. A null model returns
     * false without touching the database.
     */
    public boolean saveVocabularyFile(VocabularyFileModel vocabularyFileModel, int orderType) {
        if (vocabularyFileModel == null) {
            return false;
        }
        String queryString = "REPLACE INTO vocabulary(id, targetid, name, description, description2, overloadHint,image,imageSelected,ordinal,defaultSound,authorid,source,orderType,isDownload)" +
                " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Values are bound in the order of the 14 listed columns. overloadHint takes only the
        // first threshold entry's desc, or "" when the list is empty, and orderType comes from the
        // argument, not the model.
        SqlStatement sqlStatement = new SqlStatement(queryString, new Object[]{vocabularyFileModel.getVocabularyId(),
                vocabularyFileModel.getTargetId(), vocabularyFileModel.getName(), vocabularyFileModel.getDescription(),
                vocabularyFileModel.getDescription2(), ListUtils.isEmpty(vocabularyFileModel.getThreshold()) ? "" : vocabularyFileModel.getThreshold().get(0).getDesc(),
                vocabularyFileModel.getImage(), vocabularyFileModel.getImageSelected(),
                vocabularyFileModel.getOrdinal(), vocabularyFileModel.getDefaultSound(), vocabularyFileModel.getAuthorId(),
                vocabularyFileModel.getSource(), orderType, vocabularyFileModel.getIsDownload()});
        return database.exists(sqlStatement);
    }

    /**
     * Same REPLACE write as saveVocabularyFile, with fields taken from a list entry; the column
     * list and the value order must stay in step.
     */
    public boolean saveVocabularyEntity(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity, int orderType) {
        if (vocabularyEntity == null) {
            return false;
        }
        String queryString = "REPLACE INTO vocabulary(id, targetid, name, description, description2, overloadHint,image,imageSelected,ordinal,defaultSound,authorid,source,orderType,isDownload)" +
                " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SqlStatement sqlStatement = new SqlStatement(queryString, new Object[]{vocabularyEntity.getVocabularyId(),
                vocabularyEntity.getTargetId(), vocabularyEntity.getName(), vocabularyEntity.getDescription(),
                vocabularyEntity.getDescription2(), ListUtils.isEmpty(vocabularyEntity.getThreshold()) ? "" : vocabularyEntity.getThreshold().get(0).getDesc(),
                vocabularyEntity.getImage(), vocabularyEntity.getImageSelected(),
                vocabularyEntity.getOrdinal(), vocabularyEntity.getDefaultSound(), vocabularyEntity.getAuthorId(),
                vocabularyEntity.getSource(), orderType, vocabularyEntity.getIsDownload()});
        return database.exists(sqlStatement);
    }

    /**
     * Only isDownload changes, and nothing is updated when no row has this id; needsDownload
     * treats 0 as still needing a download.
     */
    public boolean updateDownloadStatus(int vocabularyId, int isDownload) {
        String sql = "update vocabulary set isDownload=? where id=?";
        SqlStatement sqlStatement = new SqlStatement(sql, new String[]{String.valueOf(isDownload),
                String.valueOf(vocabularyId)});
        return database.exists(sqlStatement);
    }

    public BookTargetModel getBookTarget(int bookid) {
        Logger.error("查询的boookid " + bookid);

        String sql = "SELECT * FROM vocabulary where id = ?";
        SqlStatement sqlStatement = new SqlStatement(sql, new String[]{String.valueOf(bookid)});
        List<Map<String, String>> result = database.query(sqlStatement);
        if (result == null || result.size() == 0) {
            return null;
        }
        return toBookTarget(result.get(0));
    }

    /**
     * 获取词书名
     */
    public String getVocabularyName(int vocabularyId) {
        String sql = "SELECT name FROM vocabulary where id = ?";
        SqlStatement sqlStatement = new SqlStatement(sql, new String[]{String.valueOf(vocabularyId)});
        List<Map<String, String>> result = database.query(sqlStatement);
        if (ListUtils.isEmpty(result)) {
            return null;
        }

        Map<String, String> temp = result.get(0);
        if (!ListUtils.isEmpty(temp)) {
            return temp.get("name");
        }
        return null;
    }

    /**
     * description becomes introduce and targetName is always "". For isDownload, "1" gives true
     * and any other number gives false, while an empty value leaves the model's default. A
     * non-numeric isDownload or orderType throws NumberFormatException.
     */
    private BookTargetModel toBookTarget(Map<String, String> rowdata) {
        BookTargetModel bookTargetModel = new BookTargetModel();
        String id = rowdata.get("id");
        if (!StringUtils.isEmpty(id)) {
            bookTargetModel.setId(Integer.parseInt(id));
        }
        bookTargetModel.setName(rowdata.get("name"));
        bookTargetModel.setTargetName("");
        bookTargetModel.setOverloadHint(rowdata.get("overloadHint"));
        bookTargetModel.setDescription2(rowdata.get("description2"));
        bookTargetModel.setIntroduce(rowdata.get("description"));
        bookTargetModel.setBookImage(rowdata.get("image"));
        bookTargetModel.setSource(rowdata.get("source"));
        String isDownloadStr = rowdata.get("isDownload");
        if (!StringUtils.isEmpty(isDownloadStr)) {
            bookTargetModel.setDownload(Integer.parseInt(isDownloadStr) == 1 ? true : false);
        }

        if (rowdata.get("orderType") != null) {
            bookTargetModel.setOrderType(Integer.valueOf(rowdata.get("orderType")));
        }

        return bookTargetModel;
    }

    /**
     * Count and max id come from one query. For example, ids 3, 7 and 9 give cou=3 and id=9, so 9
     * is returned. The count check covers an empty table, where max(id) has no value, and 0 is
     * returned then.
     */
    @Override
    public int getMaxId(final String tableName) {
        int maxid = 0;
        int count = 0;

        String sql = "select count(id) as cou,max(id) as id from  " + tableName;

        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[0]));
        Map<String, String> row = result.get(0);
        if (ListUtils.isEmpty(row)) {
            return maxid;
        }

        String cou = row.get("cou");
        if (!StringUtils.isEmpty(cou)) {
            count = Integer.parseInt(cou);
        }
        if (count == 0) {
            return maxid;
        }

        String id = row.get("id");
        if (!StringUtils.isEmpty(id)) {
            maxid = Integer.parseInt(id);
        }
        return maxid;
    }

    /**
     * Returns "" only when no row matches; otherwise it returns the first row's name value as the
     * query map holds it.
     */
    public String getNameOrEmpty(int boodid) {
        String sql = "select name from vocabulary where id = ?";
        SqlStatement sqlStatement = new SqlStatement(sql, new String[]{String.valueOf(boodid)});
        List<Map<String, String>> result = database.query(sqlStatement);
        if (ListUtils.isEmpty(result)) {
            return "";
        }

        return result.get(0).get("name");
    }

    /**
     * 判断词书是否下载完成
     * @return true:表示还需要下载
     */
    public boolean needsDownload(int bookid) {
        String sql = "select isDownload from vocabulary where id=?";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{String.valueOf(bookid)}));
        if (ListUtils.isEmpty(result)) {
            return true;
        }
        int isDownload = 0;
        try {
            isDownload = Integer.valueOf(result.get(0).get("isDownload"));
        } catch (Exception e) {
            Logger.error("needDownloadBook", e);
        }
        Logger.debug(bookid + "--isDownload=" + isDownload);
        return isDownload == 0 ? true : false;
    }

    /**
     * 判断词表是否下载完成
     * @return true表示还需要下载
     */
    public boolean needsDownloadForOrder(int bookid, int order) {
        String sql = "select isDownload from vocabulary where id=? and orderType=?";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{String.valueOf(bookid), String.valueOf(order)}));
        if (ListUtils.isEmpty(result)) {
            return true;
        }
        int isDownload = 0;
        try {
            isDownload = Integer.valueOf(result.get(0).get("isDownload"));
        } catch (Exception e) {
            Logger.error("needDownloadBook", e);
        }
        Logger.debug(bookid + "--isDownload=" + isDownload);
        return isDownload == 0 ? true : false;

    }

    /**
     * 获取某个词书在某张表下的版本(通过vocabularyId和对应的表名，返回对应词书在该表下的最大version)
     *
     * @return 小于0，表示未获取到
     */
    public int getVocabularyVersion(String tableName, int vocabularyId) {
        // Without GROUP BY, max() still returns one row when nothing matches, with a NULL
        // mVersion; an empty or absent value leads to -1, as an empty result does. This method has
        // no catch, so a non-numeric version throws.
        String sql = "select max(version) as mVersion from " + tableName + " where vocabularyId=?";
        List<Map<String, String>> temp = database.query(new SqlStatement(sql, new String[]{String.valueOf(vocabularyId)}));
        if (temp == null || temp.size() == 0) {
            return -1;
        }

        Map<String, String> temp1 = temp.get(0);
        if (temp1 == null) {
            return -1;
        }
        String version = temp1.get("mVersion");
        if (!StringUtils.isEmpty(version)) {
            return Integer.valueOf(version);
        } else {
            return -1;
        }
    }

    /**
     * 查询被依赖的表的版本
     */
    public int getMappedVersion(String baseTableNam, String mappinTable, String mappingTableField, int vocabularyId) {
        try {
            final String sql = "select max(version) as mVersion from " + baseTableNam + " where id in (select " + mappingTableField +
                    " from " + mappinTable + " where vocabularyId=?)";
            List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{"" + vocabularyId}));
            if (result == null || result.size() == 0) {
                return -1;
            }

            Map<String, String> temp = result.get(0);
            if (temp == null) {
                return -1;
            }
            String version = temp.get("mVersion");
            if (!StringUtils.isEmpty(version)) {
                return Integer.valueOf(version);
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getWordVersion(int vocbularyId) {
        try {
            final String sql = "select max(version) as mVersion from word where id in (select wordId from vocabulary_worditems where vocabularyId = ?)";
            List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{"" + vocbularyId}));
            if (result == null || result.size() == 0) {
                return -1;
            }

            Map<String, String> temp = result.get(0);
            if (temp == null) {
                return -1;
            }
            String version = temp.get("mVersion");
            if (!StringUtils.isEmpty(version)) {
                return Integer.valueOf(version);
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
