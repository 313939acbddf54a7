/*
 * Stores launch-ad records in the ads table and converts them to and from AdsEntity objects. The
 * constructor creates the table, so every other method can assume it exists. getAllAds reads every
 * row back and turns each string map into an entity. updateAd and replaceAd write an entity's
 * fields as bound string parameters.
 */
package com.drasato.recite.dao.content;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.AdsModel;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <启动广告相关的数据访问层>
 */
public class AdsDao extends BaseDao {
    /**
     * Creating the table before any query lets getAllAds or replaceAd run on a fresh database
     * without a separate setup step.
     */
    public AdsDao() {
        createTable();
    }

    public void createTable() {
        String sql = "create table if not exists ads " +
                "( id integer primary key autoincrement, " +
                "name varchar, " +
                "adtype integer, " +
                "picture varchar, " +
                "address varchar, " +
                "createTime varchar, " +
                "validStartTime varchar, " +
                "validEndTime varchar, " +
                "lastModified varchar, " +
                "skip integer, " +
                "showCount integer, " +
                "showTime integer, " +
                "openCount integer, " +
                "showDay varchar)";
        database.exists(new SqlStatement(sql, new Object[0]));
    }

    public List<AdsModel.AdsEntity> getAllAds() {
        String sql = "select * from ads";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[0]));
        // Returns null rather than an empty list when the table has no rows, so callers must check
        // for null.
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        return toAdsList(list);
    }

    public void updateAd(AdsModel.AdsEntity ads) {
        // The parameters below follow this statement's column order, with id last for the where
        // clause. Numeric fields pass through String.valueOf, so an int 0 is written as "0" and is
        // not left null.
        String sql = "update ads set name=?, " +
                "adType=?, " +
                "picture=?, " +
                "address=?, " +
                "createTime=?, " +
                "validStartTime=?, " +
                "validEndTime=?, " +
                "skip=?, " +
                "showCount=?, " +
                "showTime=?, " +
                "lastModified=?, " +
                "openCount=?, " +
                "showDay=? " +
                "where id=?";
        database.exists(new SqlStatement(sql, new String[]{ads.getName(), String.valueOf(ads.getAdType()), ads.getPicture(),
                ads.getAddress(), ads.getCreateTime(), ads.getValidStartTime(), ads.getValidEndTime(),
                String.valueOf(ads.getSkip()), String.valueOf(ads.getShowCount()), String.valueOf(ads.getShowTime()), ads.getLastModified(),
                String.valueOf(ads.getOpenCount()), ads.getShowDay(), String.valueOf(ads.getId())}));
    }

    public void replaceAd(AdsModel.AdsEntity ads) {
        // In SQLite, replace into removes any row with the same id before inserting. This one
        // statement therefore both adds new ads and overwrites existing ones.
        String sql = "replace into ads (id,name,adType,picture,address,createTime,validStartTime," +
                "validEndTime,skip,showCount,showTime,lastModified,openCount,showDay) " +
                "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        database.exists(new SqlStatement(sql, new String[]{String.valueOf(ads.getId()), ads.getName(), String.valueOf(ads.getAdType()), ads.getPicture(),
                ads.getAddress(), ads.getCreateTime(), ads.getValidStartTime(), ads.getValidEndTime(),
                String.valueOf(ads.getSkip()), String.valueOf(ads.getShowCount()), String.valueOf(ads.getShowTime()), ads.getLastModified(),
                String.valueOf(ads.getOpenCount()), ads.getShowDay()}));
    }

    /**
     * The id must be present and numeric, or Integer.parseInt throws NumberFormatException. Every
     * other integer column is parsed only when non-empty and otherwise keeps the entity's default
     * value.
     */
    private List<AdsModel.AdsEntity> toAdsList(List<Map<String, String>> list) {
        List<AdsModel.AdsEntity> listAds = new ArrayList<>();
        for (Map<String, String> map : list) {
            AdsModel.AdsEntity ads = new AdsModel.AdsEntity();
            ads.setId(Integer.parseInt(map.get("id")));
            ads.setName(map.get("name"));
            // The key is spelled adtype, as in the create statement, because map keys are
            // case-sensitive.
            String adType = map.get("adtype");
            if (!StringUtils.isEmpty(adType)) {
                ads.setAdType(Integer.parseInt(adType));
            }
            ads.setPicture(map.get("picture"));
            ads.setAddress(map.get("address"));
            ads.setCreateTime(map.get("createTime"));
            ads.setValidStartTime(map.get("validStartTime"));
            ads.setValidEndTime(map.get("validEndTime"));
            String skip = map.get("skip");
            if (!StringUtils.isEmpty(skip)) {
                ads.setSkip(Integer.parseInt(map.get("skip")));
            }
            String showCount = map.get("showCount");
            if (!StringUtils.isEmpty(showCount)) {
                ads.setShowCount(Integer.parseInt(map.get("showCount")));
            }
            String showTime = map.get("showTime");
            if (!StringUtils.isEmpty(showTime)) {
                ads.setShowTime(Integer.parseInt(map.get("showTime")));
            }
            ads.setLastModified(map.get("lastModified"));
            String opencount = map.get("openCount");
            if (!StringUtils.isEmpty(opencount)) {
                ads.setOpenCount(Integer.parseInt(map.get("openCount")));
            }
            ads.setShowDay(map.get("showDay"));
            // Rows keep the order the query returned them in, since the select has no order by.
            listAds.add(ads);
        }
        return listAds;
    }
}
