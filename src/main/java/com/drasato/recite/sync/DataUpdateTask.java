/*
 * Applies a content update sent by the server to the local vocabulary database inside one
 * transaction. applyUpdates runs the replace rows, then the field updates, then the deletions with
 * their version change, then the resource status change; each is built as a SQL string and run
 * through the DAO. Any exception skips setTransactionSuccessful, so endTransaction rolls back
 * every statement and the task returns false. In both cases the time taken, the statement count,
 * the error message and the outcome are reported to EventTracker.
 */
package com.drasato.recite.sync;

import com.drasato.recite.util.Logger;

import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dao.BaseDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.models.model.dataUpdate.DataUpdateModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *     执行单词服务端更新过来的sql
 */


public class DataUpdateTask extends BackgroundTask<Void, Void, Boolean> {

    private DataUpdateModel model;


    public DataUpdateTask(DataUpdateModel dataUpdateModel) {
        this.model = dataUpdateModel;
    }


    @Override
    protected Boolean doInBackground(Void... objects) {
        return applyUpdates();
    }

    private boolean applyUpdates() {
        boolean isSuccess = false;
        VocabularyDao dao = null;
        String errorMsg = null;
        long preTime = System.currentTimeMillis();
        // Counts the statements run, not the rows changed, and the resource update is not counted.
        // After a failure it still includes the statements run before the error, although those
        // are rolled back.
        int count = 0;
        // Guards endTransaction. If the DAO constructor or beginTransactionNonExclusive throws, no
        // transaction was opened and none must be ended.
        boolean inTransaction = false;
        try {
            dao = new VocabularyDao();
            dao.getDatabase().beginTransactionNonExclusive();
            inTransaction = true;
            DataUpdateModel.DataBean dataBean = model.getData();
            //replace
            List<DataUpdateModel.DataBean.ReplaceBean> replaceBeans = dataBean.getReplace();
            int reCount = applyReplace(dao, replaceBeans);
            count += reCount;
            //update
            List<DataUpdateModel.DataBean.UpdateBean> updateBeans = dataBean.getUpdate();
            int upCount = applyUpdate(dao, updateBeans);
            count += upCount;
            //delete
            List<DataUpdateModel.DataBean.DeleteBean> deleteBeans = dataBean.getDelete();
            int deCount = applyDelete(dao, deleteBeans);
            count += deCount;
            //resourceUpdate
            DataUpdateModel.DataBean.ResourceUpdateBean resUpdateBean = dataBean.getResourceUpdate();
            applyResourceUpdate(dao, resUpdateBean);

            // Reached only if every step above returned without throwing. It marks the transaction
            // so that endTransaction commits it.
            dao.getDatabase().setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            errorMsg = e.getMessage();
            Logger.error("执行内容更新sql时出错: ", errorMsg);
            isSuccess = false;
        } finally {
            if (inTransaction) {
                dao.getDatabase().endTransaction();
            }

            // Runs in finally, so the outcome is reported on both success and failure; errorMsg
            // stays null on success.
            String useTime = EventTracker.getInstance().getCostTimeSeconds(preTime);
            recordResult(count, useTime, errorMsg, isSuccess);
        }
        return isSuccess;
    }

    /**
     * 执行资源同步
     *
     * @param dao
     * @param resUpdateBean
     */
    private void applyResourceUpdate(BaseDao dao, DataUpdateModel.DataBean.ResourceUpdateBean resUpdateBean) throws Exception {
        // Does nothing for a null bean or an empty word list. Otherwise one statement moves
        // dlStatus from 1 to 2 for the listed words of that vocabulary, and words whose dlStatus
        // is not 1 are left as they are.
        if (resUpdateBean != null) {
            int bookId = resUpdateBean.getVocabularyId();
            List<Integer> wIds = resUpdateBean.getWordId();
            int size = wIds == null ? 0 : wIds.size();
            if (size <= 0) {
                return;
            }
            //update vocabulary_worditems set dlStatus = 2 where vocabularyId = 1424 and dlStatus = 1 and wordId in (499,487)
            StringBuilder sb = new StringBuilder();
            sb.append("update vocabulary_worditems set dlStatus = ");
            sb.append(2).append(" where vocabularyId = ").append(bookId);
            sb.append(" and dlStatus = ").append(1);
            sb.append(" and wordId in (");
            for (int i = 0; i < size; i++) {
                int wId = wIds.get(i);
                sb.append(wId);
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
            String sql = sb.toString();
            Logger.debug("mysql", "resUpdate执行的sql: " + sql);
            dao.execSqlThrowing(sql);
        }
    }


    /**
     * 插入或 修改
     * <p/>
     * replace into vocabulary_words ( id ,word,con,pron ) values (495,'boy','男孩','']bɔɪ])    <br/>
     * replace into vocabulary_words ( id ,word,con,pron ) values (494,'bad','有害的','''ɪɡˊzæmpl' )
     *
     * @param dao
     * @param replaceBeans
     * @return
     * @throws Exception
     */
    private int applyReplace(BaseDao dao, List<DataUpdateModel.DataBean.ReplaceBean> replaceBeans) throws Exception {
        // The field list is joined once per bean and reused for every value row, so each row must
        // give its items in the same order and number as the fields.
        int count = 0;
        int replaceSize = replaceBeans == null ? 0 : replaceBeans.size();
        for (int i = 0; i < replaceSize; i++) {
            DataUpdateModel.DataBean.ReplaceBean replaceBean = replaceBeans.get(i);
            String table = replaceBean.getTable();
            List<String> fields = replaceBean.getField();
            int fSize = fields == null ? 0 : fields.size();
            StringBuilder sbField = new StringBuilder();
            for (int m = 0; m < fSize; m++) {
                sbField.append(fields.get(m));
                if (m < fSize - 1) {
                    sbField.append(",");
                }
            }
            String filed = sbField.toString();
            List<List<Object>> valueData = replaceBean.getValue();
            int vSize = valueData == null ? 0 : valueData.size();
            // Builds one replace statement per value row. With fields id,word and the row [495,
            // "boy"], it builds replace into T ( id,word ) values (495,'boy').
            for (int j = 0; j < vSize; j++) {
                StringBuilder sb = new StringBuilder();
                sb.append("replace into ").append(table).append(" ( ").append(filed).append(" ) ");
                sb.append("values (");
                List<Object> list = valueData.get(j);
                int vvSize = list == null ? 0 : list.size();
                for (int m = 0; m < vvSize; m++) {
                    Object obj = list.get(m);
                    // Strings are wrapped in single quotes, with each inner quote doubled, so
                    // O'Neil becomes 'O''Neil'. Other values are appended in their text form
                    // without quotes.
                    if (obj instanceof String) {
                        String tmp = (String) obj;
                        //处理sql中单引号在插入时出现导致字段截取异常bug
                        if (tmp.contains("'")) {
                            obj = tmp.replace("'", "\'\'");
                        }
                        sb.append("'").append(obj).append("'");
                    } else {
                        sb.append(obj);
                    }
                    if (m < vvSize - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");
                String sql = sb.toString();
                Logger.debug("mysql", "replace执行的sql: " + sql);
                // Each statement runs at once; if one throws, the remaining statements are skipped
                // and the whole transaction is rolled back.
                dao.execSqlThrowing(sql);
                count++;
            }
        }
        return count;
    }

    /**
     * 更新  wordId = ? and vocabularyId=?
     * <p/>
     * update table  列名1=数据1，列名2=数据2 where wordId=? and vocabularyId=?
     *
     * @param dao
     * @param updateBeans
     * @return
     * @throws Exception
     */
    private int applyUpdate(BaseDao dao, List<DataUpdateModel.DataBean.UpdateBean> updateBeans) throws Exception {
        int count = 0;
        int updateSize = updateBeans == null ? 0 : updateBeans.size();
        for (int i = 0; i < updateSize; i++) {
            DataUpdateModel.DataBean.UpdateBean updateBean = updateBeans.get(i);
            String table = updateBean.getTable();
            List<String> fields = updateBean.getField();
            int fSize = fields == null ? 0 : fields.size();
            List<List<String>> valueData = updateBean.getValue();
            int vSize = valueData == null ? 0 : valueData.size();
            // A bean with no fields or no value rows is logged and skipped rather than treated as
            // an error.
            if (fSize == 0 || vSize == 0) {
                Logger.error("mylog", "执行update sql 更新操作时，数据传递有误：fSize=" + fSize + " ,vSize=" + vSize);
                continue;
            }
            for (int j = 0; j < vSize; j++) {
                List<String> values = valueData.get(j);
                int vvSize = values == null ? 0 : values.size();
                StringBuilder sb = new StringBuilder();
                sb.append("update ").append(table).append(" set ");
                // Values are paired with fields by position and appended as they are, so string
                // values must already carry their own SQL quotes.
                for (int m = 0; m < vvSize; m++) {
                    Object obj = values.get(m);
                    sb.append(fields.get(m)).append("=").append(obj);
                    if (m < vvSize - 1) {
                        sb.append(",");
                    }
                }
                // The where clause takes the row's first two values as wordId and vocabularyId, so
                // every row must begin with those two. Fields wordId,vocabularyId,pron with the
                // row 499,1424,'x' give update T set wordId=499,vocabularyId=1424,pron='x' where
                // wordId=499 and vocabularyId=1424.
                sb.append(" where ").append("wordId=").append(values.get(0)).append(" and vocabularyId=").append(values.get(1));
                String sql = sb.toString();
                Logger.debug("mysql", "update执行的sql: " + sql);
                dao.execSqlThrowing(sql);
                count++;
            }
        }
        return count;

    }

    /**
     * 删除delete from 表1 where id in (?)
     * <p/>
     * 根据需要修改 版本字段
     * update 表1 set version=? where id = (select max(id) from 表1 where vocabularyId=? and id not in (?))
     *
     * @param dao
     * @param deleteBeans
     * @return 执行结果
     * @throws Exception
     */
    private int applyDelete(BaseDao dao, List<DataUpdateModel.DataBean.DeleteBean> deleteBeans) throws Exception {
        int count = 0;
        int deleteSize = deleteBeans == null ? 0 : deleteBeans.size();
        for (int i = 0; i < deleteSize; i++) {
            DataUpdateModel.DataBean.DeleteBean deleteBean = deleteBeans.get(i);
            // Null beans, null table maps and null key sets are skipped.
            if (deleteBean == null) {
                continue;
            }
            Map<String, List<String>> map = deleteBean.getTable();
            if (map == null) {
                continue;
            }
            Set<String> keySet = map.keySet();
            if (keySet == null) {
                continue;
            }
            // Each map key is a table name whose list holds the ids to delete from that table, so
            // one bean can delete from several tables.
            for (String key : keySet) {//遍历表名
                StringBuilder sb = new StringBuilder();
                sb.append("delete from ").append(key).append(" where id in (");
                List<String> ids = map.get(key);
                StringBuilder sbIds = new StringBuilder();
                int iSize = ids == null ? 0 : ids.size();
                for (int j = 0; j < iSize; j++) {
                    sbIds.append(ids.get(j));
                    if (j < iSize - 1) {
                        sbIds.append(",");
                    }
                }
                String sIds = sbIds.toString();
                sb.append(sIds);
                sb.append(")");
                String sql = sb.toString();
                Logger.debug("mysql", "delete执行的sql: " + sql);
                dao.execSqlThrowing(sql);
                count++;
                //删除成功后，修改剩余记录中最大id那一条的版本字段
                Integer vocId = deleteBean.getVocabularyId();
                Integer version = deleteBean.getVersion();
                // Runs only when the bean has both a version and a vocabulary id. The row with the
                // highest id left in that vocabulary, not counting the deleted ids, gets the new
                // version: after deleting ids 7 and 9, with rows 3 and 5 left, row 5 is updated.
                if (version != null && vocId != null) {
                    StringBuilder sbU = new StringBuilder();
                    sbU.append("update ").append(key).append(" set version=").append(version);
                    sbU.append(" where id = (select max(id) from ").append(key);
                    sbU.append(" where vocabularyId=").append(vocId);
                    sbU.append(" and id not in (").append(sIds).append("))");
                    String sqlUpdate = sbU.toString();
                    Logger.debug("mysql", "delete sql执行成功，更新version sql: " + sqlUpdate);
                    dao.execSqlThrowing(sqlUpdate);
                    count++;
                }


            }
        }

        return count;
    }

    /**
     * The message entry is null when the update succeeded.
     */
    private void recordResult(int count, String time, String errorMsg, boolean isSuccess) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sqlExecuteUseTime", time);
        map.put("sqlExecuteCount", count + "");
        map.put("isExecuteSuccess", isSuccess + "");
        map.put("message", errorMsg);
        EventTracker.getInstance().track2("bookContentUpdate", map);
    }
}
