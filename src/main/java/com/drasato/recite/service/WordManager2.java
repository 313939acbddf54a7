/*
 * Reads word content from the local database, creating a fresh DAO per call: whole words, brief
 * definitions, sentences, methods, pictures, grammar, collocations, related words, anagrams,
 * frequency and emphasis. The load methods fill a WordModel in place and leave it untouched when
 * the DAO returns null; the get methods return the DAO result as is. getWordDetail combines a text
 * lookup, brief definitions and the collected flag from WordStudyFacade into one model. The
 * instance is created lazily, and clearInstance drops it so the next getInstance builds a new one.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao.AnagramDao;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.GrammarDao;
import com.drasato.recite.dao.MethodDao;
import com.drasato.recite.dao.PictureDao;
import com.drasato.recite.dao.RootDao;
import com.drasato.recite.dao.SentenceDao;
import com.drasato.recite.dao.WordCollocationDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao.WordEmphasisDao;
import com.drasato.recite.dao.WordFrequencyDao;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.dao.WordRelateDao;
import com.drasato.recite.models.model.AnagramModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.GrammarModel;
import com.drasato.recite.models.model.ImportWordModel;
import com.drasato.recite.models.model.MethodModel;
import com.drasato.recite.models.model.PictureModel;
import com.drasato.recite.models.model.SentenceModel;
import com.drasato.recite.models.model.WordCollocationModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.WordCategories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WordManager2 {

    public static WordManager2 instance;

    public static WordManager2 getInstance() {
        if (instance == null) {
            instance = new WordManager2();
        }
        return instance;
    }

    /**
     * Only nulls the static field; callers still holding the old object keep using it.
     */
    public void clearInstance() {
        instance = null;
    }

    public List<ImportWordModel> getImportWords(int deckId) {
        WordItemDao wordItemDao = new WordItemDao();
        List<ImportWordModel> list = wordItemDao.getImportWords(deckId);
        return list;
    }

    /**
     * A null list gives an empty result. Each entry's embedded WordModel is used when present;
     * otherwise the word is loaded by word id and book id. Words that cannot be found are skipped,
     * so the result can be shorter than the input.
     */
    public ArrayList<WordModel> getWordModels(List<CollectWord> collectWordList) {
        int size = (collectWordList == null) ? 0 : collectWordList.size();
        ArrayList<WordModel> wordList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            CollectWord collectWord = collectWordList.get(i);
            WordModel wordModel = collectWord.getWordModel();
            if (wordModel == null) {
                wordModel = getWord(collectWord.getWordId(), collectWord.getBookId());
            }
            if (wordModel != null) {
                wordList.add(wordModel);
            }
        }
        return wordList;
    }


    /**
     * Returns null when no word has this text or when it has no Chinese brief definitions.
     * Otherwise the caller gets the model with its definitions and collected flag set.
     */
    public WordModel getWordDetail(String wordText) {
        WordDao wordDao = new WordDao();
        WordModel wordModel = wordDao.getWordByText(wordText);
        if (wordModel == null) {
            return null;
        }
        int deckId = wordModel.getVocabularyId();
        int wordId = wordModel.getId();

        List<BriefdefModel> briefdefList = this.getBriefdefs(deckId, wordId);
        if (ListUtils.isEmpty(briefdefList)) {
            return null;
        }
        wordModel.setBriefdefModels(briefdefList);


        // The collected flag is read only after the definitions check passes, so a word without
        // definitions triggers no collection lookup.
        boolean isCollect = WordStudyFacade.getInstance().isWordCollected(wordId);
        wordModel.setCollect(isCollect);


        return wordModel;
    }

    /**
     * Loads only the Chinese brief-definition type; a null DAO result keeps whatever definitions
     * the model already had.
     */
    public void loadBriefdefs(WordModel wordModel) {
        if (wordModel == null) {
            return;
        }
        int wordId = wordModel.getId();
        int deckId = wordModel.getVocabularyId();
        int brfType = WordCategories.BriefDefType.CH_BRIEFDEF.getCode();

        BriefdefDao briefdefDao = new BriefdefDao();
        List<BriefdefModel> briefdefList = briefdefDao.getBriefdefs(wordId, deckId, brfType);
        if (briefdefList != null) {
            wordModel.setBriefdefModels(briefdefList);
        }
    }

    /**
     * Takes the deck id before the word id but calls the DAO with the word id first, so that order
     * must be kept when editing either side.
     */
    public List<BriefdefModel> getBriefdefs(int deckId, int wordId) {
        int brfType = WordCategories.BriefDefType.CH_BRIEFDEF.getCode();
        BriefdefDao briefdefDao = new BriefdefDao();
        List<BriefdefModel> briefdefList = briefdefDao.getBriefdefs(wordId, deckId, brfType);

        return briefdefList;
    }

    /**
     * Only sentences of the SENTENCE_DEF type are loaded; a null result leaves the model's
     * sentences unchanged.
     */
    public void loadSentences(WordModel wordModel) {
        if (wordModel == null) {
            return;
        }
        int wordId = wordModel.getId();
        int deckId = wordModel.getVocabularyId();
        int type = WordCategories.SentenceType.SENTENCE_DEF.getCode();

        SentenceDao sentenceDao = new SentenceDao();
        List<SentenceModel> sentenceList = sentenceDao.querySentencesByType(wordId, deckId, type);
        if (sentenceList != null) {
            wordModel.setSentenceModels(sentenceList);
        }
    }

    /**
     * A null result leaves the model's methods unchanged.
     */
    public void loadMethods(WordModel wordModel) {
        if (wordModel == null) {
            return;
        }
        int wordId = wordModel.getId();
        int deckId = wordModel.getVocabularyId();

        MethodDao methodDao = new MethodDao();
        List<MethodModel> methodList = methodDao.queryMethods(wordId, deckId);
        if (methodList != null) {
            wordModel.setMethodModels(methodList);
        }
    }

    public List<WordModel> getWordsByRoot(int rootId, int wordId) {
        RootDao rootDao = new RootDao();
        List<WordModel> wordList = rootDao.queryRelatedWords(rootId, wordId);
        return wordList;
    }

    public List<PictureModel> getPictures(int wordId, int deckId) {
        PictureDao pictureDao = new PictureDao();
        List<PictureModel> pictures = pictureDao.queryPictures(wordId, deckId);
        return pictures;
    }

    /**
     * Returns the DAO's map keyed by an integer exactly as received; the same holds for
     * collocations, related words and anagrams below.
     */
    public HashMap<Integer, List<GrammarModel>> getGrammars(int wordId, int deckId) {
        GrammarDao grammarDao = new GrammarDao();
        HashMap<Integer, List<GrammarModel>> grammars = grammarDao.queryGrammars(wordId, deckId);
        return grammars;
    }

    public HashMap<Integer, List<WordCollocationModel>> getCollocations(int wordId, int deckId) {
        WordCollocationDao wordCollocationDao = new WordCollocationDao();
        HashMap<Integer, List<WordCollocationModel>> collocations = wordCollocationDao.getCollocationsByWord(wordId, deckId);
        return collocations;
    }

    public HashMap<Integer, List<WordModel>> getRelatedWords(int wordId, int deckId) {
        WordRelateDao wordRelateDao = new WordRelateDao();
        HashMap<Integer, List<WordModel>> relatedWords = wordRelateDao.getRelatedWords(wordId, deckId);
        return relatedWords;
    }

    public HashMap<Integer, List<AnagramModel>> getAnagrams(int wordId, int deckId) {
        AnagramDao anagramDao = new AnagramDao();
        HashMap<Integer, List<AnagramModel>> anagrams = anagramDao.findAnagrams(wordId, deckId);
        return anagrams;
    }

    /**
     * Deck id and word id are passed to querySoundFiles in the order received, and its array is
     * returned unchanged.
     */
    public String[] getSentences(int deckId, int wordId) {
        SentenceDao sentenceDao = new SentenceDao();
        String[] senSounds = sentenceDao.querySoundFiles(deckId, wordId);
        return senSounds;
    }

    /**
     * As with getSentences, deck id comes first and the DAO's array is returned unchanged.
     */
    public String[] getImages(int deckId, int wordId) {
        PictureDao pictureDao = new PictureDao();
        String[] pNames = pictureDao.queryPictureFilenames(deckId, wordId);
        return pNames;
    }

    public String getFrequency(int deckId, int wordId) {

        WordFrequencyDao dao = new WordFrequencyDao();
        String fre = dao.queryFrequency(deckId, wordId);
        return fre;

    }

    public String getEmphasis(int deckId, int wordId) {

        WordEmphasisDao dao = new WordEmphasisDao();
        String em = dao.queryEmphasis(deckId, wordId);
        return em;

    }

    /**
     * getWordModels checks this result for null and skips such entries.
     */
    public WordModel getWord(int wordId, int bookId) {
        WordDao wordDao = new WordDao();
        return wordDao.getWordModel(wordId, bookId);
    }


    public ArrayList<WordModel> getWordsByIds(List<Integer> wordIdList, int wordBookId) {
        WordDao wordDao = new WordDao();
        ArrayList<WordModel> localWords = wordDao.getWordsByIds(wordIdList, wordBookId);
        return localWords;
    }

    /**
     * Page number and page size are passed to the DAO unchanged.
     */
    public List<WordModel> searchWords(String word, int vocabularyId, int currentPage, int pageSize) {
        WordDao wordDao = new WordDao();
        List<WordModel> localWords = wordDao.searchWords(word, vocabularyId, currentPage, pageSize);
        return localWords;
    }

    /**
     * Alias of getWordsByIds with the same arguments.
     */
    public ArrayList<WordModel> getWords(List<Integer> wordIdList, int wordBookId) {
        return getWordsByIds(wordIdList, wordBookId);
    }

    /** Fills the word's brief definitions. */
    public void cacheWord(WordModel wordModel) {
        loadBriefdefs(wordModel);
    }

    /** Fills the word's sentences for the listen screen. */
    public void addPronounceWord(WordModel wordModel) {
        loadSentences(wordModel);
    }
}
