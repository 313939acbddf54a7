/*
 * Carries a data update answer as lists of table changes. DataBean holds replace, update and
 * delete lists plus one resourceUpdate entry. ReplaceBean and UpdateBean each name a table, list
 * field names and hold value as a list of lists. DeleteBean maps strings to string lists alongside
 * a vocabularyId and version, and ResourceUpdateBean lists word ids for one vocabulary.
 */
package com.drasato.recite.models.model.dataUpdate;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Written from its callers: the fields they read, under the names the server sends. */
public class DataUpdateModel extends BaseModel implements Serializable {
    /**
     * data is the only field in this file with a setter, so a caller can swap in a whole DataBean
     * after reading the answer.
     */
    DataUpdateModel.DataBean data;
    public DataUpdateModel.DataBean getData() {
        return data;
    }

    public void setData(DataUpdateModel.DataBean data) {
        this.data = data;
    }
    public static class DataBean implements Serializable {
        /**
         * Any of the three lists, and resourceUpdate, may be null when not filled in; the getters
         * return them as stored, with no empty default.
         */
        List<DataUpdateModel.DataBean.ReplaceBean> replace;
        List<DataUpdateModel.DataBean.UpdateBean> update;
        List<DataUpdateModel.DataBean.DeleteBean> delete;
        DataUpdateModel.DataBean.ResourceUpdateBean resourceUpdate;
        public List<DataUpdateModel.DataBean.ReplaceBean> getReplace() {
            return replace;
        }
        public List<DataUpdateModel.DataBean.UpdateBean> getUpdate() {
            return update;
        }
        public List<DataUpdateModel.DataBean.DeleteBean> getDelete() {
            return delete;
        }
        public DataUpdateModel.DataBean.ResourceUpdateBean getResourceUpdate() {
            return resourceUpdate;
        }
        public static class DeleteBean implements Serializable {
            Map<String, List<String>> table;
            /**
             * vocabularyId and version are boxed Integers, so they can be null. Unboxing a null
             * into an int throws NullPointerException.
             */
            Integer vocabularyId;
            Integer version;
            public Map<String, List<String>> getTable() {
                return table;
            }
            public Integer getVocabularyId() {
                return vocabularyId;
            }
            public Integer getVersion() {
                return version;
            }
        }
        public static class ReplaceBean implements Serializable {
            String table;
            List<String> field;
            /**
             * ReplaceBean's inner lists hold Object elements, unlike UpdateBean's String elements,
             * so a reader has to check each element's type before using it.
             */
            List<List<Object>> value;
            public String getTable() {
                return table;
            }
            public List<String> getField() {
                return field;
            }
            public List<List<Object>> getValue() {
                return value;
            }
        }
        public static class ResourceUpdateBean implements Serializable {
            /**
             * vocabularyId here is a primitive int, so an absent value reads as 0 rather than
             * null, unlike DeleteBean's Integer.
             */
            int vocabularyId;
            List<Integer> wordId;
            public int getVocabularyId() {
                return vocabularyId;
            }
            public List<Integer> getWordId() {
                return wordId;
            }
        }
        public static class UpdateBean implements Serializable {
            String table;
            List<String> field;
            List<List<String>> value;
            public String getTable() {
                return table;
            }
            public List<String> getField() {
                return field;
            }
            public List<List<String>> getValue() {
                return value;
            }
        }
    }
}
