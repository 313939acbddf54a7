/*
 * Serializable wrapper around a single list of WordModel objects, stored and returned by reference
 * with no copying.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class WordData implements Serializable{
    List<WordModel> wordBeans;

    public List<WordModel> getWordBeans() {
        return wordBeans;
    }

    public void setWordBeans(List<WordModel> wordBeans) {
        this.wordBeans = wordBeans;
    }
}
