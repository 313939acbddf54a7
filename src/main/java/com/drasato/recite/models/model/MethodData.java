/*
 * Wraps a list of MethodModel entries in wordMethodBeanList, exposed through one getter and setter
 * that pass the list reference through as is.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class MethodData implements Serializable {

    List<MethodModel> wordMethodBeanList;


    public List<MethodModel> getWordMethodBeanList() {
        return wordMethodBeanList;
    }

    public void setWordMethodBeanList(List<MethodModel> wordMethodBeanList) {
        this.wordMethodBeanList = wordMethodBeanList;
    }
}
