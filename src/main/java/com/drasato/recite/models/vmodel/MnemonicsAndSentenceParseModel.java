/*
 * Parses a `BaseModel` response whose `data` holds per-word entries, each with notes, sentences,
 * mnemonics and a cover thumbnail. Callers go through `getData`, then `getModel(wordId)` to find
 * one word's entry. Reading that entry's mnemonics stamps the entry's word id onto each mnemonic,
 * so the mnemonics can later be traced back to their word.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.util.List;

public class MnemonicsAndSentenceParseModel extends BaseModel {
    private MnemonicsAndSentenceData data;

    public MnemonicsAndSentenceData getData() {
        return data;
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing
     * `MnemonicsAndSentenceParseModel`.
     */
    public class MnemonicsAndSentenceData{

        List<MnemonicsAndSentenceModel> wordIds;

        public List<MnemonicsAndSentenceModel> getWordIds() {
            return wordIds;
        }

        /**
         * Linear search that returns the first entry whose `wordId` matches. For example, with
         * entries for words 5 and 9, `getModel(9)` returns the second entry and `getModel(7)`
         * returns null.
         */
        public MnemonicsAndSentenceModel getModel(int wordId){
            // A null list is treated as empty, so the loop is skipped and the method returns null
            // instead of throwing.
            int size = wordIds == null?0:wordIds.size();
            for(int i=0; i<size; i++){
                MnemonicsAndSentenceModel model = wordIds.get(i);
                if(model.getWordId()==wordId){
                    return model;
                }
            }
            return null;
        }
    }

    public class MnemonicsAndSentenceModel{
        private int wordId;
        private List<NoteModel> notes;
        private List<SentenceNetModel> sentences;
        private List<MethodSingleModel> mnemonics;

        private String coverThumbnail;

        /**
         * Not a plain getter. Each call writes this entry's `wordId` into every mnemonic in the
         * list, then returns the same list.
         */
        public List<MethodSingleModel> getMnemonics() {
            // A null `mnemonics` list skips the stamping loop and is returned as null.
            int size = mnemonics == null?0:mnemonics.size();
            for(int i=0; i<size; i++){
                MethodSingleModel model = mnemonics.get(i);
                model.setWordId(getWordId());
            }
            return mnemonics;
        }

        public List<SentenceNetModel> getSentences() {
            return sentences;
        }

        public List<NoteModel> getNotes() {
            return notes;
        }

        public int getWordId() {
            return wordId;
        }

        public String getCoverThumbnail() {
            return coverThumbnail;
        }

        public void setCoverThumbnail(String coverThumbnail) {
            this.coverThumbnail = coverThumbnail;
        }
    }
}
