/*
 * `Serializable` wrapper around one list of `MethodSingleModel` stored in `mnemonics`, with a
 * plain getter and setter.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

public class MethodListModel implements Serializable {
    /**
     * Serializing succeeds only if the list and each element in it are serializable.
     */
    List<MethodSingleModel> mnemonics;

    public MethodListModel() {

    }

    public List<MethodSingleModel> getMnemonics() {
        return mnemonics;
    }

    public void setMnemonics(List<MethodSingleModel> mnemonics) {
        this.mnemonics = mnemonics;
    }
}
