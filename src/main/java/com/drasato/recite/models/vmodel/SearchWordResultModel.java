/*
 * Parses a word-search response that extends `BaseModel`. Its `data` carries a numeric search
 * code, the found word and a list of brief definitions. `getWordModel` is the entry point: it
 * returns a word only when the search code marks success, and first attaches the brief definitions
 * to that word.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;

import java.util.List;

/**
 * 搜索词解析模型
 */

public class SearchWordResultModel extends BaseModel {
    private SearchWordData data;

    /**
     * Returns null when `data` is missing or the search code is not 0. For example, with
     * `searchCode` 0, a word and two brief definitions, it returns that word holding those two
     * definitions. With `searchCode` 1 it returns null, even if a word is present.
     */
    public WordModel getWordModel(){
        if(data == null){
            return null;
        }
        if(!data.hasSearchData()){
            return null;
        }
        WordModel wordModel = data.getWord();
        if(wordModel!=null){
            List<BriefdefModel> wordBrifs = data.getWordBriefdefs();
            // Modifies the `WordModel` held inside `data`, so repeated calls assign the same list
            // again. A null brief-definition list is passed through as null.
            wordModel.setBriefdefModels(wordBrifs);
        }
        return wordModel;
    }


    /**
     * A package-private, non-static inner class, so each instance belongs to an enclosing
     * `SearchWordResultModel`.
     */
    class SearchWordData{
        private int searchCode;

        private WordModel word;

        private List<BriefdefModel> wordBriefdefs;

        public int getSearchCode() {
            return searchCode;
        }

        public void setSearchCode(int searchCode) {
            this.searchCode = searchCode;
        }

        public WordModel getWord() {
            return word;
        }

        public void setWord(WordModel word) {
            this.word = word;
        }

        public List<BriefdefModel> getWordBriefdefs() {
            return wordBriefdefs;
        }

        public void setWordBriefdefs(List<BriefdefModel> wordBriefdefs) {
            this.wordBriefdefs = wordBriefdefs;
        }

        /**
         * Only a code of exactly 0 counts as a result, and every other value is treated as no
         * data. An unset `int` also reads as 0.
         */
        public boolean hasSearchData(){
            return searchCode == 0;
        }
    }
}
