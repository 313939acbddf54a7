/*
 * Caches daily-picture entries in the picstory table and reads them back as models, either as
 * lists or keyed by day. The constructor creates the table. saveAll turns each model into an
 * insert or an update, depending on whether its id is already stored, and runs them all as one
 * batch. updateDownloadState records whether a large picture was fetched. dateRelated holds a time
 * in seconds stored as a DOUBLE, and toModel parses every row the queries return.
 */
package com.drasato.recite.dao.content;

import com.drasato.recite.model.BooleanFlag;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.models.model.PicstoryModel;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <每日一图数据库操作>
 */
public class PicstoryDao extends BaseDao {
    public PicstoryDao() {
        createTable();
    }

    /**
     * 批量保存每日一图
     *
     * @param picstoryModels 图片模型
     */
    public void saveAll(List<PicstoryModel> picstoryModels) {
        // Every existence check runs while the statements are built, before the batch executes.
        // Each insert-or-update choice therefore reflects the table as it was before this call.
        SqlStatement[] request = new SqlStatement[picstoryModels.size()];
        for (int i = 0; i < picstoryModels.size(); i++) {
            request[i] = buildSaveRequest(picstoryModels.get(i));
        }
        database.executeBatch(request);
    }

    /**
     * 根据db日期获取图片
     *
     * @param dateRelated
     * @return
     */
    public List<PicstoryModel> getByDate(String dateRelated) {
        // SQLite accepts == as equality. Returns null through toModelList when no rows match.
        String sql = "select * from picstory where dateRelated == ?";
        List<Map<String, String>> resultList = database.query(new SqlStatement(sql, new String[]{dateRelated}));
        return toModelList(resultList);
    }

    public List<PicstoryModel> getBeforeDate(String dateRelated) {
        // Ascending order puts the oldest entry first; null is returned when nothing falls on or
        // before the given value.
        String sql = "select * from picstory where dateRelated <= ? order by dateRelated asc";
        List<Map<String, String>> resultList = database.query(new SqlStatement(sql, new String[]{dateRelated}));
        return toModelList(resultList);
    }

    /**
     * 获取某日期及之前的图片，按日期映射
     */
    public LinkedHashMap<String, PicstoryModel> getMapBeforeDate(String dateRelated) {
        // Rows come back oldest first, so in toDateMap the last entry of each day is the one kept
        // under that day's key.
        String sql = "select * from picstory where dateRelated <= ? order by dateRelated asc";
        List<Map<String, String>> resultList = database.query(new SqlStatement(sql, new String[]{dateRelated}));
        return toDateMap(resultList);
    }

    /**
     * 取得目前已经缓存的最新时期
     *
     * @return
     */
    public String getLatestDate() {
        String sql = "select dateRelated from picstory order by dateRelated desc Limit 0,1";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[0]));
        // Returns an empty string, not null, when nothing is cached or the row is null.
        if (list == null || list.size() == 0) {
            return "";
        }
        Map<String, String> map = list.get(0);
        if (map == null) {
            return "";
        }
        return map.get("dateRelated");
    }

    /**
     * 取得所有未下载大图的Picstory
     *
     * @return
     */
    public List<PicstoryModel> getUndownloaded() {
        String sql = "select * from picstory where picFileDownloaded=0 and dateRelated<=? order by dateRelated desc";
        // Picks entries whose large picture is not yet downloaded and whose date is no later than
        // the end of today (in seconds), newest first. Future-dated entries are left out.
        List<Map<String, String>> resultList = database.query(new SqlStatement(sql, new String[]{String.valueOf(DateUtils.todayEndSeconds())}));
        return toModelList(resultList);
    }

    public int countFromDate(String date) {
        String sql = "select count(*) from picstory where dateRelated >= ?";
        // The count is taken from executeUpdate's result and returned unchanged.
        return database.executeUpdate(new SqlStatement(sql, new String[]{date}));
    }

    /**
     * 更新大图的下载状态
     *
     * @param id         图片id
     * @param isDownLoad 是否已下载
     */
    public void updateDownloadState(int id, int isDownLoad) {
        String sql = "update picstory set picFileDownloaded=? where id=?";
        SqlStatement request = new SqlStatement(sql, new Object[]{isDownLoad, id});
        database.exists(request);
    }

    public void createTable() {
        database.exists(new SqlStatement(getCreateTableSql(), new Object[0]));
    }

    /**
     * Keys are the day of dateRelated, formatted as yyyy-MM-dd. If two rows share a day, the later
     * put replaces the model, but LinkedHashMap keeps the key in its first position. Returns null
     * for a null or empty list.
     */
    public LinkedHashMap<String, PicstoryModel> toDateMap(List<Map<String, String>> list) {
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            return null;
        }
        LinkedHashMap<String, PicstoryModel> picstoryModelMap = new LinkedHashMap<>();
        PicstoryModel dto;
        for (Map<String, String> map : list) {
            dto = toModel(map);
            // dateRelated is multiplied by 1000 because it holds seconds: 86400 becomes 86400000
            // ms, one day after the epoch.
            picstoryModelMap.put(DateUtils.formatTime("yyyy-MM-dd", dto.getDateRelated() * 1000), dto);
        }
        return picstoryModelMap;
    }

    public List<PicstoryModel> toModelList(List<Map<String, String>> list) {
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            return null;
        }
        List<PicstoryModel> models = new ArrayList<>(size);
        PicstoryModel dto;
        for (Map<String, String> map : list) {
            dto = toModel(map);
            models.add(dto);
        }
        return models;
    }

    /**
     * A null or empty map gives a blank model instead of null. Any column that is empty keeps the
     * model's default.
     */
    public PicstoryModel toModel(Map<String, String> map) {
        PicstoryModel dto = new PicstoryModel();
        if (map == null) {
            return dto;
        }
        if (map.size() == 0) {
            return dto;
        }
        String id = map.get("id");
        if (!StringUtils.isEmpty(id)) {
            dto.setId(Integer.parseInt(id));
        }
        dto.setWord(map.get("word"));
        dto.setAuthorInfo(map.get("authorInfo"));
        dto.setBriefDef(map.get("briefDef"));
        dto.setContent1(map.get("content1"));
        dto.setContent2(map.get("content2"));
        String dR = map.get("dateRelated");
        if (!StringUtils.isEmpty(dR)) {
            // The column is a DOUBLE, so its text may carry a fraction, such as 1700000000.0.
            // Parsing it as a double and casting to long drops the fraction, giving 1700000000.
            dto.setDateRelated((long) Double.parseDouble(dR));
        }
        dto.setTitle(map.get("title"));
        dto.setPicFile(map.get("picFile"));
        dto.setPicSmallFile(map.get("picSmallFile"));
        String picFDL = map.get("picFileDownloaded");
        if (!StringUtils.isEmpty(picFDL)) {
            dto.setPicFileDownloaded(Integer.parseInt(picFDL));
        }

        return dto;
    }

    public static String getCreateTableSql() {
        String createSql = "CREATE TABLE IF NOT EXISTS picstory(" +
                "  id           INTEGER PRIMARY KEY," +
                "  dateRelated  DOUBLE," +
                "  picFile      VARCHAR," +
                "  picSmallFile VARCHAR," +
                "  word         VARCHAR," +
                "  briefDef     VARCHAR," +
                "  title        VARCHAR," +
                "  content1     VARCHAR," +
                "  content2     VARCHAR," +
                "  authorInfo   VARCHAR," +
                "  picFileDownloaded SMALLINT," +
                "  smallPicFileDownloaded SMALLINT" +
                "  )";
        return createSql;
    }

    /**
     * Whether the id is already stored decides the branch. An update leaves picFileDownloaded and
     * picSmallFile untouched, while an insert starts picFileDownloaded at BooleanFlag.NO. Each
     * parameter array follows its own statement's column order.
     */
    private SqlStatement buildSaveRequest(PicstoryModel item) {
        int dateRelated = item.getId();
        if (exists(dateRelated)) {
            String update = "update picstory set picFile=?,title=?,content1=?,content2=?,authorInfo=? ,dateRelated=?,briefDef=?,word=? where id=? ";
            return new SqlStatement(update, new Object[]{
                    item.getPicFile(),
                    item.getTitle(),
                    item.getContent1(),
                    item.getContent2(),
                    item.getAuthorInfo(),
                    item.getDateRelated(),
                    item.getBriefDef(),
                    item.getWord(),
                    item.getId()
            });
        } else {
            String insert = "insert into picstory  (picFile,title,content1,content2,authorInfo,dateRelated,picFileDownloaded,picSmallFile,word,briefDef,id) values (?,?,?,?,?,?,?,?,?,?,?)";
            return new SqlStatement(insert, new Object[]{
                    item.getPicFile(),
                    item.getTitle(),
                    item.getContent1(),
                    item.getContent2(),
                    item.getAuthorInfo(),
                    item.getDateRelated(),
                    BooleanFlag.NO.getValue(),
                    item.getPicSmallFile(),
                    item.getWord(),
                    item.getBriefDef(),
                    item.getId()});
        }
    }

    private boolean exists(int id) {
        String sql = "select count(id) from picstory where id  =?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(id)});
        // The count comes from executeUpdate's result; any value above 0 means the id is present.
        int count = database.executeUpdate(request);
        return count > 0;
    }

}
