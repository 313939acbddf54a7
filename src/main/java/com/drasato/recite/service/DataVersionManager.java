/*
 * Builds and sends requests that compare local content versions with the server.
 * buildVersionParams walks the tables that exist in the local database and, for each known content
 * or mapping table, records its name with the next version wanted (local version plus one, or 1
 * when none is known). It assembles these into {base:[...], vocabulary:{id, mapping:[...]}}, and
 * checkUpdate sends that for the current book. The other request methods forward caller-supplied
 * JSON under the key jsonData to their own endpoints, and the parsed model is delivered to the
 * callback. Version lookups share one lazily created VocabularyDao and a base-to-mapping table map
 * filled in the constructor.
 */
package com.drasato.recite.service;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.dao.BaseDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.model.TableName;
import com.drasato.recite.models.model.SqlMasterfModel;
import com.drasato.recite.models.model.dataUpdate.CheckUpdateModel;
import com.drasato.recite.models.model.dataUpdate.DataUpdateModel;
import com.drasato.recite.net.NetRequestDispatcher;

import java.util.HashMap;
import java.util.List;

import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步数据版本
 */
@NBSInstrumented
public class DataVersionManager {
    /**
     * This DAO is shared by every version lookup and is created by whichever lookup runs first.
     */
    private VocabularyDao versionDao;

    private DataVersionManager() {
        // The map is filled once here; getMappingVersion rebuilds it only if it is still null.
        initMappingTables();
    }

    public static DataVersionManager getInstance() {
        if (instance == null) {
            instance = new DataVersionManager();
        }
        return instance;
    }

    private static DataVersionManager instance;

    /**
     * 检查数据数量更新
     */
    public void checkDataCountUpdate(String jsonData, RequestCallback listener) throws Exception {
        // The caller's JSON is sent unchanged, and the response is parsed as the dataUpdate
        // package's CheckUpdateModel. Exceptions propagate to the caller, unlike in checkUpdate.
        ApiEndpoint resource = ApiEndpoint.Check_Data_Count_Update;
        ParamMap params = new ParamMap<>();
        params.add("jsonData", jsonData);
        NetRequestDispatcher.dispatchRequest(resource, params.map(), listener, CheckUpdateModel.class);
    }

    /**
     * 检查数据更新
     */
    public void checkDataGetUpdate(String jsonData, RequestCallback listener) throws Exception {
        // Same request shape as checkDataCountUpdate, but the response is parsed as the dataUpdate
        // package's DataUpdateModel.
        ApiEndpoint resource = ApiEndpoint.Check_Data_GET_Update;
        ParamMap params = new ParamMap<>();
        params.add("jsonData", jsonData);
        NetRequestDispatcher.dispatchRequest(resource, params.map(), listener, DataUpdateModel.class);
    }

    /**
     * 获取数据更新
     */
    public void getDataUpdate(String jsonData, RequestCallback listener) throws Exception {
        ApiEndpoint resource = ApiEndpoint.Get_Data_Update;
        ParamMap params = new ParamMap<>();
        params.add("jsonData", jsonData);
        // The fully qualified name is needed because the imported DataUpdateModel is the one from
        // the dataUpdate package, a different class.
        NetRequestDispatcher.dispatchRequest(resource, params.map(), listener,
                com.drasato.recite.models.model.DataUpdateModel.class);
    }

    /**
     * 数据管理: whether the current book's data has an update (Check_Data_Update); errors go to the listener.
     */
    public void checkUpdate(RequestCallback listener) {
        try {
            ParamMap params = new ParamMap<>();
            // The book id is read from AppContextHolder at call time, so the parameters describe
            // whichever book is current then.
            params.add("jsonData", buildVersionParams(AppContextHolder.getCurrentBookId()));
            // The response model is models.model.CheckUpdateModel, not the imported dataUpdate
            // one.
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.Check_Data_Update, params.map(), listener,
                    com.drasato.recite.models.model.CheckUpdateModel.class);
        } catch (Exception e) {
            // Failures while building or dispatching are reported through the listener instead of
            // thrown, so the listener must not be null.
            listener.onError(e);
        }
    }

    /**
     * 数据管理: fetches the update package that checkUpdate's param names (Get_Data_Update).
     */
    public void requestUpdate(String param, RequestCallback listener) {
        try {
            // Delegates to getDataUpdate and turns any thrown exception into a listener error.
            getDataUpdate(param, listener);
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * 构建获取更新信息请求参数
     */
    public String buildVersionParams(int bookId) {
        // For example, with a word table at local version 7 and a content table with no known
        // version, base holds the word table's name with 8 and the content table's name with 1,
        // and vocabulary holds the book id and its mapping entries.
        JSONObject jsonData = new JSONObject(); // 同步底库版本参数
        JSONArray baseArray = new JSONArray();
        JSONArray mappArray = new JSONArray();// 每项为 [表名, 版本号 + 1]
        BaseDao baseDao = new BaseDao();

        // Only tables present locally are reported. A table in neither list below produces no
        // entry at all.
        List<SqlMasterfModel> existTables = baseDao.getTables();
        for (SqlMasterfModel table : existTables) {
            String tableName = table.getName();

            if (TableName.WORD.getTableName().equals(tableName)) {
                // The word table's version is read per book and one is added unconditionally,
                // unlike the two helpers, which turn a negative version into 1.
                int wordVersion = getVocabularyVersion(bookId);
                JSONArray tempArray = new JSONArray();
                tempArray.put(tableName);
                tempArray.put(wordVersion + 1);
                baseArray.put(tempArray);
            } else if (TableName.WORD_BRIEFDEF.getTableName().equals(tableName) ||
                    TableName.WORD_METHOD.getTableName().equals(tableName) ||
                    TableName.WORD_SENTENCES.getTableName().equals(tableName) ||
                    TableName.WORD_VIDEOS.getTableName().equals(tableName) ||
                    TableName.WORD_PICTURES.getTableName().equals(tableName) ||
                    TableName.WORD_RELATE_WORD.getTableName().equals(tableName) ||
                    TableName.WORD_COLLOCATION.getTableName().equals(tableName) ||
                    TableName.WORD_GRAMMAR.getTableName().equals(tableName) ||
                    TableName.WORD_TIMES.getTableName().equals(tableName) ||
                    TableName.WORD_EMPHASIS.getTableName().equals(tableName) ||
                    TableName.WORD_FREQUENCY.getTableName().equals(tableName) ||
                    TableName.WORD_ANAGRAM.getTableName().equals(tableName)) {
                // Content tables take their version from getMappingVersion, which reads through
                // the linked mapping table for this book.
                JSONArray tempArray = buildResourceVersion(tableName, bookId);
                if (tempArray != null) {
                    baseArray.put(tempArray);
                }
            } else if (TableName.VOCABULARY_WORD_BRIEFDEF_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_WORD_METHOD_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_WORD_SENTENCE_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_WORD_VIDEO_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_WORD_PICTURE_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_WORD_RELATE_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_WORD_COL_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_GRAMMAR_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_TIMES_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_EMPHASIS_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_FREQUENCY_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_DISPLAY_SWITCH.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_ANAGRAM_MAPPING.getTableName().equals(tableName) ||
                    TableName.VOCABULARY_WORD_ITEMS.getTableName().equals(tableName)) {
                // Mapping tables take their version from getTableVersion, looked up by their own
                // table name and the book.
                JSONArray tempArray = buildMappingVersion(tableName, bookId);
                if (tempArray != null) {
                    mappArray.put(tempArray);
                }
            }
        }
        // If a put throws, it is only logged, so the returned JSON may lack base or vocabulary.
        try {
            jsonData.put("base", baseArray);
            JSONObject bookJO = new JSONObject();
            bookJO.put("id", bookId);
            bookJO.put("mapping", mappArray);
            jsonData.put("vocabulary", bookJO);
        } catch (Exception e) {
            Logger.error("getResVersionParam", e);
        }
        // Serialisation goes through the instrumentation wrapper's toString rather than calling
        // jsonData.toString directly.
        String paramsStr = NBSJSONObjectInstrumentation.toString(jsonData);
        Logger.debug("--jsonData--" + paramsStr);
        return paramsStr;
    }

    /**
     * Returns [table name, next version]. For example, a stored version of 5 gives 6, and the -1
     * that getMappingVersion returns for an unmapped table gives 1.
     */
    private JSONArray buildResourceVersion(String tableName, int bookId) {
        JSONArray paramsArray = null;
        try {
            paramsArray = new JSONArray();
            paramsArray.put(tableName);
            int version = getMappingVersion(tableName, bookId);
            if (version < 0) {
                paramsArray.put(1);
            } else {
                paramsArray.put(++version);
            }
        } catch (Exception e) {
            // If the lookup throws, the array is still returned after logging, holding only the
            // table name.
            Logger.error("getVersion", e);
        }
        return paramsArray;
    }

    /**
     * Uses the same negative-to-1, otherwise-plus-one rule as buildResourceVersion, but reads the
     * table's own version through getTableVersion.
     */
    private JSONArray buildMappingVersion(String tableName, int bookId) {
        JSONArray paramsArray = null;
        try {
            paramsArray = new JSONArray();
            paramsArray.put(tableName);
            int version = getTableVersion(tableName, bookId);
            if (version < 0) {
                paramsArray.put(1);
            } else {
                paramsArray.put(++version);
            }
        } catch (Exception e) {
            Logger.error("getVersion", e);
        }
        return paramsArray;
    }

    private int getVocabularyVersion(int vocabularyId) {
        if (versionDao == null) {
            versionDao = new VocabularyDao();
        }
        // The book id is passed through as the vocabulary id for the word version lookup.
        int version = versionDao.getWordVersion(vocabularyId);

        return version;
    }

    // 底库表名 -> [映射表名, 映射字段]
    private HashMap<String, String[]> mappingTables;

    private void initMappingTables() {
        // The capacity of 13 matches the 13 entries below. Keys are literal table names and must
        // equal the names returned by getTables, or that table's version falls back to 1.
        mappingTables = new HashMap<String, String[]>(13);
        mappingTables.put("word_briefdef", new String[]{"vocabulary_word_briefdef_mapping", "briefdefId"});
        mappingTables.put("word_anagram", new String[]{"vocabulary_anagram_mapping", "anagramId"});
        mappingTables.put("word_collocation", new String[]{"vocabulary_word_col_mapping", "collocationId"});
        mappingTables.put("word_emphasis", new String[]{"vocabulary_emphasis_mapping", "emphasisId"});
        mappingTables.put("word_frequency", new String[]{"vocabulary_frequency_mapping", "frequencyId"});
        mappingTables.put("word_grammar", new String[]{"vocabulary_grammar_mapping", "grammarId"});
        mappingTables.put("word_method", new String[]{"vocabulary_word_method_mapping", "methodId"});
        mappingTables.put("word_pictures", new String[]{"vocabulary_word_picture_mapping", "pictureId"});
        mappingTables.put("word_relate_word", new String[]{"vocabulary_word_relate_mapping", "relateWordId"});
        mappingTables.put("word_sentences", new String[]{"vocabulary_word_sentence_mapping", "sentenceId"});
        mappingTables.put("word_times", new String[]{"vocabulary_times_mapping", "timesId"});
        mappingTables.put("word_videos", new String[]{"vocabulary_word_video_mapping", "videoId"});
        mappingTables.put("word", new String[]{"vocabulary_worditems", "wordId"});
    }

    /**
     * Returns -1 when the base table has no entry in mappingTables; otherwise the base table, its
     * mapping table and its id field are passed with the book id to getMappedVersion.
     */
    private int getMappingVersion(String baseTableName, int bookId) {
        if (versionDao == null) {
            versionDao = new VocabularyDao();
        }
        if (mappingTables == null) {
            initMappingTables();
        }
        String[] arrs = mappingTables.get(baseTableName);
        if (arrs == null) {
            return -1;
        }
        String mappingTableName = arrs[0];
        String fieldId = arrs[1];
        int version = versionDao.getMappedVersion(baseTableName, mappingTableName, fieldId, bookId);
        return version;
    }

    /**
     * Public lookup that buildMappingVersion uses for mapping tables, keyed by table name and
     * vocabulary id.
     */
    public int getTableVersion(String tableName, int vocabularyId) {
        if (versionDao == null) {
            versionDao = new VocabularyDao();
        }
        int version = versionDao.getVocabularyVersion(tableName, vocabularyId);
        return version;
    }
}
