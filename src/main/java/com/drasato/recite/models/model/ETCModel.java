/*
 * Holds one page of ETC results: a DeckDetail list, a WordEtcModel list and paging counters.
 * Callers fill most of it through setters.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.models.vmodel.WordEtcModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ETCModel implements Serializable {
    List<DeckDetail> list;
    List<WordEtcModel> etcModels;
    /**
     * totalCount can only be read here, while sumPage and currentPage can only be written. Nothing
     * in this class ties the three together or keeps them consistent with the list sizes.
     */
    int totalCount;
    int sumPage;
    int currentPage;
    public List<DeckDetail> getList() {
        return list;
    }
    public void setEtcModels(List<WordEtcModel> etcModels) {
        this.etcModels = etcModels;
    }
    public List<WordEtcModel> getEtcModels() {
        return etcModels;
    }
    public void setList(List<DeckDetail> list) {
        this.list = list;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
