/*
 * Reads the pictures linked to one word in one vocabulary, either as PictureModel objects with id
 * and filename or as a bare array of filenames. Both queries use the same mapping subquery, so
 * they see the same set of pictures.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.PictureModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PictureDao extends BaseDao {

    /**
     * Returns null rather than an empty list when no picture is linked.
     */
    public List<PictureModel> queryPictures(int wordId, int vocabularyId) {
        String sql = "select * from word_pictures where id in (select pictureId from vocabulary_word_picture_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        return parsePictures(tables);
    }

    /**
     * The parameters arrive as vocabularyId then wordId, the reverse of queryPictures, but wordId
     * is still bound first to match the placeholders.
     */
    public String[] queryPictureFilenames(int vocabularyId, int wordId) {
        String sql = "select filename from word_pictures where id in (select pictureId from vocabulary_word_picture_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }
        return parseTables(tables);
    }

    private List<PictureModel> parsePictures(List<Map<String, String>> tables) {
        List<PictureModel> models = new ArrayList<PictureModel>();
        for (Map<String, String> map : tables) {
            PictureModel model = new PictureModel();
            String id = map.get("id");
            if (!StringUtils.isEmpty(id)) {
                model.setId(Integer.parseInt(id));
            }

            String filename = map.get("filename");
            model.setFilename(filename);

            models.add(model);
        }
        return models;
    }

    /**
     * The array has one slot per row, so a row with an empty filename leaves a null slot instead
     * of shortening the array. Rows "a.jpg", "", "b.jpg" give {"a.jpg", null, "b.jpg"}.
     */
    private String[] parseTables(List<Map<String, String>> tables) {
        int size = tables == null ? 0 : tables.size();
        String[] datas = new String[size];
        for (int i = 0; i < size; ++i) {
            Map<String, String> map = tables.get(i);
            String fn = map.get("filename");
            if (!StringUtils.isEmpty(fn)) {
                datas[i] = fn;
            }
        }

        return datas;
    }
}
