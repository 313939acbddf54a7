/*
 * Wraps an exam result reply: the BaseModel fields plus one ExamVocabularyModel. That model
 * carries result and learning-method strings and a list of ExamScheme entries, each holding a list
 * of vocabulary entities. ExamVocabularyModel and ExamScheme are non-static inner classes, so each
 * instance is tied to an enclosing ExamResultModel and cannot be created without one.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class ExamResultModel extends BaseModel {

    private ExamVocabularyModel data;

    public ExamVocabularyModel getData() {
        return data;
    }

    public void setData(ExamVocabularyModel data) {
        this.data = data;
    }

    public class ExamVocabularyModel implements Serializable {

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        private String result;

        public String getLearnMethod() {
            return learnMethod;
        }

        public void setLearnMethod(String learnMethod) {
            this.learnMethod = learnMethod;
        }

        private String learnMethod;

        public List<ExamScheme> getSchemes() {
            return schemes;
        }

        public void setSchemes(List<ExamScheme> schemes) {
            this.schemes = schemes;
        }

        private List<ExamScheme> schemes;
    }

    public class ExamScheme implements Serializable {
        /**
         * The element type is the entity nested in VocabularyListModel.DataEntity, so this list
         * holds the same objects that model uses.
         */
        public List<VocabularyListModel.DataEntity.VocabularyEntity> getVocabularys() {
            return vocabularys;
        }

        public void setVocabularys(List<VocabularyListModel.DataEntity.VocabularyEntity> vocabularys) {
            this.vocabularys = vocabularys;
        }

        private List<VocabularyListModel.DataEntity.VocabularyEntity> vocabularys;
    }
}
