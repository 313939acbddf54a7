/*
 * Loads the videos linked to one word within one vocabulary and copies the id, duration, MP4
 * address, cover image and title of each word_videos row into a BaseVideoModel.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.BaseVideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoDao extends BaseDao {

    /**
     * Returns null rather than an empty list when no video is linked.
     */
    public List<BaseVideoModel> queryVideos(int wordId, int vocabularyId) {
        String sql = "select * from word_videos where id in (select videoId from vocabulary_word_video_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }
        return parseVideos(tables);
    }

    /**
     * Each field is set only when its column is non-empty, so absent values keep the model's
     * defaults. id and duration must be numeric or Integer.parseInt throws. The cover image comes
     * from the coverImage column, and the list follows the query's row order.
     */
    private List<BaseVideoModel> parseVideos(List<Map<String, String>> tables) {
        List<BaseVideoModel> models = new ArrayList<BaseVideoModel>();
        for (Map<String, String> map : tables) {
            BaseVideoModel model = new BaseVideoModel();
            String id = map.get("id");
            if (!StringUtils.isEmpty(id)) {
                model.setId(Integer.parseInt(id));
            }
            String duration = map.get("duration");
            if (!StringUtils.isEmpty(duration)) {
                model.setDuration(Integer.parseInt(duration));
            }
            String urlMp4 = map.get("urlMp4");
            if (!StringUtils.isEmpty(urlMp4)) {
                model.setUrlMp4(urlMp4);
            }
            String coverImg = map.get("coverImage");
            if (!StringUtils.isEmpty(coverImg)) {
                model.setCoverImage(coverImg);
            }
            String title = map.get("title");
            if (!StringUtils.isEmpty(title)) {
                model.setTitle(title);
            }
            models.add(model);
        }
        return models;
    }
}
